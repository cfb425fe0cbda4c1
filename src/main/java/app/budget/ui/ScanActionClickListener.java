/*
 * Click listener for EditRecordFragment, with the action chosen by type. Type 0 checks the row and
 * column lists. When they pass, it replaces the recognition's stored items, syncs them remotely if
 * the user is logged in, and switches the activity to EditRecognitionFragment. Type 1 opens the
 * cropper. Types 2 and 3 open the description dialog, types 4 and 5 the calculator dialog, and 6,
 * 7 and any higher value the decimal separator dialog. Each pair runs identical code.
 */
package app.budget.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.dates.SylaraUtils;
import app.sylara.imports.TransactionBatch;
import app.firestore.sync.FirestoreRecognitionSync;
import app.listeners.LogTaskListener;
import app.dialogs.RadioDialogFragment;
import app.recognition.ReconocimientoItemDao;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class ScanActionClickListener implements View.OnClickListener {
    public final int type;
    public final EditRecordFragment owner;

    public ScanActionClickListener(EditRecordFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                EditRecordFragment fragment = this.owner;
                // columnCount holds rowAdapter's size and is the divisor for the check below. A
                // size of zero stops at the first message.
                int columnCount = fragment.rowAdapter.items.size();
                Toast toast;
                if (columnCount == 0) {
                    toast = Toast.makeText(fragment.getActivity(), 2131952847, Toast.LENGTH_SHORT);
                } else if (fragment.columnAdapter.items.size() % columnCount != 0) {
                    // Reached when columnAdapter's count is not a whole multiple of rowAdapter's.
                    // For example, 7 items over 3 rows leaves 1 and lands here, while 6 over 3
                    // passes.
                    toast = Toast.makeText(fragment.getActivity(), 2131952843, Toast.LENGTH_SHORT);
                } else {
                    List amounts = fragment.rowAdapter.items;
                    // The row amounts must also pass SylaraUtils.allAmountsValid. A failure shows
                    // the same message as the empty case.
                    if (!SylaraUtils.allAmountsValid(fragment.getActivity(), amounts)) {
                        toast = Toast.makeText(fragment.getActivity(), 2131952847, Toast.LENGTH_SHORT);
                    } else {
                        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("MisFinanzasPref", 0);
                        SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("MisFinanzasPref", 0).edit();
                        // The scan counter wraps at 100: a stored 99 becomes 0, and a missing key
                        // becomes 1.
                        editor.putInt("TicketScanCount", (prefs.getInt("TicketScanCount", 0) + 1) % 100);
                        editor.apply();
                        // The copies pair columnAdapter's items with the row amounts under the
                        // parser's id. They become the parser's item list and are what gets
                        // inserted and synced below.
                        ArrayList copies = FirestoreRecognitionSync.copyItemsWithPrices(fragment.viewModel.parser.id, fragment.columnAdapter.items, amounts);
                        fragment.viewModel.parser.items = copies;
                        FinanzasDataBase database = FinanzasDataBase.getInstance(fragment.getActivity());
                        ReconocimientoItemDao itemDao = database.getReconocimientoItemDao();
                        // The old items are read before the delete so they can still be passed to
                        // refreshAccounts and to the remote delete.
                        ArrayList oldItems = itemDao.getByReconocimientoId(fragment.viewModel.parser.id);
                        itemDao.deleteByMovimientoId(fragment.viewModel.parser.id);
                        TransactionBatch.refreshAccounts(FinanzasDataBase.getInstance(fragment.getContext()), oldItems);
                        // The new items are inserted only after the old ones are deleted and the
                        // accounts refreshed from them.
                        FirestoreRecognitionSync.insertRecognitionWithItems(fragment.getActivity(), fragment.viewModel.parser, copies);
                        fragment.getActivity();
                        // Remote delete and update run only when isLoggedIn accepts
                        // viewModel.errorMessage. Both branches then show EditRecognitionFragment
                        // for viewModel.matched under the tag FragmentMostrarReconocimiento.
                        if (SylaraUtils.isLoggedIn(fragment.viewModel.errorMessage)) {
                            String errorMessage = fragment.viewModel.errorMessage;
                            // The remote delete uses the parser's fsId and the old items read
                            // before the local delete.
                            FirestoreRecognitionSync.deleteMovements(errorMessage, fragment.viewModel.parser.fsId, oldItems, new LogTaskListener(14));
                            FirestoreRecognitionSync.updateRecognitionItems(fragment.getActivity(), errorMessage, fragment.viewModel.parser, copies, new LogTaskListener(15));
                            EditRecognitionFragment newFragment = EditRecognitionFragment.newInstance(fragment.viewModel.matched);
                            ((ActivityAgregarReconocimiento) fragment.getActivity()).showFragment(newFragment, "FragmentMostrarReconocimiento");
                        } else {
                            EditRecognitionFragment newFragment2 = EditRecognitionFragment.newInstance(fragment.viewModel.matched);
                            ((ActivityAgregarReconocimiento) fragment.getActivity()).showFragment(newFragment2, "FragmentMostrarReconocimiento");
                        }
                        // The success path has no toast, so it returns before the shared show
                        // call.
                        return;
                    }
                }
                toast.show();
                return;

            case 1:
                ((ActivityAgregarReconocimiento) this.owner.getActivity()).launchCropper();
                return;

            case 2:
                EditRecordFragment c1 = this.owner;
                // Both steps receive -1. Case 3 runs the same code.
                c1.setPosition(-1);
                c1.showDescriptionDialog(-1);
                return;

            case 3:
                EditRecordFragment c2 = this.owner;
                c2.setPosition(-1);
                c2.showDescriptionDialog(-1);
                return;

            case 4:
                EditRecordFragment c3 = this.owner;
                c3.setPosition(-1);
                // calcDialog is a single reused instance, and showing it while it is already added
                // would throw. A second tap while it is open therefore does nothing.
                if (!c3.calcDialog.isAdded()) {
                    c3.calcDialog.show(c3.getParentFragmentManager(), "calc_dialog");
                }
                return;

            case 5:
                EditRecordFragment c4 = this.owner;
                c4.setPosition(-1);
                if (!c4.calcDialog.isAdded()) {
                    c4.calcDialog.show(c4.getParentFragmentManager(), "calc_dialog");
                }
                return;

            case 6:
                Fragment c5 = this.owner;
                // The dialog starts on the current decimal separator option and reports back to
                // this fragment as its target, with request code 0.
                int option5 = SylaraUtils.getDecimalSeparatorOption(c5.getActivity());
                RadioDialogFragment dialog5 = new RadioDialogFragment(option5);
                dialog5.setTargetFragment(c5, 0);
                dialog5.show(c5.getParentFragmentManager(), "Confirmar");
                return;

            case 7:
                Fragment c6 = this.owner;
                int option6 = SylaraUtils.getDecimalSeparatorOption(c6.getActivity());
                RadioDialogFragment dialog6 = new RadioDialogFragment(option6);
                dialog6.setTargetFragment(c6, 0);
                dialog6.show(c6.getParentFragmentManager(), "Confirmar");
                return;

            default:
                Fragment c7 = this.owner;
                int option7 = SylaraUtils.getDecimalSeparatorOption(c7.getActivity());
                RadioDialogFragment dialog7 = new RadioDialogFragment(option7);
                dialog7.setTargetFragment(c7, 0);
                dialog7.show(c7.getParentFragmentManager(), "Confirmar");
                return;
        }
    }
}
