/*
 * Handles three switches on the add-account screen, chosen by kind: kind 0 toggles the options
 * panel, kind 1 the automatic payment flag, and any other kind the card section. Each branch
 * writes the switch state into the AppSettings held by the view model.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelvabex.sylara.Actividades.ActivityAgregarCuenta;

import finance.AppSettings;

public final class CuentaSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ActivityAgregarCuenta activity;

    public CuentaSwitchListener(ActivityAgregarCuenta cuenta, int kind) {
        this.kind = kind;
        this.activity = cuenta;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button argument is ignored; only isChecked and kind decide the outcome, so each
        // switch needs its own instance with the right kind.
        int kind = this.kind;
        switch (kind) {
            case 0:
                ActivityAgregarCuenta cuenta2 = this.activity;
                if (isChecked) {
                    cuenta2.viewModel.settings.setShowOptions(true);
                    // 0 is View.VISIBLE and 8 is View.GONE; GONE also removes the panel from
                    // layout, so the views below move up.
                    cuenta2.optionsLayout.setVisibility(0);
                    return;
                } else {
                    cuenta2.viewModel.settings.setShowOptions(false);
                    cuenta2.optionsLayout.setVisibility(8);
                    return;
                }
            // Kind 1 only records the automatic payment flag in settings; no view changes.
            case 1:
                ActivityAgregarCuenta cuenta3 = this.activity;
                if (isChecked) {
                    AppSettings financeState = cuenta3.viewModel.settings;
                    financeState.autoPayment = true;
                    return;
                }
                AppSettings financeState2 = cuenta3.viewModel.settings;
                financeState2.autoPayment = false;
                return;
            // Any other kind drives the card section. The card layout and its label always share
            // one visibility, and card is stored as a boxed Boolean.
            default:
                ActivityAgregarCuenta cuenta4 = this.activity;
                int visibility;
                if (isChecked) {
                    visibility = 0;
                    cuenta4.cardLayout.setVisibility(0);
                    AppSettings financeState3 = cuenta4.viewModel.settings;
                    financeState3.card = Boolean.TRUE;
                } else {
                    visibility = 8;
                    cuenta4.cardLayout.setVisibility(8);
                    AppSettings financeState4 = cuenta4.viewModel.settings;
                    financeState4.card = Boolean.FALSE;
                }
                // The label is looked up by id in the activity's current layout on every change;
                // that id must exist there, because setVisibility is called on the result
                // directly.
                TextView cardColorLabel = (TextView) cuenta4.findViewById(2131363530);
                cardColorLabel.setVisibility(visibility);
                return;
        }
    }
}
