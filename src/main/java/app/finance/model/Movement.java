/*
 * Converts one money movement between three forms: the stored map with Spanish keys, this class,
 * and the Transaction2 entity. The map constructor reads required keys directly and optional ones
 * only when present. toMap writes the transfer and recognition groups only when their ids are set,
 * which matches the checks on read. toEntity and the two Transaction2 constructors copy field by
 * field, and the Budget variant takes its transfer id from the budget. Each toMap call stamps the
 * current UTC time as the update time instead of the stored updateDate.
 */
package app.finance.model;

import com.google.firebase.Timestamp;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.dates.DateUtils;
import finance.Budget;
import finance.Transaction2;

public final class Movement {
    public final String fsId;
    public final String name;
    public final String description;
    public BigDecimal amount;
    public int sign;
    public final Date date;
    public final Date creationDate;
    public final String attachment1;
    public final String attachment2;
    public final String attachment3;
    public final String userNick;
    public Boolean pending;
    public String scheduledFsId;
    public String accountFsId;
    /**
     * Raw list. The map constructor fills it with DTEtiqueta objects, while the Transaction2
     * constructors take whatever list the entity holds.
     */
    public List tags;
    public final String subCategoryFsId;
    public boolean transferIsDestination;
    public String transferOtherAccountFsId;
    public String transferFsId;
    public String recognitionFsId;
    public String itemFsId;
    public int boxTop;
    public int boxBottom;
    public int boxLeft;
    public int boxRight;
    public int boxPriceTop;
    public int boxPriceLeft;
    public int boxPriceRight;
    public String recognitionTicket;
    public Date updateDate;
    public boolean deleted;
    public boolean advanceScheduled;
    public boolean byMic;
    public String byMicMessage;
    /**
     * Filled only by the Transaction2 constructors and read only by toEntity. The map constructor
     * leaves it 0, and toMap does not write it.
     */
    public int kind;
    public int boxPriceBottom;

    /**
     * Throws NullPointerException when any required key is missing: movimientoImporte (through new
     * BigDecimal on null), movimientoSigno, movimientoFecha, movimientoFechaCreacion or
     * movimientoEliminado. Whole numbers must be Long for the (int) (long) casts.
     */
    public Movement(String pFsId, Map movement) {
        this.fsId = pFsId;
        this.name = (String) movement.get("movimientoNombre");
        this.description = (String) movement.get("movimientoDescripcion");
        // The amount is stored as text, e.g. "8.99" parses to a BigDecimal of 8.99. Non-numeric
        // text throws NumberFormatException.
        this.amount = new BigDecimal((String) movement.get("movimientoImporte"));
        this.sign = (int) (long) movement.get("movimientoSigno");
        Timestamp fechaMov = (Timestamp) movement.get("movimientoFecha");
        this.date = fechaMov.toDate();
        Timestamp fechaCreacion = (Timestamp) movement.get("movimientoFechaCreacion");
        this.creationDate = fechaCreacion.toDate();
        this.attachment1 = (String) movement.get("movimientoAdjuntoPath1");
        this.attachment2 = (String) movement.get("movimientoAdjuntoPath2");
        this.attachment3 = (String) movement.get("movimientoAdjuntoPath3");
        this.userNick = (String) movement.get("movimientoUsuarioNick");
        // When the key is absent, pending stays null, and toEntity then keeps the entity's own
        // initial value.
        if (movement.get("movimientoPendiente") != null) {
            Boolean pendiente = (Boolean) movement.get("movimientoPendiente");
            Objects.requireNonNull(pendiente);
            this.pending = pendiente;
        }
        if (movement.get("movimientoMovimientoProgramadoFSId") != null)
            this.scheduledFsId = (String) movement.get("movimientoMovimientoProgramadoFSId");
        this.accountFsId = (String) movement.get("movimientoCuentaFSId");

        if (movement.get("movimientoEtiquetas") != null) {
            List tags = new ArrayList();
            // Each list element must be a map holding the three etiqueta keys. A non-map element
            // throws ClassCastException at tag.next(), and a missing key gives a null id, name or
            // colour on that tag.
            for (Iterator<HashMap> tag = ((List) movement.get("movimientoEtiquetas")).listIterator(); tag.hasNext(); ) {
                HashMap obj = tag.next();
                String fsId = (String) obj.get("etiquetaFSId");
                String name = (String) obj.get("etiquetaNombre");
                String color = (String) obj.get("etiquetaColor");
                DTEtiqueta etiqueta = new DTEtiqueta();
                etiqueta.setEtiquetaFSId(fsId);
                etiqueta.setEtiquetaNombre(name);
                etiqueta.setEtiquetaColor(color);
                tags.add(etiqueta);
            }
            this.tags = tags;
        }

        // This key has no movimiento prefix, and the transfer keys below start with a capital M.
        // Keys match only when spelled exactly as in toMap.
        this.subCategoryFsId = (String) movement.get("subCategoriaFSId");
        if (movement.get("MovimientoTransferenciaEsDestino") != null) {
            this.transferIsDestination = (boolean) movement.get("MovimientoTransferenciaEsDestino");
        }
        if (movement.get("MovimientoTransferenciaOtraCuentaFSId") != null) {
            this.transferOtherAccountFsId = (String) movement.get("MovimientoTransferenciaOtraCuentaFSId");
        }
        if (movement.get("MovimientoTransferenciaFSId") != null) {
            this.transferFsId = (String) movement.get("MovimientoTransferenciaFSId");
        }
        // Once a recognition id is present, every MovItem box key must be present as a Long, or
        // the unboxing throws NullPointerException. Without the id, all box values stay 0.
        if (movement.get("MovimientoReconocimientoFSId") != null) {
            this.recognitionFsId = (String) movement.get("MovimientoReconocimientoFSId");
            this.itemFsId = (String) movement.get("MovItemFSId");
            this.boxTop = (int) (long) movement.get("MovItemBoxTop");
            this.boxBottom = (int) (long) movement.get("MovItemBoxBottom");
            this.boxLeft = (int) (long) movement.get("MovItemBoxLeft");
            this.boxRight = (int) (long) movement.get("MovItemBoxRight");
            this.boxPriceTop = (int) (long) movement.get("MovItemBoxPrecioTop");
            this.boxPriceBottom = (int) (long) movement.get("MovItemBoxPrecioBottom");
            this.boxPriceLeft = (int) (long) movement.get("MovItemBoxPrecioLeft");
            this.boxPriceRight = (int) (long) movement.get("MovItemBoxPrecioRight");
        }
        if (movement.get("MovimientoReconocimientoTicket") != null) {
            this.recognitionTicket = (String) movement.get("MovimientoReconocimientoTicket");
        }
        if (movement.get("movimientoFechaActualizacion") != null) {
            Timestamp updateDate = (Timestamp) movement.get("movimientoFechaActualizacion");
            this.updateDate = updateDate.toDate();
        }
        this.deleted = (boolean) movement.get("movimientoEliminado");

        if (movement.get("movimientoAdelantoMovProg") != null) {
            this.advanceScheduled = (boolean) movement.get("movimientoAdelantoMovProg");
        }
        if (movement.get("movimientoByMic") != null) {
            this.byMic = (boolean) movement.get("movimientoByMic");
        }
        if (movement.get("movimientoByMicMensaje") != null) {
            this.byMicMessage = (String) movement.get("movimientoByMicMensaje");
        }
    }

    /**
     * Other nullable fields, such as pending, scheduledFsId and the attachments, are written with
     * null values rather than left out. Only the transfer and recognition groups are skipped as a
     * whole.
     */
    public final HashMap toMap() {
        HashMap obj = new HashMap();

        obj.put("movimientoNombre", this.name);
        obj.put("movimientoDescripcion", this.description);
        // String.valueOf gives the decimal text, e.g. 8.99 becomes "8.99", which the map
        // constructor parses back with new BigDecimal.
        obj.put("movimientoImporte", String.valueOf(this.amount));
        obj.put("movimientoSigno", this.sign);
        obj.put("movimientoFecha", this.date);
        obj.put("movimientoFechaCreacion", this.creationDate);
        obj.put("movimientoAdjuntoPath1", this.attachment1);
        obj.put("movimientoAdjuntoPath2", this.attachment2);
        obj.put("movimientoAdjuntoPath3", this.attachment3);
        obj.put("movimientoMovimientoProgramadoFSId", this.scheduledFsId);
        obj.put("movimientoUsuarioNick", this.userNick);
        obj.put("movimientoPendiente", this.pending);
        obj.put("movimientoCuentaFSId", this.accountFsId);
        obj.put("subCategoriaFSId", this.subCategoryFsId);
        if (this.transferFsId != null) {
            obj.put("MovimientoTransferenciaOtraCuentaFSId", this.transferOtherAccountFsId);
            obj.put("MovimientoTransferenciaEsDestino", this.transferIsDestination);
            obj.put("MovimientoTransferenciaFSId", this.transferFsId);
        }

        // Written as the list tags holds, or as null when the movement has none.
        obj.put("movimientoEtiquetas", this.tags);

        if (this.recognitionFsId != null) {
            obj.put("MovimientoReconocimientoFSId", this.recognitionFsId);
            // The ticket is written only when a recognition id is set.
            obj.put("MovimientoReconocimientoTicket", this.recognitionTicket);
            obj.put("MovItemFSId", this.itemFsId);
            obj.put("MovItemBoxTop", this.boxTop);
            obj.put("MovItemBoxBottom", this.boxBottom);
            obj.put("MovItemBoxLeft", this.boxLeft);
            obj.put("MovItemBoxRight", this.boxRight);
            obj.put("MovItemBoxPrecioTop", this.boxPriceTop);
            obj.put("MovItemBoxPrecioBottom", this.boxPriceBottom);
            obj.put("MovItemBoxPrecioLeft", this.boxPriceLeft);
            obj.put("MovItemBoxPrecioRight", this.boxPriceRight);
        }

        obj.put("movimientoEliminado", this.deleted);
        // Stamps the current UTC time on every call, so two calls on the same movement give
        // different values, and the updateDate field is never what gets stored.
        obj.put("movimientoFechaActualizacion", DateUtils.getUtcNow());
        obj.put("movimientoAdelantoMovProg", this.advanceScheduled);
        obj.put("movimientoByMic", this.byMic);
        obj.put("movimientoByMicMensaje", this.byMicMessage);

        return obj;
    }

    /**
     * Copies field by field into a new Transaction2. tags is assigned, not copied, so the movement
     * and the entity share one list.
     */
    public final Transaction2 toEntity() {
        Transaction2 tra = new Transaction2();
        tra.kind = this.kind;
        tra.fsId = this.fsId;
        tra.nombre = this.name;
        tra.description = this.description;
        // The setters fill every name the movement's readers use (amount/importe, sign/type/signo).
        tra.setAmount(this.amount);
        tra.setSign(this.sign);
        tra.date = this.date;
        tra.fechaCreacion = this.creationDate;
        tra.adjuntoPath = this.attachment1;
        tra.adjuntoPath2 = this.attachment2;
        tra.adjuntoPath3 = this.attachment3;
        tra.movimientoProgramadoFsId = this.scheduledFsId;
        tra.updateDate = this.updateDate;
        tra.usuarioCreador = this.userNick;
        // pending and tags are copied only when set, so a null leaves the entity's own initial
        // value in place.
        if (this.pending != null) tra.pending = this.pending;
        if (this.tags != null) tra.tags = this.tags;
        tra.accountFsId = this.accountFsId;
        tra.subCategoryFsId = this.subCategoryFsId;
        tra.transferIsDestination = this.transferIsDestination;
        tra.transferOtherAccountFsId = this.transferOtherAccountFsId;
        tra.transferFsId = this.transferFsId;
        tra.recognitionFsId = this.recognitionFsId;
        tra.recognitionTicket = this.recognitionTicket;
        tra.itemFsId = this.itemFsId;
        tra.boxTop = this.boxTop;
        tra.boxBottom = this.boxBottom;
        tra.boxLeft = this.boxLeft;
        tra.boxRight = this.boxRight;
        tra.boxPriceTop = this.boxPriceTop;
        tra.boxPriceBottom = this.boxPriceBottom;
        tra.boxPriceLeft = this.boxPriceLeft;
        tra.boxPriceRight = this.boxPriceRight;
        tra.deleted = this.deleted;
        tra.adelantoMovProg = this.advanceScheduled;
        tra.byMic = this.byMic;
        tra.byMicMensaje = this.byMicMessage;
        return tra;
    }

    /**
     * Mirrors toEntity, except that transfer fields are copied only when a transfer id is set.
     * Without a transfer id, the other account stays null and the destination flag stays false.
     */
    public Movement(Transaction2 tra) {
        this.kind = tra.kind;
        this.fsId = tra.fsId;
        this.name = tra.nombre;
        this.description = tra.description;
        this.amount = tra.amount;
        this.sign = tra.sign;
        this.date = tra.date;
        this.creationDate = tra.getCreationDate();
        this.attachment1 = tra.adjuntoPath;
        this.attachment2 = tra.adjuntoPath2;
        this.attachment3 = tra.adjuntoPath3;
        this.userNick = tra.usuarioCreador;
        this.pending = tra.pending;
        if (tra.movimientoProgramadoFsId != null) this.scheduledFsId = tra.movimientoProgramadoFsId;
        if (tra.tags != null) this.tags = tra.tags;
        this.accountFsId = tra.accountFsId;
        this.subCategoryFsId = tra.subCategoryFsId;
        if (tra.transferFsId != null) {
            this.transferFsId = tra.transferFsId;
            // toEntity fills these names; the range upload fills the other side's account and the
            // destination flag as transferAccountFsId and transferIsOrigin (true on the destination side).
            this.transferOtherAccountFsId = tra.transferOtherAccountFsId != null ? tra.transferOtherAccountFsId : tra.transferAccountFsId;
            // For example, transferOtherAccountFsId null, transferAccountFsId "B" and
            // transferIsOrigin true give other account "B" and transferIsDestination true.
            this.transferIsDestination = tra.transferIsDestination || tra.transferIsOrigin;
        }
        this.recognitionFsId = tra.recognitionFsId;
        this.recognitionTicket = tra.recognitionTicket;
        this.itemFsId = tra.itemFsId;
        this.boxTop = tra.boxTop;
        this.boxBottom = tra.boxBottom;
        this.boxLeft = tra.boxLeft;
        this.boxRight = tra.boxRight;
        this.boxPriceTop = tra.boxPriceTop;
        this.boxPriceBottom = tra.boxPriceBottom;
        this.boxPriceLeft = tra.boxPriceLeft;
        this.boxPriceRight = tra.boxPriceRight;
        this.deleted = tra.deleted;
        this.advanceScheduled = tra.adelantoMovProg;
        this.byMic = tra.byMic;
        this.byMicMessage = tra.byMicMensaje;
    }


    /**
     * Same copy as the one-argument constructor, but the transfer id comes from the budget's fsId
     * whenever a budget is given. The other account id is not set, so toMap writes it as null.
     * Recognition fields are copied only when the entity has a recognition id; otherwise the box
     * values stay 0.
     */
    public Movement(Transaction2 tra, Budget obj) {
        this.kind = tra.kind;
        this.fsId = tra.fsId;
        this.name = tra.nombre;
        this.description = tra.description;
        this.amount = tra.amount;
        this.sign = tra.sign;
        this.date = tra.date;
        this.creationDate = tra.getCreationDate();
        this.attachment1 = tra.adjuntoPath;
        this.attachment2 = tra.adjuntoPath2;
        this.attachment3 = tra.adjuntoPath3;
        this.userNick = tra.usuarioCreador;
        this.pending = tra.pending;
        if (tra.movimientoProgramadoFsId != null) this.scheduledFsId = tra.movimientoProgramadoFsId;
        if (tra.tags != null) tags = tra.tags;
        this.accountFsId = tra.accountFsId;
        this.subCategoryFsId = tra.subCategoryFsId;
        if (obj != null) {
            transferFsId = obj.fsId;
            this.transferIsDestination = tra.transferIsDestination;
        }
        if (tra.recognitionFsId != null) {
            this.recognitionFsId = tra.recognitionFsId;
            this.recognitionTicket = tra.recognitionTicket;
            this.itemFsId = tra.itemFsId;
            this.boxTop = tra.boxTop;
            this.boxBottom = tra.boxBottom;
            this.boxLeft = tra.boxLeft;
            this.boxRight = tra.boxRight;
            this.boxPriceTop = tra.boxPriceTop;
            this.boxPriceBottom = tra.boxPriceBottom;
            this.boxPriceLeft = tra.boxPriceLeft;
            this.boxPriceRight = tra.boxPriceRight;
        }
        this.deleted = tra.deleted;
        this.advanceScheduled = tra.adelantoMovProg;
        this.byMic = tra.byMic;
        this.byMicMessage = tra.byMicMensaje;
    }

    /**
     * Delegates to toMap, so it also stamps a new update time on each call.
     */
    public final HashMap getMapped() {
        return toMap();
    }
}
