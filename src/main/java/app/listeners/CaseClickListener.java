package app.listeners;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialogs.PhotoFragment;

/**
 * Click on a picture; kind 14 is the ticket image of the recognition editor (owner the
 * EditRecognitionFragment, data the image's Uri), shown full size in a PhotoFragment.
 */
public final class CaseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;

    public CaseClickListener(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = (Fragment) owner;
        new PhotoFragment((Uri) data).show(fragment.getParentFragmentManager(), "missiles");
    }
}
