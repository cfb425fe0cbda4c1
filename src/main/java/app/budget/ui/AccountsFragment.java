/*
 * Builds the category list in code rather than from a layout: a RecyclerView with a diffing
 * adapter, plus a floating add button at the bottom end. The fragment watches the category query
 * for its sign for as long as its view exists. The constructor stores mode in the arguments bundle
 * and onCreate reads it back, so mode survives when the system recreates the fragment through the
 * empty constructor. Each database result goes to ListRefreshObserver, along with this fragment
 * and an index derived from mode.
 */
package app.budget.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.Objects;

import app.adapter.SummaryAdapter;
import app.listeners.ResultHandler;
import finance.Payee;

/**
 * One tab of the categories screen (CategoriaPagerAdapter): the categories of one sign, mode -1
 * expenses and 1 income, kept fresh from the database (ListRefreshObserver). A tapped row opens
 * the category (ActionClickListener 19 reads this fragment from the adapter's ResultHandler); the
 * add button opens ActivityAgregarCategoria (ButtonClickListener 1).
 */
public class AccountsFragment extends Fragment {
    /**
     * Sign of the categories shown; stays 1 when the fragment is built without arguments.
     */
    public int mode = 1;
    public SummaryAdapter accountAdapter;

    /**
     * Needed so the framework can recreate the fragment; mode is then restored from the arguments
     * in onCreate.
     */
    public AccountsFragment() {
    }

    public AccountsFragment(int mode) {
        this.mode = mode;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field is the fallback, so a bundle without "mode" leaves mode unchanged.
            mode = getArguments().getInt("mode", mode);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        accountAdapter = new SummaryAdapter(new DiffUtil.ItemCallback<Payee>() {
            @Override
            public boolean areItemsTheSame(@NonNull Payee oldItem, @NonNull Payee newItem) {
                // Rows are matched by id, so a renamed category is updated in place rather than
                // removed and re-added.
                return oldItem.id == newItem.id;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Payee oldItem, @NonNull Payee newItem) {
                // Only the drawn fields are compared; a change to any other Payee field does not
                // redraw its row.
                return Objects.equals(oldItem.name, newItem.name) && Objects.equals(oldItem.icon, newItem.icon)
                        && Objects.equals(oldItem.color, newItem.color) && Objects.equals(oldItem.colorLight, newItem.colorLight);
            }
        });
        // The handler links the adapter back to this fragment, which is how a row tap reaches it.
        accountAdapter.extra = new ResultHandler(this, 2);
        list.setAdapter(accountAdapter);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FloatingActionButton addButton = new FloatingActionButton(requireContext());
        addButton.setImageResource(android.R.drawable.ic_input_add);
        addButton.setOnClickListener(new ButtonClickListener(this, 1));
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // 16 dp in pixels; on a screen with density 2.0 this is a 32 px margin on every side.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        buttonParams.setMargins(margin, margin, margin, margin);
        root.addView(addButton, buttonParams);

        LiveData categories = FinanzasDataBase.getInstance(requireContext()).getCategoryDao().observeBySigno(mode);
        // Observing with the view lifecycle stops delivery when the view is destroyed, and a
        // recreated view registers again. Mode -1 maps to 0 and any other mode maps to 1.
        categories.observe(getViewLifecycleOwner(), new ListRefreshObserver(this, mode == -1 ? 0 : 1));
        return root;
    }
}
