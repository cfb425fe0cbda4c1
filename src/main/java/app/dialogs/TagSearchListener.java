package app.dialogs;

import java.util.List;

import app.recognition.Tag;

/**
 * Host of TagPickerDialogFragment: receives the tags checked or typed in the picker.
 */
public interface TagSearchListener {
    void onTagsUpdated(List<Tag> tags);
}
