package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.adapter.ChartOrderAdapter;
import app.adapter.SwitchItemHolder;
import app.adapter.SwitchViewHolder;
import com.pelvabex.sylara.Actividades.ActivityConfiguracionMic;
import com.pelvabex.sylara.Actividades.ActivityConfiguracionRec;
import finance.AccountChartItem;
import finance.Session;

/**
 * Consolidated SharedPreferences toggle listener.
 * Each instance is constructed with a mode constant (0, 1, 2, 3) that maps to a
 * different target class/behaviour.
 *
 * Mode 0: (ActivityConfiguracionMic)   — preference toggle
 * Mode 1: (ActivityConfiguracionRec)   — preference toggle
 * Mode 2: (ChartOrderAdapter, SwitchItemHolder) — ChartEnabled + item id preference
 * Other:  (ChartOrderAdapter, SwitchViewHolder) — ChartAccountEnabled + account id preference
 */
public final class PreferenceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final Object target;
    /**
     * For modes 0 and 1 this is a String preference name. For mode 2 it is a SwitchItemHolder, and
     * for any other mode a SwitchViewHolder.
     */
    public final Object key;

    /**
     * @param mode       the listener mode (0-3)
     * @param target     the activity for modes 0/1, or the adapter for modes 2/3
     * @param key        preference name (String) for modes 0/1, or the view holder for modes 2/3
     */
    public PreferenceSwitchListener(int mode, Object target, Object key) {
        this.mode = mode;
        this.target = target;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Modes 0 and 1 behave the same and differ only in the activity class that target is cast
        // to.
        switch (mode) {
            case 0: // config mic
                ActivityConfiguracionMic activityMic = (ActivityConfiguracionMic) target;
                SharedPreferences sharedPrefs = activityMic.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean((String) key, b);
                editor.apply();
                break;

            case 1: // config rec
                ActivityConfiguracionRec activityRec = (ActivityConfiguracionRec) target;
                SharedPreferences sharedPref = activityRec.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPref.edit();
                editor2.putBoolean((String) key, b);
                editor2.apply();
                break;

            case 2: // SwitchItemHolder
                ChartOrderAdapter adapterMonth = (ChartOrderAdapter) target;
                SwitchItemHolder holderSwitch = (SwitchItemHolder) key;
                // The position is read when the switch changes, not when the view was bound, so
                // the item still matches after the list is reordered. An unbound holder returns
                // NO_POSITION (-1), and get then throws.
                int pos = holderSwitch.getBindingAdapterPosition();
                Session item = (Session) adapterMonth.items.get(pos);
                SharedPreferences sharedPrefs2 = adapterMonth.context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = sharedPrefs2.edit();
                // Each item has its own flag. For example, id 7 is stored as "ChartEnabled7".
                editor3.putBoolean("ChartEnabled" + item.id, b);
                editor3.apply();
                break;

            default: // SwitchViewHolder
                ChartOrderAdapter adapterAccount = (ChartOrderAdapter) target;
                SwitchViewHolder holderAccount = (SwitchViewHolder) key;
                int pos2 = holderAccount.getBindingAdapterPosition();
                AccountChartItem item2 = (AccountChartItem) adapterAccount.items.get(pos2);
                int accountId = item2.id;
                SharedPreferences sharedPrefs3 = adapterAccount.context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor4 = sharedPrefs3.edit();
                // Account flags use a separate prefix, so account id 3 ("ChartAccountEnabled3")
                // never collides with item id 3 ("ChartEnabled3").
                editor4.putBoolean("ChartAccountEnabled" + accountId, b);
                editor4.apply();
                break;
        }
    }
}
