package app.dialogs;

/**
 * Receives the source picked for a new attachment: 1 is the photo gallery (storage permission
 * checks first), any other value the system file picker.
 */
public interface AttachmentSourceListener {
    void onSourceSelected(int source);
}
