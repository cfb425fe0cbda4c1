/*
 * Lists the movements that belong to one card closing and sends each list action to an edit
 * screen, using the same dispatch rules as the account movement list. The closing id comes from
 * "ParamCierreId" (0 if missing) and filters a MultiTypeAdapter2 built in mode 1. The list is
 * rebuilt in onActivityResult, so it refreshes when a result comes back rather than on every
 * resume.
 */
package com.pelvabex.sylara.Actividades;

import C2.G_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import java.util.Date;

import app.listeners.ErrorCodeClassifier;
import app.listeners.RouteHandler;

import app.adapter.TransactionActionListener;
import app.adapter.MultiTypeAdapter2;

import app.dates.SylaraUtils;
import app.dates.DateUtils;

import finance.Budget;
import finance.Transaction2;

public class ActivityTarjetaCierre extends AppCompatActivity implements TransactionActionListener {


    /**
     * Closing whose movements are shown; it must be read before the first setupRecyclerView call,
     * which uses it as the adapter filter.
     */
    public int cierreId;
    public ActivityResultLauncher movementLauncher;
    public ActivityResultLauncher transferLauncher;
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first so the result still reaches its normal handling, including the
        // registered launchers; the list is then rebuilt from current data.
        super.onActivityResult(requestCode, resultCode, data);
        setupRecyclerView();
    }

    public RecyclerView recyclerView;


    /**
     * Replaces the layout manager and adapter on each call; mode 1 with cierreId makes the adapter
     * list this closing's movements and send item callbacks to this activity.
     */
    public final void setupRecyclerView() {

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(ActivityTarjetaCierre.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        MultiTypeAdapter2 adapter = new MultiTypeAdapter2(1);
        adapter.data = this;
        adapter.filterId = cierreId;

        recyclerView.setAdapter(adapter);

    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tarjeta_cierre);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //con esto se muestra el boton de regresar
        ActionBar actionBar=getSupportActionBar();
        if (actionBar !=null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        // Registered in onCreate, before the activity starts, as the AndroidX result API requires;
        // each launcher gets its own result callback.
        transferLauncher = registerForActivityResult(new G_2(5), new RouteHandler(0, false));
        movementLauncher = registerForActivityResult(new G_2(5), new ErrorCodeClassifier(1));

        Intent i = getIntent();
        cierreId = i.getIntExtra("ParamCierreId", 0);

        recyclerView = findViewById(R.id.cierre_movimientos_recycler_view);

        this.setupRecyclerView();

        SylaraUtils.applyStatusBarColor(R.color.mf_yellow_accent, R.color.mf_yellow_accent,
                getWindow(), getSupportActionBar(), getApplicationContext() );
    }



    //obtiene el id del boton, en el caso de ser el boto nregresar (android.R.id.home)
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled, by closing the screen; every item still goes on to super.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onItemOpen(Budget item, int calledByOption) {

        Intent intent = new Intent(this, ActivityAgregarTransferencia.class);
        intent.putExtra("TransferenciaMovimientoId", item.transferId);
        // Same mapping as the account list: option 2 gives mode 6, option 1 gives mode 5, anything
        // else gives mode 2.
        int tempCallByOption = 2;

        if (calledByOption == 2) {
            tempCallByOption = 6;
        }else if (calledByOption == 1) {
            tempCallByOption = 5;
        }
        intent.putExtra("TransferenciaModoParametro", tempCallByOption);
        transferLauncher.launch(intent);
    }

    @Override
    public final void onItemChange(Transaction2 item, int calledByOption) {
        openMovement(item, calledByOption);
    }

    @Override
    public final void onItemDelete(Transaction2 item) {

        Intent intent = new Intent(this, ActivityAgregarReconocimiento.class);
        intent.putExtra("ModoActivity", 3);
        intent.putExtra("ReconocimientoId", item.recognitionId);
        throw new NullPointerException();
    }

    /**
     * optionCalled picks the extras: 0 sends item.id as "ParamMovimiento", 1 as
     * "MovimientoACopiarId", and 2 also sets "MovimientoEliminar". Option 3 sends the scheduled
     * id, formatted date and exclusion id. For example, option 7 returns without launching
     * anything.
     */
    public final void openMovement(Transaction2 item, int optionCalled) {
        Intent intent = new Intent(this, ActivityAgregarMovimiento.class);
        String key = "ParamMovimiento";

        if (optionCalled == 1) {
            key = "MovimientoACopiarId";
            intent.putExtra(key, item.id);
        } else if (optionCalled == 2){
            intent.putExtra(key, item.id);
            intent.putExtra("MovimientoEliminar", true);
        } else if(optionCalled == 3){
            key = "MovimientoProgramadoAdelantarId";
            intent.putExtra(key, item.scheduledId); //en este caso es el id del movimiento programado
            key = "MovimientoProgramadoAdelantarDate";
            intent.putExtra(key, DateUtils.formatDate(item.date)); //en este caso la fecha del movimiento programado
            key = "MovimientoProgramadoExlusionId";
            intent.putExtra(key, item.exclusionId); //en este caso el id de la exclusion
        }else if(optionCalled == 0){
            intent.putExtra(key, item.id);
        }else{
            return;
        }

        movementLauncher.launch(intent);
    }

    @Override
    public final void onItemEdit(Transaction2 item) {
        // 1: transferencia programada
        if (item.kind != 1) {
            // Every kind except 1 is advanced as a scheduled movement through openMovement option
            // 3.
            openMovement(item, 3);
        } else {
            int movProgId = item.scheduledId;
            int ApagarExclusionId = item.exclusionId;
            Date fecha = item.date;
            // Scheduled transfers open the transfer screen in mode 7 with the exclusion id, the
            // scheduled id and the raw Date.
            Intent intent = new Intent(this, ActivityAgregarTransferencia.class);
            intent.putExtra("TransferenciaMovProgExclusionId", ApagarExclusionId);
            intent.putExtra("TransferenciaMovProgIdAdelantar", movProgId);
            intent.putExtra("TransferenciaMovProgDateAdelantar", fecha);
            intent.putExtra("TransferenciaModoParametro", 7);
            transferLauncher.launch(intent);
        }
    }
}
