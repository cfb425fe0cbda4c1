/*
 * Handles clicks for an EditRecognitionFragment, with the action fixed by the case number given at
 * construction: an account list dialog, a date picker, the host activity's cropper, or finishing
 * the recognition.
 */
package app.budget.ui;

import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;

import java.util.Calendar;

import app.dates.DateUtils;
import app.dialogs.AccountListDialog;

/**
 * Click handlers of {@link EditRecognitionFragment}, selected by {@link #savedCase}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /** Selects which of the handlers this instance runs. */
    public final int savedCase;

    public final EditRecognitionFragment fragment;

    /**
     * Creates the listener.
     *
     * @param fragment  owning fragment
     * @param savedCase selects the handler to run
     */
    public ActionClickListener(EditRecognitionFragment fragment, int savedCase) {
        this.savedCase = savedCase;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only savedCase picks the branch.
        switch (this.savedCase) {
            // Case 0 and the default do the same thing. ScreenObserver passes case 5 for the
            // account view, which falls to the default.
            case 0:
                EditRecognitionFragment fragment = this.fragment;
                AccountListDialog dialog = new AccountListDialog(true);
                fragment.showDialog(dialog);
                break;
            case 1:
            case 2:
                fragment = this.fragment;
                // Cases 1 and 2 share this branch, and the picker always opens at the current date
                // and time, not at any date already shown.
                DateUtils.createDatePicker(fragment.getActivity(), fragment, Calendar.getInstance().getTime()).show();
                break;
            case 3:
                // The cast below throws ClassCastException unless the host activity is an
                // ActivityAgregarReconocimiento.
                fragment = this.fragment;
                ((ActivityAgregarReconocimiento) fragment.getActivity()).launchCropper();
                break;
            case 4:
                fragment = this.fragment;
                fragment.finishRecognition();
                break;
            default:
                fragment = this.fragment;
                dialog = new AccountListDialog(true);
                fragment.showDialog(dialog);
                break;
        }
    }
}
