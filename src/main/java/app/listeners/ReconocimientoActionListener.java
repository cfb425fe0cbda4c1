/*
 * Handles the buttons on the receipt-recognition edit screen by mode. Mode 0 validates the
 * detected items against their prices and saves them. It replaces the stored items, mirrors the
 * change to Firestore when a user is logged in, and then reopens the camera recognition. Modes 1
 * and 2 open a text input dialog, modes 3 and 4 open the shared calculator, and the remaining
 * modes open a radio dialog preselected with the decimal separator option.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityEditarReconocimiento;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.dates.SylaraUtils;
import app.dialogs.RadioDialogFragment;
import app.dialogs.TextInputDialogFragment;
import app.firestore.sync.FirestoreRecognitionSync;
import app.recognition.ReconocimientoItemDao;

import java.util.ArrayList;

public final class ReconocimientoActionListener implements View.OnClickListener {
    public final int mode;
    public final ActivityEditarReconocimiento activity;


    public ReconocimientoActionListener(ActivityEditarReconocimiento activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Toast toast;
                // With no prices at all, the invalid price format message is shown; this check
                // also prevents the division by zero in the modulo check below.
                if (this.activity.amountAdapter.items.size() == 0) {
                    toast = Toast.makeText(this.activity, R.string.reconocimiento_error_invalid_price_format, Toast.LENGTH_SHORT);
                } else {
                    // Every price must belong to the same number of items
                    if (this.activity.adapter.items.size() % this.activity.amountAdapter.items.size() != 0) {
                        toast = Toast.makeText(this.activity, R.string.reconocimiento_error_more_items_than_prices, Toast.LENGTH_SHORT);
                    } else if (SylaraUtils.allAmountsValid(this.activity, this.activity.amountAdapter.items)) {
                        this.activity.showLoading(true);
                        SharedPreferences preferences = this.activity.getSharedPreferences("MisFinanzasPref", 0);
                        SharedPreferences.Editor editor = this.activity.getSharedPreferences("MisFinanzasPref", 0).edit();
                        int scanCount = preferences.getInt("TicketScanCount", 0);
                        // The scan counter wraps at 100, so a stored 99 becomes 0 on the next
                        // save.
                        editor.putInt("TicketScanCount", (scanCount + 1) % 100);
                        editor.apply();

                        // Builds the new item list by pairing the item adapter's entries with the
                        // amount adapter's prices, then sets it on the parser before anything is
                        // stored.
                        ArrayList items = FirestoreRecognitionSync.copyItemsWithPrices(this.activity.viewModel2.parser.id, this.activity.adapter.items, this.activity.amountAdapter.items);
                        this.activity.viewModel2.parser.items = items;
                        ReconocimientoItemDao reconocimientoItemDao = FinanzasDataBase.getInstance(this.activity).getReconocimientoItemDao();
                        // The old items are read before the delete, so the Firestore branch can
                        // still remove their remote copies after the local rows are gone.
                        ArrayList oldItems = reconocimientoItemDao.getByReconocimientoId(this.activity.viewModel2.parser.id);
                        reconocimientoItemDao.deleteByMovimientoId(this.activity.viewModel2.parser.id);
                        FirestoreRecognitionSync.insertRecognitionWithItems(this.activity, this.activity.viewModel2.parser, items);
                        // The value in errorMessage is the id passed to isLoggedIn and to both
                        // Firestore calls, so it decides whether the remote sync runs.
                        if (SylaraUtils.isLoggedIn(this.activity.viewModel2.errorMessage)) {
                            // Both remote calls are only started here, and completion is reported
                            // to CompleteLogger with codes 27 and 28. The camera is reopened
                            // without waiting for them.
                            FirestoreRecognitionSync.deleteMovements(this.activity.viewModel2.errorMessage, this.activity.viewModel2.parser.fsId, oldItems, new CompleteLogger(27));
                            FirestoreRecognitionSync.updateRecognitionItems(this.activity, this.activity.viewModel2.errorMessage, this.activity.viewModel2.parser, items, new CompleteLogger(28));
                            this.activity.openCameraRecognition();
                            return;
                        }

                        this.activity.openCameraRecognition();
                        return;
                    } else {
                        toast = Toast.makeText(this.activity, R.string.reconocimiento_error_invalid_price_format, Toast.LENGTH_SHORT);
                    }
                }

                toast.show();
                return;
            }
            case 1: {
                // Resets selectedIndex to -1 before opening the dialog.
                this.activity.selectedIndex = 0xFFFFFFFF;
                new TextInputDialogFragment("").show(this.activity.getSupportFragmentManager(), "Confirmar");
                return;
            }
            case 2: {
                this.activity.selectedIndex = 0xFFFFFFFF;
                new TextInputDialogFragment("").show(this.activity.getSupportFragmentManager(), "Confirmar");
                return;
            }
            case 3: {
                this.activity.selectedIndex = 0xFFFFFFFF;
                // The calculator dialog is one shared instance, and showing it while already added
                // would throw.
                if (!this.activity.calculatorDialog.isAdded()) {
                    this.activity.calculatorDialog.show(this.activity.getSupportFragmentManager(), "calc_dialog");
                }

                return;
            }
            case 4: {
                this.activity.selectedIndex = 0xFFFFFFFF;
                if (!this.activity.calculatorDialog.isAdded()) {
                    this.activity.calculatorDialog.show(this.activity.getSupportFragmentManager(), "calc_dialog");
                }

                return;
            }
            case 5: {
                // The radio dialog opens with the current decimal separator option already
                // selected.
                int option = SylaraUtils.getDecimalSeparatorOption(this.activity);
                new RadioDialogFragment(option).show(this.activity.getSupportFragmentManager(), "Confirmar");
                return;
            }
            case 6: {
                int option = SylaraUtils.getDecimalSeparatorOption(this.activity);
                new RadioDialogFragment(option).show(this.activity.getSupportFragmentManager(), "Confirmar");
                return;
            }
            default: {
                int option = SylaraUtils.getDecimalSeparatorOption(this.activity);
                new RadioDialogFragment(option).show(this.activity.getSupportFragmentManager(), "Confirmar");
            }
        }

    }
}
