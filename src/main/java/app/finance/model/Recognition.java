/*
 * Copies a recognition record out of a finance.Account and writes it as a map keyed by Spanish
 * field names for storage. The constructor takes each field once, and toMap writes all of them
 * except fsId, which stays in memory only. fsId and lastUpdate are the only fields that can change
 * after construction.
 */
package app.finance.model;

import finance.Account;

import java.util.Date;
import java.util.HashMap;

public final class Recognition {
    public String fsId;
    public final String products;
    public final String prices;
    public final boolean matchesLists;
    public final Date date;
    public final Date ticketDate;
    public final String ticket;
    public final String accountFsId;
    public final boolean hasItems;
    public final boolean hasMovements;
    public final int itemCount;
    public Date lastUpdate;

    public Recognition(Account cuenta) {
        super();
        this.fsId = cuenta.fsId;
        this.products = cuenta.products;
        this.prices = cuenta.prices;
        this.matchesLists = cuenta.matchesLists;
        this.date = cuenta.date;
        this.ticketDate = cuenta.ticketDate;
        this.ticket = cuenta.ticket;
        this.accountFsId = cuenta.accountFsId;
        this.hasItems = cuenta.hasItems;
        this.hasMovements = cuenta.hasMovements;
        this.itemCount = cuenta.itemCount;
        this.lastUpdate = cuenta.lastUpdate;
    }

    /**
     * The three flags and itemCount go into the map boxed as Boolean and Integer. The dates stay
     * Date objects and go in as null when the source left them unset.
     */
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put("ReconocimientoProductos", this.products);
        map.put("ReconocimientosPrecios", this.prices);
        map.put("ReconocimientoCoincidenListas", this.matchesLists);
        map.put("ReconocimientoFecha", this.date);
        map.put("ReconocimientoFechaTicket", this.ticketDate);
        map.put("ReconocimientoTicket", this.ticket);
        map.put("ReconocimientoCuentaFSId", this.accountFsId);
        map.put("ReconocimientoTieneItems", this.hasItems);
        map.put("ReconocimientoTieneMovimientos", this.hasMovements);
        map.put("ReconocimientoCantItems", this.itemCount);
        map.put("ReconocimientoLastUpdate", this.lastUpdate);
        return map;
    }
}
