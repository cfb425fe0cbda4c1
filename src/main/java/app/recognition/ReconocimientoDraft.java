/*
 * Holds an editable copy of a Reminder's fields, plus recognition, text, selection and box fields
 * that the Reminder constructor leaves at 0, null or false for the caller to fill.
 */
package app.recognition;

import finance.Reminder;

import java.util.Date;

/**
 * Mutable copy of the fields of a {@link Reminder}.
 */
public final class ReconocimientoDraft {
    public int id = 0;
    public String name;
    public Integer categoryId;
    public String description;
    public boolean active;
    public int sortOrder;
    public Date createdDate;
    public int x1;
    public int x2;
    public int x3;
    public Integer subcategoryId;
    public int reconocimientoId;
    public String texto;
    public boolean seleccionado;
    public int izquierda;
    public int arriba;
    public int derecha;
    public int abajo;

    public ReconocimientoDraft(Reminder rec) {
        // A Reminder with a null id gives 0, the same id the no-argument constructor leaves.
        id = rec.id != null ? rec.id : 0;
        name = rec.name;
        categoryId = rec.categoryId;
        description = rec.description;
        active = rec.active;
        sortOrder = rec.sortOrder;
        x1 = rec.x1;
        x2 = rec.x2;
        x3 = rec.x3;
        createdDate = rec.createdDate;
    }

    public ReconocimientoDraft() {}
}
