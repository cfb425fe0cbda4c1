/*
 * A FAT table of one of two kinds. Kind 0 collects chain entries in an IntList, turns them into
 * FatSectors and writes them. Kind 1 sets nothing in its constructor, so holder must be a
 * ChunkTable and entries an ArrayList of Writables before setValue or writeTo. For kind 0 the
 * order is allocateChain, then buildChain, then writeTo; writing earlier emits nothing, because
 * entries starts as an empty array.
 */
package app.fat;

import app.defaults.ArrayPool;

import app.buffers.BufferHolder;

import app.chunks.ChunkTable;

import app.util.IntList;

import app.io.SizedWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class FatTable implements Writable, SizedWriter {
    public final int kind;
    public int count;
    public Object holder;
    public Object list;
    public Object entries;

    public FatTable(int mode) {
        kind = mode;
        // Case 0 and default fall through to the empty case 1, so any mode other than 1 gets the
        // kind-0 setup.
        switch (mode) {
            case 0:
            default:
                ArrayPool arrayPool = BufferHolder.arrayPool;
                holder = arrayPool;
                // count starts at -2 and changes only through setValue; for kind 0, size reports
                // the sector count instead.
                count = -2;
                list = new IntList();
                entries = new FatSector[0];
            case 1:
        }
    }

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        switch (kind) {
            case 0:
                for (int i = 0; i < ((FatSector[]) entries).length; i++) {
                    ((FatSector[]) entries)[i].writeContent(stream);
                }
                return;
            default:
                for (Writable entry : (ArrayList<Writable>) entries) {
                    entry.writeTo(stream);
                }
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return ((FatSector[]) entries).length;
            default:
                return count;
        }
    }

    @Override
    public final void setValue(int value) {
        switch (kind) {
            case 0:
                count = value;
                return;
            default:
                ChunkTable chunkTable = (ChunkTable) holder;
                chunkTable.writer.set(value, chunkTable.data);
        }
    }

    public int allocateChain(int totalSize) {
        IntList list = (IntList) this.list;
        // New entries start at the list's current length. With 5 entries and totalSize 3 it
        // appends 6, 7 and -2 at indices 5 to 7 and returns 5; a totalSize of 0 or less appends
        // nothing.
        int startingCluster = list.size;
        if (totalSize > 0) {
            int entriesToWrite = totalSize - 1;
            int nextEntry = startingCluster + 1;
            for (int i = 0; i < entriesToWrite; i++) {
                list.add(nextEntry);
                nextEntry++;
            }
            list.add(-2);
        }
        return startingCluster;
    }

    public void buildChain() {
        int[] arrayData = new int[((IntList) this.list).size];
        System.arraycopy(((IntList) this.list).values, 0, arrayData, 0, arrayData.length);

        int elementsLeft = arrayData.length;
        int chainIndex = 0;
        int entryIndex = 0;
        // Ceiling of n / 128 with every slot used for entries. For example, 300 entries give
        // sectors of 128, 128 and 44 entries, with the last one padded with -1.
        FatSector[] chain = new FatSector[((arrayData.length + 127) / 128)];
        ArrayPool arrayPool = (ArrayPool) holder;
        arrayPool.getClass();
        while (entryIndex < arrayData.length) {
            // Takes 128 entries while more than 128 remain, otherwise the rest.
            FatSector current = new FatSector(arrayPool, arrayData, entryIndex, elementsLeft > 128 ? entryIndex + 128 : arrayData.length);
            chain[chainIndex++] = current;
            elementsLeft -= 128;
            entryIndex += 128;
        }
        entries = chain;
    }
}
