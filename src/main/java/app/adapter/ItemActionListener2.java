/*
 * Handles clicks on a row held by an EditTextHolder. Action 0 reports the row's item name as
 * selected, and any other action removes the row from the adapter's list and reports the removal.
 * Both paths go through the holder's adapter, whose state object is cast to TagListener.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import finance.LegacyTransaction;

public final class ItemActionListener2 implements View.OnClickListener
{
    public final EditTextHolder holder;
    public final int action;

    public ItemActionListener2(final EditTextHolder holder, final int action)
    {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
                // The position is read at click time rather than stored, so it follows moves.
                // NO_POSITION means the holder is no longer bound, and the click is dropped.
                int position = this.holder.getBindingAdapterPosition();
                if(position == RecyclerView.NO_POSITION)
                    return;
                else
                {
                    final TagListener l = (TagListener) this.holder.adapter.state;
                    l.onItemSelected(position, ((LegacyTransaction) this.holder.adapter.items.get(position)).name);
                }
                break;
            default:
                int position2 = this.holder.getBindingAdapterPosition();
                if(position2 == RecyclerView.NO_POSITION)
                    return;
                else
                {
                    this.holder.adapter.items.remove(position2);
                    // The list is changed before the full refresh and the callback, so the
                    // listener already sees the shortened list.
                    this.holder.adapter.notifyDataSetChanged();
                    final TagListener l2 = (TagListener) this.holder.adapter.state;
                    l2.onItemRemoved();
                }
                break;
        }
    }
}
