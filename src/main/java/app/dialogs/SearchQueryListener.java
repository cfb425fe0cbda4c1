/*
 * Feeds a SearchView's text to one of two tag dialogs, on every change and on submit alike. Mode 0
 * treats the owner as a TagPickerDialogFragment, storing the text as selectedName before
 * filtering. Any other mode treats it as a TagSelectionDialogFragment and reloads its tags from
 * the database.
 */
package app.dialogs;

import android.widget.SearchView;

import androidx.fragment.app.DialogFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final int mode;
    public final DialogFragment owner;

    public SearchQueryListener(DialogFragment owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String newText) {
        switch (this.mode) {
            case 0:
                TagPickerDialogFragment tagPickerDialogFragment = (TagPickerDialogFragment) this.owner;
                tagPickerDialogFragment.selectedName = newText;
                tagPickerDialogFragment.filterTags(newText);
                // Returning false leaves the SearchView's own handling in place. On submit, that
                // means its default action still runs.
                return false;
            default:
                ((TagSelectionDialogFragment) this.owner).loadTags(newText);
                return false;
        }
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String query) {
        switch (this.mode) {
            case 0:
                TagPickerDialogFragment tagPickerDialogFragment = (TagPickerDialogFragment) this.owner;
                tagPickerDialogFragment.selectedName = query;
                tagPickerDialogFragment.filterTags(query);
                return false;
            default:
                ((TagSelectionDialogFragment) this.owner).loadTags(query);
                return false;
        }
    }
}
