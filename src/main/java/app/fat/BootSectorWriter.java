/*
 * Streams one BootSector. writeTo reads the sector's six mutable fields at call time and hands
 * each to IntWriter with its offset (44, 48, 60, 64, 68 or 72) in the sector's own byte array,
 * then writes all 512 bytes. Whatever is set on bootSector before writeTo is what gets written,
 * and repeated calls overwrite the same offsets.
 */
package app.fat;

import app.fields.IntWriter;

import java.io.IOException;
import java.io.OutputStream;

public final class BootSectorWriter implements Writable {
    public final BootSector bootSector;

    public BootSectorWriter() {
        BootSector bootSector = new BootSector();
        this.bootSector = bootSector;
    }

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        BootSector bootSector = this.bootSector;
        int rootCluster = bootSector.rootCluster;
        byte[] array = bootSector.bytes;
        new IntWriter(44, array, rootCluster);
        int fsInfoSector = bootSector.fsInfoSector;
        new IntWriter(48, array, fsInfoSector);
        int backupSector = bootSector.backupSector;
        new IntWriter(60, array, backupSector);
        int freeClusterCount = bootSector.freeClusterCount;
        new IntWriter(64, array, freeClusterCount);
        int nextFreeCluster = bootSector.nextFreeCluster;
        new IntWriter(68, array, nextFreeCluster);
        int reserved = bootSector.reserved;
        new IntWriter(72, array, reserved);
        stream.write(array, 0, 512);
        bootSector.arrayPool.getClass();
    }
}
