package X5;

import org.apache.poi.util.BitField;

/**
 * Apache POI's BitField under its shrunk name.
 */
public class a_2 extends BitField {
    public a_2(int mask) {
        super(mask);
    }

    /** setShortBoolean */
    public short d(short holder, boolean flag) {
        return setShortBoolean(holder, flag);
    }

    /** setValue */
    public int e(int holder, int value) {
        return setValue(holder, value);
    }
}
