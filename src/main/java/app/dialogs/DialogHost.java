package app.dialogs;

// Marker interface the hosting activity must implement.
public interface DialogHost {
}
