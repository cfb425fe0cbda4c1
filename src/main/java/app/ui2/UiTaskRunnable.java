package app.ui2;

import java.util.ArrayList;
import java.util.List;

import com.pelvabex.sylara.Actividades.ActivityImportSelection;

import app.imports.model.ImportState;
import app.listeners.ImportSpinnerListener;

/**
 * UI work posted with runOnUiThread. Mode 3 (posted by ImportSelectionCallback once DispatchTask
 * variant 5 has read the chosen CSV file): fills the column spinners of ActivityImportSelection
 * with the file's headers, preselects the columns FileExportUtils.analyzeImportColumns found and
 * hooks up ImportSpinnerListener. Position 0 of every spinner is the "no column" entry.
 */
public final class UiTaskRunnable implements Runnable {
    public final ActivityImportSelection activity;
    public final int mode;

    public UiTaskRunnable(ActivityImportSelection activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            ImportState state = activity.viewModel.state;
            List<String> items = new ArrayList<>();
            items.add("-");
            items.addAll(state.columnNames);
            // Each spinner fills the slot ImportSelectionCallback.subscribe copies it to and
            // reads back: spinner1 the account, spinner3 the date, spinner4 the time of day,
            // spinner8 the notes, spinner9 the category, spinner10 the subcategory, spinner11
            // the tags.
            activity.setSpinnerItems(activity.dateColumnSpinner, state.accountColumn, items);
            activity.setSpinnerItems(activity.amountColumnSpinner, state.amountColumn, items);
            activity.setSpinnerItems(activity.descriptionColumnSpinner, state.dateColumn, items);
            activity.setSpinnerItems(activity.categorySpinner, state.localDateColumn, items);
            activity.setSpinnerItems(activity.typeSpinner, state.typeColumn, items);
            activity.setSpinnerItems(activity.thousandsSpinner, state.notesColumn, items);
            activity.setSpinnerItems(activity.accountSpinner, state.categoryColumn, items);
            activity.setSpinnerItems(activity.currencySpinner, state.subCategoryColumn, items);
            activity.setSpinnerItems(activity.separatorSpinner, state.tagsColumn, items);
            // The type spinner refills the debit / credit spinners; the others show their
            // column's warning label.
            activity.typeSpinner.setOnItemSelectedListener(new ImportSpinnerListener(activity, 0));
            activity.amountColumnSpinner.setOnItemSelectedListener(new ImportSpinnerListener(activity, 1));
            activity.dateColumnSpinner.setOnItemSelectedListener(new ImportSpinnerListener(activity, 2));
            activity.descriptionColumnSpinner.setOnItemSelectedListener(new ImportSpinnerListener(activity, 3));
        }
    }
}
