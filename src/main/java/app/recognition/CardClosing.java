/*
 * Date-range record tied to an account id. It is built empty or by copying id, start and end
 * dates, account id, fsId and state from a Period; neither constructor sets fechaCierre, fechaPago
 * or cuentaId.
 */
package app.recognition;

import java.util.Date;
import finance.Period;

public class CardClosing {
    public int accountId;
    public Date endDate;
    public String fsId;
    public Date startDate;
    public int state;

    public CardClosing(Period period) {
        this.id = period.id;
        this.startDate = period.startDate;
        this.endDate = period.endDate;
        this.accountId = period.accountId;
        this.fsId = period.fsId;
        this.state = period.state;
    }

    public CardClosing() {
    }

    public int id = 0;
    public Date fechaCierre;
    public Date fechaPago;
    public int cuentaId;
}
