/*
 * Builds the search filter dialog: a date range plus chip groups for the chosen categories and
 * subcategories, labels and accounts. On first show the filter is copied from the hosting search
 * activity. After that, the fields on this fragment are the working state, changed through
 * onDateSet, onSelectionConfirmed and onAccountsSelected, and by the pickers it opens with itself
 * as target fragment. Controls inside the dialog report to FilterClickListener with one code per
 * control, and chip taps report to a separate handler. The Continue and Cancel buttons go to
 * SearchDialogClickListener. The int id arrays mirror their lists in order.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityBusqueda;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.dates.DateUtils;
import finance.AppSettings;
import finance.Payee;
import finance.SubCategoryEntity;

public final class TransactionFilterDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener, SelectionConfirmListener, AccountSelectListener {

    /**
     * The hosting context, which onAttach requires to implement CategoryDao; onCreateDialog also
     * casts it to ActivityBusqueda to read the starting filter.
     */
    public CategoryDao listener;
    public EditText startDateField;
    public EditText endDateField;
    /**
     * Null means that end of the range is open; each clear button is hidden while its date is null
     * and shown again once a date is picked.
     */
    public Date startDate, endDate;
    /**
     * Date style read from the preference key FechaFormato, default 1, and passed to
     * DateUtils.formatDateStyle.
     */
    public int dateFormat;
    public ChipGroup categoryChips, labelChips, accountChips;
    public ImageView clearStartButton, clearEndButton;
    public List<Payee> categories;
    public List<SubCategoryEntity> subcategories;
    public List<DTEtiqueta> labels;
    public List<AppSettings> accounts;
    /**
     * Which end the picker edits: 0 for the start, any other value for the end. showDatePicker and
     * onDateSet both read it, so it must be set before the picker opens.
     */
    public int dateTarget;
    /**
     * Null until filled; categoryIds and subcategoryIds are reset to null whenever their list is
     * empty.
     */
    public int[] categoryIds, subcategoryIds, labelIds, accountIds;
    /**
     * Opens a picker on the given date, or on today when date is null, and bounds it by the other
     * end of the range. With dateTarget 0 and an end date set, days after the end are disabled;
     * with dateTarget 1 and a start date set, days before the start are disabled. Any other
     * target, or a missing opposite date, leaves the picker unbounded.
     */
    public static void showDatePicker(TransactionFilterDialog fragment, Date date){
        DatePickerDialog picker;
        if (date == null)
            picker = DateUtils.createDatePicker(fragment.getContext(), fragment, Calendar.getInstance().getTime());
        else
            picker = DateUtils.createDatePicker(fragment.getContext(), fragment, date);
        if (fragment.dateTarget == 0 && fragment.endDate != null)
            picker.getDatePicker().setMaxDate(fragment.endDate.getTime());
        else if (fragment.startDate != null && fragment.dateTarget == 1)
            picker.getDatePicker().setMinDate(fragment.startDate.getTime());

        picker.show();
    }
    /**
     * Opens the tag picker with useTargetFragment set and this dialog as target under request code
     * 12. The current labels list object itself is handed over, not a copy.
     */
    public void showLabelPicker(){
        FragmentManager fm = getParentFragmentManager();
        TagSelectionDialogFragment dialogoTags = new TagSelectionDialogFragment(0);
        dialogoTags.selectedTags = labels;
        dialogoTags.useTargetFragment = true;
        dialogoTags.setTargetFragment(this, 12);
        dialogoTags.show(fm, "missiles");
    }
    /**
     * Opens the category picker with the current subcategories and categories plus two new empty
     * lists, and this dialog, which implements SelectionConfirmListener, as target.
     */
    public void showSubcategories(){
        FragmentManager fm = getParentFragmentManager();
        CategorySelectionFragment dialog = new CategorySelectionFragment(subcategories, categories, new ArrayList<>(), new ArrayList<>());

        dialog.useInitial = true;
        dialog.setTargetFragment(this, 12);
        dialog.show(fm, "missiles");
    }
    /**
     * Replaces the chips with one per subcategory followed by one per category and refills the id
     * arrays in the same order. For example, two subcategories and one category give three chips,
     * a subcategoryIds of length 2 and a categoryIds of length 1. With both lists empty, both
     * arrays stay null and one grey, non-deletable placeholder chip is shown. Both arguments must
     * be non-null.
     */
    public void showCategories(List<Payee> categoryList, List<SubCategoryEntity> subcategoryList){
        subcategories = subcategoryList;
        categories = categoryList;
        // Both kinds of chip go into categoryChips and are created with chip type 1.
        categoryChips.removeAllViews();
        subcategoryIds = null;
        categoryIds = null;
        if (subcategoryList.size() > 0) {
            subcategoryIds = new int[subcategoryList.size()];
            int scIndex = 0;
            for (SubCategoryEntity c : subcategoryList) {
                categoryChips.addView(createChip(c.name, c.color, c.icon, 1, true, false));
                subcategoryIds[scIndex] = c.id;
                scIndex++;
            }
        }
        if (categoryList.size() > 0) {
            categoryIds = new int[categoryList.size()];
            int index = 0;
            for (Payee cat : categoryList) {
                categoryChips.addView(createChip(cat.name, cat.color, cat.icon, 1, true, false));
                categoryIds[index] = cat.id;
                index++;
            }
        }
        if (categoryList.size()+subcategoryList.size() == 0)
            categoryChips.addView(createChip(getString(R.string.filter_no_category), "", "", 1, false, true));
    }
    public void showAccounts(List<AppSettings> accountList){
        // Redraws only; accountIds is filled by onAccountsSelected. A null or empty list shows the
        // grey placeholder chip instead.
        accountChips.removeAllViews();
        if (accountList != null && accountList.size() > 0) {
            for (AppSettings d : accountList) {
                accountChips.addView(createChip(d.name, d.color, d.icon, 2, true, false));
            }
        }
        else
            accountChips.addView(createChip(getString(R.string.filter_no_account), "", "", 2, false, true));
    }
    public void showLabels(List<DTEtiqueta> labelList){
        labelChips.removeAllViews();
        if (labelList != null && labelList.size() > 0) {
            labelIds = new int[labelList.size()];
            labels = labelList;
            int index = 0;
            for (DTEtiqueta d : labelList) {
                // createChip resolves icons by resource entry name, so the shared label drawable
                // is passed by its name rather than its id.
                labelChips.addView(createChip(d.getEtiquetaNombre(), d.getEtiquetaColor(), getResources().getResourceEntryName(R.drawable.ic_label), 3, true, false));
                labelIds[index] = d.getEtiquetaId();
                index++;
            }
        }
        else
            labelChips.addView(createChip(getString(R.string.filter_no_label), "", "", 3, false, true));
    }
    /**
     * Copies each account's id in list order, so three accounts give a length-3 array; a null or
     * empty list returns null, not an empty array.
     */
    public static int[] toAccountIds(List<AppSettings> list){
        int i = 0;
        int[] x = null;
        if (list != null && list.size() > 0) {
            x = new int[list.size()];
            for (AppSettings account : list) {
                x[i] = account.id;
                i++;
            }
        }
        return x;
    }
    /**
     * Builds a chip without attaching it; the caller adds it to its own group. Colour and icon are
     * resource names resolved at run time with getIdentifier, which gives 0 for a name matching no
     * resource. When the last flag is true (placeholders), the icon is skipped and the background
     * is grey. Deletable chips get the close handler under code 3; the others get black text and
     * no close icon. Every chip is non-checkable, and a tap carries its type: 1 category, 2
     * account, 3 label.
     */
    public Chip createChip(String text, String color, String icon, int type, boolean deletable, boolean hmm){
        // Inflated against categoryChips only for its layout parameters, since attachToRoot is
        // false.
        Chip c = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.widget_filter_chip, categoryChips, false);
        c.setText(text);
        int i;
        c.setHeight((int) getResources().getDimension(R.dimen.text_tiny));
        if (hmm)
            i = R.color.grey;
        else {
            c.setChipIconResource(getResources().getIdentifier(icon, "drawable", getContext().getPackageName()));
            i = getResources().getIdentifier(color, "color", getContext().getPackageName());
        }
        c.setChipBackgroundColorResource(i);
        c.setTextAppearanceResource(R.style.ChipTextAppearance);
        c.setCloseIconTintResource(R.color.light_foreground);
        if (deletable) {
            c.setOnCloseIconClickListener(new FilterClickListener(this, 3));
        }
        else {
            c.setTextColor(getResources().getColor(R.color.black));
            c.setCloseIconVisible(false);
        }
        c.setCheckable(false);
        c.setOnClickListener(new com.maltaisn.calcdialog.d_2(type, 8, this));
        return c;
    }
    @Override
    public void onAccountsSelected(int id, ArrayList list) {
        Log.d("LOGMISFINANZAS", "se eligieron cuentas> "+list.size());
        accounts = (List<AppSettings>) list;
        accountIds = toAccountIds((List<AppSettings>) list);
        showAccounts(accounts);
    }
    @Override
    public void onSelectionConfirmed(Integer id, ArrayList categoryList, ArrayList subcategoryList) {
        Log.d("LOGMISFINANZAS", "se eligieron categorias> "+categoryList.size()+" y subcategorias "+subcategoryList.size());
        categories = categoryList;
        subcategories = subcategoryList;
        showCategories(categories, subcategories);
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (CategoryDao) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog re-created by the framework has no filter of its own; it starts again from the
        // search screen's.
        if (categories == null) {
            // The host must be the search activity. Its four lists are copied into new lists so
            // the dialog shares no list object with it, while the two Date objects are shared
            // references. The same check also loads the filter on a first show, unless categories
            // was set before the dialog was shown.
            ActivityBusqueda host = (ActivityBusqueda) listener;
            startDate = host.startDate;
            endDate = host.endDate;
            categories = new ArrayList<>(host.categories);
            subcategories = new ArrayList<>(host.subcategories);
            labels = new ArrayList<>(host.labels);
            accounts = new ArrayList<>(host.accounts);
        }
        final AlertDialog.Builder dialogHomeBuilder = new AlertDialog.Builder(getActivity());
        final View customContextView = requireActivity().getLayoutInflater() .inflate(R.layout.dialog_search, null);
        // Read before the date fields are filled, because formatDateStyle below needs it.
        dateFormat = getActivity().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getInt("FechaFormato", 1);
        startDateField = customContextView.findViewById(R.id.startDateEditText);
        endDateField = customContextView.findViewById(R.id.endDateEditText);
        clearStartButton = customContextView.findViewById(R.id.delete_date_start);
        clearEndButton = customContextView.findViewById(R.id.delete_date_end);
        categoryChips = customContextView.findViewById(R.id.chips_categories);
        labelChips = customContextView.findViewById(R.id.chips_labels);
        accountChips = customContextView.findViewById(R.id.chips_accounts);
        if (startDate != null) {
            startDateField.setText(DateUtils.formatDateStyle(dateFormat, startDate));
        }
        else {
            startDateField.setText("");
            clearStartButton.setVisibility(View.GONE);
        }
        if (endDate != null) {
            endDateField.setText(DateUtils.formatDateStyle(dateFormat, endDate));
        }
        else {
            endDateField.setText("");
            clearEndButton.setVisibility(View.GONE);
        }
        // TYPE_NULL turns off typing and the soft keyboard, so the date fields change through
        // their click handlers and the picker.
        startDateField.setInputType(InputType.TYPE_NULL);
        endDateField.setInputType(InputType.TYPE_NULL);


        // Each FilterClickListener code selects one control's action, with 0 to 12 used here and
        // in createChip, where code 3 serves the chip close icons.
        startDateField.setOnClickListener(new FilterClickListener(this, 4));
        endDateField.setOnClickListener(new FilterClickListener(this, 5));
        clearStartButton.setOnClickListener(new FilterClickListener(this, 6));
        clearEndButton.setOnClickListener(new FilterClickListener(this, 7));
        customContextView.findViewById(R.id.add_category).setOnClickListener(new FilterClickListener(this, 8));
        customContextView.findViewById(R.id.add_label).setOnClickListener(new FilterClickListener(this, 9));
        labelChips.setOnClickListener(new FilterClickListener(this, 10));
        customContextView.findViewById(R.id.add_account).setOnClickListener(new FilterClickListener(this, 11));
        ((ImageView) customContextView.findViewById(R.id.order_by_icon)).setOnClickListener(new FilterClickListener(this, 12));
        ((ImageView) customContextView.findViewById(R.id.order_way_icon)).setOnClickListener(new FilterClickListener(this, 0));
        ((TextView) customContextView.findViewById(R.id.Filtrar)).setOnClickListener(new FilterClickListener(this, 1));
        ((TextView) customContextView.findViewById(R.id.Borrar)).setOnClickListener(new FilterClickListener(this, 2));

        // Runs after the chip groups are found, because the show methods write into them; this
        // also refills categoryIds, subcategoryIds and labelIds from the loaded lists.
        showCategories(categories, subcategories);
        showLabels(labels);
        showAccounts(accounts);

        dialogHomeBuilder.setView(customContextView)
                .setPositiveButton(R.string.text_continue, new SearchDialogClickListener(this, 1))
                .setNegativeButton(R.string.text_cancel, new SearchDialogClickListener(this, 0));
        return dialogHomeBuilder.create();
    }
    @Override
    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
        //A partir de aquí ya tenemos la fecha seleccionada.

        if (dateTarget == 0) {
            startDate = DateUtils.makeNoonDate(d, m+1, y);
            clearStartButton.setVisibility(View.VISIBLE);
            startDateField.setText(DateUtils.formatDateStyle(dateFormat, startDate));
        }
        else {
            clearEndButton.setVisibility(View.VISIBLE);
            endDate = DateUtils.makeNoonDate(d, m+1, y);
            endDateField.setText(DateUtils.formatDateStyle(dateFormat, endDate));
        }
    }
}
