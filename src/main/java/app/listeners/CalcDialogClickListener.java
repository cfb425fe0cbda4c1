/*
 * Opens one shared calculator dialog for one of two amounts on the goal-editing activity. The int
 * given at construction picks the branch. Values 0 and 1 set the view model's isLoading flag to
 * true and put targetAmount into dialog.c.o. Value 2 and every other value clear the flag and use
 * savedAmount instead. Each branch then shows the dialog under the tag "calc_dialog_agr".
 */
package app.listeners;

import android.view.View;

import com.maltaisn.calcdialog.f_2;
import com.pelvabex.sylara.Actividades.ActivityAgregarObjetivo;

public final class CalcDialogClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 and 1 behave the same, and so do 2 and any other
     * value, negatives included.
     */
    public final int switching_field;
    public final ActivityAgregarObjetivo activity;
    /**
     * The one dialog instance this listener reuses. Its c.o is overwritten on every click before
     * any show.
     */
    public final f_2 dialog;

    public CalcDialogClickListener(ActivityAgregarObjetivo activityAgregarObjetivo, f_2 calcDialogFragment, int i) {
        this.switching_field = i;
        this.activity = activityAgregarObjetivo;
        this.dialog = calcDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ActivityAgregarObjetivo activityAgregarObjetivo;
        f_2 calcDialogFragment;
        switch (this.switching_field) {
            case 0:
                activityAgregarObjetivo = this.activity;
                activityAgregarObjetivo.viewModel.isLoading = true;
                calcDialogFragment = this.dialog;
                calcDialogFragment.c.o = activityAgregarObjetivo.viewModel.targetAmount;
                // isAdded is true while the fragment is attached, and calling show again then
                // would add it a second time. If it is already attached, only the preset value
                // changes.
                if (!calcDialogFragment.isAdded()) {
                    calcDialogFragment.show(activityAgregarObjetivo.getSupportFragmentManager(),"calc_dialog_agr");
                    break;
                }
                break;
            case 1:
                activityAgregarObjetivo = this.activity;
                activityAgregarObjetivo.viewModel.isLoading = true;
                calcDialogFragment = this.dialog;
                calcDialogFragment.c.o = activityAgregarObjetivo.viewModel.targetAmount;
                if (!calcDialogFragment.isAdded()) {
                    calcDialogFragment.show(activityAgregarObjetivo.getSupportFragmentManager(),"calc_dialog_agr");
                    break;
                }
                break;
            // This branch and the default branch are identical. The flag is cleared and the dialog
            // gets savedAmount.
            case 2:
                activityAgregarObjetivo = this.activity;
                activityAgregarObjetivo.viewModel.isLoading = false;
                calcDialogFragment = this.dialog;
                calcDialogFragment.c.o = activityAgregarObjetivo.viewModel.savedAmount;
                if (!calcDialogFragment.isAdded()) {
                    calcDialogFragment.show(activityAgregarObjetivo.getSupportFragmentManager(),"calc_dialog_agr");
                    break;
                }
                break;
            default:
                activityAgregarObjetivo = this.activity;
                activityAgregarObjetivo.viewModel.isLoading = false;
                calcDialogFragment = this.dialog;
                calcDialogFragment.c.o = activityAgregarObjetivo.viewModel.savedAmount;
                if (!calcDialogFragment.isAdded()) {
                    calcDialogFragment.show(activityAgregarObjetivo.getSupportFragmentManager(),"calc_dialog_agr");
                    break;
                }
                break;
        }
    }
}
