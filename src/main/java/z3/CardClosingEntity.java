package z3;

import app.dates.DateUtils;
import app.recognition.CardClosing;

/** The TarjetaCierre row under the name the backup code uses; the fields are CardClosing's. */
public class CardClosingEntity extends CardClosing {
    /** The #TARJETACIERRE# line: id;start date;end date;account id ("null" for an unset date). */
    @Override
    public String toString() {
        return id + ";" + (startDate == null ? "null" : DateUtils.formatDateTime(startDate)) + ";"
                + (endDate == null ? "null" : DateUtils.formatDateTime(endDate)) + ";" + accountId;
    }
}
