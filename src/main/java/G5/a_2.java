/*
 * Wraps one POI cell so callers can set its style and its numeric or text value; each call passes
 * straight through to the cell.
 */
package G5;

import org.apache.poi.hssf.usermodel.HSSFCell;

/**
 * HSSFCell under its shrunk name.
 */
public final class a_2 {
    final HSSFCell cell;

    a_2(HSSFCell cell) {
        this.cell = cell;
    }

    /** setCellStyle */
    public void d(b_2 style) {
        // Takes the POI style inside b_2; the record fields set on its a reach the workbook only
        // when j_2.g writes it.
        cell.setCellStyle(style.style);
    }

    /** setCellValue(double) */
    public void f(double value) {
        cell.setCellValue(value);
    }

    /** setCellValue(String) */
    public void g(String value) {
        cell.setCellValue(value);
    }
}
