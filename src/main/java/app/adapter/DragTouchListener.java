/*
 * On a touch down, calls onStartDrag on the drag listener reached through one of four adapter
 * classes, or onHolderClick for a MultiTypeAdapter. The type chooses both the adapter class and
 * the holder class to cast to.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DragStartListener;

// Avisa al listener de cada adaptador cuando se presiona un elemento.
public final class DragTouchListener implements View.OnTouchListener {

    /**
     * Types 0 and 1 expect a ChartOrderAdapter with SwitchItemHolder or SwitchViewHolder, 2 a
     * MovementAdapter, 3 a TransactionAdapter2, and anything else a MultiTypeAdapter; a mismatch
     * throws ClassCastException on touch.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public DragTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (this.type) {
            case 0:
                // An action of 0 is MotionEvent.ACTION_DOWN; every branch returns false, so the
                // event is not consumed and later handlers still receive it.
                if (event.getActionMasked() == 0) {
                    ((ChartOrderAdapter) this.adapter).listener.onStartDrag((SwitchItemHolder) this.holder);
                }
                return false;
            case 1:
                if (event.getActionMasked() == 0) {
                    ((ChartOrderAdapter) this.adapter).listener.onStartDrag((SwitchViewHolder) this.holder);
                }
                return false;
            case 2:
                if (event.getActionMasked() == 0) {
                    ((DragStartListener) ((MovementAdapter) this.adapter).state).onStartDrag((SummaryViewHolder5) this.holder);
                }
                return false;
            case 3:
                if (event.getActionMasked() == 0) {
                    ((DragStartListener) ((TransactionAdapter2) this.adapter).callbacks).onStartDrag((EditTextHolder) this.holder);
                }
                return false;
            default:
                if (event.getActionMasked() == 0) {
                    ((OnHolderClickListener) ((MultiTypeAdapter) this.adapter).context).onHolderClick((EditHolder) this.holder);
                }
                return false;
        }
    }
}
