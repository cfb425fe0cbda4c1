/*
 * Builds a 512-byte sector image in memory in which every byte starts as 0xFF, and construction
 * places fixed values between offsets 8 and 56. Six public int fields hold values that
 * BootSectorWriter copies into the same array at offsets 44 to 72 just before streaming. Callers
 * therefore set those fields between construction and the write.
 */
package app.fat;

import app.defaults.ArrayPool;

import app.fields.IntWriter;

import app.buffers.BufferHolder;

import app.util.HeaderWriter;

import app.util.LibraryLoader;

import app.encoding.BigEndianEncoder;

import java.util.Arrays;

public final class BootSector {
    public final ArrayPool arrayPool;
    public final byte[] bytes;
    public int rootCluster;
    public int freeClusterCount;
    public int reserved;
    public int fsInfoSector;
    public int backupSector;
    public int nextFreeCluster;

    static {
        // Runs once, when the class is first initialized, before any instance is built.
        LibraryLoader.load(BootSector.class);
    }

    public BootSector() {
        ArrayPool arrayPool = BufferHolder.arrayPool;
        this.arrayPool = arrayPool;
        byte[] bytes = new byte[512];
        this.bytes = bytes;
        // Pre-filling with -1 leaves every byte that is not written below as 0xFF.
        Arrays.fill(bytes, (byte) -1);
        HeaderWriter headerWriter = new HeaderWriter(bytes);
        new IntWriter(8, bytes, 0);
        new IntWriter(12, bytes, 0);
        new IntWriter(16, bytes, 0);
        new IntWriter(20, bytes, 0);
        // Two-byte values go at offsets 24, 26, 28 and 30, in the gap between IntWriter offsets 20
        // and 32.
        BigEndianEncoder.writeShort(bytes, 24, (short) 59);
        BigEndianEncoder.writeShort(bytes, 26, (short) 3);
        BigEndianEncoder.writeShort(bytes, 28, (short) -2);
        BigEndianEncoder.writeShort(bytes, 30, (short) 9);
        new IntWriter(32, bytes, 6);
        new IntWriter(36, bytes, 0);
        new IntWriter(40, bytes, 0);
        new IntWriter(52, bytes, 0);
        new IntWriter(56, bytes, 4096);
        // The three pointer-like fields start at -2, the value allocateChain and chainSectors use
        // to end a chain; the rest start at 0.
        rootCluster = 0;
        freeClusterCount = 0;
        reserved = 0;
        fsInfoSector = -2;
        backupSector = -2;
        nextFreeCluster = -2;
    }

}
