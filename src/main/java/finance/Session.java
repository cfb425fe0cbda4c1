package finance;

import java.util.Date;

/**
 * Session holder. The no-arg constructor leaves every field at its default.
 */
public final class Session {

    public int id;
    public int userId;
    public String token;
    public String userAgent;
    public int[] roles;
    public int maxAge;
    public boolean active;
    public Date createdAt;
    public boolean revoked;
    public Date expiresAt;
    public boolean secure;
    public boolean remember;

    public int version;
    public int flags;
    public String currencySymbol;
    public boolean chartFlag;
    public int mode;
    public boolean useAssignedColors;
    public boolean mustShowOtherColor;
    public int[] ids;
    public boolean showAllSubtotals;
    public Date startDate;
    public Date endDate;
    public String currency;
    public String title;
    public int order;
    public int[] indexes;
    public boolean includeAll;
    public int type;
    public int period;
    public boolean enabled;
    public int[] selectedIds;
    public int periodType;
    public int sortOrder;
    public boolean includeTransfers;
    public boolean secondaryMode;
    public boolean chartActive;
    public int[] categoryIds;
    public boolean detailed;
    public int accountId;
    public String name;
    public String lastFilter;
    public boolean pendingOnly;


    public Session() {
    }

    /**
     * The parameters come in a different order from the assignments. flags comes before version,
     * and revoked before the dates.
     */
    public Session(int id, int userId, int[] roles, int maxAge, int flags, int version, boolean revoked, Date createdAt, Date expiresAt) {
        this.id = id;
        this.userId = userId;
        // Stores the caller's roles array itself, so later changes to it show here.
        this.roles = roles;
        this.maxAge = maxAge;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.version = version;
        this.revoked = revoked;
        // token, userAgent, active, secure and remember are left at their defaults.
        this.flags = flags;
        // The chart lists read the same values as ids, startDate, endDate and accountId (the
        // category whose movements a summary keeps).
        this.ids = roles;
        this.startDate = createdAt;
        this.endDate = expiresAt;
        this.accountId = version;

    }

    /**
     * The same with the account ids in place of flags: they go to categoryIds, which the date
     * range list reads for the accounts' exchange rates.
     */
    public Session(int id, int userId, int[] roles, int maxAge, int[] accountIds, int version, boolean revoked, Date createdAt, Date expiresAt) {
        this(id, userId, roles, maxAge, 0, version, revoked, createdAt, expiresAt);
        this.categoryIds = accountIds;
    }


}
