/*
 * Turns one movement into its month, its year and a single expense or income amount, leaving the
 * other side at zero; the no-argument constructor leaves both amounts null.
 */
package finance;

import app.dates.DateUtils;

import java.math.BigDecimal;

public final class TransactionTotals {

    public BigDecimal ingresos;
    public BigDecimal gastos;
    public int mes;
    public int anio;

    public TransactionTotals() {
    }

    public TransactionTotals(Transaction2 transaction2) {
        this.gastos = BigDecimal.ZERO;
        this.ingresos = BigDecimal.ZERO;
        // The movement as the DAOs read it (MovimientoFecha, MovimientoSigno, MovimientoImporte).
        this.mes = DateUtils.getMonth(transaction2.fecha);
        this.anio = DateUtils.getYear(transaction2.fecha);
        // Only signo -1 counts as an expense: importe 25 with signo -1 gives gastos 25 and
        // ingresos 0, while signo 0 or 1 gives ingresos 25 and gastos 0. The amount is copied as
        // is, not negated.
        if (transaction2.signo == -1) {
            this.gastos = transaction2.importe;
        } else {
            this.ingresos = transaction2.importe;
        }
    }

}
