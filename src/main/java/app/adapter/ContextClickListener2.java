/*
 * Click listener bound to a fixed SummaryAdapter position. Mode 0 and every other mode make the
 * same call, opening that position's movements with the stored context.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

public final class ContextClickListener2 implements View.OnClickListener {
    public final Context context;
    public final int position;
    public final SummaryAdapter owner;
    public final int mode;
    public ContextClickListener2(SummaryAdapter owner, Context context, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                owner.openMovements(context, position);
                break;
            default:
                owner.openMovements(context, position);
                break;
        }
    }
}
