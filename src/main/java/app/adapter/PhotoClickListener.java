/*
 * Opens an attachment of a TransactionAdapter3 in a dialog fragment, and the constructor's
 * argument order fixes the mode. Mode 0 (position before uri) checks the attachment at the
 * position. An image opens a PhotoFragment for the uri. Anything else opens a PhotoViewFragment
 * with the uri set, and a non-image with a null uri opens nothing. Mode 1 (uri before position)
 * always opens a PhotoFragment. The adapter's items must be an ArrayList of Attachment, and its
 * context must be a FragmentActivity.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs.PhotoFragment;
import app.dialogs.PhotoViewFragment;
import finance.Attachment;

import java.util.ArrayList;

public final class PhotoClickListener implements View.OnClickListener {
    public final Uri uri;
    public final int position;
    public final TransactionAdapter3 adapter;

    public final int mode;

    public PhotoClickListener(TransactionAdapter3 adapter, int position, Uri uri) {
        mode = 0;
        this.adapter = adapter;
        this.position = position;
        this.uri = uri;
    }

    /**
     * The fields are the same as in the other constructor and only the parameter order differs, so
     * swapping the two arguments switches the mode.
     */
    public PhotoClickListener(TransactionAdapter3 transactionAdapter3, Uri uri, int position) {
        mode = 1;
        this.adapter = transactionAdapter3;
        this.uri = uri;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // The list is read at tap time, so the check applies to whatever item now sits at
                // the stored position, even if the list has changed since the bind.
                if (((ArrayList<Attachment>) adapter.items).get(position).isImage) {

                    int size = ((ArrayList<Attachment>) adapter.items).get(position).size;
                    Context context = adapter.context;
                    PhotoFragment photoFragment = new PhotoFragment(uri);
                    FragmentManager fragmentManager = ((FragmentActivity) context)
                            .getSupportFragmentManager();
                    photoFragment.show(fragmentManager, "missiles");


                } else if (uri != null) {
                    Context context = adapter.context;
                    PhotoViewFragment photoFragment = new PhotoViewFragment(0);
                    photoFragment.imageUri = uri;

                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    photoFragment.show(fragmentManager, "missiles");


                }


                break;
            default:
                Uri uri1 = uri;
                int size1 = ((ArrayList<Attachment>) adapter.items).get(position).size;
                Context context1 = adapter.context;
                PhotoFragment photoFragment1 = new PhotoFragment(uri1);
                FragmentManager fragmentManager1 = ((FragmentActivity) context1)
                        .getSupportFragmentManager();
                photoFragment1.show(fragmentManager1, "missiles");
                break;
        }
    }
}
