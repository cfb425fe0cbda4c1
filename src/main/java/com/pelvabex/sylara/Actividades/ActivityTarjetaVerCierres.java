/*
 * Shows the closings recorded for one account, whose id comes from "ParamCuentaCierres" (0 if
 * missing). onCreate loads the account and its closings from FinanzasDataBase synchronously. It
 * then fills a MultiKindAdapter, or shows the empty view when there are no closings. Nothing
 * reloads later, so the list reflects the data as it was at creation.
 */
package com.pelvabex.sylara.Actividades;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import java.util.ArrayList;

import app.adapter.MultiKindAdapter;

import app.dates.SylaraUtils;

import finance.AppSettings;

public class ActivityTarjetaVerCierres extends AppCompatActivity {


    public RecyclerView recyclerView;

    public int cuentaId;

    public FinanzasDataBase database;

    public TextView viewIsEmpty;


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {


        // Only the Up arrow is handled, by finishing this screen; every item still reaches super.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tarjeta_ver_cierres);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //con esto se muestra el boton de regresar
        ActionBar actionBar=getSupportActionBar();
        if (actionBar !=null)
            actionBar.setDisplayHomeAsUpEnabled(true);


        Intent i = getIntent();
        cuentaId = i.getIntExtra("ParamCuentaCierres", 0);

        FloatingActionButton actionBtn = findViewById(R.id.actbtnNewTrans);

        // If no account matches, the branch below is skipped and both the list and the empty view
        // keep their layout defaults.
        AppSettings acc = FinanzasDataBase.getInstance(this).getCuentaDao().getById(cuentaId);

        database = FinanzasDataBase.getInstance(this);

        recyclerView = findViewById(R.id.cierres_recycler_view);
        viewIsEmpty = findViewById(R.id.empty_view);

        if (acc != null) {
            // The account's currency symbol is passed to the adapter as its extra value.
            String idLocal = acc.currencySymbol;

            ArrayList cierres = database.getCierreDao().findByAccountId(cuentaId);

            // At least one closing attaches the adapter and hides the empty view; an empty result
            // shows the empty view instead.
            if (cierres.size() > 0) {

                recyclerView.setHasFixedSize(true);

                LinearLayoutManager llm = new LinearLayoutManager(ActivityTarjetaVerCierres.this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(llm);

                MultiKindAdapter adapter= new MultiKindAdapter();
                adapter.host = ActivityTarjetaVerCierres.this;
                adapter.data = cierres;
                LayoutInflater.from(this);
                FinanzasDataBase.getInstance(this);
                adapter.extra = idLocal;
                // The saved "FechaFormato" preference, 1 when unset, becomes the adapter's
                // selectedPosition.
                adapter.selectedPosition = this.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getInt("FechaFormato", 1);
                recyclerView.setAdapter(adapter);

                viewIsEmpty.setVisibility(View.GONE);

            }else {
                viewIsEmpty.setVisibility(View.VISIBLE);
            }
        }

        SylaraUtils.applyStatusBarColor(R.color.mf_yellow_accent, R.color.mf_yellow_accent,
                getWindow(), getSupportActionBar(), getApplicationContext() );
    }

}
