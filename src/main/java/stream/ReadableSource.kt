package stream

/** Bytes still to be read behind an InflatingBuffer. */
interface ReadableSource {
    val readableBytes: Int
    fun readUnsignedByte(): Int
    fun readBytes(offset: Int, dest: ByteArray, length: Int)
}
