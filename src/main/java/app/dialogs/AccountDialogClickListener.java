/*
 * Applies or cancels the icon and color chosen in a ColorDialog for an ActivityAgregarCuenta. Mode
 * 0 only cancels the dialog. Any other mode copies the dialog's icon index, color index and
 * premium flag into the activity's view model, resolves them to resource ids and entry names, and
 * repaints the activity. It then either shows the new icon or, for a premium icon without access,
 * opens ActivityBilling. The dialog is cancelled in every case.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;

import app.dates.SylaraUtils;
import app.finance.DashboardViewModel;
import com.pelvabex.sylara.Actividades.ActivityAgregarCuenta;
import com.pelvabex.sylara.Actividades.ActivityBilling;
import com.pelvabex.sylara.R;

public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ColorDialog owner;

    public AccountDialogClickListener(ColorDialog owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ColorDialog colorDialog = this.owner;
                // getClass on a null listener throws NullPointerException, so a dialog without a
                // listener fails here before cancelling.
                colorDialog.listener.getClass();
                colorDialog.getDialog().cancel();
                return;
            default:
                ColorDialog colorDialog2 = this.owner;
                CalculatorResultListener calculatorResultListener = colorDialog2.listener;
                int i2 = colorDialog2.iconIndex;
                int i3 = colorDialog2.colorIndex;
                boolean z = colorDialog2.premium;
                // The listener must be an ActivityAgregarCuenta, or this cast throws
                // ClassCastException.
                ActivityAgregarCuenta activityAgregarCuenta = (ActivityAgregarCuenta) calculatorResultListener;
                DashboardViewModel dashboardViewModel = activityAgregarCuenta.viewModel;
                dashboardViewModel.premium = z;
                dashboardViewModel.iconIndex = i2;
                dashboardViewModel.colorIndex = i3;
                // Both arrays are read at the same colorIndex, so the full and light shades stay
                // paired. An index with no entry yields -1, which getResourceEntryName below
                // rejects with Resources.NotFoundException.
                dashboardViewModel.colorRes = dashboardViewModel.colorArray.getResourceId(i3, -1);
                activityAgregarCuenta.viewModel.colorResLight = activityAgregarCuenta.viewModel.tintArray.getResourceId(i3, -1);
                activityAgregarCuenta.accountIcon.setImageResource(activityAgregarCuenta.viewModel.iconRes);
                // Settings keep resource entry names rather than numeric ids.
                activityAgregarCuenta.viewModel.settings.color = activityAgregarCuenta.getResources().getResourceEntryName(activityAgregarCuenta.viewModel.colorRes);
                activityAgregarCuenta.viewModel.settings.colorLight = activityAgregarCuenta.getResources().getResourceEntryName(activityAgregarCuenta.viewModel.colorResLight);
                activityAgregarCuenta.applyColors();
                if (activityAgregarCuenta.viewModel.premium) {
                    TypedArray iconsPro = activityAgregarCuenta.getResources().obtainTypedArray(R.array.popular_icons_pro);
                    // A premium choice reads the pro array and any other choice reads the plain
                    // array. An index with no entry falls back to the fixed id given.
                    activityAgregarCuenta.viewModel.iconRes = iconsPro.getResourceId(i2, 2131099670);
                    // TypedArray instances must be recycled after use.
                    iconsPro.recycle();
                    // z now means the user may use pro icons, replacing the premium flag read from
                    // the dialog.
                    z = SylaraUtils.hasFeatureAccess(activityAgregarCuenta, "FeatureIconsPro");
                    activityAgregarCuenta.viewModel.settings.iconColorful = true;
                } else {
                    TypedArray icons = activityAgregarCuenta.getResources().obtainTypedArray(R.array.popular_icons);
                    activityAgregarCuenta.viewModel.iconRes = icons.getResourceId(i2, 2131099670);
                    icons.recycle();
                    activityAgregarCuenta.viewModel.settings.iconColorful = false;
                }
                // For example, premium=false keeps z false, but !premium is true, so the icon is
                // applied. premium=true without access makes both false, so billing opens instead
                // and settings.icon keeps its old value.
                if (z || !activityAgregarCuenta.viewModel.premium) {
                    activityAgregarCuenta.accountIcon.setImageResource(activityAgregarCuenta.viewModel.iconRes);
                    // Colorful icons sit on the light tint and plain icons on the full color.
                    if (activityAgregarCuenta.viewModel.settings.iconColorful) {
                        activityAgregarCuenta.colorCard.setCardBackgroundColor(activityAgregarCuenta.viewModel.resources.getColor(activityAgregarCuenta.viewModel.colorResLight));
                    } else {
                        activityAgregarCuenta.colorCard.setCardBackgroundColor(activityAgregarCuenta.viewModel.resources.getColor(activityAgregarCuenta.viewModel.colorRes));
                    }
                    activityAgregarCuenta.viewModel.settings.icon = activityAgregarCuenta.getResources().getResourceEntryName(activityAgregarCuenta.viewModel.iconRes);
                } else {
                    activityAgregarCuenta.startActivityForResult(new Intent(activityAgregarCuenta.getBaseContext(), ActivityBilling.class), 0);
                }
                // Also runs after billing has been started.
                colorDialog2.getDialog().cancel();
                return;
        }
    }
}
