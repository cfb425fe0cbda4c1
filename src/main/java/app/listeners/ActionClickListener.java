/*
 * Routes clicks from many screens through one View.OnClickListener. The int type chosen at
 * construction selects one of fifteen branches (cases 0 to 13 plus default), and each branch casts
 * owner and data to the classes it expects. The branches open dialogs (account picker, calculator,
 * photo viewers), launch billing purchase flows, start activities with id extras, forward items to
 * adapter listeners, and toggle an account selection mode. All three fields are final, so an
 * instance performs the same action on the same objects on every click.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.common.collect.ImmutableList;
import com.pelvabex.sylara.Actividades.ActivityAgregarCuenta;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityBillingScans;
import com.pelvabex.sylara.Actividades.ActivityEditarReconocimiento;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import com.pelvabex.sylara.Actividades.ActivityMostrarReconocimiento;
import com.pelvabex.sylara.Actividades.ActivityTransferencia;

import java.util.ArrayList;
import java.util.Iterator;

import app.adapter.DatedItemAdapter;
import app.adapter.EmptyMarker;
import app.adapter.ResultAdapter;
import app.adapter.SelectableItemAdapter;
import app.adapter.SummaryAdapter;
import app.adapter.TabsPagerAdapter;
import app.adapter.TransactionAdapter;
import app.budget.ui.BillingListener;
import app.budget.ui.ChatFragment;
import app.budget.ui.EditRecognitionFragment;
import app.budget.ui.EditRecordFragment;
import app.budget.ui.GroupListFragment;
import app.budget.ui.SubscriptionFragment;
import app.common.AccountDataResult;
import app.dates.AccountPickerDialog;
import app.dates.DialogItem;
import app.dates.SylaraUtils;
import app.dialogs.AccountSelectDialog;
import app.dialogs.PhotoFragment;
import app.ui2.DispatchCallback;
import app.finance.EventViewModel;
import app.recognition.Session;
import app.util.ResourceHolder;
import finance.AppSettings;
import finance.Budget;
import finance.Ledger;
import finance.LegacyTransaction;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector; any value outside 0 to 13 reaches the default branch, which expects an
     * EditRecognitionFragment owner and a Uri data.
     */
    public final int type;
    /**
     * Per-branch payload, such as a Uri, SharedPreferences, Session, Context or Button; its class
     * must match the cast in the branch for type, or onClick throws ClassCastException.
     */
    public final Object data;
    /**
     * The object the action runs against: an activity, adapter, fragment, dialog or, for type 10,
     * a Budget.
     */
    public final Object owner;

    /**
     * General constructor; the argument order is (type, owner, data), while the two shortcut
     * constructors below take their arguments in other orders.
     */
    public ActionClickListener(int type, Object owner, Object data) {
        this.type = type;
        this.owner = owner;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object data = this.data;
        Object owner = this.owner;
        switch (this.type) {
            case 0:
                ActivityAgregarCuenta activityAgregarCuenta = (ActivityAgregarCuenta) owner;
                // The two titles come from different sources, one from the activity's view model
                // resources and one from the activity itself, and both go to AccountPickerDialog
                // with the account list and the defaultCurrencyFound flag.
                String masterTitle = activityAgregarCuenta.viewModel.resources.getString(2131951881);
                String paymentTitle = activityAgregarCuenta.getResources().getString(2131951929);
                AccountDataResult accountDataResult = (AccountDataResult) data;
                ArrayList accountList = (ArrayList) accountDataResult.items;
                // The dialog's callback is a ResourceHolder built from this listener and the value
                // 27.
                ResourceHolder resourceHolder = new ResourceHolder(this, 27);
                boolean flag = accountDataResult.defaultCurrencyFound;
                ActivityAgregarCuenta accountActivity = (ActivityAgregarCuenta) owner;
                AccountPickerDialog accountPickerDialog = new AccountPickerDialog(accountActivity, paymentTitle, masterTitle, accountList, resourceHolder, flag);
                accountPickerDialog.show();
                break;
            case 1:
                com.maltaisn.calcdialog.f_2 calcDialog = (com.maltaisn.calcdialog.f_2) data;
                // The form view model's balance is copied into the dialog on every click, even
                // when the dialog is already showing.
                calcDialog.c.o = ((ActivityAgregarMovimiento) owner).formViewModel.balance;
                // Showing a DialogFragment that is already added throws IllegalStateException, so
                // a second tap while it is open only repeats the balance copy.
                if (!calcDialog.isAdded()) {
                    calcDialog.show(((ActivityAgregarMovimiento) owner).getSupportFragmentManager(), "calc_dialog_agr");
                    break;
                }
                break;
            case 2:
                ActivityBillingScans billingScans = (ActivityBillingScans) ((DispatchCallback) owner).target;
                // The key is stored on the view model before the flow is launched; case 12
                // launches the same kind of flow without setting it.
                billingScans.viewModel.userKey = "finmatepro_scan";
                f1.e_2 paramsBuilder = new f1.e_2(10, false);
                paramsBuilder.g((y1.m_2) data);
                // A single product entry built from data is wrapped in an ImmutableList and copied
                // into the ArrayList that becomes the flow's product list, so the flow offers
                // exactly that one product.
                ImmutableList productParams = ImmutableList.of(paramsBuilder.a());
                com.android.billingclient.api.BillingFlowParams.Builder flowBuilder = com.android.billingclient.api.BillingFlowParams.newBuilder();
                ArrayList productParamsList = new ArrayList(productParams);
                flowBuilder.setProductDetailsParamsList(productParamsList);
                billingScans.billingClient.launchBillingFlow(billingScans, flowBuilder.build());
                break;
            case 3:
                // Cases 3, 5, 13 and default all open a PhotoFragment on a Uri; here it is shown
                // through the activity's support fragment manager.
                new PhotoFragment((Uri) data).show(((ActivityEditarReconocimiento) owner).getSupportFragmentManager(), "missiles");
                break;
            case 4:
                ActivityMain activityMain = (ActivityMain) owner;
                // The floating menu collapses on every path before either dialog opens.
                activityMain.floatingMenu.collapse();
                // Without feature access, the prompt still opens while micCredits is above zero,
                // and a missing key reads as 5. Example: no access with micCredits 0 shows the
                // no-credits dialog; micCredits 2 opens the prompt. With access the credit count
                // is not read.
                if (!SylaraUtils.hasFeatureAccess(activityMain, "") && ((SharedPreferences) data).getInt("micCredits", 5) <= 0) {
                    activityMain.showNoCreditsDialog();
                    break;
                } else {
                    activityMain.promptMicFirstRun();
                    break;
                }
            case 5:
                new PhotoFragment((Uri) data).show(((ActivityMostrarReconocimiento) owner).getSupportFragmentManager(), "missiles");
                break;
            case 6:
                // The adapter's listener target must be the GroupListFragment; the session id goes
                // to its view model's events before the pager moves.
                GroupListFragment groupListFragment = (GroupListFragment) ((DatedItemAdapter) owner).listener.target;
                EventViewModel eventViewModel = groupListFragment.listViewModel;
                Session session = (Session) data;
                int sessionId = session.id;
                eventViewModel.events.k(sessionId);
                // Page 0 is selected on every path, even when the chat fragment is null or has no
                // view yet and no messages load.
                groupListFragment.viewPager.setCurrentItem(0);
                TabsPagerAdapter pagerAdapter = groupListFragment.pagerHelper;
                ChatFragment chatFragment = pagerAdapter.firstFragment;
                if (chatFragment != null) {
                    Log.d("LOGMISFINANZAS", "se carga fragmentchat " + sessionId);
                    // Only load the chat once its view exists and a real id was picked
                    if (chatFragment.getView() != null && sessionId != -1) {
                        Log.d("LOGMISFINANZAS", "se carga fragmentchat ");
                        chatFragment.loadMessages(sessionId);
                    }
                }
                break;
            case 7:
                ResultAdapter resultAdapter = (ResultAdapter) owner;
                // Forwards the adapter's picker together with the tapped item to the adapter's
                // click listener.
                resultAdapter.clickListener.onResult(resultAdapter.picker, (DialogItem) data);
                break;
            case 8:
                ((TransactionAdapter) owner).listener.addItem((LegacyTransaction) data);
                break;
            case 9:
                Context context = (Context) data;
                Intent intent = new Intent(context, ActivityMostrarMovimientos.class);
                Bundle bundle = new Bundle();
                // The ledger id comes from the SummaryAdapter's data, while this branch's data is
                // only the Context used to build and start the intent; Modo 7 travels with it.
                bundle.putInt("ObjetoId", ((Ledger) ((SummaryAdapter) owner).data).id);
                bundle.putInt("Modo", 7);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case 10:
                // data must be the ActivityTransferencia itself, held as an EmptyMarker. The
                // Budget in owner supplies the id, sent with mode 2 through the activity's result
                // launcher, so the result goes to that launcher's callback.
                ActivityTransferencia activityTransferencia = (ActivityTransferencia) ((EmptyMarker) data);
                Intent editIntent = new Intent(activityTransferencia, ActivityAgregarTransferencia.class);
                editIntent.putExtra("TransferenciaIdParametro", ((Budget) owner).id);
                editIntent.putExtra("TransferenciaModoParametro", 2);
                ((androidx.activity.result.ActivityResultLauncher) activityTransferencia.activityResultLauncher).launch(editIntent);
                break;
            case 11:
                AccountSelectDialog accountSelectDialog = (AccountSelectDialog) owner;
                // The path depends on selectionMode before the flip below. When true, the Button
                // in data and the select-all box become visible (0 is VISIBLE), and the mode then
                // turns false. When false, every account's selected and marked flags clear, the
                // adapter gets the full accounts list back, button and box go GONE (8) with the
                // box unchecked, and the mode turns true.
                if (accountSelectDialog.adapter.selectionMode) {
                    ((Button) data).setVisibility(0);
                    accountSelectDialog.showMessage(accountSelectDialog.getContext().getString(2131952715));
                    accountSelectDialog.selectAllBox.setVisibility(0);
                } else {
                    Iterator<AppSettings> iterator = ((ArrayList<AppSettings>) accountSelectDialog.accounts).iterator();
                    while (iterator.hasNext()) {
                        AppSettings account = iterator.next();
                        account.selected = false;
                        account.marked = false;
                    }
                    accountSelectDialog.adapter.items = accountSelectDialog.accounts;
                    ((Button) data).setVisibility(8);
                    accountSelectDialog.showMessage(accountSelectDialog.getContext().getString(2131952714));
                    accountSelectDialog.selectAllBox.setVisibility(8);
                    accountSelectDialog.selectAllBox.setChecked(false);
                }
                SelectableItemAdapter selectableItemAdapter = accountSelectDialog.adapter;
                // The flip comes after the view changes on both paths, and notifyDataSetChanged
                // redraws every row with the new mode and any cleared flags.
                selectableItemAdapter.selectionMode = !selectableItemAdapter.selectionMode;
                selectableItemAdapter.notifyDataSetChanged();
                break;
            case 12:
                // Builds the same single-product flow as case 2, but through the BillingListener's
                // SubscriptionFragment, its billingClient and its host activity, and without a
                // userKey.
                SubscriptionFragment subscriptionFragment = ((BillingListener) owner).fragment;
                f1.e_2 subscriptionParamsBuilder = new f1.e_2(10, false);
                subscriptionParamsBuilder.g((y1.m_2) data);
                ImmutableList subscriptionProductParams = ImmutableList.of(subscriptionParamsBuilder.a());
                com.android.billingclient.api.BillingFlowParams.Builder subscriptionFlowBuilder = com.android.billingclient.api.BillingFlowParams.newBuilder();
                ArrayList subscriptionParamsList = new ArrayList(subscriptionProductParams);
                subscriptionFlowBuilder.setProductDetailsParamsList(subscriptionParamsList);
                subscriptionFragment.billingClient.e(subscriptionFragment.getActivity(), subscriptionFlowBuilder.build());
                break;
            case 13:
                PhotoFragment photoFragment = new PhotoFragment((Uri) data);
                EditRecordFragment editRecordFragment = (EditRecordFragment) owner;
                // With editRecordFragment as target (request code 0), the photo dialog can reach
                // it through getTargetFragment; it is shown via the parent fragment manager.
                photoFragment.setTargetFragment(editRecordFragment, 0);
                photoFragment.show(editRecordFragment.getParentFragmentManager(), "Confirmar");
                break;
            default:
                PhotoFragment recognitionPhoto = new PhotoFragment((Uri) data);
                ((EditRecognitionFragment) owner).showDialog(recognitionPhoto);
                break;
        }
    }

    /**
     * Shortcut for type 7: the ResultAdapter becomes owner and the DialogItem becomes data.
     */
    public ActionClickListener(ResultAdapter resultAdapter, DialogItem dialogItem, int i) {
        this.type = 7;
        this.owner = resultAdapter;
        this.data = dialogItem;
    }

    /**
     * Shortcut for type 10: the marker goes into data and the Budget into owner, the reverse of
     * this constructor's argument order.
     */
    public ActionClickListener(EmptyMarker emptyMarker, Budget budget) {
        this.type = 10;
        this.data = emptyMarker;
        this.owner = budget;
    }
}
