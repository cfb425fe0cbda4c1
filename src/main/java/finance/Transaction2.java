/*
 * Holds one movement as public fields in which several meanings are stored more than once: importe
 * and amount; signo, type and sign; fecha and date; cuentaId and accountId. Some setters write all
 * copies of a meaning at once (setAmount, setSign, setDate, setAccountId), which keeps
 * signedAmount, getSignedAmount, compareTo and TransactionTotals reading the same values, while
 * assigning a single field directly leaves its copies behind. The other methods copy values in
 * from AppSettings or SubCategoryEntity, read or write labels and attachment paths by slot number,
 * and format a semicolon-separated text record.
 */
package finance;

import android.content.Context;
import android.text.format.DateFormat;

import app.dates.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

public final class Transaction2 implements Comparable, Serializable {
    public String payeeName;
    public boolean transfer;
    public String title;
    public String description;
    public int accountId;
    public int targetAccountId;
    public int payeeId;
    /**
     * One of three subcategory id fields, with subCategoriaId and subcategoryId. setSubCategory
     * fills subCategoryId and subCategoriaId, setSubCategoryId fills subCategoriaId and
     * subcategoryId, and the LegacyTransaction constructor fills only subcategoryId.
     */
    public int subCategoryId;
    public int bookingId;
    public int splitCount;
    /**
     * Its meaning depends on the last writer: setSubCategory puts the entity's categoryId here,
     * setSubCategoryId puts the subcategory id itself, and copyFrom puts the settings version.
     */
    public int categoryId;
    public int priority;
    public String note;
    public int typeId;
    public String reference;
    public int year;
    public String checkNumber;
    public int month;
    public int flags;
    public int day;
    public String memo;
    public boolean reconciled;
    public String location;
    public boolean pending;
    public String attachment;
    public int rank;
    public int equivalentPayeeId;
    public Date createdDate;
    public int currencyId;
    public BigDecimal fee;
    public String currencyCode;
    public BigDecimal balance;
    public boolean archived;
    public String externalRef;
    public String accountName;
    public boolean favorite;
    public String subCategoryName;
    public int weight;
    public String groupName;
    public boolean synced;
    public boolean deleted;
    public boolean firstOccurrence;
    public String label;
    public int version;
    public boolean urgent;
    public Budget budget;
    public String code;
    public String subtitle;
    public Recurrence recurrenceRule;
    public int id;
    public String color;
    public int displayMode;
    public String iconName;
    public String rawText;
    public String transferAccount;
    public boolean locked;
    public int detailLines;
    public Integer sequence;
    public int colorValue;
    public String owner;
    public String label1;
    public String label2;
    public Date dueDate;
    public String label3;
    public List accounts;
    public Integer exchangeId;
    public Integer tagId;
    public String splitName;
    public String payee;
    public BigDecimal exchangeAmount;
    public boolean cleared;
    public BigDecimal maxAmount;
    public boolean expanded;
    public BigDecimal limit;
    public int swipeState;
    public boolean visible;
    public boolean hidden;
    public String variant;
    public boolean dirty;
    public String iconToken;
    public int hour;
    public int minute;
    public int second;
    public boolean selected = false;
    public int categoryIndex;
    public String notesText;
    public String category;
    /**
     * amount and importe are separate copies; setAmount writes both, and signedAmount prefers
     * importe whenever it is non-null.
     */
    public BigDecimal amount;
    /**
     * Every method here that tests sign, signo or type treats only -1 as negative, and setSign
     * writes all three together.
     */
    public int sign;
    public int accountIndex;
    public String originalText;
    public Date date;
    public boolean isDeleted;
    public String fsId;
    public List<DTEtiqueta> tags;
    public String categoryKey;
    public String categoryName;
    public int rowType;
    public int dayOfMonth;
    public int typeCode;
    public int groupAccountId;
    public boolean groupMixed;
    public String subLabel;
    public int accountRef;
    public Budget budgetLink;
    public Recurrence recurrenceLink;
    public BigDecimal previousAmount;
    public String previousSubLabel;
    public int recognitionId;
    public String accountDescription;
    public int itemCount;
    public boolean pendingRecognition;
    public boolean payeeActive;
    public boolean categoryActive;
    public String payeeColor;
    public String payeeIcon;
    public String payeeImage;
    public boolean payeeFlag;
    public String categoryColor;
    public String categoryIcon;
    public String categoryImage;
    public boolean categoryFlag;
    public String recognitionFsId;
    public String itemFsId;
    public String subCategoryFsId;
    public int syncStatus;
    public String accountFsId;
    public String transferFsId;
    public String transferAccountCode;
    public boolean transferIsOrigin;
    public boolean transferDestination;
    public String recurrenceFsId;
    public Integer recurrenceId;
    public String itemText;
    public String itemPrice;
    public BigDecimal itemQuantity;
    public BigDecimal itemUnitPrice;
    public BigDecimal itemDiscount;
    public BigDecimal itemTax;
    public String itemCategory;
    public String itemNotes;
    public String recognitionTicket;
    public String transferAccountFsId;
    public String nombre;
    public String descripcion;
    public BigDecimal importe;
    public int signo;
    public Date fecha;
    public Date fechaCreacion;
    public int cuentaId;
    public int subCategoriaId;
    public String adjuntoPath;
    public String adjuntoPath2;
    public String adjuntoPath3;
    public Integer movimientoProgramadoId;
    public String usuarioCreador;
    public boolean pendiente;
    public boolean adelantoMovProg;
    public boolean byMic;
    public String byMicMensaje;
    public boolean categoriaIsColorful;
    public int tipoItem;
    public int categoriaId;
    public int cuentaMonedaId;
    public String subCategoriaNombre;
    public boolean subCategoriaIsColorful;
    public String subCategoriaColor;
    public String subCategoriaColorLight;
    public String subCategoriaIcono;
    public int categoriaTipo;
    public boolean categoriaExclude;
    public boolean subCategoriaExclude;
    public boolean esItemReconocimiento;
    public String cuentaMonedaSimbolo;
    public String cuentaNombre;
    public String cuentaDescripcion;
    public String categoriaNombre;
    public String categoriaColor;
    public String categoriaColorLight;
    public String categoriaIcono;
    public String movimientoProgramadoFsId;
    public String cuentaMonedaCodigo;
    public int type;
    public String concept;
    public Date createdAt;
    public boolean imported;
    public String sourceName;
    public int kind;
    public String name;
    public Date updateDate;
    public String transferOtherAccountFsId;
    public int boxTop;
    public int boxBottom;
    public int boxLeft;
    public int boxRight;
    public int boxPriceTop;
    public int boxPriceBottom;
    public int boxPriceLeft;
    public int boxPriceRight;
    public boolean transferIsDestination;
    public int goalId;
    /** The goal (goalId) with its account, as GoalRepository.findById reads it. */
    public transient LinkedPair goal;
    public String uuid;
    public BigDecimal tax;
    public BigDecimal targetAmount;
    public int targetAccount;
    public BigDecimal convertedAmount;
    public BigDecimal exchangeRate;
    public String currency;
    public String image;
    public String badgeText;
    public boolean customColor;
    public String customColorName;
    public String colorName;
    public BigDecimal originalAmount;
    public String originalCurrency;
    public boolean flagged;
    public int movementType;
    public int direction;
    public int linkType;
    public int linkedId;
    public String linkedReference;
    public int specialKind;
    public boolean hideTotals;
    public BigDecimal extraAmount;
    public Integer statusCode;
    public boolean showBadge;
    public boolean hideRow;
    public int budgetId;
    public Date updatedAt;
    public String subcategoryName;
    public int subcategoryId;
    public int movementId;
    public String remoteId;
    public int status;
    public boolean saved;
    public List items;
    public String accountKey;
    public String codigo;
    public List etiquetas;
    public String comentario;
    public String sharedOwner;
    public String sharedGroup;
    public String imagePath;
    public Integer transferAccountId;
    public boolean isIncome;
    public boolean isTransfer;
    public String sourceId;
    public String transferSourceId;
    public String dateText;
    public BigDecimal secondaryAmount;
    public String secondaryCurrency;
    public boolean useAltColor;
    public String altColorName;
    public Date time;
    public String notes;
    public int scheduledId;
    public int exclusionId;
    public Integer movimientoRelacionadoId;

    public Transaction2() {
    }

    /**
     * Slots 1 to 3 map to label1, label2 and label3; any other number returns an empty string,
     * while slot 3 on a fresh instance still returns null.
     */
    public final String getLabel(int number) {
        if (number == 1) {
            return label1;
        } else if (number == 2) {
            return label2;
        } else if (number != 3) {
            return "";
        } else {
            return label3;
        }
    }

    /**
     * A movement with no dueDate gets the value of DateUtils.makeNoonDate(1, 1, 1900), computed on
     * each call, instead of null.
     */
    public final Date dateOrDefault() {
        return dueDate == null ? DateUtils.makeNoonDate(1, 1, 1900) : dueDate;
    }


    /**
     * Reads only amount and sign. Amount 12.50 with sign -1 gives -12.50, since multiplying by -1
     * keeps scale 2, and any other sign returns the amount object itself. A null amount comes back
     * as null unless sign is -1, in which case it throws NullPointerException.
     */
    public final BigDecimal getSignedAmount() {
        BigDecimal big = amount;
        if (sign == -1) {
            big = big.multiply(new BigDecimal(sign));

        }
        return big;
    }

    /**
     * Compares by day only through DateUtils.compareDays, passing the other movement's date first
     * and this one's second. id and amount never break ties, and a non-Transaction2 argument fails
     * the cast with ClassCastException.
     */
    @Override
    public final int compareTo(Object other) {
        return DateUtils.compareDays(((Transaction2) other).date, date);
    }

    /**
     * Each target field takes the settings value on its own line regardless of name, e.g.
     * categoryId receives settings.version and flags receives settings.startDay; settings must not
     * be null.
     */
    public final void copyFrom(AppSettings settings) {
        this.categoryId = settings.version;
        this.note = settings.currencyCode;
        this.reference = settings.name;
        this.checkNumber = settings.currencySymbol;
        this.flags = settings.startDay;
        this.memo = settings.theme;
        this.location = settings.timezone;
        this.attachment = settings.locale;

    }

    /**
     * Numbers outside 1 to 3 are ignored without error, so setLabel(4, "x") changes nothing and
     * getLabel(4) still returns an empty string.
     */
    public final void setLabel(int number, String text) {
        if (number == 1) {
            label1 = text;
        } else if (number == 2) {
            label2 = text;
        } else if (number == 3) {
            label3 = text;
        }
    }

    /**
     * Copies the subcategory's id into categoryIndex and its name into label, the field
     * basicString writes last. It does not touch subCategoryId, subCategoriaId or categoryId,
     * which setSubCategory fills instead.
     */
    public final void applyFrom(SubCategoryEntity subcat) {
        this.categoryIndex = subcat.id;
        this.label = subcat.name;
        this.urgent = subcat.urgent;
        this.subtitle = subcat.subtitle;
        this.color = subcat.color;
        this.iconName = subcat.iconName;
        this.locked = subcat.locked;
    }

    /**
     * The record starts with a newline, note and the locale-formatted date and ends with amount,
     * currencyCode and label, with semicolons between the fields.
     */
    public final String basicString(Context context) {
        java.text.DateFormat format;
        String toDateString;
        // The cast assumes the java.text.DateFormat returned for the context is a SimpleDateFormat
        // and throws ClassCastException if it is not; toLocalizedPattern then gives the device's
        // short date pattern in localized symbols.
        format = DateFormat.getDateFormat(context);
        toDateString = ((SimpleDateFormat) format).toLocalizedPattern();
        // Only sign -1 yields "Expense"; signs 0 and 1 both yield "Income", and both words are
        // fixed English text.
        String payment = (sign == -1) ? "Expense" : "Income";
        StringBuilder sb = new StringBuilder();
        // The leading newline puts each record on its own line when several results are joined,
        // and StringBuilder.append writes a null note, amount, currencyCode or label as the text
        // "null".
        sb.append("\n");
        sb.append(note);
        sb.append(";");
        // A null date leaves this field empty instead of failing.
        sb.append((date == null) ? "" : com.google.android.gms.internal.firebase_auth_api.a_2.m(toDateString, date));
        sb.append(";");
        v0.H_2.c(sb, category, ";", payment, ";");
        sb.append(amount);
        sb.append(";");
        sb.append(currencyCode);
        sb.append(";");
        sb.append(this.label);
        return sb.toString();
    }

    /**
     * Fills subcategoryId, not subCategoryId or subCategoriaId, and marks the movement negative
     * through type and sign. importe, signo and fecha stay null, 0 and null, so signedAmount takes
     * its amount path, and a legacy amount of 5 comes out as -5 there and from getSignedAmount.
     */
    public Transaction2(LegacyTransaction legacy) {
        this.subcategoryId = legacy.subCategoryId;
        this.description = legacy.description;
        this.amount = legacy.amount;
        this.type = -1;
        this.sign = -1;
        this.date = legacy.date;

    }

    /**
     * Same rule as getSignedAmount, over the Movimiento columns read by the DAOs (importe, signo):
     * only signo -1 negates.
     */
    public final BigDecimal signedAmount() {
        // A scheduled movement's occurrence (FinanceHelper.buildMovement) carries amount and type
        // instead, a receipt's row (MovementUtils.buildSummary) amount and sign.
        if (importe == null) {
            // Either type or sign at -1 negates here, so amount 8 with type -1 and sign 1 gives
            // -8. A null amount throws NullPointerException when negated and comes back as null
            // otherwise.
            return type == -1 || sign == -1 ? amount.negate() : amount;
        }
        // importe takes precedence whenever it is set, and then only signo counts: importe 30 with
        // signo 1 gives 30 even if type is -1. setSign keeps signo, type and sign equal, so both
        // paths agree.
        return signo == -1 ? importe.negate() : importe;
    }

    /**
     * Returns signedAmount() unchanged, so it follows the same importe-first rule.
     */
    public final BigDecimal displayAmount() {
        return signedAmount();
    }

    /**
     * Returns the raw amount field, with no sign applied and no fallback to importe.
     */
    public final BigDecimal getAmount() {
        return amount;
    }

    /**
     * Reads fechaCreacion, which setCreatedDate writes; createdDate and createdAt are separate
     * fields.
     */
    public final Date getCreationDate() {
        return fechaCreacion;
    }

    /**
     * Boxes the int type, so the result is never null; after setSign it equals signo and sign.
     */
    public final Integer getType() {
        return type;
    }

    /**
     * Writes the id to both accountId and cuentaId and the name to accountName, but leaves
     * cuentaNombre, which setAccountName fills, as it was, so the two name fields can differ.
     */
    public final void setAccount(AppSettings account) {
        this.accountId = account.id;
        this.cuentaId = account.id;
        this.accountFsId = account.fsId;
        this.accountName = account.name;
        this.accountDescription = account.description;
        this.cuentaMonedaId = account.currencyId;
    }

    /**
     * Here categoryId gets the entity's categoryId, whereas setSubCategoryId puts the subcategory
     * id itself there. For example, an entity with id 7 and categoryId 2 leaves categoryId at 2,
     * while setSubCategoryId(7) leaves it at 7.
     */
    public final void setSubCategory(SubCategoryEntity subCategory) {
        this.subCategoryId = subCategory.id;
        this.subCategoriaId = subCategory.id;
        this.subCategoryFsId = subCategory.fsId;
        this.subCategoryName = subCategory.name;
        this.categoryId = subCategory.categoryId;
    }

    // Setters used by the query tasks; each writes the Movimiento column field of the same meaning
    // and the field of that meaning the lists and forms read (as Movimiento.copyFrom pairs them).
    // The Categoria columns also fill the payee fields that the category totals group by
    // (MovementUtils.summarizeMovements), named as MovementUtils.enrichMovement names them.
    public final void setIdPrimary(int value) {
        this.id = value;
    }

    public final void setCode(String value) {
        this.fsId = value;
    }

    /**
     * The name also goes to description, while setDescription fills descripcion and note, so after
     * both calls description holds the name, not the description text.
     */
    public final void setName(String value) {
        this.nombre = value;
        this.description = value;
    }

    public final void setDescription(String value) {
        this.descripcion = value;
        this.note = value;
    }

    /**
     * Writing importe and amount together keeps signedAmount and getSignedAmount working from the
     * same number.
     */
    public final void setAmount(BigDecimal value) {
        this.importe = value;
        this.amount = value;
    }

    /**
     * After setAmount(20) and setSign(-1), signedAmount (importe, signo) and getSignedAmount
     * (amount, sign) both give -20; assigning only the sign field would leave signedAmount at 20.
     */
    public final void setSign(int value) {
        this.signo = value;
        this.type = value;
        this.sign = value;
    }

    /**
     * Both copies are needed, because compareTo reads date and TransactionTotals reads fecha.
     */
    public final void setDate(Date value) {
        this.fecha = value;
        this.date = value;
    }

    public final void setCreatedDate(Date value) {
        this.fechaCreacion = value;
    }

    public final void setAccountId(int value) {
        this.cuentaId = value;
        this.accountId = value;
    }

    /**
     * Puts the same id into categoryId as well, so after this call categoryId holds a subcategory
     * id; subCategoryId, with a capital C, is not written.
     */
    public final void setSubCategoryId(int value) {
        this.subCategoriaId = value;
        this.subcategoryId = value;
        this.categoryId = value;
    }

    public final void setAttachmentPath(String value) {
        this.adjuntoPath = value;
    }

    public final void setAttachmentPath2(String value) {
        this.adjuntoPath2 = value;
    }

    public final void setAttachmentPath3(String value) {
        this.adjuntoPath3 = value;
    }

    public final void setProgrammedId(Integer value) {
        this.movimientoProgramadoId = value;
    }

    public final void setCreatedUser(String value) {
        this.usuarioCreador = value;
    }

    public final void setPending(boolean value) {
        this.pendiente = value;
    }

    public final void setFromProgrammed(boolean value) {
        this.adelantoMovProg = value;
    }

    public final void setByMic(boolean value) {
        this.byMic = value;
    }

    public final void setByMicMessage(String value) {
        this.byMicMensaje = value;
    }

    public final void setAccountName(String value) {
        this.cuentaNombre = value;
    }

    public final void setAccountDescription(String value) {
        this.cuentaDescripcion = value;
    }

    public final void setAccountCoinId(int value) {
        this.cuentaMonedaId = value;
    }

    public final void setAccountCoinSymbol(String value) {
        this.cuentaMonedaSimbolo = value;
        this.currency = value;
    }

    public final void setAccountCoinCode(String value) {
        this.cuentaMonedaCodigo = value;
    }

    // As enrichMovement fills them: the category* fields hold the subcategory, the payee* ones the category.
    public final void setCategoryId(int value) {
        this.categoriaId = value;
        this.payeeId = value;
    }

    public final void setCategoryType(int value) {
        this.categoriaTipo = value;
    }

    public final void setKind(int value) {
        this.tipoItem = value;
    }

    public final void setImportedTicket(boolean value) {
        this.esItemReconocimiento = value;
    }

    public final void setSubCategoryName(String value) {
        this.subCategoriaNombre = value;
        this.categoryName = value;
    }

    public final void setSubCategoryIsColorful(boolean value) {
        this.subCategoriaIsColorful = value;
        this.categoryFlag = value;
    }

    public final void setSubCategoryColor(String value) {
        this.subCategoriaColor = value;
        this.colorName = value;
        this.categoryColor = value;
    }

    public final void setSubCategoryColorLight(String value) {
        this.subCategoriaColorLight = value;
        this.altColorName = value;
    }

    public final void setSubCategoryIconName(String value) {
        this.subCategoriaIcono = value;
        this.iconName = value;
        this.categoryIcon = value;
        this.categoryImage = value;
    }

    public final void setCategoryName(String value) {
        this.categoriaNombre = value;
        this.categoryKey = value;
    }

    public final void setCategoryIsColorful(boolean value) {
        this.categoriaIsColorful = value;
        this.payeeFlag = value;
    }

    public final void setCategoryColor(String value) {
        this.categoriaColor = value;
        this.payeeColor = value;
    }

    public final void setCategoryColorLight(String value) {
        this.categoriaColorLight = value;
    }

    public final void setCategoryIconName(String value) {
        this.categoriaIcono = value;
        this.payeeIcon = value;
        this.payeeImage = value;
    }

    public final void setSubCategoryExclude(boolean value) {
        this.subCategoriaExclude = value;
    }

    public final void setCategoryExclude(boolean value) {
        this.categoriaExclude = value;
    }

    public final void setIdTicketTemp(String value) {
        this.itemFsId = value;
    }

    /**
     * Stores the string id in recognitionFsId and leaves the int recognitionId untouched.
     */
    public final void setRecognitionId(String value) {
        this.recognitionFsId = value;
    }

    public final void setRecognitionMobileId(String value) {
        this.recognitionTicket = value;
    }

    /**
     * Writes the same field as setMovimientoProgramadoFSId, so whichever setter runs last wins.
     */
    public final void setCodeProgrammed(String value) {
        this.movimientoProgramadoFsId = value;
    }

    // MovementUtils (Kotlin) spells this one movimientoProgramadoFSId.
    public final String getMovimientoProgramadoFSId() {
        return movimientoProgramadoFsId;
    }

    public final void setMovimientoProgramadoFSId(String value) {
        this.movimientoProgramadoFsId = value;
    }

    // The movement's transfer row, when the movement is one side of a transfer.
    public int transferId;

    /** Attachment path of slot 1, 2 or 3 (adjuntoPath, adjuntoPath2, adjuntoPath3). */
    public final String getAttachmentPath(int slot) {
        // Any slot other than 1 or 2, such as 0 or 4, reads adjuntoPath3.
        return slot == 1 ? adjuntoPath : slot == 2 ? adjuntoPath2 : adjuntoPath3;
    }

    /** Stores value in attachment slot 1, 2 or 3. */
    public final void setAttachmentPath(int slot, String value) {
        // Out-of-range slots are not rejected: slot 0 or 5 overwrites adjuntoPath3, matching
        // getAttachmentPath.
        if (slot == 1) {
            adjuntoPath = value;
        } else if (slot == 2) {
            adjuntoPath2 = value;
        } else {
            adjuntoPath3 = value;
        }
    }

    /** Fields of a movement generated from a scheduled movement (app.finance.helpers.FinanceHelper). */
    public Date originalDate;
    public int subcategoryGroup;
    public String subcategoryColor;
    public String subcategoryIcon;
    public String accountColor;
    public String accountIcon;
    public String currencySymbol;
    public BigDecimal originAmount;
    public BigDecimal destinationAmount;
    public int exchangeOperation;
    public int ownerAccountId;
    public boolean reminder;
    public String details;
    /** The scheduled movement this one was generated from, or the edited transfer values of an exclusion. */
    public Recurrence scheduled;
    public int originMovementId;
    public int destinationMovementId;
    public String exclusionFsId;
    public int exclusionAction;
}
