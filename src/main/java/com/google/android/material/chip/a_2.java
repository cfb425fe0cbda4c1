/*
 * App logic under a library's package: ActivityAgregarPresupuesto's period toggle. Checking it
 * hides the start and end dates, unchecking shows them again.
 */
package com.google.android.material.chip;

import android.widget.CompoundButton;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;

public final class a_2 implements CompoundButton.OnCheckedChangeListener {
    public final ActivityAgregarPresupuesto activity;
    public final int kind;

    public a_2(ActivityAgregarPresupuesto activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.updateDateVisibility();
    }
}
