package G5;

import C5.v_2;

import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * HSSFFont under its shrunk name; a is its font record.
 */
public final class e_2 {
    public final v_2 a;
    final HSSFFont font;

    e_2(j_2 workbook, HSSFFont font) {
        this.font = font;
        a = new v_2(workbook.workbook.getInternalWorkbook().getFontRecordAt(font.getIndex()));
    }
}
