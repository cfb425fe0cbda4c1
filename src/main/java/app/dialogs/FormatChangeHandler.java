/*
 * Adapter click callback that stores the tapped position directly in the IconColorDialog passed at
 * construction; nothing else is notified.
 */
package app.dialogs;

import app.adapter.OnPositionClickListener;

/**
 * Records the tapped swatch's position as selectedColor.
 */
public final class FormatChangeHandler implements OnPositionClickListener {
    public final IconColorDialog settings;
    public FormatChangeHandler(IconColorDialog settings){
        this.settings = settings;
    }
    
    @Override
    public void onItemSelected(int position) {
        settings.selectedColor = position;
    }
}
