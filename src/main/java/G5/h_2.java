package G5;

import org.apache.poi.hssf.usermodel.HSSFRow;

/**
 * HSSFRow under its shrunk name.
 */
public final class h_2 {
    final HSSFRow row;

    h_2(HSSFRow row) {
        this.row = row;
    }

    /** createCell */
    public a_2 a(int columnIndex) {
        return new a_2(row.createCell(columnIndex));
    }
}
