package entities;

import app.dates.DateUtils;
import app.dates.FileExportUtils;
import finance.Account;

/** The Reconocimiento row under the name the backup code uses; the fields are finance.Account's. */
public class RecognitionEntity extends Account {
    /**
     * The #RECONOCIMIENTO# line, in the order the restore reads it: id; lists match
     * (ReconocimientoCoincidenListas); date; ticket; ticket date; account id.
     */
    @Override
    public String toString() {
        return id + ";" + matchesLists + ";" + DateUtils.formatDateTime(date) + ";"
                + FileExportUtils.escapeField(ticket == null ? "" : ticket) + ";"
                + DateUtils.formatDateTime(ticketDate) + ";" + accountId;
    }
}
