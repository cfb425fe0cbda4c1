package G5;

import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * HSSFSheet under its shrunk name.
 */
public final class i_2 {
    final HSSFSheet sheet;

    i_2(HSSFSheet sheet) {
        this.sheet = sheet;
    }

    /** createRow */
    public h_2 a(int rowIndex) {
        return new h_2(sheet.createRow(rowIndex));
    }

    /** setColumnWidth, in 1/256 of a character */
    public void b(int columnIndex, int width) {
        sheet.setColumnWidth(columnIndex, width);
    }
}
