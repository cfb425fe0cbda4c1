/*
 * Lists the movements of one account and sends each list action to the screen that edits it. The
 * account id arrives in the "ParamCuenta" extra (0 if missing) and becomes the filter of a
 * MultiTypeAdapter2 in mode 0. That adapter calls back through the TransactionActionListener
 * methods here. Transfers go to ActivityAgregarTransferencia through transferLauncher, and other
 * movements go to ActivityAgregarMovimiento through movementLauncher. The list is rebuilt in
 * onResume, so coming back from either screen shows current data.
 */
package com.pelvabex.sylara.Actividades;

import C2.G_2;
import app.dispatch.ActionClickListener;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvabex.sylara.R;

import java.util.Date;

import app.listeners.ErrorCodeClassifier;
import app.listeners.SessionHelper;

import app.adapter.TransactionActionListener;
import app.adapter.MultiTypeAdapter2;

import app.dates.SylaraUtils;
import app.dates.DateUtils;

import finance.Budget;
import finance.Transaction2;

public class ActivityTarjeta extends AppCompatActivity implements TransactionActionListener {


    public RecyclerView recyclerView;

    /**
     * Set once from the launching intent and passed on to both the edit-account and the closings
     * screens.
     */
    public int cuentaId;

    /**
     * Opens ActivityAgregarMovimiento for the copy, delete, advance and plain-open cases chosen in
     * openMovement.
     */
    public ActivityResultLauncher movementLauncher;
    /**
     * Opens ActivityAgregarTransferencia for list transfers and for scheduled transfers being
     * advanced.
     */
    public ActivityResultLauncher transferLauncher;
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_accounts, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is tested on its own and every path still reaches super; edit-account and
        // view-closings both use request code 18.
        int id = item.getItemId();

        if(id == R.id.action_edit_account) {
            Intent intent = new Intent(this, ActivityAgregarCuenta.class);
            intent.putExtra("ParamCuenta", cuentaId);
            startActivityForResult(intent, 18);
        }

        if(id == R.id.action_view_closings) {
            Intent intent = new Intent(this, ActivityTarjetaVerCierres.class);
            intent.putExtra("ParamCuentaCierres", cuentaId);
            startActivityForResult(intent, 18);
        }

        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes a new layout manager and adapter on each call rather than updating the old ones; the
     * adapter gets this activity as its callback and cuentaId as its filter.
     */
    public final void setupRecyclerView() {

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(ActivityTarjeta.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        MultiTypeAdapter2 adapter = new MultiTypeAdapter2(0);
        adapter.data = this;
        adapter.filterId = cuentaId;

        recyclerView.setAdapter(adapter);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first display the list is built twice; on
        // later returns it picks up changes made in the screens this one opened.
        setupRecyclerView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tarjeta);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //con esto se muestra el boton de regresar
        ActionBar actionBar=getSupportActionBar();
        if (actionBar !=null)
            actionBar.setDisplayHomeAsUpEnabled(true);


        Intent i = getIntent();
        cuentaId = i.getIntExtra("ParamCuenta", 0);

        FloatingActionButton actionBtn = findViewById(R.id.actbtnNewTrans);

        // Both launchers must be registered here in onCreate, before the activity starts, as the
        // AndroidX result API requires; each gets its own result callback.
        transferLauncher = registerForActivityResult(new G_2(5), new ErrorCodeClassifier(0));
        movementLauncher = registerForActivityResult(new G_2(5), new SessionHelper(0, false));


        actionBtn.setOnClickListener(new ActionClickListener(this, 16));

        recyclerView = findViewById(R.id.movimientos_recycler_view);
        this.setupRecyclerView();

        SylaraUtils.applyStatusBarColor(R.color.mf_yellow_accent, R.color.mf_yellow_accent,
                getWindow(), getSupportActionBar(), getApplicationContext() );
    }

    @Override
    public final void onItemOpen(Budget item, int calledByOption) {

        Intent intent = new Intent(this, ActivityAgregarTransferencia.class);
        intent.putExtra("TransferenciaMovimientoId", item.transferId);
        // Maps the adapter's option to the transfer screen's mode: 2 becomes 6, 1 becomes 5, and
        // any other value, such as 0, falls back to 2.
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
     * optionCalled picks the extras: 0 sends item.id as "ParamMovimiento", 1 sends it as
     * "MovimientoACopiarId", and 2 also sets "MovimientoEliminar". Option 3 sends the scheduled
     * id, the formatted date and the exclusion id. Any other value, say 4, returns before anything
     * is launched.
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
            // Any kind other than 1 is advanced as a scheduled movement through openMovement
            // option 3.
            openMovement(item, 3);
        } else {
            int movProgId = item.scheduledId;
            int ApagarExclusionId = item.exclusionId;
            Date fecha = item.date;
            Intent intent = new Intent(this, ActivityAgregarTransferencia.class);
            intent.putExtra("TransferenciaMovProgExclusionId", ApagarExclusionId);
            intent.putExtra("TransferenciaMovProgIdAdelantar", movProgId);
            // Here the date goes in as a Date object, while openMovement option 3 sends it as a
            // formatted string.
            intent.putExtra("TransferenciaMovProgDateAdelantar", fecha);
            intent.putExtra("TransferenciaModoParametro", 7);
            transferLauncher.launch(intent);
        }
    }
}
