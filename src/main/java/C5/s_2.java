package C5;

import X5.a_2;

import org.apache.poi.hssf.record.ExtendedFormatRecord;

/**
 * The fields of an extended format (XF) record that callers set directly: i holds the additional
 * palette options and j the fill palette options. apply hands j and the fill pattern in i on to
 * the record.
 */
public final class s_2 {
    /** Fill pattern, in i. */
    public static final a_2 O = new a_2(0xFC000000);
    /** Fill foreground colour, in j. */
    public static final a_2 P = new a_2(0x007F);
    /** Fill background colour, in j. */
    public static final a_2 Q = new a_2(0x3F80);

    public final ExtendedFormatRecord record;
    public int i;
    public short j;

    public s_2(ExtendedFormatRecord record) {
        this.record = record;
        i = record.getAdtlPaletteOptions();
        j = record.getFillPaletteOptions();
    }

    public void apply() {
        record.setFillPaletteOptions(j);
        record.setAdtlFillPattern((short) O.getValue(i));
    }
}
