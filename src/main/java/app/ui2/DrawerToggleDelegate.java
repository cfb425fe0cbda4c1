package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** What a drawer toggle needs from its host's app bar (ActionBarDrawerToggle.Delegate). */
public interface DrawerToggleDelegate {
    /** True when the app bar shows its up/home affordance. */
    boolean hasOverflowFlag();

    Context getContext();

    void setDrawableWithAlpha(Drawable drawable, int contentDescRes);

    Drawable getThemeDrawable();

    void setIconResId(int contentDescRes);
}
