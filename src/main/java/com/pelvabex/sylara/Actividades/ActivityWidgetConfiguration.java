/*
 * Configures one home-screen widget, identified by the appWidgetId taken from the launch intent,
 * and leaves the result as cancelled until a listener finishes it. The user picks accounts, either
 * from the app's current selection or through onAccountsSelected, and a per-widget preference
 * records whether those accounts have different currencies. A horizontal list built from the
 * colores array reports taps to onItemClick, which changes either the preview background or the
 * text colour of the preview. The colour array is released in onDestroy.
 */
package com.pelvabex.sylara.Actividades;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.ContextoAplicacion;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.ui2.AppCompatActivityBase;

import java.util.ArrayList;

import app.listeners.RadioCheckedListener;
import app.listeners.WidgetClickListener;
import app.listeners.WidgetClickListener2;

import app.adapter.MultiKindAdapter;
import app.adapter.OnItemClickListener;

import app.dialogs.AccountSelectListener;

import finance.AppSettings;

public class ActivityWidgetConfiguration extends AppCompatActivityBase  implements AccountSelectListener , OnItemClickListener {
    // Constantes
    public static final int NO_SELECTION = 0;
    /**
     * The preview text views are looked up again in applyTextColor on every call.
     */
    public TextView titleText, subtitleText, detailText, footerText;
    public EditText cuentaTxt;
    public FinanzasDataBase mDb;
    /**
     * Holds the ids of the chosen accounts, first set from the application context and then
     * replaced by onAccountsSelected.
     */
    public int[] cuentasSeleccionadas;

    /**
     * Obtained in onCreate and recycled in onDestroy, so onItemClick relies on it being non-null
     * between those two points.
     */
    public TypedArray colorIDs;
    public int bgColor, txtColor;
    public RecyclerView colorRecycleView;
    public LinearLayout previewPanel;
    /**
     * Stays INVALID_APPWIDGET_ID when the launch intent carries no extras, and the preference key
     * then uses that value.
     */
    public int appWidgetId;
    public RadioGroup radioGroup, radioGroupColor;
    /**
     * type 1 sets the background colour of the preview panel, and any other type sets the text
     * colour. Both store the resource id taken from colores at the tapped position.
     */
    @Override
    public final void onItemClick( int position, int type) {
        if ( type==1 )  {
            bgColor = colorIDs.getResourceId(position,2131099670);
            previewPanel.setBackgroundColor(this.getResources().getColor(bgColor));
        }
        else {
            txtColor = colorIDs.getResourceId(position,2131099670);
            ActivityWidgetConfiguration.this.applyTextColor(txtColor);

        }
    }
    /**
     * Applies one colour resource to all four preview text views.
     */
    public final void applyTextColor(int resourceId)  {
        titleText = findViewById(R.id.txtWidgetInitialTitle);
        subtitleText = findViewById(R.id.txtSubTitulo);
        detailText = findViewById(R.id.txtDetalleWidget);
        footerText = findViewById(R.id.txtWidgetFooter);

        titleText.setTextColor(this.getResources().getColor(resourceId));
        subtitleText.setTextColor(this.getResources().getColor(resourceId));
        detailText.setTextColor(this.getResources().getColor(resourceId));
        footerText.setTextColor(this.getResources().getColor(resourceId));

    }
    /**
     * Expects a non-empty array. Two or more ids show the count plus a label, for example 3 shows
     * "3" followed by the label text, and a single id shows that account's name.
     */
    public final void updateSelectionText(int[] cuentasSeleccionadas) {

        if (cuentasSeleccionadas.length > 1) {
            this.cuentaTxt.setText(cuentasSeleccionadas.length + " " + getResources().getString(R.string.txt_cuentas_presupuesto));
        }
        else {
            String txt = this.mDb.getCuentaDao().getById(cuentasSeleccionadas[0]).name;
            this.cuentaTxt.setText(txt);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the toolbar and the other views are looked up.
        setContentView(R.layout.activity_widget_configuration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // set result CANCELED in case the user backs out
        setResult(RESULT_CANCELED);

        Intent launchIntent = getIntent();
        Bundle extras = launchIntent.getExtras();

        // Extract the widget ID from the Intent extra
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        if(extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        bgColor = R.color.colorPrimary;
        txtColor = R.color.textoColorNormal;

        cuentaTxt = findViewById(R.id.txtCuentasWidget);

        mDb = FinanzasDataBase.getInstance(this);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(
                this);
        final Button doneButton = (Button) findViewById(R.id.btnWidDone);



        // The account path runs only when at least one account exists. Otherwise the done button
        // and the account field get listener modes 1 and 2.
        if (mDb.getCuentaDao().getAll().size() > 0) {
            ContextoAplicacion app = (ContextoAplicacion)getApplicationContext();

            //leer las cuentas seleccionadas
                cuentasSeleccionadas = app.getCuentasSeleccionadas();

                // guardar si las cuentas seleccionadas tienen distinta moneda para este widget

                final SharedPreferences prefs = this.getSharedPreferences(
                        "MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                boolean cuentasDistintaMoneda = prefs.getBoolean("CuentasDistintaMoneda", false);
                // The app-wide mixed-currency flag is copied into a key that includes this
                // widget's id, so each widget keeps its own value.
                editor.putBoolean("WidgetCuentasDistintaMon_" + this.appWidgetId, cuentasDistintaMoneda);
                editor.apply();

                updateSelectionText(cuentasSeleccionadas);
                this.cuentaTxt.setOnClickListener(new WidgetClickListener(this, 0));
                doneButton.setOnClickListener(new WidgetClickListener2(this, 0, prefs, appWidgetManager));

        } else {
            doneButton.setOnClickListener(new WidgetClickListener(this, 1));
            this.cuentaTxt.setOnClickListener(new WidgetClickListener(this, 2));
        }

        this.colorRecycleView = findViewById(R.id.listaColores);
        colorIDs = getResources().obtainTypedArray(R.array.colores);

        // A one-row horizontal grid is used, so the colours scroll sideways.
        this.colorRecycleView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));

        MultiKindAdapter adapterCurrency = new MultiKindAdapter((Context) this,colorIDs,1);
        // The adapter's data field is set to this activity.
        adapterCurrency.data = this;

        this.colorRecycleView.setAdapter(adapterCurrency);

        previewPanel = findViewById(R.id.layout_widget);


        // opciones de texto

        radioGroup = (RadioGroup) findViewById(R.id.radioWTamano);
        RadioButton radioButton = (RadioButton) findViewById(R.id.rdbMedioWidget);
        // The medium size and the dark text options start checked, and only the colour group gets
        // a change listener.
        radioButton.setChecked(true);
        radioGroupColor = (RadioGroup) findViewById(R.id.rdgWidColor);
        radioButton = (RadioButton) findViewById(R.id.rdbTexOsc);
        radioButton.setChecked(true);

        radioGroupColor.setOnCheckedChangeListener(new RadioCheckedListener(this,1));
    }

    /**
     * Rebuilds the selected ids from the picked accounts and stores whether their currencies
     * differ. requestCode is not used.
     */
    @Override
    public final void onAccountsSelected(int requestCode, ArrayList aList) {
        int i = 0;
        boolean diffCurrency = false;
        cuentasSeleccionadas = new int[aList.size()];
        for (AppSettings account : (ArrayList<AppSettings>) aList) {
            if (i > 0) {
                // Each account is compared with the one before it, so currencies 1, 1, 2 set the
                // flag at index 2, and any single change anywhere is enough.
                if (account.currencyId != ((AppSettings) aList.get(i-1)).currencyId) {
                    diffCurrency = true;
                }
            }
            cuentasSeleccionadas[i] = account.id;
            i++;
        }
        final SharedPreferences prefs = this.getSharedPreferences(
                "MisFinanzasPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("WidgetCuentasDistintaMon_" + appWidgetId, diffCurrency);

        editor.apply();

        // The field label is refreshed from the new selection.
        updateSelectionText(cuentasSeleccionadas);

    }

    /**
     * No menu resource is inflated, and returning true still lets the options menu be displayed.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
        {
            ActivityWidgetConfiguration.this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // recycle() releases the TypedArray, and setting it to null keeps it from being used after
        // recycling.
        if (colorIDs != null) {
            colorIDs.recycle();
            colorIDs = null;
        }
        super.onDestroy();
    }
}
