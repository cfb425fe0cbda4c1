package numbertext

import java.math.BigInteger

/** A double's raw bits split into a 64-bit significand (leading bit set) and its binary exponent. */
class DoubleParts(rawBits: Long) {
    @JvmField
    val significand: BigInteger
    @JvmField
    val binaryExponent: Int

    init {
        val biasedExp = (rawBits shr 52).toInt()
        if (biasedExp == 0) {
            // Subnormal: the fraction is normalised by shifting its top bit up to bit 63.
            val frac = BigInteger.valueOf(rawBits).and(FRAC_MASK)
            val expAdj = 64 - frac.bitLength()
            significand = frac.shiftLeft(expAdj)
            binaryExponent = (biasedExp and 0x07FF) - 1023 - expAdj
        } else {
            significand = BigInteger.valueOf(rawBits).and(FRAC_MASK).or(IMPLIED_FRAC_MSB).shiftLeft(11)
            binaryExponent = (biasedExp and 0x07FF) - 1023
        }
    }

    private companion object {
        val FRAC_MASK: BigInteger = BigInteger.valueOf(0x000FFFFFFFFFFFFFL)
        val IMPLIED_FRAC_MSB: BigInteger = BigInteger.valueOf(0x0010000000000000L)
    }
}

/** A binary floating-point number of arbitrary precision that can be scaled by powers of ten. */
class ScaledNumber {
    @JvmField
    var significand: BigInteger = BigInteger.ZERO
    @JvmField
    var binaryExponent: Int = 0

    fun multiplyByPowerOfTen(pow10: Int) {
        val tp = TenPower(Math.abs(pow10))
        if (pow10 < 0) mulShift(tp.divisor, tp.divisorShift) else mulShift(tp.multiplicand, tp.multiplierShift)
    }

    private fun mulShift(multiplicand: BigInteger, multiplierShift: Int) {
        significand = significand.multiply(multiplicand)
        binaryExponent += multiplierShift
        // Keeps at least 72 bits: whole 32-bit words beyond that are dropped.
        val sc = (significand.bitLength() - 72) and -0x20
        if (sc > 0) {
            significand = significand.shiftRight(sc)
            binaryExponent += sc
        }
    }

    /** 10^index as a multiplier, and 10^-index as a divisor, each with its binary shift. */
    private class TenPower(index: Int) {
        val divisor: BigInteger
        val divisorShift: Int
        val multiplicand: BigInteger
        val multiplierShift: Int

        init {
            val fivePow = BigInteger.valueOf(5).pow(index)
            var bitsDueToFiveFactors = fivePow.bitLength()
            val px = 80 + bitsDueToFiveFactors
            val fx = BigInteger.ONE.shiftLeft(px).divide(fivePow)
            val adj = fx.bitLength() - 80
            divisor = fx.shiftRight(adj)
            bitsDueToFiveFactors -= adj
            divisorShift = -(bitsDueToFiveFactors + index + 80)
            val sc = fivePow.bitLength() - 68
            if (sc > 0) {
                multiplierShift = index + sc
                multiplicand = fivePow.shiftRight(sc)
            } else {
                multiplierShift = index
                multiplicand = fivePow
            }
        }
    }

    companion object {
        /** Significands at or below this (scaled to 64 bits) need one more power of ten. */
        @JvmField
        val minTarget: BigInteger = BigInteger("0B5E620F47FFFE666", 16)
        /** Significands at or above this (scaled to 64 bits) need one power of ten less. */
        @JvmField
        val maxTarget: BigInteger = BigInteger("0E35FA9319FFFE000", 16)
    }
}

/** halfValues[n] is half the weight of the lowest of n dropped bits, 2^(n-1), for n in 1..32. */
object RoundingTable {
    @JvmField
    val halfValues: Array<BigInteger?> = arrayOfNulls<BigInteger>(33).also {
        var acc = 1L
        for (i in 1 until it.size) {
            it[i] = BigInteger.valueOf(acc)
            acc = acc shl 1
        }
    }
}

/** A decimal number as up to 15 whole digits, a fraction and the power of ten of the last whole digit. */
class NormalizedDecimal(@JvmField val digits: Long, @JvmField val fraction: Int, @JvmField val decimalExponent: Int)
