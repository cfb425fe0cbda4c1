/*
 * One class serves many unrelated listener roles: an app-compat menu presenter callback, an OkHttp
 * call callback, billing product-details and purchase-list listeners, and activity-result,
 * dialog-result and scroll-change handlers. An int kind, fixed at construction, picks the branch a
 * handler takes. An untyped target holds the activity, fragment or object that branch works on.
 * Each handler casts target to the type its branch expects, so a kind must be paired with a
 * matching target or a ClassCastException follows. Several paths queue view work on the UI thread
 * through runOnUiThread or a main-looper Handler.
 */
package app.ui2;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.Actividades.ActivityBillingScans;
import com.pelvabex.sylara.Actividades.ActivityBusqueda;
import com.pelvabex.sylara.Actividades.ActivityInitialAccount;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import com.pelvabex.sylara.Actividades.ActivityMostrarReconocimiento;
import com.pelvabex.sylara.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.listeners.ResultHandler;
import app.budget.ui.ChatFragment;
import app.budget.ui.CurrencyUtils;
import app.budget.ui.ListUpdateTask;
import app.budget.ui.RemoveCallbacksTask;
import app.budget.ui.SubscriptionFragment;
import app.dates.AccountPickerDialog;
import app.dates.DialogItem;
import app.dates.ResultListener;
import app.recognition.TaskRecord;
import results.ActivityResultListener;
import app.scroll.ScrollChangeListener;
import com.facebook.FacebookSdk;
import com.facebook.internal.ServerProtocol;
import com.facebook.internal.Utility;
import app.work.SwitchRunnable;

import billing.ProductDetailsListener;
import billing.PurchaseListListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchCallback implements androidx.appcompat.view.menu.MenuPresenter.Callback, Callback, ProductDetailsListener, ActivityResultListener, ResultListener, ScrollChangeListener, PurchaseListListener {

    /**
     * Branch selector read by onActivityResult and the two OkHttp callbacks. The other callbacks
     * ignore it and assume their own target type.
     */
    public final int kind;

    /**
     * Not final. Its runtime type depends on the constructor and kind, for example
     * ActivityBusqueda for kind 5, a ChatFragment for the default OkHttp branch, or the URI built
     * for kind 10.
     */
    public Object target;
    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Here kind is always 17, whatever value is passed, and target stays null.
     */
    public DispatchCallback(short kind) {
        this.kind = 17;
    }

    public DispatchCallback(String dialogName, Bundle args) {
        kind = 10;
        // A null args is replaced by an empty Bundle, so the URI builder always receives one.
        Bundle bundle = args == null ? new Bundle() : args;
        // The path is the Graph API version, then /dialog/, then the dialog name. For example,
        // dialog "share" gives "<version>/dialog/share" under the dialog authority.
        target = Utility.buildUri(ServerProtocol.getDialogAuthority(), "" + FacebookSdk.getGraphApiVersion() + "/dialog/" + dialogName, bundle);
    }

    public DispatchCallback(ResultHandler resultHandler) {
        this.kind = 14;
        // Keeps the handler's payload as a zzco; getProductId later reads element 0 of it.
        target = (zzco) resultHandler.payload;
    }
    public DispatchCallback(int kind) {
        this.kind = kind;
        // Kind 13 gets a ConcurrentHashMap, kind 16 leaves target null, and any other kind, such
        // as 5, gets an empty HashSet.
        switch (kind) {
            case 13:
                target = new ConcurrentHashMap<>();
                break;
            case 16:
                break;
            default:
                target = new HashSet<>();
                break;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Kinds 5 and 7 refresh their screen only when field a of the result equals RESULT_OK. Any
        // other kind treats target as ProxyBillingActivityV2.
        switch (kind) {
            case 5: // ActivityBusqueda:
                if (((g.a_2) obj).a == RESULT_OK)
                    ((ActivityBusqueda) target).configurarAdaptador();
                break;
            case 7: // ActivityMostrarMovimientos:
                if (((g.a_2) obj).a == RESULT_OK)
                    ((ActivityMostrarMovimientos) target).loadMovements();
                break;
            default:
                ((ProxyBillingActivityV2) target)
                        .getClass();
                Intent data = ((g.a_2) obj).b;
                // The billing response code is read from the Intent in field b, which may be null.
                int code = zze.zzf(data, "ProxyBillingActivityV2").getResponseCode();
                ResultReceiver receiver = ((ProxyBillingActivityV2) target).c;
                // The receiver is optional. When present it gets the response code plus the
                // Intent's extras, or null extras when no Intent came back.
                if (receiver != null) {
                    receiver.send(code, data == null ? null : data.getExtras());
                }
                int resultCode = ((g.a_2) obj).a;
                // Logs when the activity result is not RESULT_OK or the billing code is nonzero;
                // for example, RESULT_OK with code 3 still logs. The activity finishes in every
                // case.
                if (resultCode != RESULT_OK || code != 0) {
                    zze.zzl("ProxyBillingActivityV2", "Alternative billing only dialog f" +
                            "inished with resultCode " + resultCode + " and billing's responseCode: " + code);
                }

                ((ProxyBillingActivityV2) target).finish();
        }
    }

    @Override
    public void onResult(AccountPickerDialog picker, Object result) {
        // Stores the chosen item's id and shows it as code and name joined by " - ", so code 01
        // and name Main display "01 - Main". The picker is then dismissed.
        DialogItem selectedItem = (DialogItem) result;
        ((ActivityInitialAccount) target).state = selectedItem.id;
        ((ActivityInitialAccount) target).pickerField.setText
                (selectedItem.code + " - " + selectedItem.name);
        picker.dismiss();
    }

    /**
     * Treats target as the WindowDelegate and lets it close the action menu.
     */
    @Override
    public void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean allMenusAreClosing) {
        ((WindowDelegate) target).closeActionMenu(menu);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Kind 3 reports the failure to ActivityAgregarReconocimiento; any other kind reports it
        // to the ChatFragment.
        switch (kind) {
            case 3:
                Log.d("LOGMISFINANZAS", "Failure de api " + e.toString());
                ((ActivityAgregarReconocimiento) target).onScanFailed();
                break;
            default:
                ChatFragment cf = ((app.budget.ui.ChatFragment) target);
                android.app.Activity host = cf.getActivity();
                // A detached fragment has no activity, so the failure is dropped without any UI
                // work.
                if (host == null) {
                    break;
                }
                // The failure path queues RemoveCallbacksTask with mode 1, while the response path
                // uses mode 0.
                host.runOnUiThread(new RemoveCallbacksTask(this, 1));
                cf.showError("Por favor, intenta nuevamente más tarde. Error: "
                        + e.getMessage());
                Log.d("LOGMISFINANZAS", "Error api onFailure " + e.getMessage());
        }
    }

    @Override
    public boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder subMenu) {
        // Notifies the window's callback with feature id 108 if a callback is set. The method
        // reports the submenu as handled even when there is no callback.
        Window.Callback cb = ((WindowDelegate) target).window.getCallback();
        if (cb != null) {
            cb.onMenuOpened(108, subMenu);
        }

        return true;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Same kind split as onFailure: kind 3 goes to ActivityAgregarReconocimiento, any other
        // kind to the ChatFragment.
        switch (kind) {
            case 3:
                Log.d("LOGMISFINANZAS", "Respondio!");
                if (response.isSuccessful()) {
                    ActivityAgregarReconocimiento activity = (ActivityAgregarReconocimiento) target;
                    try {
                        // string() reads the whole body. An IOException here is not caught and
                        // leaves the method, while a JSON error or a missing "message" key reports
                        // onScanFailed.
                        String body = response.body().string();
                        String result = new JSONObject(body).getString("message");
                        Log.d("LOGMISFINANZAS", "El resultado es \n" + result);
                        activity.parseScannedCsvText(result);
                    } catch (JSONException e) {
                        activity.onScanFailed();
                        e.printStackTrace();
                    }
                } else {
                    Log.d("LOGMISFINANZAS", "Respondio mal!" + response.toString());
                    // Failed responses are closed explicitly, because their body is never read.
                    response.close();
                    ((ActivityAgregarReconocimiento) target).onScanFailed();
                }
                break;
            default:
                ChatFragment cf = ((app.budget.ui.ChatFragment) target);
                android.app.Activity host = cf.getActivity();
                // With the fragment detached, the response is closed unread and nothing is shown.
                if (host == null) {
                    response.close();
                    break;
                }
                host.runOnUiThread(new RemoveCallbacksTask(this, 0));
                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String message = jsonObject.getString("message");
                        // The comparison is trimmed and case-insensitive, so " <request_data> "
                        // also matches the sentinel.
                        if (message.trim().toLowerCase().equals("<REQUEST_DATA>".toLowerCase())) {
                            // useShortTitle is set on the first match, so any later sentinel does
                            // nothing. The first match builds the export text, queues
                            // ListUpdateTask, appends the text as a TaskRecord and calls
                            // requestSummary.
                            if (!cf.getUseShortTitle()) {
                                cf.setUseShortTitle(true);
                                String text = app.budget.ui.ChatFragment.buildExportText(cf.getContext());
                                cf.getActivity().runOnUiThread(new ListUpdateTask(cf, 1));
                                TaskRecord newTaskRecord = new TaskRecord(text);
                                // OkHttp delivers this callback on a background thread, so the
                                // append is done under the list's own lock.
                                synchronized (cf.messageRecords) {
                                    cf.messageRecords.add(newTaskRecord);
                                }
                                cf.requestSummary();
                            }
                        } else {
                            // Any other reply is added to the chat, trimmed.
                            cf.addMessage(message.trim(), 2, 1, true);
                        }

                    } catch (JSONException | IOException e) {
                        // Read errors and parse errors both log and show the same generic error to
                        // the user.
                        Log.d("LOGMISFINANZAS", e.getMessage());
                        cf.showError("Error al procesar la respuesta.");
                    }
                } else {
                    // A non-success status shows the response description to the user, then closes
                    // the unread response.
                    cf.showError("Por favor, intenta nuevamente más tarde. " +
                            "Respuesta fallida: " + response.toString());
                    Log.d("LOGMISFINANZAS", "Error api onResponse " + response);
                    response.close();
                }
        }
    }

    @Override
    public void onProductDetailsResult(y1.h_2 billingResult, ArrayList productDetails) {
        // When field a of the result is 0, every entry is checked. Any other value hides the
        // loader and the content layout.
        if (billingResult.a == 0) {
            for (y1.m_2 productDetail : (ArrayList<y1.m_2>) productDetails) {
                // Field c must equal "finmatepro_scan" exactly, since compareTo returns 0 only for
                // equal strings.
                if (productDetail.c.compareTo("finmatepro_scan") == 0) {
                    String subscriptionId = productDetail.a().a;
                    String currencySymbol = CurrencyUtils.getCurrencySymbol(productDetail.a().b);
                    int cents = ((ActivityBillingScans) target).ZERO;
                    ((ActivityBillingScans) target)
                            .getClass();
                    // Each matching entry posts its own SwitchRunnable in mode 4 to the main
                    // looper, carrying the two values taken from a().
                    new Handler(Looper.getMainLooper()).post(
                            new SwitchRunnable(this, subscriptionId, currencySymbol, productDetail, 4));
                    Log.d("LOGMISFINANZAS", "Encontro Pro Buy");
                }
            }
        } else {
            ((ActivityBillingScans) target).findViewById(R.id.relativeLoader).setVisibility(View.GONE);
            ((ActivityBillingScans) target).contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPurchases(List purchases) {
        // A null list is ignored. Only acknowledged purchases count, and each is matched by its
        // first product only.
        if (purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.isAcknowledged()) {
                    switch ((String) purchase.getProducts().get(0)) {
                        case "sylara_full":
                            final SubscriptionFragment fragment = ((SubscriptionFragment) target);
                            // The runnable is posted only while the fragment is still added to its
                            // activity.
                            if (fragment.isAdded()) {
                                SubscriptionFragment.createMainHandler(fragment).post(new SwitchRunnable(this, null, null, null, 29));
                            }
                            break;
                    }
                }
            }
        }
    }

    public void animateScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY) {
        // Worked cases: (40, 0) slides the layout in, (0, 0) and (0, 30) slide it out, and (40,
        // 30) leaves it alone.
        if (scrollX > scrollY && scrollY == 0) {
            Animation animation = AnimationUtils.loadAnimation(
                    ((ActivityMostrarReconocimiento) target).getApplicationContext(),
                    R.anim.slide_in_from_right
            );

            ((RelativeLayout) ((ActivityMostrarReconocimiento) target).findViewById(R.id.layout_movementes)).startAnimation(animation);
        } else if (scrollX == 0) {
            Animation animation = AnimationUtils.loadAnimation(
                    ((ActivityMostrarReconocimiento) target).getApplicationContext(),
                    R.anim.slide_out_to_right
            );
            ((RelativeLayout) ((ActivityMostrarReconocimiento) target).findViewById(R.id.layout_movementes)).startAnimation(animation);
        }
    }

    /**
     * Works only when target is the zzco set by the ResultHandler constructor. Element 0 is read
     * as a QueryProductDetailsParams.Product.
     */
    public String getProductId() {
        return ((QueryProductDetailsParams.Product) ((zzco) target).get(0)).getProductId();
    }
}
