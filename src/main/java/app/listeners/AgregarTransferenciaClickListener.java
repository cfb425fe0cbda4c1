/*
 * Each instance handles clicks for one view of the transfer-entry screen, picked by the option
 * number fixed at construction, and onClick switches on it to call into the owning activity or its
 * view model. Options open time and date pickers, save the transfer, ask the view model for an
 * exchange rate between the two chosen accounts, open an amount dialog seeded with the stored
 * rate, or mark which account slot is being picked before showing the account list. All branches
 * share the activity's view model.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.dialogs.AccountListDialog;
import app.dialogs.AmountDialogFragment;
import finance.Address;
import finance.AppSettings;
import app.recognition.BudgetTaskHelper;
import app.finance.TransferViewModel;

import java.math.BigDecimal;
import java.util.Date;

public final class AgregarTransferenciaClickListener implements View.OnClickListener {
    /**
     * Set by whoever builds the listener; values 0 to 9 have a branch of their own, and any other
     * value falls through to the date-picker default.
     */
    public final int option;
    public final ActivityAgregarTransferencia activity;

    public AgregarTransferenciaClickListener(ActivityAgregarTransferencia activityAgregarTransferencia, int i) {
        this.option = i;
        this.activity = activityAgregarTransferencia;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0:
                // Options 0 and 1 both open the activity's time picker.
                this.activity.showTimePicker();
                return;
            case 1:
                this.activity.showTimePicker();
                return;
            case 2:
                // saveTransfer gets true; what the flag selects is decided inside the activity.
                this.activity.saveTransfer(true);
                return;
            case 3:
                ActivityAgregarTransferencia activity8 = this.activity;
                TransferViewModel viewModel7 = activity8.viewModel;
                AppSettings origin = viewModel7.originAccount;
                // The rate lookup needs both accounts and both currency codes; if any is missing,
                // the click does nothing and shows no message.
                if (origin != null) {
                    AppSettings target = viewModel7.destinationAccount;
                    if (target != null) {
                        if (origin.currencyCode != null && target.currencyCode != null) {
                            String description = viewModel7.userId;
                            Date transferDateTime = viewModel7.date;
                            // fetchRate gets both accounts and the view model's date, plus a
                            // BudgetTaskHelper built from the activity (passed twice), both
                            // accounts and the view model's userId value.
                            viewModel7.fetchRate(origin, target, transferDateTime, new BudgetTaskHelper(activity8, origin, target, activity8, description));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ActivityAgregarTransferencia activity7 = this.activity;
                TransferViewModel viewModel6 = activity7.viewModel;
                // Unlike option 3, a missing account here shows a short toast instead of returning
                // silently.
                if (viewModel6.destinationAccount == null || viewModel6.originAccount == null) {
                    Toast.makeText(activity7, R.string.cuenta_ambas_invalida, 0).show();
                    return;
                }
                // Both accounts are read again from the database by id, so the names shown come
                // from the stored rows, not the view model's copies; the code expects both rows to
                // exist, since their names are read right away.
                AppSettings accountX = activity7.database.accountDao().getById(activity7.viewModel.originAccount.id);
                AppSettings accountY = activity7.database.accountDao().getById(activity7.viewModel.destinationAccount.id);
                TransferViewModel viewModel5 = activity7.viewModel;
                BigDecimal amount = viewModel5.rate;
                boolean isX = viewModel5.multiplyRate;
                String senderName = accountX.name;
                String receiverName = accountY.name;
                // The dialog starts with the view model's current rate, its multiplyRate flag, and
                // the origin and destination names as prefix and suffix.
                AmountDialogFragment dialog = new AmountDialogFragment(0);
                dialog.firstSelected = isX;
                dialog.amount = amount;
                dialog.prefix = senderName;
                dialog.suffix = receiverName;
                dialog.show(activity7.getSupportFragmentManager(), "missiles");
                return;
            case 5:
                ActivityAgregarTransferencia activity6 = this.activity;
                TransferViewModel viewModel4 = activity6.viewModel;
                // Options 5 and 6 both clear editingOrigin and mark slot 1 before the account list
                // opens; options 7 and 8 mark slot 2 and leave editingOrigin as it was.
                viewModel4.editingOrigin = false;
                viewModel4.accountTarget = 1;
                new AccountListDialog(false).show(activity6.getSupportFragmentManager(), "missiles");
                return;
            case 6:
                ActivityAgregarTransferencia activity5 = this.activity;
                TransferViewModel viewModel3 = activity5.viewModel;
                viewModel3.editingOrigin = false;
                viewModel3.accountTarget = 1;
                new AccountListDialog(false).show(activity5.getSupportFragmentManager(), "missiles");
                return;
            case 7:
                ActivityAgregarTransferencia activity4 = this.activity;
                activity4.viewModel.accountTarget = 2;
                new AccountListDialog(false).show(activity4.getSupportFragmentManager(), "missiles");
                return;
            case 8:
                ActivityAgregarTransferencia activity3 = this.activity;
                activity3.viewModel.accountTarget = 2;
                new AccountListDialog(false).show(activity3.getSupportFragmentManager(), "missiles");
                return;
            case 9:
                ActivityAgregarTransferencia activity2 = this.activity;
                // Option 9 and the default both open a date picker seeded from the view model's
                // date, with the activity passed as each of the first two arguments.
                DateUtils.createDatePicker(activity2, activity2, activity2.viewModel.date).show();
                return;
            default:
                ActivityAgregarTransferencia activity1 = this.activity;
                DateUtils.createDatePicker(activity1, activity1, activity1.viewModel.date).show();
                return;
        }
    }
}
