package G5;

import C5.s_2;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

/**
 * HSSFCellStyle under its shrunk name; a is its extended format (XF) record.
 */
public final class b_2 {
    public final s_2 a;
    final HSSFCellStyle style;

    b_2(j_2 workbook, HSSFCellStyle style) {
        this.style = style;
        a = new s_2(workbook.workbook.getInternalWorkbook().getExFormatAt(style.getIndex()));
    }

    /** checkDefaultBackgroundFills, after the fill colours set on a. */
    public void a() {
        a.apply();
        style.setFillForegroundColor(style.getFillForegroundColor());
        a.j = a.record.getFillPaletteOptions();
    }

    /** setFont */
    public void b(e_2 font) {
        style.setFont(font.font);
    }
}
