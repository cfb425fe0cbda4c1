/*
 * Opens a PhotoFragment dialog for the attachment at a fixed position in a SummaryAdapter's data
 * list, shown through the support fragment manager of the adapter's extra object under the tag
 * "missiles".
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.PhotoFragment;

import finance.Attachment;

import java.util.ArrayList;

public final class DialogClickListener implements View.OnClickListener {
    public final SummaryAdapter fragment;
    public final int position;
    public final int mode;

    public void onClick(View view) {
        // Both branches run the same code, so mode does not change the result; extra must be a
        // FragmentActivity and data an ArrayList of Attachment, or the casts throw.
        switch (this.mode) {
            case 0:
                new PhotoFragment((Attachment) ((ArrayList) fragment.data).get(this.position))
                        .show(((FragmentActivity) (Context) this.fragment.extra).getSupportFragmentManager()
                                , "missiles");
                break;
            default:
                new PhotoFragment((Attachment) ((ArrayList) fragment.data).get(this.position))
                        .show(((FragmentActivity) (Context) this.fragment.extra).getSupportFragmentManager()
                                , "missiles");
                break;
        }
    }

    public DialogClickListener(SummaryAdapter fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }
}
