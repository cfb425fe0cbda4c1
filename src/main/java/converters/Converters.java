package converters;

import java.math.BigDecimal;
import java.util.Date;

import app.dates.FileExportUtils;

/**
 * The Room column converters (TEXT amounts, INTEGER epoch-ms dates) as MovimientoDao calls them;
 * the conversions themselves are FileExportUtils'.
 */
public final class Converters {
    private Converters() {
    }

    public static BigDecimal toImporte(String value) {
        return FileExportUtils.toBigDecimal(value);
    }

    public static Date toDate(Long value) {
        return FileExportUtils.longToDate(value);
    }

    public static Long fromDate(Date value) {
        return FileExportUtils.dateToMillis(value);
    }
}
