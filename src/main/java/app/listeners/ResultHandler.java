/*
 * Serves several unrelated callbacks, with the mode and the constructor deciding what payload
 * holds and which methods apply. In e, payload is the host activity: mode 0 sets FirstRun to false
 * and opens the data-loading screen, and any other mode reloads the movement list, both only for a
 * result equal to RESULT_OK. Method a updates the recognition screen's period and reloads it;
 * setProductList stores a checked product list that buildFlowParams later turns into query
 * parameters; launchUri expects payload to be an Intent.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.internal.play_billing.zzco;
import com.google.common.collect.ImmutableList;
import com.pelvabex.sylara.Actividades.ActivityInitial;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import com.pelvabex.sylara.Actividades.ActivityReconocimiento;

import app.dates.DateUtils;

import java.util.HashSet;
import java.util.Iterator;

public final class ResultHandler implements g.b_2, K2.b_2 {
    public final int mode;
    public Object payload;

    public ResultHandler() {
        this.mode = 7;
    }

    public ResultHandler(Object source, int mode) {
        this.mode = mode;
        this.payload = source;
    }

    public ResultHandler(byte[] bytes, int length) {
        this.mode = 8;
        this.payload = new z5.c_2(bytes, length);
    }

    @Override
    public void e(Object result1) {
            g.a_2 result = (g.a_2) result1;
            switch (mode) {
                case 0:
                    if (result.a == Activity.RESULT_OK) {
                        ActivityInitial hostActivity = (ActivityInitial) payload;
                        SharedPreferences prefs = hostActivity.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("FirstRun", false);
                        editor.apply();
                        Intent intent1 = new Intent(hostActivity, ActivityLoadData.class);
                        intent1.putExtra("ModoAccion", 2);
                        hostActivity.startActivity(intent1);
                        hostActivity.finish();
                    }   break;
                default:
                    if (result.a == Activity.RESULT_OK) {
                        ActivityMostrarMovimientos host = (ActivityMostrarMovimientos) payload; // Get reference to the containing Activity
                        host.loadMovements(); // Call method on the Activity instance
                    }   break;
            }
    }

    @Override
    public void a(int rowCount, int count) {
        ActivityReconocimiento host = (ActivityReconocimiento) payload; // Get reference to the containing Activity
        // The first argument is stored as skipped and the second as rowCount, so arguments 0 and 5
        // set skipped to 0 and rowCount to 5 and pass 1 to getMonthName, all before
        // cargarMovimientos reloads.
        host.viewModel.skipped = rowCount;
        host.viewModel.rowCount = count;
        host.textMonthYear.setText(DateUtils.getMonthName(host.viewModel.skipped + 1) + " " + host.viewModel.rowCount);
        host.cargarMovimientos(); // Call method on the Activity instance
    }

    public void setProductList(ImmutableList productList) {
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Types are collected in a set with "play_pass_subs" left out, so a list of products of
        // one other type passes, while two different types, such as "inapp" and "subs", give a set
        // of size 2 and throw.
        final HashSet<String> productTypeSet = new HashSet<>();
        Iterator it = productList.iterator();
        while (it.hasNext()) {
            com.android.billingclient.api.QueryProductDetailsParams.Product p = (com.android.billingclient.api.QueryProductDetailsParams.Product) it.next();
            if (!"play_pass_subs".equals(p.getProductType())) {
                productTypeSet.add(p.getProductType());
            }
        }
        if (productTypeSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        this.payload = zzco.zzk(productList);
    }

    public com.android.billingclient.api.QueryProductDetailsParams buildFlowParams() {
        // A null payload, as when setProductList has not been called on this instance, fails with
        // IllegalArgumentException before the builder is reached.
        if (((zzco) payload) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        return com.android.billingclient.api.QueryProductDetailsParams.newBuilder().setProductList((java.util.List) payload).build();
    }

    public void launchUri(Context context, Uri uri) {
        Intent intent = (Intent) payload;
        intent.setData(uri);
        F.h_2.startActivity(context, intent, null);
    }
}
