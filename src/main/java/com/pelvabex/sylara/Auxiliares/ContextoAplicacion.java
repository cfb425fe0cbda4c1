/*
 * Keeps app-wide state on the Application object and persists the user's chosen account ids in the
 * "MisFinanzasPref" preferences. Both readers look up the "CuentasSeleccionadas" string. When it
 * is empty, they fall back to the first account from the database and write it back through
 * guardarCuentasSeleccionadas, so the next call takes the parse path instead. The saved form is
 * Arrays.toString output, which the readers hand to SylaraUtils.parseIntArray.
 */
package com.pelvabex.sylara.Auxiliares;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.dates.SylaraUtils;
import finance.AppSettings;
import app.helpers.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ContextoAplicacion extends Application {

    /**
     * Index of the fallback account in the DAO's list, and also the index used to read the single
     * id back out of the one-element array.
     */
    public static final int CUENTA_POR_DEFECTO = 0;

    public String cuentasSeleccionadas;
    /** The period code (granularity) the period screens last chose, which the drill-downs take; months (2) until one is chosen. */
    public int selectedGranularity = 2;
    public int cuentaIdPresupuesto;
    public int tipoCuentasDistintaMoneda;

    /**
     * Unlike getCuentasSeleccionadasPorDefecto, an empty database does not leave this result null,
     * because AppUtils.ensureDefaultAccount supplies an account. In the empty-preference branch,
     * null comes back only if that call also returns null.
     */
    public final int[] getCuentasSeleccionadas() {

        SharedPreferences preferencias = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        String cuentasSelStr = preferencias.getString("CuentasSeleccionadas", "");

        int[] cuentasSeleccionadasArray = null;
        if (cuentasSelStr.compareTo("") == 0) {

            FinanzasDataBase baseDeDatos = FinanzasDataBase.getInstance(this);

            ArrayList<AppSettings> cuentas = baseDeDatos.getCuentaDao().getAll();
            AppSettings cuentaSeleccionada = null;
            if (cuentas.size() > 0) {
                cuentaSeleccionada = cuentas.get(CUENTA_POR_DEFECTO);
            } else {
                cuentaSeleccionada = AppUtils.ensureDefaultAccount(this);
            }

            if (cuentaSeleccionada != null) {
                cuentasSeleccionadasArray = new int[]{cuentaSeleccionada.id};
                // Saves with the budget account id equal to the chosen id and the
                // different-currency flag false. For example, account id 7 is stored as "[7]" with
                // CuentaPresupuestoIdSeleccionado 7.
                guardarCuentasSeleccionadas(cuentasSeleccionadasArray, cuentaSeleccionada.id, false);

            }

        } else {
            cuentasSeleccionadasArray = SylaraUtils.parseIntArray(cuentasSelStr);
        }
        return cuentasSeleccionadasArray;
    }

    public final int[] getCuentasSeleccionadasPorDefecto() {

        SharedPreferences preferencias = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        String cuentasSelStr = preferencias.getString("CuentasSeleccionadas", "");

        int[] cuentasSeleccionadasArray = null;
        if (cuentasSelStr.compareTo("") == 0) {

            FinanzasDataBase baseDeDatos = FinanzasDataBase.getInstance(this);

            ArrayList<AppSettings> cuentas = baseDeDatos.getCuentaDao().getAll();

            // With no accounts nothing is saved and the method returns null, so callers must
            // handle a null array.
            if (cuentas.size() > 0) {
                //Guardar la cuenta principal en preferencias
                cuentasSeleccionadasArray = new int[]{cuentas.get(CUENTA_POR_DEFECTO).id};
                guardarCuentasSeleccionadas(cuentasSeleccionadasArray,cuentasSeleccionadasArray[CUENTA_POR_DEFECTO], false);
            }

        } else {
            cuentasSeleccionadasArray = SylaraUtils.parseIntArray(cuentasSelStr);
        }
        return cuentasSeleccionadasArray;
    }

    /**
     * Writes all three keys in one editor; apply() updates the in-memory preferences at once and
     * writes to disk asynchronously, so a following read sees the new values.
     */
    public final void guardarCuentasSeleccionadas(int[] cuentasSeleccionadas, int cuentaPresupuestoIdSeleccionada, boolean tipoCuentasDistintaMoneda) {
        SharedPreferences preferencias = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("CuentasSeleccionadas", Arrays.toString(cuentasSeleccionadas));
        editor.putInt("CuentaPresupuestoIdSeleccionado", cuentaPresupuestoIdSeleccionada);
        editor.putBoolean("CuentasDistintaMoneda", tipoCuentasDistintaMoneda);
        editor.apply();
    }
}
