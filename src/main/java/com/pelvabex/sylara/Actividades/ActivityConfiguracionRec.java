/*
 * Receipt-recognition settings screen. Five switches are each tied to one boolean key in the
 * shared preference file. Each switch starts from the stored value or a per-key default, and gets
 * a PreferenceSwitchListener built with that key. A sixth switch covers the "showSmartScanButton"
 * key through a SwitchCheckedChangeListener instead. A bottom navigation bar and two floating
 * buttons are made non-interactive, and the scan button's tint follows the stored flag.
 */
package com.pelvabex.sylara.Actividades;

import app.dispatch.ActionClickListener;

import compat.ColorHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvabex.sylara.R;

import androidx.appcompat.app.ActionBar;
import app.ui2.AppCompatActivityBase;

import app.listeners.PreferenceSwitchListener;
import app.listeners.SwitchCheckedChangeListener;

import app.dates.SylaraUtils;

public class ActivityConfiguracionRec extends AppCompatActivityBase {

    /**
     * Sets the tint of the scan button to colorPrimary when showButton is true and
     * frame_border_phrase when false. The button is made non-clickable in both cases, so calling
     * this again only changes its colour.
     */
    public final void setSmartScanButtonState(boolean showButton) {
        FloatingActionButton scanButton = (FloatingActionButton) findViewById(R.id.addTrnReconocimientoButton);
        scanButton.setClickable(false);
        scanButton.setBackgroundTintList(ColorStateList.valueOf(ColorHelper.getColor(this, showButton ? R.color.colorPrimary : R.color.frame_border_phrase)));
    }

    /**
     * The stored value wins over the default: with no stored "automaticAddScan" entry,
     * defaultValue false leaves the switch unchecked. setChecked runs before the listener is
     * attached, so loading the initial state does not fire the listener.
     */
    public final void bindSwitch(SharedPreferences sharedPreferences, String name, boolean defaultValue, int swId) {
        boolean bt = sharedPreferences.getBoolean(name, defaultValue);
        Switch swTicket = (Switch) findViewById(swId);
        swTicket.setChecked(bt);
        // The listener receives the preference key, so one listener class serves every switch
        // bound here.
        swTicket.setOnCheckedChangeListener(new PreferenceSwitchListener(1, this, name));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion_reconocimiento);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // "MisFinanzasPref" is the same file the chart-order and login screens open, so keys
        // written there are visible here.
        SharedPreferences sharedPref = this.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);

        // Every key defaults to true except "automaticAddScan", which starts off until stored
        // otherwise.
        bindSwitch(sharedPref, "useSmartScan", true, R.id.swReconocimientoId);
        bindSwitch(sharedPref, "automaticAddScan", false, R.id.swReconocimientoAutomaticoId);
        bindSwitch(sharedPref, "REC_CONF_OPEN_CROP", true, R.id.editarimagen);
        bindSwitch(sharedPref, "showRecPendientes", true, R.id.swObtenidosId);
        bindSwitch(sharedPref, "groupTrnsTicket", true, R.id.swTicketId);

        // The navigation bar loses its background and all four items are disabled, so it shows the
        // layout but cannot navigate.
        BottomNavigationView bnv = findViewById(R.id.menu_config_rec);
        bnv.setBackground(null);
        bnv.setClickable(false);
        bnv.getMenu().findItem(R.id.menu_reconocimiento).setEnabled(false);
        bnv.getMenu().findItem(R.id.menu_operaciones).setEnabled(false);
        bnv.getMenu().findItem(R.id.menu_dashboard).setEnabled(false);
        bnv.getMenu().findItem(R.id.menu_budgets).setEnabled(false);

        FloatingActionButton bt = (FloatingActionButton) findViewById(R.id.addTrnButton);
        bt.setClickable(false);

        // One read feeds both the button tint and the switch below, so the two agree when the
        // screen opens.
        boolean showSmartScan = sharedPref.getBoolean("showSmartScanButton", true);
        setSmartScanButtonState(showSmartScan);

        Switch swBtnScan = (Switch) findViewById(R.id.swReconocimientoMostrarBtnId);
        swBtnScan.setChecked(showSmartScan);
        // Unlike bindSwitch, this listener gets the activity and a code, not a preference key.
        swBtnScan.setOnCheckedChangeListener(new SwitchCheckedChangeListener(this, 1));

        ImageView ivHelpRec = (ImageView) findViewById(R.id.iv_helpReconocimiento);
        ivHelpRec.setOnClickListener(new ActionClickListener(this, 9));

        // Runs after setSupportActionBar, because the action bar it colours is only available from
        // then on.
        SylaraUtils.applyStatusBarColor(R.color.colorPrimary, R.color.colorPrimary,
                getWindow(), getSupportActionBar(), getApplicationContext());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the screen; the item is still passed to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
