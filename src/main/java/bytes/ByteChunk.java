/*
 * Keeps a private copy of a byte array, cloning it on construction and in toByteArray, so callers
 * never share its storage.
 */
package bytes;

/** An immutable run of bytes. */
public final class ByteChunk {
    private final byte[] data;

    public ByteChunk(byte[] data) {
        this.data = data.clone();
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /** Lower-case hex, two digits a byte. */
    public String hex() {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // High nibble first, then low; the 0xf mask drops sign extension, so byte 0xAB (-85)
            // gives 'a' then 'b'.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
