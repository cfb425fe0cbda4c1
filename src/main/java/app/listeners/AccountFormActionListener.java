/*
 * Handles the clicks on the account form, picking the action by the mode number given at
 * construction. Modes 0 and 1 open the day picker, mode 2 opens an account list, and modes above 3
 * open the color and icon picker. Mode 3 validates the form, copies the screen state into the view
 * model's settings, and inserts or updates the account in the local database. When a user is
 * logged in, it then writes the account to Firestore before closing the activity.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvabex.sylara.Actividades.ActivityAgregarCuenta;
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dialogs.AccountListDialog;
import app.dialogs.ColorDialog;
import app.recognition.Account;
import app.recognition.AccountDao;

import java.util.Calendar;

/**
 * Click handler shared by several form buttons; each button gets its own instance with a different
 * mode, and every branch reads and writes the activity's view model directly.
 */
public final class AccountFormActionListener implements View.OnClickListener {
    public final int mode;
    public final ActivityAgregarCuenta activity;

    public AccountFormActionListener(ActivityAgregarCuenta activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 passes 1 and mode 1 passes 2 to showDayPicker, so each picker knows which day
        // field it belongs to.
        switch (this.mode) {
            case 0:
                this.activity.showDayPicker(1);
                return;
            case 1:
                this.activity.showDayPicker(2);
                return;
            case 2:
                // Opens the account list with the new-account link hidden and the account being
                // edited excluded, so it cannot be picked as its own target.
                AccountListDialog accountListDialog = new AccountListDialog(0, 0);
                accountListDialog.showNewAccountLink = false;
                accountListDialog.excludedId = this.activity.viewModel.settings.id;
                accountListDialog.show(this.activity.getSupportFragmentManager(), "missiles");
                return;
            case 3:
                // The checks run in a fixed order, and only the first failing one shows a toast:
                // empty name, then no currency chosen, then a missing balance date.
                if (this.activity.nameInput.getText().toString().compareTo("") == 0) {
                    Toast.makeText(this.activity, R.string.app_account_name, Toast.LENGTH_SHORT).show();
                } else if (this.activity.viewModel.address == null) {
                    Toast.makeText(this.activity, R.string.app_currency, Toast.LENGTH_SHORT).show();
                } else if (!this.activity.viewModel.settings.hasBalanceDate || this.activity.viewModel.balanceDate != null) {
                    this.activity.viewModel.settings.initialBalance = this.activity.viewModel.initialAmount;
                    this.activity.viewModel.settings.name = this.activity.nameInput.getText().toString();
                    // name and description both take the typed text.
                    this.activity.viewModel.settings.description = this.activity.nameInput.getText().toString();
                    this.activity.viewModel.settings.currencyId = this.activity.viewModel.address.id;
                    this.activity.viewModel.settings.currencyCode = this.activity.viewModel.address.code;
                    this.activity.viewModel.settings.currencySymbol = this.activity.viewModel.address.symbol;
                    this.activity.viewModel.settings.currencyDescription = this.activity.viewModel.address.name;
                    // Icon and colors are stored as resource entry names, not integer ids, so the
                    // saved values do not depend on the generated resource numbers.
                    this.activity.viewModel.settings.icon = this.activity.getResources().getResourceEntryName(this.activity.viewModel.iconRes);
                    this.activity.viewModel.settings.colorLight = this.activity.getResources().getResourceEntryName(this.activity.viewModel.colorResLight);
                    this.activity.viewModel.settings.color = this.activity.getResources().getResourceEntryName(this.activity.viewModel.colorRes);
                    // The creation date is set only on the first save, so later edits keep the
                    // original date.
                    if (this.activity.viewModel.settings.creationDate == null) {
                        this.activity.viewModel.settings.creationDate = Calendar.getInstance().getTime();
                    }

                    // View model mode 1 inserts a new row, and any other mode updates the existing
                    // row with the same settings.
                    if (this.activity.viewModel.mode == 1) {
                        // A new account goes last and becomes the selected account
                        AccountDao accountDao = this.activity.viewModel.database.getCuentaDao();
                        // For example, with 3 accounts already stored, the new one gets order 4.
                        this.activity.viewModel.settings.order = accountDao.countAccounts() + 1;
                        int[] selectedIds = new int[1];
                        Account account = new Account(this.activity.viewModel.settings);
                        // The id is zeroed before the insert, and the row id returned by insert is
                        // then cast from long to int and used from here on.
                        account.id = 0;
                        int accountId = (int) this.activity.viewModel.database.getCuentaDao().insert(account);
                        selectedIds[0] = accountId;
                        ((ContextoAplicacion) this.activity.getApplication()).guardarCuentasSeleccionadas(selectedIds, accountId, false);
                        // The new id is written back into settings so that the Firestore branch
                        // below links the remote document to this row through updateFsId.
                        this.activity.viewModel.settings.id = accountId;
                    } else {
                        this.activity.viewModel.database.getCuentaDao().update(new Account(this.activity.viewModel.settings));
                    }

                    if (SylaraUtils.isLoggedIn(this.activity.viewModel.userId)) {
                        int editMode = this.activity.viewModel.mode;
                        String userId = this.activity.viewModel.userId;
                        DocumentSuccessListener successListener = new DocumentSuccessListener(0);
                        ErrorLogListener failureListener = new ErrorLogListener(0);
                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        FinanzasDataBase database = FinanzasDataBase.getInstance(this.activity);
                        app.finance.model.Account document = new app.finance.model.Account(this.activity.viewModel.settings);
                        if (editMode == 1) {
                            DocumentReference reference = firestore.collection("usuarios").document(userId)
                                    .collection("cuentas").document();
                            reference.set(document.toMap()).addOnSuccessListener(successListener).addOnFailureListener(failureListener);
                            database.getCuentaDao().updateFsId(this.activity.viewModel.settings.id, reference.getId());
                        } else if (this.activity.viewModel.settings.fsId != null) {
                            com.google.android.gms.internal.firebase_auth_api.a_2.h(firestore, "usuarios",
                                    userId, "cuentas").document(this.activity.viewModel.settings.fsId).set(document.toMap())
                                    .addOnSuccessListener(successListener).addOnFailureListener(failureListener);
                        }
                        androidx.work.A_2.a(this.activity.viewModel.userId, 2, DateUtils.getUtcNow(), new DocumentSuccessListener(1), new ErrorLogListener(1));
                        // Both the logged-in path and the local-only path close the activity after
                        // saving.
                        this.activity.finish();
                        return;
                    }

                    this.activity.finish();
                } else {
                    Toast.makeText(this.activity, R.string.agregar_cuenta_activity_initial_balance_error_date, Toast.LENGTH_SHORT).show();
                }

                return;
            default:
                // Preloads the dialog with the current color and icon choices and whether each one
                // is enabled.
                ColorDialog colorDialog = new ColorDialog(0);
                colorDialog.colorOption = this.activity.viewModel.colorIndex;
                colorDialog.iconOption = this.activity.viewModel.iconIndex;
                colorDialog.colorEnabled = this.activity.viewModel.colorEnabled;
                colorDialog.iconEnabled = this.activity.viewModel.iconEnabled;
                colorDialog.show(this.activity.getSupportFragmentManager(), "missiles");
        }

    }
}
