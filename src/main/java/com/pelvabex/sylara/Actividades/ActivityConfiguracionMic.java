/*
 * Runs a settings screen for microphone and widget options. onCreate binds four switches, through
 * bindSwitch, to boolean keys in the "MisFinanzasPref" preferences, each key with its own default.
 * It also attaches MicClickListener with codes 0 and 1 to the help text and the back button.
 */
package com.pelvabex.sylara.Actividades;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvabex.sylara.R;

import androidx.appcompat.app.ActionBar;
import app.ui2.AppCompatActivityBase;

import app.listeners.MicClickListener;
import app.listeners.PreferenceSwitchListener;

import app.dates.SylaraUtils;

import app.dialogs.ConfirmListener2;

public class ActivityConfiguracionMic extends AppCompatActivityBase implements ConfirmListener2 {



    /**
     * Left empty: a confirmation has no effect on this screen.
     */
    @Override
    public final void onConfirmed() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_mic);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        SharedPreferences sharedPref = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);




        bindSwitch(sharedPref, "showMicButton", true, R.id.showMicSwitch);
        bindSwitch(sharedPref, "openEditTrn", false, R.id.openTransactionSwitch);
        bindSwitch(sharedPref, "showAnimTrns", true, R.id.animatedTransactionsSwitch);
        bindSwitch(sharedPref, "closeAppAfterWidgetMic", true, R.id.closeAppAfterWidgetSwitch);




        ((TextView)findViewById(R.id.how_it_works)).setOnClickListener(new MicClickListener(this, 0));
        ((ImageView)findViewById(R.id.backButton)).setOnClickListener(new MicClickListener(this, 1));

        SylaraUtils.applyStatusBarColor(R.color.windowBackground, R.color.windowBackground, getWindow(), getSupportActionBar(), getApplicationContext());
    }


    /**
     * The stored value, or defValue when the key is absent, sets the switch before the listener is
     * attached, so the initial state is not reported. PreferenceSwitchListener receives the same
     * key that was read.
     */
    public final void bindSwitch(SharedPreferences pref, String key, boolean defValue, int switchId) {
        boolean isOn = pref.getBoolean(key, defValue);
        Switch toggle = findViewById(switchId);
        toggle.setChecked(isOn);

        toggle.setOnCheckedChangeListener(new PreferenceSwitchListener(0, this, key));
    }


    /**
     * Up navigation closes the screen, and the item is still passed to super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
