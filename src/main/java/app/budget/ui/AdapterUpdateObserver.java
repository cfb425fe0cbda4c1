package app.budget.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import java.util.List;

import app.adapter.MultiTypeAdapter2;

/**
 * Puts a new list into the adapter of the owning fragment and shows the empty
 * placeholder only when the list is empty.
 */
public final class AdapterUpdateObserver implements Observer {

    /** Selects the type of the owning fragment. */
    public final int savedCase;

    public final androidx.fragment.app.Fragment owner;

    /** Root view of the fragment. */
    public final View view;

    /**
     * @param owner     the fragment holding the adapter
     * @param view      root view of the fragment
     * @param savedCase selects the type of the owning fragment
     */
    public AdapterUpdateObserver(final androidx.fragment.app.Fragment owner, final View view, final int savedCase) {
        this.savedCase = savedCase;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object object) {
        // savedCase must match the owner's runtime type: 0 for RecordListFragment, 1 for
        // PeriodListFragment, any other value for PeriodSummaryFragment. A mismatch throws
        // ClassCastException.
        switch (this.savedCase) {
            case 0:
                List list = (List) object;
                MultiTypeAdapter2 adapter = ((RecordListFragment) this.owner)
                        .adapter;
                // The adapter keeps a reference to the delivered list and makes no copy, so later
                // changes to that list show after the next notify.
                adapter.data = list;

                adapter.notifyDataSetChanged();
                boolean itemsExisting = list.size() > 0;
                RelativeLayout centralLayout = (RelativeLayout) this.view
                        .findViewById(2131362610);
                if (itemsExisting) {
                    // 4 is INVISIBLE, so the placeholder is hidden but still takes its layout
                    // space, unlike GONE.
                    centralLayout.setVisibility(4);
                } else {
                    centralLayout.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                list = (List) object;
                adapter = ((PeriodListFragment) this.owner).adapter;
                adapter.data = list;

                adapter.notifyDataSetChanged();
                itemsExisting = list.size() > 0;
                centralLayout = (RelativeLayout) this.view
                        .findViewById(2131362610);
                if (itemsExisting) {
                    centralLayout.setVisibility(4);
                } else {
                    centralLayout.setVisibility(View.VISIBLE);
                }

                break;
            default:
                list = (List) object;
                adapter = ((PeriodSummaryFragment) this.owner).adapter;

                adapter.data = list;
                adapter.notifyDataSetChanged();
                itemsExisting = list.size() > 0;
                centralLayout = (RelativeLayout) this.view
                        .findViewById(2131362610);
                if (itemsExisting) {
                    centralLayout.setVisibility(4);
                } else {
                    centralLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

}
