package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;
import com.pelvabex.sylara.Actividades.ActivityBilling;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.finance.CalendarViewModel;

/**
 * The step after a Pro check. kind 0: adding a budget (BudgetListFragment); kind 1: the chat
 * assistant (ProMessageSender).
 * With flag true the user lacks Pro for it: the dialog offers the subscription screen.
 * With flag false the user may go on: for a budget the dialog asks how it is built, by categories
 * and accounts (mode 1) or by groups (mode 5), and opens ActivityAgregarPresupuesto on the period
 * that BudgetListFragment left in ActivityMain's mainViewModel.
 */
public class PremiumDialogFragment extends DialogFragment {
    public final int kind;
    public boolean flag = true;

    public PremiumDialogFragment(int kind) {
        this.kind = kind;
    }

    /**
     * The fragment manager's constructor when it recreates the dialog (rotation, a restored
     * process); onSaveInstanceState keeps flag, which with kind 0 picks the same dialog.
     */
    public PremiumDialogFragment() {
        this(0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("flag", flag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            flag = savedInstanceState.getBoolean("flag", flag);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (flag || kind != 0) {
            return builder.setTitle(R.string.main_nav_pro)
                    .setMessage(R.string.pro_feature_message)
                    .setPositiveButton(R.string.main_get_pro, (dialog, which) ->
                            startActivity(new Intent(requireActivity(), ActivityBilling.class)))
                    .setNegativeButton(R.string.cancelar, null)
                    .create();
        }
        final int[] modes = {1, 5};
        CharSequence[] labels = {getString(R.string.budget_label_categories_accounts), getString(R.string.budget_label_group)};
        return builder.setTitle(R.string.presupuesto)
                .setItems(labels, (dialog, which) -> {
                    CalendarViewModel period = ((ActivityMain) requireActivity()).mainViewModel;
                    Intent intent = new Intent(requireActivity(), ActivityAgregarPresupuesto.class);
                    intent.putExtra("parametroPresupuestoModo", modes[which]);
                    intent.putExtra("PresupuestoAnioOMes", period.period);
                    intent.putExtra("PresupuestoAnioParametro", period.year);
                    intent.putExtra("PresupuestoMesParametro", period.month);
                    intent.putExtra("PresupuestoFechaParametro", DateUtils.formatDateTimeShort(period.date));
                    startActivity(intent);
                })
                .setNegativeButton(R.string.cancelar, null)
                .create();
    }
}
