/*
 * Builds a savings goal from an app.recognition ScheduledMovement and flattens it into a map under
 * objetivo keys. Each goal field takes exactly one field of the source. The account and
 * subcategory ids are the text form of the repeat count and repeat interval. Both amounts leave as
 * text.
 */
package app.finance.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import app.recognition.ScheduledMovement;

public final class Goal {
    public final String title;
    public final String description;
    public final Date creationDate;
    public final Date desiredDate;
    /**
     * Not final, unlike the other goal fields, so the two ids can be replaced after construction.
     */
    public String accountFsId;
    public String subCategoryFsId;
    public final int state;
    public final Date updatedDate;
    public final BigDecimal targetAmount;
    public final BigDecimal savedAmount;
    public final String icon;
    public final String color;

    public Goal(ScheduledMovement prog) {
        this.title = prog.title;
        this.description = prog.category;
        this.creationDate = prog.startDate;
        this.desiredDate = prog.endDate;
        this.accountFsId = String.valueOf(prog.repeatCount);
        this.subCategoryFsId = String.valueOf(prog.repeatInterval);
        this.state = prog.type;
        this.updatedDate = prog.nextDate;
        this.targetAmount = prog.amount;
        this.savedAmount = prog.limit;
        this.icon = prog.currency;
        this.color = prog.status;
    }

    /**
     * A null target or saved amount is written by String.valueOf as the text "null", not left out.
     * Dates are put as java.util.Date values.
     */
    public final HashMap toMap() {
        HashMap obj = new HashMap();
        obj.put("objetivoTitulo", this.title);
        obj.put("objetivoDescripcion", this.description);
        obj.put("objetivoFechaCreacion", this.creationDate);
        obj.put("objetivoFechaDeseada", this.desiredDate);
        obj.put("objetivoCuentaFSId", this.accountFsId);
        obj.put("objetivoSubCategoriaFSId", this.subCategoryFsId);
        obj.put("objetivoEstado", this.state);
        obj.put("objetivoFechaActualizado", this.updatedDate);
        obj.put("objetivoImporteObjetivo", String.valueOf(this.targetAmount));
        obj.put("objetivoImporteAhorrado", String.valueOf(this.savedAmount));
        obj.put("objetivoIcono", this.icon);
        obj.put("objetivoColor", this.color);
        return obj;
    }
}
