/*
 * Keeps a tag dialog's list of chosen tags in step with one chip's checked state. Each instance
 * carries one tag's id, name, color and extra string. Checking appends a new DTEtiqueta built from
 * them, and unchecking removes the first entry with the same name. Mode 0 edits
 * TagPickerDialogFragment's view-model list, and any other mode edits TagSelectionDialogFragment's
 * selectedTags.
 */
package app.dialogs;

import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.util.Iterator;

public final class TagCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final DialogFragment owner;
    public final String tagColor;
    public final int tagId;
    public final String tagName;
    public final String tagExtra;

    /**
     * The last argument is the mode; the first int is the tag id.
     */
    public TagCheckedListener(DialogFragment owner, int i, String str, String str2, String str3, int i2) {
        this.mode = i2;
        this.owner = owner;
        this.tagId = i;
        this.tagName = str;
        this.tagColor = str2;
        this.tagExtra = str3;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                String str = this.tagName;
                TagPickerDialogFragment tagPickerDialogFragment = (TagPickerDialogFragment) this.owner;
                if (z) {
                    // Each check appends, with no test for an entry already present.
                    tagPickerDialogFragment.tagSelectionViewModel.tags.add(new DTEtiqueta(this.tagId, str, this.tagColor, this.tagExtra));
                    return;
                }
                Iterator<DTEtiqueta> iterator = tagPickerDialogFragment.tagSelectionViewModel.tags.iterator();
                while (iterator.hasNext()) {
                    // Matching is by name, so an entry with the same name but another id is
                    // removed too. Stopping at the first match leaves any later duplicates in
                    // place.
                    if (iterator.next().getEtiquetaNombre().compareTo(str) == 0) {
                        iterator.remove();
                        return;
                    }
                }
                return;
            default:
                TagSelectionDialogFragment tagSelectionDialogFragment = (TagSelectionDialogFragment) this.owner;
                if (z) {
                    tagSelectionDialogFragment.selectedTags.add(new DTEtiqueta(this.tagId, this.tagName, this.tagColor, this.tagExtra));
                    return;
                }
                Iterator<DTEtiqueta> selectionIterator = tagSelectionDialogFragment.selectedTags.iterator();
                while (selectionIterator.hasNext()) {
                    if (selectionIterator.next().getEtiquetaNombre().compareTo(this.tagName) == 0) {
                        selectionIterator.remove();
                        return;
                    }
                }
                return;
        }
    }
}
