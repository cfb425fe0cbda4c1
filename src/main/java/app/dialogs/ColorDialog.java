package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.R;

import app.adapter.IconPickerAdapter;
import app.adapter.MultiKindAdapter;
import app.adapter.OnPositionClickListener;

/**
 * Colour and icon picker of the account form. The colour row picks colorIndex in colores_cuenta;
 * the chips switch the icon grid between popular_icons (mode 1, options_chip) and
 * popular_icons_pro (mode 2, icons_chip), and a tapped icon gives iconIndex, with premium set when
 * it comes from the pro set. AccountDialogClickListener applies the choice (button 1) or closes
 * (button 0); the host must implement CalculatorResultListener.
 */
public class ColorDialog extends DialogFragment implements OnPositionClickListener {
    public final int kind;
    public int mode = 1;

    public CalculatorResultListener listener;

    /** Current choices and their enabled flags, set by the opener. */
    public int colorOption;
    public int iconOption;
    public boolean colorEnabled = true;
    public boolean iconEnabled = true;

    /** The choice made in the dialog. */
    public int iconIndex;
    public int colorIndex;
    public boolean premium;
    public int selectedIndex;

    public RecyclerView iconList;

    public ColorDialog() {
        this(0);
    }

    public ColorDialog(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (CalculatorResultListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        colorIndex = colorOption;
        iconIndex = iconOption;
        selectedIndex = iconOption;

        LinearLayout root = new LinearLayout(requireActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        RecyclerView colorList = new RecyclerView(requireActivity());
        colorList.setLayoutManager(new GridLayoutManager(requireActivity(), 6));
        MultiKindAdapter colorAdapter = new MultiKindAdapter(requireActivity(), getResources().obtainTypedArray(R.array.colores_cuenta), colorIndex);
        // ClickableHolder hands the tapped swatch to the adapter's data.
        colorAdapter.data = (OnPositionClickListener) position -> {
            colorIndex = position;
            colorAdapter.selectedPosition = position;
            colorAdapter.notifyDataSetChanged();
        };
        colorList.setAdapter(colorAdapter);
        colorList.setVisibility(colorEnabled ? View.VISIBLE : View.GONE);
        root.addView(colorList);

        ChipGroup chips = new ChipGroup(requireActivity());
        chips.setSingleSelection(true);
        Chip optionsChip = new Chip(requireActivity());
        optionsChip.setId(R.id.options_chip);
        optionsChip.setCheckable(true);
        TypedArray popularIcons = getResources().obtainTypedArray(R.array.popular_icons);
        optionsChip.setChipIconResource(popularIcons.getResourceId(0, -1));
        popularIcons.recycle();
        Chip iconsChip = new Chip(requireActivity());
        iconsChip.setId(R.id.icons_chip);
        iconsChip.setCheckable(true);
        iconsChip.setText(R.string.mm_title_pro);
        chips.addView(optionsChip);
        chips.addView(iconsChip);
        chips.check(R.id.options_chip);
        chips.setOnCheckedChangeListener(new ChipGroupCheckedListener(this));
        chips.setVisibility(iconEnabled ? View.VISIBLE : View.GONE);
        root.addView(chips);

        iconList = new RecyclerView(requireActivity());
        iconList.setLayoutManager(new GridLayoutManager(requireActivity(), 6));
        iconList.setVisibility(iconEnabled ? View.VISIBLE : View.GONE);
        root.addView(iconList);
        setMode(mode);

        return new AlertDialog.Builder(requireActivity())
                .setView(root)
                .setPositiveButton(R.string.ok, new AccountDialogClickListener(this, 1))
                .setNegativeButton(R.string.cancelar, new AccountDialogClickListener(this, 0))
                .create();
    }

    /**
     * Mode 1 shows the popular icons, mode 2 the pro icons. The icon marked is the chosen one when
     * it belongs to the set shown.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (iconList == null) {
            return;
        }
        int selected = (mode == 2) == premium ? iconIndex : -1;
        IconPickerAdapter adapter = new IconPickerAdapter(requireActivity(),
                getResources().obtainTypedArray(mode == 2 ? R.array.popular_icons_pro : R.array.popular_icons),
                false, selected, R.color.colorAccent, false);
        adapter.listener = this;
        iconList.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        selectedIndex = position;
        iconIndex = position;
        premium = mode == 2;
        RecyclerView.Adapter adapter = iconList.getAdapter();
        if (adapter instanceof IconPickerAdapter) {
            ((IconPickerAdapter) adapter).selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
