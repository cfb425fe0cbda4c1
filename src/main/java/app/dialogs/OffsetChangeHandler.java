/*
 * Image click callback that stores the int the adapter passes, unchanged, in selectedIcon of the
 * IconColorDialog given at construction.
 */
package app.dialogs;

import app.adapter.OnImageSelectedListener;

/**
 * Records the tapped icon's drawable id as selectedIcon.
 */
public final class OffsetChangeHandler implements OnImageSelectedListener {
    public final IconColorDialog settings;
    public OffsetChangeHandler(IconColorDialog settings){
        this.settings = settings;
    }

    @Override
    public void onImageClick(int position) {
        settings.selectedIcon = position;
    }
}
