/*
 * One 512-byte FAT sector whose form is chosen by the constructor. Mode 0 holds 128 ints in data
 * and writes each one as four bytes. Mode 1 gets no data from its constructor and writes four
 * Chunk arrays. chainSectors splits an int array into mode-0 sectors of 127 entries and uses slot
 * 127 as a link; FatTable.buildChain instead fills all 128 slots.
 */
package app.fat;

import app.defaults.ArrayPool;

import app.chunks.Chunk;

import app.encoding.BigEndianEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public final class FatSector extends FatBlock {
    /**
     * 0 means data is an int[128]; 1 means the caller must assign a Chunk[] of at least four
     * entries to data before writeContent.
     */
    public final int mode;

    public Object data;


    public FatSector(ArrayPool arrayPool, int[] source, int start, int end) {
        super(arrayPool);
        mode = 0;
        arrayPool.getClass();
        int[] buffer = new int[128];
        data = buffer;
        // Slots past end - start stay -1. end - start must not exceed 128, or the copy runs past
        // the buffer and throws.
        Arrays.fill(buffer, -1);
        for (int i = start; i < end; i++) {
            ((int[]) data)[i - start] = source[i];
        }
        if (end - start == ((int[]) data).length) {
            int j = 0;
            while (true) {
                int[] current = (int[]) data;
                if (j >= current.length || current[j] == -1) {
                    return;
                }
                j++;
            }
        }
    }

    public FatSector(ArrayPool arrayPool) {
        super(arrayPool);
        mode = 1;
    }

    public static FatSector[] chainSectors(ArrayPool arrayPool, int[] sectors, int startIndex) {
        int length = sectors.length;
        arrayPool.getClass();
        // Ceiling of length / 127. For example, 300 entries give (300 + 126) / 127 = 3 sectors
        // holding 127, 127 and 46 entries, and an empty array gives an empty result.
        int count = (length + 126) / 127;
        FatSector[] result = new FatSector[count];
        int remaining = sectors.length;
        if (count != 0) {
            int offset = 0;
            int idx = 0;
            while (offset < sectors.length) {
                // Takes 127 entries while more than 127 remain, otherwise the rest; with 300
                // entries the third sector copies offsets 254 to 299.
                result[idx++] = new FatSector(arrayPool, sectors, offset, remaining > 127 ? offset + 127 : sectors.length);
                remaining -= 127;
                offset += 127;
            }
            // Slot 127 of each sector links to the next one; the last is marked -2.
            for (int k = 0; k < count - 1; k++) {
                // Links count from startIndex, so with startIndex 10 and 3 sectors the links are
                // 11 and 12, and the last sector gets -2.
                FatSector sector = result[k];
                sector.getClass();
                ((int[]) sector.data)[127] = startIndex + k + 1;
            }
            FatSector last = result[count - 1];
            last.getClass();
            ((int[]) last.data)[127] = -2;
        }
        return result;
    }


    @Override
    public final void writeContent(OutputStream stream) throws IOException {
        switch (mode) {
            case 0:
                {
                    arrayPool.getClass();
                    byte[] buffer = new byte[512];
                    int offset = 0;
                    int i = 0;
                    while (true) {
                        int[] values = (int[]) data;
                        if (i >= values.length) {
                            stream.write(buffer);
                            return;
                        }
                        // 128 values at 4 bytes each fill exactly 512 bytes, with offset running
                        // 0, 4, ..., 508.
                        BigEndianEncoder.writeInt(offset, buffer, values[i]);
                        offset += 4;
                        i++;
                    }
                }
            default:
                {
                    arrayPool.getClass();
                    // Always writes exactly four chunks, so a shorter Chunk[] throws.
                    for (int i = 0; i < 4; i++) {
                        Chunk chunk = ((Chunk[]) data)[i];
                        stream.write(chunk.data);
                    }
                }
        }
    }
}
