/*
 * Observes a list-valued LiveData for ActivityMovimientoProgramado and passes each new list to
 * showMovements. Option 0 also stores the list as the view model's items, which is the list whose
 * size ProgramadoClickListener checks against its limit of three.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.pelvabex.sylara.Actividades.ActivityMovimientoProgramado;

import java.util.List;

public final class ProgramadoLiveDataObserver implements Observer {
    public final int option;
    public final ActivityMovimientoProgramado activity;

    public ProgramadoLiveDataObserver(ActivityMovimientoProgramado activityMovimientoProgramado, int i) {
        this.option = i;
        this.activity = activityMovimientoProgramado;
    }

    @Override
    public final void onChanged(Object value) {
        ActivityMovimientoProgramado program = this.activity;
        // The unchecked cast passes a null value on as null.
        List movimientosCuentas = (List) value;
        switch (option) {
            case 0:
                program.viewModel.items = movimientosCuentas;
                program.showMovements(movimientosCuentas);
                return;
            default:
                int defaultId = ActivityMovimientoProgramado.DEFAULT_ID;
                program.showMovements(movimientosCuentas);
                return;
        }
    }
}
