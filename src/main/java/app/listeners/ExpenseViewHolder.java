/*
 * Dispatches clicks on the main screen by mode. Modes 0 and 1 open login, and modes 2 and 5 open
 * the account select dialog with the view model's day indexes and selected index. Modes 3 and 4
 * launch the user screen through dataLoadLauncher, mode 6 opens the recognition screen, and any
 * other mode opens the movement screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Actividades.ActivityRegister;
import com.pelvabex.sylara.Actividades.ActivityUsuario;

import app.dialogs.AccountSelectDialog;
import app.finance.CalendarViewModel;

public final class ExpenseViewHolder implements View.OnClickListener {
    public final int mode;
    public final ActivityMain activity;

    public ExpenseViewHolder(ActivityMain activityMain, int mode) {
        this.mode = mode;
        this.activity = activityMain;
    }

    @Override
    public final void onClick(View view) {
        ActivityMain activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = ActivityRegister.DEFAULT_VALUE;
                activity.openLogin();
                return;
            case 1:
                int i2 = ActivityRegister.DEFAULT_VALUE;
                activity.openLogin();
                return;
            case 2:
                CalendarViewModel calendarViewModel = activity.mainViewModel;
                new AccountSelectDialog(calendarViewModel.dayIndexes, calendarViewModel.selectedDayIndex, false).show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 3:
                activity.getClass();
                activity.dataLoadLauncher.launch(new Intent(activity, ActivityUsuario.class));
                return;
            case 4:
                activity.getClass();
                activity.dataLoadLauncher.launch(new Intent(activity, ActivityUsuario.class));
                return;
            case 5:
                CalendarViewModel calendarViewModel2 = activity.mainViewModel;
                new AccountSelectDialog(calendarViewModel2.dayIndexes, calendarViewModel2.selectedDayIndex, false).show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 6:
                activity.floatingMenu.collapse();
                Intent intent = new Intent(activity, ActivityAgregarReconocimiento.class);
                intent.putExtra("ModoActivity", 1);
                // Passes ModoActivity 1 and, unlike the launcher-based cases, uses
                // startActivityForResult with request code 0, so the result comes back through the
                // activity's onActivityResult.
                activity.startActivityForResult(intent, 0);
                return;
            default:
                // The floating menu is collapsed here too before the movement screen starts.
                activity.floatingMenu.collapse();
                Intent intent2 = new Intent(activity, ActivityAgregarMovimiento.class);
                // MovimientoTipoEgresoIngreso is passed as -1, and the result returns through
                // transactionLauncher.
                intent2.putExtra("MovimientoTipoEgresoIngreso", -1);
                activity.transactionLauncher.launch(intent2);
                return;
        }
    }
}
