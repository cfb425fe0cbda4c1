/*
 * Click handler for a SubcategoryFragment: mode 0 calls refreshDates(false), any other mode calls
 * refreshDates(true), and the clicked view is ignored.
 */
package app.budget.ui;

import android.view.View;

public final class ToggleClickListener2 implements View.OnClickListener {

    public final int mode;
    public final SubcategoryFragment target;

    public ToggleClickListener2(SubcategoryFragment viewmodelLoader, int mode) {
        this.mode = mode;
        this.target = viewmodelLoader;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((SubcategoryFragment) target).refreshDates(false);
                break;
            default:
                target.refreshDates(true);
        }
    }
}
