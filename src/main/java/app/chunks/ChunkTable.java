package app.chunks;

import app.fields.IntWriter;

/**
 * A block of bytes with the int field that holds its starting sector.
 */
public final class ChunkTable {
    public IntWriter writer;
    public byte[] data;
}
