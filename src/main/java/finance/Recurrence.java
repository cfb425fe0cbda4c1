/*
 * Describes a repeating movement and its generation settings as public fields, with logic only in
 * two field initializers and clone. clone relies on Object.clone, so the copy has its own field
 * slots but refers to the same Date objects and lists as the original. Reassigning a field on the
 * copy does not affect the original, but mutating a shared Date or adding to dates or tags is seen
 * by both. The class is Serializable, so anything placed in its raw lists must also be
 * serializable for an instance to be written out.
 */
package finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public final class Recurrence implements Serializable, Cloneable {

    public int index;
    public String token;

    public int interval;
    public int frequency;
    public int count;
    public Date start;
    public String startText;

    public Date endDate;
    public Date lastDate;

    public Date nextDate;


    public String endText;

    public Date created;

    public boolean enabled;
    public boolean skip;
    public boolean endless;
    public boolean active;


    public int occurrence;
    public int priority;
    public int level;

    public String type;
    public Integer groupId;

    public int parent;
    public int child;

    public String description;

    public String name;
    public String label;
    public String formatted;
    public String display;
    public String summary;
    public String note;
    public String title;


    public int rank;
    public int offset;
    public int maxOccurrences;
    public BigDecimal amount;
    public BigDecimal totalAmount;
    public BigDecimal fee;
    public BigDecimal rate;

    /**
     * offsetAmount is the only BigDecimal given a start value; amount, fee, rate and the other
     * amounts start null, so arithmetic on them needs a null check first.
     */
    public BigDecimal offsetAmount = BigDecimal.ZERO;

    public int status;
    public int version;
    public int dayOfMonth;
    public int dayOfWeek;
    public int month;


    /**
     * lastMonth is an Integer, so null and 0 are different values.
     */
    public Integer lastMonth;
    public boolean skipWeekends;
    public List dates;
    public String unit;

    public int position = 0;

    public String pattern;

    public boolean flag;
    public int accountId;
    public int fromAccountId;
    public int toAccountId;
    public int fromKind;
    public BigDecimal amountValue;
    public int id;
    public int sign;
    public String currency;
    public Date creationDate;
    public int subCategoryId;
    public int year;
    public int day;
    public Date date;
    /**
     * endYear, endMonth and endDay are ints stored apart from the endDate Date, and nothing here
     * derives one from the other.
     */
    public int endYear;
    public int endMonth;
    public int endDay;
    /**
     * repeatCount and repetitionCount are two separate Integer fields; either can be null, so
     * unboxing one into an int needs a check first.
     */
    public Integer repeatCount;
    public Date enabledDate;
    public Integer destinationAccountId;
    public BigDecimal originAmount;
    public BigDecimal destinationAmount;
    public BigDecimal exchangeRate;
    public int exchangeOperation;
    public String fsId;
    public Date lastMovementDate;
    public boolean pending;
    public String accountName;
    public boolean subCategoryIconIsColorful;
    public int categoryType;
    public int categorySign;
    public int accountCurrencyId;
    public int destinationCurrencyId;
    public String subCategoryFsId;
    public String subCategoryName;
    public String subCategoryIcon;
    public String subCategoryColor;
    public String subCategoryColorLight;
    public String categoryName;
    public Date lastMovDate;
    public Integer repetitionCount;
    public String accountFsId;
    /**
     * transferOriginAmount and transferDestAmount sit beside originAmount, destinationAmount and
     * transferDestinationAmount as separate fields, so writer and reader must agree on which one
     * carries the amount.
     */
    public BigDecimal transferOriginAmount;
    public BigDecimal transferDestAmount;
    public BigDecimal transferExchangeAmount;
    public String destAccountFsId;
    public List tags;
    public String iconName;
    public boolean useAltColor;
    public String altColorName;
    public String colorName;
    public String detail;
    public int mode;
    public String firestoreId;
    public Date createdDate;
    /**
     * subcategoryId and the subcategory* fields differ from subCategoryId and the subCategory*
     * fields above only in letter case, and are stored apart.
     */
    public int subcategoryId;
    public Integer transferDestinationAccountId;
    public BigDecimal transferDestinationAmount;
    public int exchangeRateOperation;
    public boolean subcategoryIconIsColorful;
    public String subcategoryFsId;
    public String subcategoryName;
    public String subcategoryIcon;
    public String subcategoryColor;
    public String subcategoryColorLight;
    public int transferDestinationCurrencyId;

    /** Whether generation includes the origin / destination side of a transfer (set per run). */
    public boolean includeOrigin;
    public boolean includeDestination;
    public int subcategoryGroup;
    public String accountColor;
    public String currencySymbol;
    public boolean reminder;
    /** When set, the tags generated movements get instead of the stored ones. */
    public List<com.pelvabex.sylara.TiposDatos.DTEtiqueta> tagsOverride;
    /** Set once movements have been generated and saved. */
    public boolean generated;
    public String transferCurrencyCode;

    // Set by ActivityAgregarTransferencia when it saves a scheduled transfer: the signed-in user's
    // id (fsUserId) as creator, the transfer flag and the generated/pending/skipped counters it
    // restarts at 0. No MovimientoProgramado column holds them.
    public String userId;
    public String userFsId;
    public boolean isTransfer;
    public int generatedCount;
    public int pendingCount;
    public int skippedCount;

    public Recurrence() {
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone throws CloneNotSupportedException only for classes that do not implement
        // Cloneable, so this call does not throw, and the cast cannot fail because the copy has
        // the same runtime class.
        return (Recurrence) super.clone();
    }
}
