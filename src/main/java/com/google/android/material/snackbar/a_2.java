/*
 * App logic under a library's package: click handlers chosen by kind. 1 ActivityVisualizarObjetivo
 * opens the calculator to add an amount to the goal (the result comes back through its v); 2 a
 * SummaryAdapter row hands the entry's id to the adapter's listener (its extra); 3 a goal card
 * opens that goal in ActivityVisualizarObjetivo.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityVisualizarObjetivo;

import app.adapter.OnPositionClickListener;
import app.adapter.SummaryAdapter;
import finance.LinkedPair;
import finance.TitledCount;

public final class a_2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                ActivityVisualizarObjetivo activity = (ActivityVisualizarObjetivo) first;
                com.maltaisn.calcdialog.f_2 calculator = (com.maltaisn.calcdialog.f_2) second;
                // Showing a dialog that is already added throws, so a second tap does nothing.
                if (!calculator.isAdded()) {
                    calculator.show(activity.getSupportFragmentManager(), "calc_dialog_agr");
                }
                break;
            }
            case 2: {
                SummaryAdapter adapter = (SummaryAdapter) first;
                if (adapter.extra instanceof OnPositionClickListener) {
                    ((OnPositionClickListener) adapter.extra).onItemSelected(((TitledCount) second).id);
                }
                break;
            }
            default: {
                Context context = (Context) first;
                Intent intent = new Intent(context, ActivityVisualizarObjetivo.class);
                intent.putExtra("ObjetivoId", ((LinkedPair) second).first.id);
                context.startActivity(intent);
                break;
            }
        }
    }
}
