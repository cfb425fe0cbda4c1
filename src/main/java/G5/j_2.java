package G5;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Apache POI's HSSFWorkbook (an .xls workbook) under its shrunk name.
 */
public final class j_2 {
    final HSSFWorkbook workbook = new HSSFWorkbook();
    private final ArrayList<b_2> styles = new ArrayList<>();
    private final ArrayList<e_2> fonts = new ArrayList<>();

    /** createCellStyle */
    public b_2 d() {
        b_2 style = new b_2(this, workbook.createCellStyle());
        styles.add(style);
        return style;
    }

    /** createFont */
    public e_2 e() {
        e_2 font = new e_2(this, workbook.createFont());
        fonts.add(font);
        return font;
    }

    /** createSheet */
    public i_2 f(String name) {
        return new i_2(workbook.createSheet(name));
    }

    /** write; record fields set directly on styles and fonts are handed on first. */
    public void g(OutputStream stream) throws IOException {
        for (e_2 font : fonts) {
            font.a.apply();
        }
        for (b_2 style : styles) {
            style.a.apply();
        }
        workbook.write(stream);
    }
}
