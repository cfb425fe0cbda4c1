package app.util;

/**
 * Writes the compound-file signature D0 CF 11 E0 A1 B1 1A E1 at the start of a header.
 */
public final class HeaderWriter {
    private static final long SIGNATURE = 0xE11AB1A1E011CFD0L;

    public HeaderWriter(byte[] data) {
        for (int i = 0; i < 8; i++) {
            data[i] = (byte) (SIGNATURE >>> (8 * i));
        }
    }
}
