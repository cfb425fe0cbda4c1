package stream

import java.util.zip.CRC32

/**
 * The reading state of a gzip stream: a window of already-read bytes (buffer between
 * bufferPosition and bufferLimit), the source behind it, the running CRC of the bytes consumed and
 * their count.
 */
class InflatingBuffer(@JvmField val source: ReadableSource, size: Int = 512) {
    @JvmField val buffer: ByteArray = ByteArray(size)
    @JvmField var bufferPosition: Int = 0
    @JvmField var bufferLimit: Int = 0
    @JvmField val crc: CRC32 = CRC32()
    @JvmField var bytesConsumed: Int = 0
}
