package com.pelvabex.sylara.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelvabex.sylara.R;

import app.dates.SylaraUtils;
import app.listeners.RegisterClickListener;

/**
 * Login and registration share one screen and one set of views. setMode swaps the texts and
 * visibilities, and mode records which layout is shown: 1 for register, 2 for login.
 */
public class ActivityRegister extends AppCompatActivity {


    public FirebaseAuth auth;

    public int mode;
    public final static int DEFAULT_VALUE=0;

    public EditText txtEmail, txtPassword, txtPasswordConfirm;

    public TextView btnSwitchModeText, btnSecondary, txtTitle, txtSubtitle, txtSwitch, txtExtra;
    public Button btnAction;


    /**
     * Only 2 selects login. Any other value, such as 0, 1 or 5, shows the registration layout and
     * stores mode=1, so mode only ever ends up as 1 or 2.
     */
    public final void setMode(int modeLoc){

        //aqui ponemos los textos de elementos visuales, que se cambian segun sea registraryse
        if (modeLoc==2){
            //seteamos el titulo
            txtTitle.setText(R.string.login_title);
            // Login hides the password confirmation and shows the secondary button and the extra
            // text. The registration branch reverses all three.
            txtPasswordConfirm.setVisibility(View.GONE);
            btnSecondary.setVisibility(View.VISIBLE);
            txtExtra.setVisibility(View.VISIBLE);
            //nombre del boton principal
            btnAction.setText(R.string.btn_login);
            //nombre del boton que cambia el modo
            btnSwitchModeText.setText(R.string.register_title);
            txtSubtitle.setText(R.string.login_subtitle);
            txtSwitch.setText(R.string.no_tienes_una);
            //guardamos el modo al cual se cambio
            mode=2;
        }
        else {
            //seteamos el titulo
            txtTitle.setText(R.string.crear_cuenta);
            txtPasswordConfirm.setVisibility(View.VISIBLE);
            btnSecondary.setVisibility(View.GONE);
            txtExtra.setVisibility(View.GONE);
            //nombre del boton principal
            btnAction.setText(R.string.register_title);
            //nombre del boton que cambia el modo
            btnSwitchModeText.setText(R.string.btn_login);
            txtSubtitle.setText(R.string.register_subtitle);
            txtSwitch.setText(R.string.ya_tienes_una_cuenta);
            // Only the registration branch makes the switch button and its prompt visible. The
            // login branch never touches their visibility, so if they were hidden they stay
            // hidden.
            btnSwitchModeText.setVisibility(View.VISIBLE);
            txtSwitch.setVisibility(View.VISIBLE);
            //guardamos el modo al cual se cambio
            mode=1;

        }




    }


    @Override
    public final void onStart() {
        super.onStart();
        // Reload current user
        FirebaseUser currentUser = auth.getCurrentUser();
        if(currentUser!= null){
            currentUser.reload();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Firebase Auth is fetched straight after super.onCreate so that auth is ready before
        // onStart reads it.
        super.onCreate(savedInstanceState);


        //Initialize Firebase Auth
        auth = FirebaseAuth.getInstance();


        setContentView(R.layout.activity_register);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //con esto se muestra el boton de regresar
        ActionBar actionBar=getSupportActionBar();
        if (actionBar !=null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        //obtener cuadros d texto
        txtEmail = (EditText) findViewById(R.id.edt_reg_mail);
        txtPassword = (EditText) findViewById(R.id.edt_reg_contrasena);
        txtPasswordConfirm = (EditText) findViewById(R.id.edt_reg_confcontrasena);

        btnSwitchModeText = (TextView) findViewById(R.id.btn_switch_mode);
        btnSecondary = (TextView) findViewById(R.id.secondBtn);

        //textos del layouth
        txtTitle = findViewById(R.id.title_view);
        txtSubtitle = findViewById(R.id.subtitle_view);
        txtSwitch = findViewById(R.id.switchPromptView);
        txtExtra = findViewById(R.id.txtExtra);
        btnSecondary = findViewById(R.id.secondBtn);
        // Each listener gets this activity and a code for its button: 0 is the secondary button, 1
        // the main action and 2 the mode switch.
        btnSecondary.setOnClickListener(new RegisterClickListener(this, 0));

        //botones principales
        btnAction =(Button) findViewById(R.id.btn_action);
        btnAction.setOnClickListener(new RegisterClickListener(this, 1));
        btnSwitchModeText.setOnClickListener(new RegisterClickListener(this, 2));

        //obtenemos el modo, login o register. sino es nada, default modo registrar
        Intent i=getIntent();
        // A missing extra gives 1, the registration mode. setMode then normalises the value: an
        // extra of 2 opens login, while 0 or 7 opens registration and leaves mode=1.
        setMode(mode = i.getIntExtra("modoParametroLoginRegister", 1));

        // This runs after setSupportActionBar, so the action bar passed in is the one built from
        // the toolbar.
        SylaraUtils.applyStatusBarColor(R.color.mf_white, R.color.mf_white, getWindow(), getSupportActionBar(), getApplicationContext() );

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //al estar en esta linea solo detecta el boton de regresar esto si aplica para este activity
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
