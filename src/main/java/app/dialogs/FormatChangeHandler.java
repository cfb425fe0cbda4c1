package app.dialogs;

import app.adapter.OnPositionClickListener;

/**
 * Records the tapped position as selectedIcon.
 */
public final class FormatChangeHandler implements OnPositionClickListener {
    public final IconColorDialog settings;
    public FormatChangeHandler(IconColorDialog settings){
        this.settings = settings;
    }
    
    @Override
    public void onItemSelected(int position) {
        settings.selectedIcon = position;
    }
}
