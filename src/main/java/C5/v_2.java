package C5;

import X5.a_2;

import org.apache.poi.hssf.record.FontRecord;

/**
 * The fields of a font record that callers set directly: b height in 1/20 pt, c attributes,
 * e bold weight (400 normal, 700 bold), f font name. apply hands them on to the record.
 */
public final class v_2 {
    /** Italic, in c. */
    public static final a_2 g = new a_2(0x0002);

    public final FontRecord record;
    public short b;
    public short c;
    public short e;
    public String f;

    public v_2(FontRecord record) {
        this.record = record;
        b = record.getFontHeight();
        c = record.getAttributes();
        e = record.getBoldWeight();
        f = record.getFontName();
    }

    public void apply() {
        record.setFontHeight(b);
        record.setAttributes(c);
        record.setBoldWeight(e);
        record.setFontName(f);
    }
}
