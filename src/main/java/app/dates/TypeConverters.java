package app.dates;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Room column converters as the budget copy reads them: INTEGER epoch-ms dates and TEXT amounts
 * (the conversions are FileExportUtils').
 */
public final class TypeConverters {
    private TypeConverters() {
    }

    public static Date toDate(Long value) {
        return FileExportUtils.longToDate(value);
    }

    public static BigDecimal toBigDecimal(String value) {
        return FileExportUtils.toBigDecimal(value);
    }
}
