package tasks;

import android.content.Context;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.util.List;
import java.util.concurrent.Callable;

import app.recognition.GoalRepository;
import app.recognition.MovimientoDao;
import app.recognition.Movimiento;
import app.recognition.Range;
import finance.Transaction2;

/**
 * Background save of the movement form (ActivityAgregarMovimiento): inserts the movement when it
 * has no id yet, otherwise updates its row, then rebuilds its tag links. The result is the
 * movement's id, which SaveMovementConsumer receives on the main thread.
 */
public final class MovementSaveTask implements Callable<Object> {
    public final Context context;
    // The form passes 4.
    public final int kind;
    public final Transaction2 movement;
    public final List tags;

    public MovementSaveTask(Context context, int kind, Transaction2 movement, List tags) {
        this.context = context;
        this.kind = kind;
        this.movement = movement;
        this.tags = tags;
    }

    @Override
    public final Object call() {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        MovimientoDao dao = db.movimientoDao();
        Movimiento row = new Movimiento();
        row.copyFrom(movement);
        // The form's fields that copyFrom leaves out.
        row.id = movement.id;
        row.adjuntoPath = movement.getAttachmentPath(1);
        row.adjuntoPath2 = movement.getAttachmentPath(2);
        row.adjuntoPath3 = movement.getAttachmentPath(3);
        row.movimientoProgramadoId = movement.scheduledId == 0 ? null : movement.scheduledId;
        row.usuarioCreador = movement.usuarioCreador;
        row.pendiente = movement.pendiente;
        row.adelantoMovProg = movement.adelantoMovProg;
        row.byMic = movement.byMic;
        row.byMicMensaje = movement.byMicMensaje;
        // The upload (SaveMovementConsumer) reads the creation date from the movement.
        movement.setCreatedDate(row.fechaCreacion);
        if (movement.id == 0) {
            movement.id = (int) dao.insertMovimiento(row);
        } else {
            dao.db.b();
            dao.db.c();
            try {
                dao.updateAdapter.f(row);
                dao.db.n();
            } finally {
                dao.db.j();
            }
        }
        // Links are rebuilt from scratch, so a removed tag loses its link.
        GoalRepository links = db.goalRepository();
        links.deleteByMovementId(movement.id);
        if (tags != null) {
            for (Object tag : tags) {
                links.insert(new Range(((DTEtiqueta) tag).getEtiquetaId(), movement.id));
            }
        }
        movement.tags = tags;
        // A scheduled date posted from its form (mode 7): its advance record is stored too, under the
        // id SaveMovementConsumer syncs, so the date leaves the pending list.
        if (context instanceof com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento
                && ((com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento) context).formViewModel.rowCount == 7) {
            ((com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento) context).updateScheduledAdvance();
        }
        return movement.id;
    }
}
