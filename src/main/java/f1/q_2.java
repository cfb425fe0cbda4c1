package f1;

import M0.j_2;

import androidx.room.RoomDatabase;

import app.recognition.RecognitionView;

/**
 * The app's Room deletion and update adapters, one per kind; the invented names
 * AccountDeleteAdapter, DeleteOrUpdateAdapter and EntityUpdateAdapter are this class too. Kinds
 * count in table order like f1.b_2 (1, 2 Categoria, 3, 4 Cuenta, ..., 27, 28 Reconocimiento, 29
 * ReconocimientoItem); app.recognition.DeleteOrUpdateWriter goes on from ReconocimientoItem's
 * update.
 */
public class q_2<T> extends H0.d_2<T> {
    public final int kind;

    public q_2(RoomDatabase database, int kind) {
        super(database, 0);
        this.kind = kind;
    }

    @Override
    public final String c() {
        switch (kind) {
            case 29:
                return "DELETE FROM `ReconocimientoItem` WHERE `ItemId` = ?";
            default:
                throw new IllegalStateException("deletion or update adapter kind " + kind);
        }
    }

    @Override
    public final void e(j_2 statement, Object obj) {
        switch (kind) {
            case 29:
                statement.v(1, ((RecognitionView) obj).id);
                return;
            default:
                throw new IllegalStateException("deletion or update adapter kind " + kind);
        }
    }
}
