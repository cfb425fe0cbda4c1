/*
 * Shows the category name as the collapsing toolbar's title only when the app bar is fully
 * collapsed, and blanks the title once the bar opens again.
 */
package app.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.pelvabex.sylara.Actividades.ActivityTrabajarCategoriaScrolling;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ActivityTrabajarCategoriaScrolling activity;
    public boolean expanded = true;
    public int scrollRange = -1;

    public ToolbarOffsetListener(ActivityTrabajarCategoriaScrolling trabajarCategoriaScrolling) {
        this.activity = trabajarCategoriaScrolling;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // -1 marks the range as not yet read; it is taken from the app bar on the first callback
        // and reused afterwards.
        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }
        // verticalOffset runs from 0 when open down to minus the range when collapsed; with a
        // range of 300, an offset of -300 sums to 0 and the name is shown.
        if (scrollRange + verticalOffset == 0) {
            activity.collapsingToolbar.setTitle(activity.viewModel.category.name);
            expanded = true;
        } else if (expanded) {
            activity.collapsingToolbar.setTitle(" ");
            expanded = false;
        }
    }
}
