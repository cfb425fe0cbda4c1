package app.ui2;

import androidx.drawerlayout.widget.DrawerLayout;

/** Owner of the navigation drawer; its toggle button (ActionClickListener kind 5) opens or closes it. */
public class DrawerHost {
    public final DrawerLayout drawer;

    public DrawerHost(DrawerLayout drawer) {
        this.drawer = drawer;
    }
}
