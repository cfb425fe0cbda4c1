/*
 * Click listener that calls DateRangeFragment3.recalculateRange with false for type 0 and true for
 * any other type, so one class serves two views, each built with its own type.
 */
package app.budget.ui;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final int type;
    public final DateRangeFragment3 owner;

    public PanelClickListener(DateRangeFragment3 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                this.owner.recalculateRange(false);
                break;

            default:
                this.owner.recalculateRange(true);
                break;
        }
    }
}
