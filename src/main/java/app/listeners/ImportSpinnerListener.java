/*
 * Reacts to choices in the import column spinners, where position 0 stands for no column and
 * position n maps to column n - 1 of the view model's state. Mode 0 toggles the form, orders the
 * column's first two counted values for the decimal and date-format spinners, and shows a notice
 * view when the column has more than two distinct values. Modes 1 to 3 show the amount, date or
 * description label when the chosen column's hasEmpty flag is set. The default mode checks
 * hasBalance and blocking to set the balance label, start button and state.locked.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvabex.sylara.Actividades.ActivityImportSelection;

import finance.AccountOption;

public final class ImportSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final ActivityImportSelection activity;

    public ImportSpinnerListener(ActivityImportSelection activityImportSelection, int i) {
        this.mode = i;
        this.activity = activityImportSelection;
    }

    private final void nothingSelectedForFormat(AdapterView adapterView) {
    }

    private final void nothingSelectedForAmount(AdapterView adapterView) {
    }

    private final void nothingSelectedForDate(AdapterView adapterView) {
    }

    private final void nothingSelectedForDescription(AdapterView adapterView) {
    }

    private final void nothingSelectedForBalance(AdapterView adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long id) {
        switch (this.mode) {
            case 0: {
                ActivityImportSelection activityImportSelection = this.activity;
                // Position 0 maps to no column, so only the form's visibility changes and nothing
                // is read from state.
                if (i == 0) {
                    activityImportSelection.setFormVisible(true);
                } else {
                    activityImportSelection.setFormVisible(false);
                    // Spinner positions run one ahead of the columns list; position 3 reads
                    // columns.get(2).
                    int optionIndex = i - 1;
                    AccountOption accountOption = (AccountOption) activityImportSelection.viewModel.state.columns.get(optionIndex);
                    String preferred;
                    String alternative;
                    // With two or more candidates, the one with the higher count comes first
                    if (accountOption.valueCounts.size() >= 2) {
                        // Only the first two entries in the map's iteration order are compared, so
                        // a third value is never considered, and on a tie the second entry becomes
                        // preferred. Example: "," with 3 and "." with 7 give preferred "." and
                        // alternative ",".
                        if (((Integer) accountOption.valueCounts.values().toArray()[0]).intValue() > ((Integer) accountOption.valueCounts.values().toArray()[1]).intValue()) {
                            preferred = (String) accountOption.valueCounts.keySet().toArray()[0];
                            alternative = (String) accountOption.valueCounts.keySet().toArray()[1];
                        } else {
                            preferred = (String) accountOption.valueCounts.keySet().toArray()[1];
                            alternative = (String) accountOption.valueCounts.keySet().toArray()[0];
                        }
                    } else {
                        // A single value becomes preferred with an empty alternative; no values
                        // leave both empty.
                        alternative = "";
                        preferred = accountOption.valueCounts.size() == 1 ? (String) accountOption.valueCounts.keySet().toArray()[0] : "";
                    }
                    String[] candidates = {preferred, alternative};
                    // Both spinners get the same ordered pair and column index and differ only in
                    // the final argument.
                    activityImportSelection.setupSpinner(activityImportSelection.decimalSpinner, candidates, optionIndex, 0);
                    activityImportSelection.setupSpinner(activityImportSelection.dateFormatSpinner, candidates, optionIndex, 1);
                    TextView textView = (TextView) activityImportSelection.findViewById(2131362477);
                    // The view is shown (0 is VISIBLE) for three or more distinct values and set
                    // GONE (8) otherwise.
                    if (accountOption.distinctCount > 2) {
                        textView.setVisibility(0);
                    } else {
                        textView.setVisibility(8);
                    }
                }
                break;
            }
            case 1:
                // Position 0 leaves the label as it was; any other position shows it for a column
                // with hasEmpty set and sets it GONE otherwise.
                if (i != 0) {
                    ActivityImportSelection activityImportSelection = this.activity;
                    AccountOption accountOption = (AccountOption) activityImportSelection.viewModel.state.columns.get(i - 1);
                    activityImportSelection.amountLabel.setVisibility(accountOption.hasEmpty ? 0 : 8);
                }
                break;
            case 2:
                // Same rule as mode 1, applied to the date label.
                if (i != 0) {
                    ActivityImportSelection activityImportSelection = this.activity;
                    AccountOption accountOption = (AccountOption) activityImportSelection.viewModel.state.columns.get(i - 1);
                    activityImportSelection.dateLabel.setVisibility(accountOption.hasEmpty ? 0 : 8);
                }
                break;
            case 3:
                // Same rule again, applied to the description label.
                if (i != 0) {
                    ActivityImportSelection activityImportSelection = this.activity;
                    AccountOption accountOption = (AccountOption) activityImportSelection.viewModel.state.columns.get(i - 1);
                    activityImportSelection.descriptionLabel.setVisibility(accountOption.hasEmpty ? 0 : 8);
                }
                break;
            default:
                if (i != 0) {
                    ActivityImportSelection activityImportSelection = this.activity;
                    AccountOption accountOption = (AccountOption) activityImportSelection.viewModel.state.columns.get(i - 1);
                    // With a balance, the label hides and blocking sets both the start button and
                    // state.locked. Without one, the label shows its message and neither is
                    // changed.
                    if (accountOption.hasBalance) {
                        activityImportSelection.balanceLabel.setVisibility(8);
                        // On this path the button's enabled state is always the inverse of
                        // state.locked.
                        if (accountOption.blocking) {
                            activityImportSelection.startButton.setEnabled(false);
                            activityImportSelection.viewModel.state.locked = true;
                        } else {
                            activityImportSelection.startButton.setEnabled(true);
                            activityImportSelection.viewModel.state.locked = false;
                        }
                    } else {
                        activityImportSelection.balanceLabel.setVisibility(0);
                        activityImportSelection.balanceLabel.setText(2131952160);
                    }
                }
                break;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        int i = this.mode;
    }
}
