/*
 * Generates the dated movements of recurring finance entries and stores them, next to a set of
 * unrelated static utilities. generateOccurrences expands one Recurrence over a date range by its
 * frequency. It drops days suppressed by exclusions, adds entries edited by exclusions through
 * applyExclusion, and builds each entry with buildMovement or, for two-sided transfers,
 * buildRecurringInstances. getNextOccurrences and generateAllOccurrences run it up to the present,
 * and saveOccurrences writes the results as movement rows. saveOccurrences also records the last
 * generated date on the recurrence, and the next generation reads that date to continue after it,
 * so generating and saving must alternate in that order.
 */
package app.finance.helpers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import androidx.work.A_2
import converters.Converters
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.defaults.ArrayPool
import authsdk.AuthToken
import authsdk.AuthTokenManager
import com.facebook.FacebookSdk as SdkContext
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import channels.BoundedChannel
import channels.ChannelCapacity
import channels.DroppingChannel
import kotlinx.coroutines.channels.BufferOverflow as OverflowStrategy
import comparators.ChartComparator
import com.facebook.AuthenticationTokenManager.CurrentAuthenticationTokenChangedBroadcastReceiver
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.TiposDatos.DTEtiqueta
import cursors.CursorColumns
import app.recognition.BudgetTaskHelper
import app.recognition.Dimensions
import app.recognition.Movement2
import app.recognition.Movimiento
import app.recognition.Range
import app.recognition.ScheduledMovementInsert
import app.recognition.ScheduledMovementSnapshot
import app.recognition.Tag
import finance.AppSettings
import finance.Recurrence
import finance.Transaction2
import dbutil.QueryHelper
import emoji.ArrayPoolApi28
import emoji.EmojiFontConfig
import emoji.EmojiFontLoader
import numbertext.DoubleParts
import numbertext.NormalizedDecimal
import numbertext.RoundingTable
import numbertext.ScaledNumber
import results.Failure
import roomdb.DatabaseBuilder
import roomdb.RoomDatabase
import roomdb.RoomSqlQuery
import runtime.RuntimeUtils
import text.StringUtils
import app.adapter2.CompositeWrapper
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import org.json.JSONException

abstract class FinanceHelper {
    abstract fun setTransformationMethod(method: TransformationMethod?): TransformationMethod?
    abstract var isPasswordVisible: Boolean
    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>
    abstract fun setToggleEnabled(enabled: Boolean)

    companion object{
        // Makes the given token current, mirrors it in the preferences cache and broadcasts a
        // change intent when it differs from the previous token. The old token is read before the
        // manager's field is overwritten, because the broadcast carries both the old and the new
        // value.
        @JvmStatic
        fun setCurrentAuthenticationToken(
            currentAuthenticationToken: AuthToken?,
        ) {
            // Double-checked creation of the shared token manager
            val manager: AuthTokenManager = AuthTokenManager.instance ?: synchronized(AuthTokenManager.lock) {
                // The second read inside the lock stops two threads that both saw null from each
                // storing a manager. Only the first one to enter the lock creates the manager and
                // keeps it in AuthTokenManager.instance.
                AuthTokenManager.instance ?: AuthTokenManager(
                    LocalBroadcaster.getInstance(SdkContext.getApplicationContext()),
                    CompositeWrapper(21, 0.toByte())
                ).also { AuthTokenManager.instance = it }
            }
            val oldAuthenticationToken = manager.currentToken as AuthToken?
            manager.currentToken = currentAuthenticationToken
            val tokenCache = manager.cache as CompositeWrapper
            // A non-null token is written as JSON under a fixed preferences key. If toJson throws
            // JSONException, nothing is written and the key keeps its previous value, while the
            // manager already holds the new token.
            if (currentAuthenticationToken != null) {
                try {
                    val json = currentAuthenticationToken.toJson()
                    (tokenCache.target as SharedPreferences).edit()
                        .putString(
                            "com.facebook.AuthenticationManager.CachedAuthenticationToken",
                            json.toString()
                        )
                        .apply()
                } catch (unused: JSONException) {
                }
            } else {
                (tokenCache.target as SharedPreferences).edit()
                    .remove("com.facebook.AuthenticationManager.CachedAuthenticationToken")
                    .apply()
                // Clearing the token also removes the cached copy and calls
                // RuntimeUtils.clearSession with the application context.
                RuntimeUtils.clearSession(SdkContext.getApplicationContext())
            }
            // No intent is sent when RuntimeUtils.areEqual reports the two tokens equal, so
            // setting a token that is already current broadcasts nothing.
            if (!RuntimeUtils.areEqual(oldAuthenticationToken, currentAuthenticationToken)) {
                val intent = Intent(SdkContext.getApplicationContext(), CurrentAuthenticationTokenChangedBroadcastReceiver::class.java)
                intent.action = "com.facebook.sdk.ACTION_CURRENT_AUTHENTICATION_TOKEN_CHANGED"
                intent.putExtra(
                    "com.facebook.sdk.EXTRA_OLD_AUTHENTICATION_TOKEN",
                    oldAuthenticationToken
                )
                intent.putExtra(
                    "com.facebook.sdk.EXTRA_NEW_AUTHENTICATION_TOKEN",
                    currentAuthenticationToken
                )
                // Sent through the manager's LocalBroadcastManager, so only receivers registered
                // with it inside this process get the intent.
                manager.broadcastManager.sendBroadcast(intent)
            }
        }
        // Rethrows the exception held by a Failure. Any other value, null included, returns
        // normally.
        @JvmStatic
        fun throwOnFailure(result: Any?) {
            val failure = result as? Failure
            if (failure != null) {
                throw failure.exception
            }
        }
        // Formats a double the way spreadsheet applications display it
        @JvmStatic
        fun doubleToString(d: Double): String {
            // Works on the raw IEEE 754 bits. The sign bit becomes isNegative and is masked off,
            // so every later step sees a non-negative magnitude.
            var bits = d.toBits()
            var isNegative = (bits < 0L)
            if (isNegative) {
                bits = bits and 0x7fffffffffffffffL
            }
            // Both +0.0 and -0.0 end here, and -0.0 keeps its minus sign in the text.
            if (bits == 0L) {
                return if (!isNegative) "0" else "-0"
            }
            val e = DoubleParts(bits)
            val power2: Int = e.binaryExponent
            // Subnormal values are shown as zero
            if (power2 < -1022) {
                return if (!isNegative) "0" else "-0"
            }
            // When power2 is 1024, isNegative is cleared before formatting goes on, unless the bit
            // pattern matches the constant and its fixed string is returned first.
            if (power2 == 1024) {
                if (bits == -276939487313920L) {
                    return "3.484840871308E+308"
                }
                isNegative = false
            }
            // exp10 is a decimal exponent estimated from power2, and it is zero for power2 46
            // through 49. Scaling by ten to the power -exp10 moves the value toward the binary
            // exponents 44 to 50 that the when below handles; any other result throws.
            var exp10 = if (power2 <= 49 && power2 >= 46) 0 else -((15728640 - 315653 * power2) shr 20)
            val fv = ScaledNumber()
            fv.significand = e.significand
            fv.binaryExponent = power2
            if (exp10 != 0) fv.multiplyByPowerOfTen(-exp10)
            val binExp: Int = fv.significand.bitLength() + fv.binaryExponent - 64
            // Brings binExp into 47 to 49. Values 44 and 45 always gain a factor of ten and 50
            // always loses one. Values 46 and 49 move only when the significand is at or below
            // minTarget, or at or above maxTarget, shifted to the same bit length. exp10 moves the
            // opposite way each time, so the represented value stays the same.
            when (binExp) {
                44, 45 -> { fv.multiplyByPowerOfTen(1); exp10-- }
                46 -> {
                    val shift = fv.significand.bitLength() - 64
                    if (fv.significand.compareTo(ScaledNumber.minTarget.shiftLeft(shift)) <= 0) {
                        fv.multiplyByPowerOfTen(1); exp10--
                    }
                }
                47, 48 -> {}
                49 -> {
                    val shift = fv.significand.bitLength() - 64
                    if (fv.significand.compareTo(ScaledNumber.maxTarget.shiftLeft(shift)) >= 0) {
                        fv.multiplyByPowerOfTen(-1); exp10++
                    }
                }
                50 -> { fv.multiplyByPowerOfTen(-1); exp10++ }
                else -> throw IllegalStateException("Bad binary exp " + binExp + ".")
            }

            // Rounds the significand down to 64 bits. The half value for the number of dropped
            // bits is added, and if that carry adds a bit, one more bit is dropped and
            // binaryExponent follows. Example: a 130-bit significand gives bitsPastDec17 66, which
            // exceeds 32, so (130 - 65) and 0xffffe0 = 64 bits are shifted off first, leaving 2
            // bits to round.
            var bitsRoundedOffLength: Int = fv.significand.bitLength()
            var bitsPastDec17: Int = bitsRoundedOffLength - 64
            if (bitsPastDec17 != 0) {
                if (bitsPastDec17 < 0) throw IllegalStateException("Not enough precision")
                fv.binaryExponent += bitsPastDec17
                if (bitsPastDec17 > 32) {
                    val shift = (bitsRoundedOffLength - 65) and 0xffffe0
                    fv.significand = fv.significand.shiftRight(shift)
                    bitsPastDec17 -= shift
                    bitsRoundedOffLength -= shift
                }
                if (bitsPastDec17 < 1) throw IllegalStateException()
                fv.significand = fv.significand.add(RoundingTable.halfValues[bitsPastDec17])
                if (fv.significand.bitLength() > bitsRoundedOffLength) {
                    bitsPastDec17 += 1
                    fv.binaryExponent += 1
                }
                fv.significand = fv.significand.shiftRight(bitsPastDec17)
            }
            val bigShift: Int = fv.binaryExponent - 39
            val rDig = (fv.significand.toInt() shl bigShift) and 0xffff80
            var p10: Long = fv.significand.shiftRight(63 - fv.binaryExponent).toLong()
            val result = StringBuilder(21)
            if (isNegative) result.append('-')

            // p10 is rounded up by one when rDig, built from the low significand bits above,
            // reaches 8388608.
            if (rDig >= 8388608) p10++

            val fdDec17: NormalizedDecimal
            // Keeps at most 15 digits. A p10 of 10^15 or more is divided by ten, which drops its
            // last digit without rounding, and the decimal exponent rises by one.
            if (p10 < 1000000000000000L) {
                fdDec17 = NormalizedDecimal(p10, 0, exp10)
            } else {
                val fdLow: Long = p10 / 10L
                fdDec17 = NormalizedDecimal(fdLow, 0, exp10 + 1)
            }
            val baseExp: Int = fdDec17.decimalExponent
            var decExp: Int = baseExp + 14
            val decimalRepFD: String
            // When the exponent is larger than 98 in size, the digits are rounded at the last
            // place: five is added and the last character is forced to '0'. If that carries into a
            // 16th digit, decExp is recomputed one higher. Example: 999999999999999 + 5 =
            // 1000000000000004, which is shown as 1000000000000000.
            if (Math.abs(decExp) > 98) {
                val repString = StringBuilder(24)
                repString.append(fdDec17.digits + 5L)
                repString.setCharAt(repString.length - 1, '0')
                decimalRepFD = repString.toString()
                if (decimalRepFD.length == 16) {
                    decExp = baseExp + 15
                }
            } else decimalRepFD = fdDec17.digits.toString()
            // Trailing zeros are dropped, so length counts the significant digits. A string of
            // only zeros throws instead of printing.
            var lastDigit = decimalRepFD.length - 1
            while (decimalRepFD[lastDigit] == '0') {
                lastDigit -= 1
                if (lastDigit < 0) throw RuntimeException("No non-zero digits found")
            }
            val length: Int = lastDigit + 1
            // Negative exponents print as 0.000ddd unless that text, counting its leading zeros,
            // would pass 20 characters. Example: decExp -3 with digits 12 gives 3 + 1 + 2 = 6, so
            // the result is 0.0012. decExp -10 with ten digits gives 21, so scientific form is
            // used, such as 1.234567891E-10.
            if (decExp < 0) {
                val absDecExp = -decExp
                val numLeadingZeros = absDecExp - 1
                if (absDecExp + 1 + length > 20) {
                    result.append(decimalRepFD[0])
                    if (length > 1) {
                        result.append('.')
                        result.append(decimalRepFD.subSequence(1, length))
                    }
                    result.append("E-")
                    // Exponents below ten are padded to two digits, as in E-05.
                    if (absDecExp < 10) {
                        result.append('0')
                        result.append(('0'.code + absDecExp).toChar())
                    } else result.append(absDecExp)
                } else {
                    result.append("0.")
                    for (currentDecExp in 0 until numLeadingZeros) result.append('0')
                    result.append(decimalRepFD.subSequence(0, length))
                }
            } else if (decExp > 19) {
                // Exponents above 19 use E+ notation with a d.ddd mantissa. For example, digits 12
                // with decExp 25 give 1.2E+25.
                result.append(decimalRepFD[0])
                if (length > 1) {
                    result.append('.')
                    result.append(decimalRepFD.subSequence(1, length))
                }
                result.append("E+")
                if (decExp < 10) {
                    result.append('0')
                    result.append(('0'.code + decExp).toChar())
                } else result.append(decExp)
            } else {
                // Exponents 0 through 19 print without an exponent, and decimalPointPos counts the
                // digits after the point. Example: digits 12345 with decExp 2 give 2, so the
                // result is 123.45. With decExp 6 it is -2, so two zeros pad the integer and the
                // result is 1234500.
                val decimalPointPos = length - decExp - 1
                if (decimalPointPos > 0) {
                    result.append(decimalRepFD.subSequence(0, decExp + 1))
                    result.append('.')
                    result.append(decimalRepFD.subSequence(decExp + 1, length))
                } else {
                    result.append(decimalRepFD.subSequence(0, length))
                    for (i in 0 until (-decimalPointPos)) result.append('0')
                }
            }
            return result.toString()
        }
        // Chooses the channel class from capacity and overflow policy. With SUSPEND it returns a
        // BoundedChannel of the given size, and capacity -2 takes ChannelCapacity.defaultCapacity
        // instead. With any other policy it returns a DroppingChannel. Capacities -2 and 0 with a
        // non-suspending policy get a DroppingChannel of size 1, and Int.MAX_VALUE ignores the
        // policy.
        @JvmStatic
        fun createChannel(
            capacity: Int,
            onBufferOverflow: OverflowStrategy = OverflowStrategy.SUSPEND
        ): BoundedChannel =
            when (capacity) {
                -2 ->
                    if (onBufferOverflow == OverflowStrategy.SUSPEND) BoundedChannel(ChannelCapacity.defaultCapacity, null)
                    else DroppingChannel(1, onBufferOverflow, null)
                -1 -> {
                    // Capacity -1 accepts only SUSPEND and always becomes a one-slot channel that
                    // drops the oldest element.
                    require(onBufferOverflow == OverflowStrategy.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    DroppingChannel(1, OverflowStrategy.DROP_OLDEST, null)
                }
                0 ->
                    if (onBufferOverflow == OverflowStrategy.SUSPEND) BoundedChannel(0, null)
                    else DroppingChannel(1, onBufferOverflow, null)
                Int.MAX_VALUE -> BoundedChannel(Int.MAX_VALUE, null)
                else ->
                    if (onBufferOverflow == OverflowStrategy.SUSPEND) BoundedChannel(capacity, null)
                    else DroppingChannel(capacity, onBufferOverflow, null)
            }
        // Builds the origin side (direction -1) and the destination side (direction 1) of a
        // recurrence for one date. Each side is built only when its include flag is set and
        // direction is that side or 0. Example: both flags set with direction 0 give two entries,
        // origin first, while direction 1 gives only the destination. Each entry's scheduled field
        // points back to g.
        @JvmStatic
        fun buildRecurringInstances(context: Context, g: Recurrence, direction: Int, date: Date?): ArrayList<Transaction2> {
            val f = FinanzasDataBase.getInstance(context)
            val result = ArrayList<Transaction2>()
            if (g.includeOrigin && (direction == -1 || direction == 0)) {
                buildMovement(f, g, date, -1).let {
                    it.scheduled = g
                    result.add(it)
                }
            }
            if (g.includeDestination && (direction == 1 || direction == 0)) {
                buildMovement(f, g, date, 1).let {
                    it.scheduled = g
                    result.add(it)
                }
            }
            return result
        }
        // Returns 2 when visible, 3 when gone and 4 when invisible or fully transparent
        @JvmStatic
        fun getViewState(view: View): Int {
            // Alpha is checked only for VISIBLE views. An INVISIBLE or GONE view is classified by
            // visibility whatever its alpha, and any other visibility value throws.
            return if (view.alpha == 0f && view.visibility == View.VISIBLE) {
                4
            } else when (view.visibility) {
                View.VISIBLE -> 2
                View.INVISIBLE -> 4
                View.GONE -> 3
                else -> throw IllegalArgumentException("Unknown visibility ${view.visibility}")
            }
        }
        // Same check as checkArgumentWithMessage with the parameters in the opposite order. A null
        // message gives an exception without a message.
        @JvmStatic
        fun checkArgument(msg: String?, b: Boolean) {
            if (!b) {
                throw IllegalArgumentException(msg)
            }
        }
        @JvmStatic
        fun checkArgumentWithMessage(assertion: Boolean, errorMessage: String?) {
            if (!assertion) {
                throw IllegalArgumentException(errorMessage)
            }
        }
        // Throws without a message; requireNonNegative below adds one.
        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }
        // Throws NullPointerException, unlike requireNonNull further down, which throws
        // IllegalArgumentException.
        @JvmStatic
        fun checkNotNull(value: Any?, errorMessage: String?) {
            if (value == null) {
                throw NullPointerException(errorMessage)
            }
        }
        // The lower bound is tested first. If min exceeds max, values below min give min and
        // values at or above min give max. A NaN value fails both comparisons and comes back
        // unchanged.
        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            return if (value < min) {
                min
            } else if (value > max) {
                max
            } else {
                value
            }
        }
        // Example: clampInt(7, 0, 5) gives 5, clampInt(-2, 0, 5) gives 0 and clampInt(3, 0, 5)
        // gives 3.
        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            return if (value < min) {
                min
            } else if (value > max) {
                max
            } else {
                value
            }
        }
        // Copies the recurrence into a fresh Transaction2 for one date. date and originalDate
        // start equal. Subcategory display fields come from a lookup of g.subCategoryId.
        @JvmStatic
        fun buildMovement(f: FinanzasDataBase, g: Recurrence, date: Date?, direction: Int): Transaction2 {
            // Tags are read before the movement is filled, and g.tagsOverride may replace them
            // near the end.
            val tags = f.scheduledTagDao().getTags(g.id)
            val m = Transaction2()
            m.date = date
            m.originalDate = date
            m.accountId = g.accountId
            m.pending = g.pending
            m.subcategoryId = g.subCategoryId
            m.subcategoryGroup = g.subcategoryGroup
            val sc = f.subcategoryDao().findById(g.subCategoryId)
            m.subcategoryName = sc.name
            m.subcategoryColor = sc.color
            m.categoryName = sc.categoryName
            m.subcategoryIcon = sc.icon
            // The movement rows read the subcategory's icon and colour as iconName and colorName.
            m.iconName = sc.icon
            m.colorName = sc.color
            m.categoryId = sc.categoryId
            m.amount = g.amount
            m.description = g.description
            m.note = g.note
            m.accountColor = g.accountColor
            m.accountIcon = g.accountColor
            // The schedule's readers fill its currency symbol as currency; the rows read the movement's currency.
            m.currencySymbol = g.currency
            m.currency = g.currency
            m.accountName = g.accountName
            m.scheduledId = g.id
            m.movimientoProgramadoFsId = g.fsId
            m.type = g.sign
            m.tags = tags
            m.originAmount = g.originAmount
            m.transferAccountId = g.destinationAccountId
            m.transferAccountFsId = g.destAccountFsId
            m.destinationAmount = g.destinationAmount
            m.exchangeOperation = g.exchangeOperation
            m.exchangeRate = g.exchangeRate
            m.ownerAccountId = g.accountId
            m.reminder = g.reminder
            // Uses the same transfer test as isTransfer. When it holds, only the side chosen by
            // direction, and allowed by its include flag, is rewritten. With direction 0, or a
            // side whose flag is off, the movement is marked as a transfer but keeps g's own
            // account, amount and type.
            if (g.destinationAccountId != null || g.destAccountFsId != null && "" != g.destAccountFsId) { // It's a transfer
                m.isTransfer = true
                if (g.includeOrigin && direction == -1) { // Transferencia from cuenta to cuenta
                    m.accountId = g.accountId
                    m.currencySymbol = g.currencySymbol
                    m.type = -1
                    m.amount = g.amount
                    m.originAmount = g.originAmount
                    m.transferAccountId = g.destinationAccountId
                } else if (g.includeDestination && direction == 1) { // Transferencia from cuenta to cuenta
                    // The destination side books on the destination account and takes that
                    // account's currency symbol. It points back to the origin account and carries
                    // destinationAmount as a type 1 amount. The !! needs g.destinationAccountId to
                    // be set on this path.
                    m.accountId = g.destinationAccountId
                    val daC = f.accountDao().findWithCurrencyById(m.accountId!!)
                    m.currencySymbol = daC.currencySymbol
                    m.transferAccountId = g.accountId
                    m.type = 1
                    m.amount = g.destinationAmount
                    m.destinationAmount = m.amount
                }
            }
            if (g.tagsOverride != null) {
                m.tags = g.tagsOverride
            }
            m.details = g.detail
            return m
        }
        // Inserts the recurrence when its id is 0, otherwise updates it, and returns the resulting
        // id. Tag links are then rebuilt: all links for that id are deleted and one is inserted
        // per tag, so a null list leaves the recurrence without tags. Tags with etiquetaId 0 are
        // created first, and the new id is written back into the caller's DTEtiqueta objects.
        @JvmStatic
        fun saveScheduledMovement(context: Context, tags: ArrayList<DTEtiqueta>?, g: Recurrence): Int {
            val f = FinanzasDataBase.getInstance(context)
            val dmp = ScheduledMovementInsert(g)
            var gid = dmp.id
            if (gid != 0) f.scheduledDao().update(dmp)
            else {
                val r = f.scheduledDao().insert(dmp)
                gid = r.toInt()
            }
            val f2 = FinanzasDataBase.getInstance(context)
            f2.scheduledTagDao().deleteByScheduled(gid)
            if (tags != null) {
                for (dte in tags) {
                    if (dte.etiquetaId == 0) {
                        val r = f2.tagDao().insert(Tag(dte.etiquetaNombre, dte.etiquetaColor))
                        dte.etiquetaId = r.toInt()
                    }
                    val dea = Dimensions(dte.etiquetaId, gid)
                    f2.scheduledTagDao().insert(dea)
                }
            }
            return gid
        }
        @JvmStatic
        fun createDefaultEmojiConfig(context: Context): EmojiFontConfig? {
            // The pool chosen here is what reads the provider's package signatures below; API 28
            // and up get ArrayPoolApi28.
            val emojiList: ArrayPool = if (Build.VERSION.SDK_INT >= 28) ArrayPoolApi28(25) else ArrayPool(25)
            val packageManager = context.packageManager
            // Throws NullPointerException with this message if the context has no package manager.
            checkNotNull(packageManager, "Package manager required to locate emoji font provider")

            val emojiProviderIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            // Only the first provider in query order whose application has FLAG_SYSTEM is taken,
            // and entries without providerInfo or applicationInfo are skipped. If none qualifies,
            // or its package is not found later, the method returns null.
            val providers = packageManager.queryIntentContentProviders(emojiProviderIntent, 0)

            var pkgInfo: ProviderInfo? = null

            // Look for the system preloaded one, not the one that are in the update.
            for (provider in providers) {
                if (provider.providerInfo == null) continue
                if (provider.providerInfo.applicationInfo == null) continue
                if ((provider.providerInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    pkgInfo = provider.providerInfo
                    break
                }
            }
            if (pkgInfo == null) return null

            val providerConfig: BudgetTaskHelper
            try {
                val authority = pkgInfo.authority
                val signatures = emojiList.getSignatures(packageManager, pkgInfo.packageName)
                // Each signature becomes one byte array, and together they form a single
                // certificate set inside the singleton list.
                val certs = ArrayList<ByteArray>()
                for (signature in signatures) {
                    certs.add(signature.toByteArray())
                }

                providerConfig = BudgetTaskHelper(
                    authority,
                    pkgInfo.packageName,
                    "emojicompat-emoji-font",
                    Collections.singletonList(certs)
                )
            } catch (e: PackageManager.NameNotFoundException) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                return null
            }
            return EmojiFontConfig(EmojiFontLoader(context, providerConfig))
        }
        @JvmStatic
        fun toFailure(exception: Throwable): Failure = Failure(exception)
        @JvmStatic
        fun <T : RoomDatabase> createDatabaseBuilder(context: Context, klass: Class<T>, name: String?): DatabaseBuilder<T> {
            // Rejects a null or blank name with IllegalArgumentException before any builder is
            // created.
            return if (StringUtils.isNullOrBlank(name)) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            } else DatabaseBuilder(context, klass, name)
        }
        @JvmStatic
        fun isTransfer(g: Recurrence): Boolean {
            // Either a local destination id or a non-empty remote id marks a transfer. Example:
            // destinationAccountId null with an empty destAccountFsId is not a transfer, but any
            // non-empty destAccountFsId makes it one.
            return g.destinationAccountId != null || (g.destAccountFsId != null && "" != g.destAccountFsId)
        }
        @JvmStatic
        fun generateOccurrences(
            context: Context,
            g: Recurrence,
            rangeFrom: Date?,
            rangeTo: Date?,
            updateDirection: Boolean,
            accountsDirection: IntArray?,
            direction: Int
        ): ArrayList<Transaction2> {
            // With updateDirection, accountsDirection must be non-null, and g's include flags are
            // overwritten in place. Origin is set when the array holds g.accountId, and
            // destination when it holds g.destinationAccountId. Example: [4, 7] with accountId 7
            // and destination 9 sets only origin.
            if (updateDirection) {
                val accountIds = accountsDirection!!
                g.includeOrigin = false
                g.includeDestination = false
                for (i in accountIds.indices) {
                    if (accountIds[i] == g.accountId) {
                        g.includeOrigin = true
                        break
                    }
                }
                val transferido = g.destinationAccountId
                if (transferido != null) {
                    for (i in accountIds.indices) {
                        if (accountIds[i] == transferido) {
                            g.includeDestination = true
                            break
                        }
                    }
                }
            }
            val f = FinanzasDataBase.getInstance(context)
            val result: ArrayList<Transaction2> = ArrayList<Transaction2>()
            // recurrenceDate combines the start day with the hour and minute of g.date.
            // initialRdate stays at noon and is used only to compare against the last generated
            // day.
            val rdate = DateUtils.makeNoonDate(g.day, g.month, g.year)
            var recurrenceDate: Date = DateUtils.withTime(
                DateUtils.getHour(g.date),
                DateUtils.getMinute(g.date),
                rdate
            )
            val initialRdate: Date = DateUtils.makeNoonDate(g.day, g.month, g.year)

            var lastRt: Date? = null
            // The last generated date comes from g.lastMovementDate, otherwise from the last stored
            // movement. It is ignored when compareDays places the start day after it, and
            // generation then begins at the start date.
            run {
                val lastDate: Date?
                if (g.lastMovementDate == null) {

                    val ff = FinanzasDataBase.getInstance(
                        context
                    )
                    val lastGen = ff.movementDao().findLatestByScheduledId(g.id)
                    if (lastGen == null || DateUtils.compareDays(initialRdate, lastGen.date) > 0) return@run
                    lastDate = lastGen.date
                } else {
                    if (DateUtils.compareDays(initialRdate, g.lastMovementDate) > 0) return@run
                    lastDate = g.lastMovementDate
                }
                if (lastDate != null) {
                    lastRt = DateUtils.withTime(
                        DateUtils.getHour(g.date),
                        DateUtils.getMinute(g.date), lastDate
                    )
                }
            }
            // Example: with no rangeTo and an endDate earlier than now, the range ends at endDate,
            // while a later endDate leaves now in place.
            var rangeEnd: Date = rangeTo ?: Calendar.getInstance().time
            val limit = g.endDate
            if (limit != null && limit.compareTo(rangeEnd) < 0) {
                rangeEnd = limit
            }
            // An occurrence is skipped when an exclusion for this recurrence on its day has action
            // 1, 2 or 4.
            val pending = intArrayOf(1, 2, 4)
            when (g.frequency) {
                1 -> { // yearly
                    // Each frequency first moves the start one period past lastRt, so generation
                    // resumes after the last stored movement instead of repeating it.
                    if (lastRt != null) {
                        val dcal = Calendar.getInstance()
                        dcal.time = lastRt
                        dcal.add(Calendar.YEAR, 1)
                        recurrenceDate = dcal.time
                    }

                    val gcal = GregorianCalendar()
                    val rcal = GregorianCalendar()

                    gcal.time = recurrenceDate
                    rcal.time = rangeEnd

                    // The candidate count comes from calendar years alone. A start in year Y with
                    // a range end in year Y + 2 gives offsets 0, 1 and 2. The last may still fall
                    // after rangeEnd, and the validity test drops it.
                    val years = rcal[Calendar.YEAR] - gcal[Calendar.YEAR]

                    for (i in 0..years) {
                        val cal = Calendar.getInstance()
                        cal.time = recurrenceDate
                        cal.add(Calendar.YEAR, i)
                        val cDate = cal.time
                        val dgs =
                            f.exclusionDao().getByDateAndActions(
                                g.id, DateUtils.startOfDay(cDate), pending
                            )
                        // A candidate is valid when it is on or before rangeEnd, not excluded, on
                        // or after g.enabledDate and, when rangeFrom is given, on or after
                        // rangeFrom. The same test repeats in the other frequencies.
                        val valid =
                            DateUtils.compareDays(cDate, rangeEnd) <= 0 && dgs.size == 0 && DateUtils.compareDays(
                                cDate,
                                g.enabledDate
                            ) >= 0 && (rangeFrom == null || DateUtils.compareDays(cDate, rangeFrom) >= 0)
                        if (valid) {
                            // Only with updateDirection is a transfer split into its origin and
                            // destination sides; otherwise one movement is built for the requested
                            // direction.
                            if (isTransfer(g) && updateDirection) { // Treating transfer as two movements (origen,destino)
                                result.addAll(buildRecurringInstances(context, g, direction, cDate))
                            } else {
                                val m =
                                    buildMovement(
                                        f,
                                        g, cDate, direction
                                    )
                                result.add(m)
                            }
                        }
                    }
                }
                2, 6, 7, 8 -> { // every 1, 2, 3 or 6 months
                    // The step ends as 6 for frequency 6, 3 for frequency 8, 2 for frequency 7 and
                    // 1 for frequency 2. For 8 it is first reset to 1 and then set to 3.
                    var month = 6
                    if (g.frequency != 6) {
                        month = 1
                    }
                    if (g.frequency == 8) {
                        month = 3
                    }
                    if (g.frequency == 7) {
                        month = 2
                    }

                    if (lastRt != null) {
                        val dcal = Calendar.getInstance()
                        dcal.time = lastRt
                        dcal.add(Calendar.MONTH, month)
                        recurrenceDate = dcal.time
                    }
                    // The period count is monthsBetween divided by the step and rounded. Example:
                    // 7 months with a step of 3 gives round(2.33) = 2, so offsets 0, 3 and 6 are
                    // tried.
                    val months = Math.round(
                        DateUtils.monthsBetween(
                            recurrenceDate,
                            rangeEnd
                        ).toFloat() / month
                    )
                    for (i in 0..months) {
                        val cal = Calendar.getInstance()
                        cal.time = recurrenceDate
                        cal.add(Calendar.MONTH, i * month)
                        val cDate = cal.time
                        val dgs =
                            f.exclusionDao().getByDateAndActions(
                                g.id, DateUtils.startOfDay(cDate), pending
                            )
                        val valid =
                            DateUtils.compareDays(cDate, rangeEnd) <= 0 && dgs.size == 0 && DateUtils.compareDays(
                                cDate,
                                g.enabledDate
                            ) >= 0 && (rangeFrom == null || DateUtils.compareDays(cDate, rangeFrom) >= 0)
                        if (valid) {
                            if (isTransfer(g) && updateDirection) { // Treating transfer as two movements (origen,destino)
                                result.addAll(buildRecurringInstances(context, g, direction, cDate))
                            } else {
                                val m =
                                    buildMovement(
                                        f,
                                        g, cDate, direction
                                    )
                                result.add(m)
                            }
                        }
                    }
                }
                3 -> { // weekly
                    if (lastRt != null) {
                        val dcal = Calendar.getInstance()
                        dcal.time = lastRt
                        // Week arithmetic runs on calendars set to Sunday as the first day of the
                        // week.
                        dcal.firstDayOfWeek = Calendar.SUNDAY
                        dcal.add(Calendar.WEEK_OF_YEAR, 1)
                        recurrenceDate = dcal.time
                    }
                    // Weeks are counted between the week starts that DateUtils.startOfWeek gives.
                    // Week starts 21 days apart yield 3, so four candidates are tried, offsets 0
                    // to 3.
                    val weeks = Math.abs(
                        DateUtils.daysBetween(
                            DateUtils.startOfWeek(
                                context,
                                recurrenceDate
                            ), DateUtils.startOfWeek(context, rangeEnd)
                        ).toInt() / 7
                    )
                    for (i in 0..weeks) {
                        val cal = Calendar.getInstance()
                        cal.time = recurrenceDate
                        cal.firstDayOfWeek = Calendar.SUNDAY
                        cal.add(Calendar.WEEK_OF_YEAR, i)
                        val cDate = cal.time
                        val dgs =
                            f.exclusionDao().getByDateAndActions(
                                g.id, DateUtils.startOfDay(cDate), pending
                            )
                        val valid =
                            DateUtils.compareDays(cDate, rangeEnd) <= 0 && dgs.size == 0 && DateUtils.compareDays(
                                cDate,
                                g.enabledDate
                            ) >= 0 && (rangeFrom == null || DateUtils.compareDays(cDate, rangeFrom) >= 0)
                        if (valid) {
                            if (isTransfer(g) && updateDirection) { // Treating transfer as two movements (origen,destino)
                                result.addAll(buildRecurringInstances(context, g, direction, cDate))
                            } else {
                                val m =
                                    buildMovement(
                                        f,
                                        g, cDate, direction
                                    )
                                result.add(m)
                            }
                        }
                    }
                }
                9 -> { // single occurrence
                    // The single date uses noon without g.date's time. It is produced only while
                    // g.lastMovementDate is null and g.enabled is true, and it is not checked
                    // against g.enabledDate.
                    val cDate = DateUtils.makeNoonDate(g.day, g.month, g.year)
                    val dgs =
                        f.exclusionDao().getByDateAndActions(
                            g.id, DateUtils.startOfDay(cDate), pending
                        )
                    if (g.lastMovementDate == null && dgs.size == 0 && DateUtils.compareDays(
                            cDate,
                            rangeEnd
                        ) <= 0 && g.enabled && (rangeFrom == null || DateUtils.compareDays(cDate, rangeFrom) >= 0)
                    ) {
                        if (isTransfer(g) && updateDirection) { // Treating transfer as two movements (origen,destino)
                            result.addAll(buildRecurringInstances(context, g, direction, cDate))
                        } else {
                            val m =
                                buildMovement(
                                    f,
                                    g, cDate, direction
                                )
                            result.add(m)
                        }
                    }
                }
                10 -> { // daily
                    if (lastRt != null) {
                        recurrenceDate = DateUtils.addDays(1, lastRt)
                    }
                    // The daily count is DateUtils.daysBetween from the start to rangeEnd, and
                    // offsets 0 through that count are tried inclusively.
                    val days = DateUtils.daysBetween(recurrenceDate, rangeEnd).toInt()
                    for (i in 0..days) {
                        val cDate = DateUtils.addDays(i, recurrenceDate)
                        val dgs =
                            f.exclusionDao().getByDateAndActions(
                                g.id, DateUtils.startOfDay(cDate), pending
                            )
                        val valid =
                            DateUtils.compareDays(cDate, rangeEnd) <= 0 && dgs.size == 0 && DateUtils.compareDays(
                                cDate,
                                g.enabledDate
                            ) >= 0 && (rangeFrom == null || DateUtils.compareDays(cDate, rangeFrom) >= 0)
                        if (valid) {
                            if (isTransfer(g) && updateDirection) { // Treating transfer as two movements (origen,destino)
                                result.addAll(buildRecurringInstances(context, g, direction, cDate))
                            } else {
                                val m =
                                    buildMovement(
                                        f,
                                        g, cDate, direction
                                    )
                                result.add(m)
                            }
                        }
                    }
                }

                else -> {}
            }

            // Other frequency values produce no regular occurrences but still reach the exclusion
            // pass below. That pass loads exclusions with action 3 from the start of rangeFrom, or
            // from a fixed early date when rangeFrom is null, up to rangeEnd.
            val accountsForAnulated =
                intArrayOf(3)
            val gde = rangeFrom ?: DateUtils.makeNoonDate(1, 1, 1900)
            val exclusionDao = f.exclusionDao()
            val gid = g.id
            val fromDay = DateUtils.startOfDay(gde)
            val builder = StringBuilder()
            // The four parameters are bound in order: start day, rangeEnd, recurrence id, then
            // action 3. A date that converts to null is bound as SQL NULL.
            builder.append("SELECT * FROM MovimientoProgramadoExclusion WHERE ExclusionDate BETWEEN ? AND ? AND ExclusionMovimientoProgramadoId = ? AND ExclusionAccion IN (")
            A_2.c(builder, 1)
            val query = RoomSqlQuery.acquire(4, builder.append(")").toString())
            val fromTimestamp = Converters.fromDate(fromDay)
            if (fromTimestamp == null) {
                query.bindNull(1)
            } else {
                query.bindLong(1, fromTimestamp)
            }
            val toTimestamp = Converters.fromDate(rangeEnd)
            if (toTimestamp == null) {
                query.bindNull(2)
            } else {
                query.bindLong(2, toTimestamp)
            }
            query.bindLong(3, gid.toLong())
            query.bindLong(4, accountsForAnulated[0].toLong())
            val roomDatabase = exclusionDao.__db
            // The query runs directly on the exclusion DAO's database, and
            // assertNotSuspendingTransaction checks that it is not inside a suspending
            // transaction.
            roomDatabase.assertNotSuspendingTransaction()
            val cursor = QueryHelper.query(roomDatabase, query, false)
            val ldge: ArrayList<ScheduledMovementSnapshot> = try {
                // Columns land in ScheduledMovementSnapshot fields under other names, and
                // applyExclusion relies on this mapping. Action goes to accountId, FSId to name,
                // subcategory to year and account to month. Destination account goes to day,
                // destination amount to transferAmount, rate to transferDestinationAmount,
                // operation to repeatCount and ExclusionHora to endDate.
                val idIndex = CursorColumns.indexOf(cursor, "ExclusionId")
                val fsIdIndex = CursorColumns.indexOf(cursor, "ExclusionFSId")
                val scheduledIdIndex = CursorColumns.indexOf(cursor, "ExclusionMovimientoProgramadoId")
                val dateIndex = CursorColumns.indexOf(cursor, "ExclusionDate")
                val actionIndex = CursorColumns.indexOf(cursor, "ExclusionAccion")
                val statusIndex = CursorColumns.indexOf(cursor, "ExclusionEstado")
                val amountIndex = CursorColumns.indexOf(cursor, "ExclusionImporte")
                val subcategoryIndex = CursorColumns.indexOf(cursor, "ExclusionSubcategoriaId")
                val accountIndex = CursorColumns.indexOf(cursor, "ExclusionCuentaId")
                val descriptionIndex = CursorColumns.indexOf(cursor, "ExclusionDescripcion")
                val destinationAccountIndex = CursorColumns.indexOf(cursor, "ExclusionTransfCuentaDestinoId")
                val destinationAmountIndex = CursorColumns.indexOf(cursor, "ExclusionTransfImporteDestino")
                val rateIndex = CursorColumns.indexOf(cursor, "TipoCambioImp")
                val operationIndex = CursorColumns.indexOf(cursor, "TipoCambioOperacion")
                val hourIndex = CursorColumns.indexOf(cursor, "ExclusionHora")
                val exclusions = ArrayList<ScheduledMovementSnapshot>(cursor.count)
                while (cursor.moveToNext()) {
                    val exclusion = ScheduledMovementSnapshot()
                    exclusion.id = cursor.getInt(idIndex)
                    exclusion.name = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
                    exclusion.progMovId = cursor.getInt(scheduledIdIndex)
                    exclusion.createdDate = Converters.toDate(if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex))
                    exclusion.accountId = cursor.getInt(actionIndex)
                    exclusion.estado = cursor.getInt(statusIndex)
                    exclusion.amount = Converters.toImporte(if (cursor.isNull(amountIndex)) null else cursor.getString(amountIndex))
                    exclusion.year = if (cursor.isNull(subcategoryIndex)) null else cursor.getInt(subcategoryIndex)
                    exclusion.month = if (cursor.isNull(accountIndex)) null else cursor.getInt(accountIndex)
                    exclusion.description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                    exclusion.day = if (cursor.isNull(destinationAccountIndex)) null else cursor.getInt(destinationAccountIndex)
                    exclusion.transferAmount = Converters.toImporte(if (cursor.isNull(destinationAmountIndex)) null else cursor.getString(destinationAmountIndex))
                    exclusion.transferDestinationAmount = Converters.toImporte(if (cursor.isNull(rateIndex)) null else cursor.getString(rateIndex))
                    exclusion.repeatCount = cursor.getInt(operationIndex)
                    exclusion.endDate = Converters.toDate(if (cursor.isNull(hourIndex)) null else cursor.getLong(hourIndex))
                    exclusions.add(exclusion)
                }
                exclusions
            } finally {
                // Cursor and query are released even if reading a row throws.
                cursor.close()
                query.release()
            }

            val temp: MutableList<Transaction2> = ArrayList<Transaction2>()
            if (isTransfer(g) && updateDirection) { // Treating transfor as two movements (origen,destino)
                val f2 = FinanzasDataBase.getInstance(context)
                // Each edited transfer occurrence is rebuilt on the exclusion's createdDate, and
                // applyExclusion gets each side's own type as its direction.
                for (dge in ldge) {
                    if (dge.accountId == 3) {
                        val tpList: List<Transaction2> =
                            buildRecurringInstances(context, g, direction, dge.createdDate)

                        for (tp in tpList) {
                            applyExclusion(
                                g,
                                dge,
                                tp,
                                tp.type,
                                f2,
                                updateDirection
                            )
                        }
                        temp.addAll(tpList)
                    }
                }
            } else {
                val f2 = FinanzasDataBase.getInstance(context)
                // Here the occurrence is rebuilt on the exclusion's endDate, which holds the
                // ExclusionHora column, and the caller's direction is used.
                for (dge in ldge) {
                    if (dge.accountId == 3) {
                        val m =
                            buildMovement(
                                f2,
                                g,
                                dge.endDate,
                                direction
                            )
                        applyExclusion(
                            g,
                            dge,
                            m,
                            direction,
                            f2,
                            updateDirection
                        )
                        temp.add(m)
                    }
                }
            }

            // Edited entries join the regular ones, and the whole list is ordered by
            // ChartComparator(15) before it is returned.
            result.addAll(temp)
            Collections.sort(result, ChartComparator(15))

            return result
        }
        // Covers the start date through now without updating direction. g.lastMovementDate is changed
        // in memory only, to the date of the last entry after sorting.
        @JvmStatic
        fun getNextOccurrences(context: Context, g: Recurrence): ArrayList<Transaction2> {
            val result = generateOccurrences(context, g, null, null, false, null, 0)
            // An empty result leaves g.lastMovementDate as it was.
            if (result.size > 0) g.lastMovementDate = result[result.size - 1].date
            return result
        }
        @JvmStatic
        fun generateAllOccurrences(context: Context, lg: ArrayList<Recurrence>): ArrayList<Transaction2> {
            // Para todos los movimientos programados
            val list = ArrayList<Transaction2>()
            // Each recurrence is expanded and saved before the next one, so its stored last date
            // is already updated for the following run. The returned list concatenates all results
            // in input order.
            for (g in lg) {
                val r = getNextOccurrences(context, g)
                saveOccurrences(context, r, g)
                list.addAll(r)
            }
            return list
        }
        @JvmStatic
        fun saveOccurrences(context: Context, lm: ArrayList<Transaction2>, g: Recurrence) {
            // Every entry gets scheduledId g.id. Only g.destinationAccountId decides the path:
            // null or 0 stores one movement row with tag links, and anything else stores two rows
            // plus a transfer row linking them. Widgets refresh at the end even when the list is
            // empty.
            val gid = g.id
            val f = FinanzasDataBase.getInstance(context)
            // Schedule tags are read once and reused for every movement. A tag still at id 0 is
            // created on first use and its new id is written back, so later movements link the
            // same tag row.
            val tags = f.scheduledTagDao().getTags(g.id)

            for (m in lm) {
                m.scheduledId = gid
                if (g.destinationAccountId == null || g.destinationAccountId == 0) {
                    val dam = Movimiento()
                    dam.copyFrom(m)
                    val mid = f.movementDao().insertMovimiento(dam).toInt()
                    m.id = mid

                    val f2 = FinanzasDataBase.getInstance(
                        context
                    )
                    // Links for the fresh movement id are cleared before the tags are inserted.
                    f2.movementTagDao().deleteByMovement(mid)
                    for (dte in tags) {
                        if (dte.etiquetaId == 0) {
                            val r = f2.tagDao().insert(Tag(dte.etiquetaNombre, dte.etiquetaColor))
                            dte.etiquetaId = r.toInt()
                        }
                        val dea2 = Range(dte.etiquetaId, mid)
                        f2.movementTagDao().insert(dea2)
                    }
                } else {
                    val dam1 = Movimiento()
                    val dam2 = Movimiento()
                    dam1.copyFrom(m)
                    dam2.copyFrom(m)
                    // The origin row is negative, with originAmount on the entry's account. The
                    // destination row is positive, with destinationAmount on transferAccountId.
                    // Both ids and the transfer row id are written back into the entry, and no tag
                    // links are made for transfers here.
                    dam1.signo = -1
                    dam2.signo = 1
                    dam1.importe = m.originAmount
                    dam2.importe = m.destinationAmount
                    dam2.cuentaId = m.transferAccountId
                    val id1 = f.movementDao().insertMovimiento(dam1).toInt()
                    val id2 = f.movementDao().insertMovimiento(dam2).toInt()

                    val dmi = Movement2()
                    dmi.fecha = m.date
                    dmi.descripcion = m.note
                    dmi.cuentaOrigenId = m.accountId
                    dmi.cuentaDestinoId = m.transferAccountId
                    dmi.movimientoOrigenId = id1
                    dmi.movimientoDestinoId = id2
                    dmi.movimientoOrigenImporte = m.originAmount
                    dmi.movimientoDestinoImporte = m.destinationAmount
                    dmi.movimientoTipoCambioImp = m.exchangeRate
                    dmi.movProgId = m.scheduledId
                    dmi.movimientoTipoCambioOperacion = m.exchangeOperation
                    m.originMovementId = id1
                    m.destinationMovementId = id2
                    val dmiid = f.transferDao().insert(dmi)
                    m.transferId = dmiid.toInt()
                }
            }
            // List order decides the saved date; for entries from generateOccurrences, that is the
            // last entry after sorting.
            if (lm.size > 0) {
                val date = lm[lm.size - 1].date
                g.lastMovementDate = date
                g.generated = true
                val f2 = FinanzasDataBase.getInstance(context)
                f2.scheduledDao().updateLastMovementDate(g.id, date)
            }
            SylaraUtils.updateWidgets(context)
        }
        @JvmStatic
        fun applyExclusion(g: Recurrence, dge: ScheduledMovementSnapshot, m: Transaction2, direction: Int, f: FinanzasDataBase, updateDirection: Boolean) {
            // Exclusions whose action is not 3 leave m untouched. Without updateDirection the
            // exclusion is first switched to action 5 and saved, so m.exclusionAction records 5;
            // with updateDirection it stays 3. Account (month) and subcategory (year) override g
            // only when they are non-null and non-zero.
            if (dge.accountId == 3) {
                if (!updateDirection) {
                    dge.accountId = 5
                    f.exclusionDao().update(dge)
                }
                if (dge.month != null && dge.month != 0) m.accountId =
                    dge.month

                // Amount, description and note are always taken from the exclusion, even when they
                // are null.
                m.amount = dge.amount
                m.description = dge.description
                m.note = dge.description
                if (dge.year != null && dge.year != 0) m.subcategoryId = dge.year
                m.exclusionId = dge.id
                m.exclusionFsId = dge.name
                m.exclusionAction = dge.accountId

                val sid =
                    if (dge.year != null && dge.year != 0) dge.year!! else g.subCategoryId
                val ds = f.subcategoryDao().findById(sid)
                m.subcategoryName = ds.name
                m.subcategoryColor = ds.color
                m.categoryName = ds.categoryName
                m.subcategoryIcon = ds.icon
                m.categoryId = ds.categoryId
                m.subcategoryGroup = ds.group
                // The sign comes from the chosen subcategory's category, not from g.sign.
                m.type = ds.categorySign
                val bid =
                    if (dge.month != null && dge.month!! != 0) dge.month!! else g.accountId
                val dc = f.accountDao().findWithCurrencyById(bid)
                m.ownerAccountId = dc.id
                m.accountIcon = dc.icon
                m.accountColor = dc.color
                m.currencySymbol = dc.currencySymbol
                m.currency = dc.currencySymbol
                m.accountName = dc.name

                if (g.destinationAccountId == null && (g.destAccountFsId == null || "" == g.destAccountFsId)) { // No es una transferencia
                    return
                }
                // For transfers, m.scheduled is replaced by a new Recurrence holding the
                // exclusion's amounts, accounts, currency codes, rate and operation. The
                // destination currency code is set only when day is positive.
                val nve = Recurrence()
                nve.amount = dge.amount
                nve.destinationAmount = dge.transferAmount
                if (dge.month != null && dge.month != 0) nve.accountId = dge.month!!
                nve.currency = dc.currencyCode
                nve.destinationAccountId = dge.day
                nve.description = dge.description
                nve.note = nve.description
                var dc2: AppSettings? = null
                if (dge.day != null && dge.day!! > 0) {
                    dc2 = f.accountDao().findWithCurrencyById(
                        dge.day!!
                    )
                    nve.transferCurrencyCode = dc2.currencyCode
                }
                nve.exchangeRate = dge.transferDestinationAmount
                nve.exchangeOperation = dge.repeatCount
                m.scheduled = nve
                // Without updateDirection the movement is always the outgoing side, on the edited
                // account or, when none is stored, the recurrence account.
                if (!updateDirection) { // Saliendo de cuenta a cuenta
                    m.accountId = bid
                    m.currencySymbol = f.accountDao().findWithCurrencyById(
                        bid
                    ).currencySymbol
                    m.type = -1
                    m.originAmount = dge.amount
                    m.amount = dge.amount
                    if (dge.day != null && dge.day!! > 0) m.transferAccountId =
                        dge.day
                    m.destinationAmount = dge.transferAmount
                    m.exchangeRate = dge.transferDestinationAmount
                    m.exchangeOperation = dge.repeatCount
                    m.description = dge.description
                    m.note = dge.description
                } else {
                    // With updateDirection, only the side that matches direction and its include
                    // flag is rewritten; otherwise m keeps the values set above.
                    if (g.includeOrigin && direction == -1) { // Transferencia from cuenta to cuenta
                        m.accountId = bid
                        m.currencySymbol = f.accountDao().findWithCurrencyById(
                            bid
                        ).currencySymbol
                        m.type = -1
                        m.originAmount = dge.amount
                        m.amount = dge.amount
                        if (dge.day != null && dge.day!! > 0) m.transferAccountId =
                            dge.day
                        m.description = dge.description
                        m.note = dge.description
                    } else if (g.includeDestination && direction == 1) { // Transferencia from cuenta to cuenta
                        // The destination side swaps the accounts: it books on the exclusion's
                        // destination (day) and points back to its account (month), each only when
                        // positive. It carries transferAmount as a type 1 amount.
                        if (dge.day != null && dge.day!! > 0) m.accountId =
                            dge.day
                        if (dc2 != null) m.currencySymbol = dc2.currencySymbol
                        if (dge.month != null && dge.month!! > 0) m.transferAccountId =
                            dge.month
                        m.type = 1
                        m.amount = dge.transferAmount
                        m.destinationAmount = m.amount
                        m.description = dge.description
                        m.note = dge.description
                    }
                }
            }
        }
        // errorMessage must be non-null, because !! throws NullPointerException otherwise.
        // Example: "count" gives the message "count may not be negative".
        @JvmStatic
        fun requireNonNegative(value: Int, errorMessage: String?) {
            if (value < 0) {
                throw IllegalArgumentException(errorMessage!! + " may not be negative")
            }
        }
        // Throws IllegalArgumentException rather than NullPointerException, and errorMessage must
        // itself be non-null.
        @JvmStatic
        fun requireNonNull(value: Any?, errorMessage: String?) {
            if (value == null) {
                throw IllegalArgumentException(errorMessage!! + " may not be null")
            }
        }
        // Zero fails too: requirePositive(0, "size") throws with "size may not be negative or
        // zero".
        @JvmStatic
        fun requirePositive(value: Int, errorMessage: String?) {
            if (value <= 0) {
                throw IllegalArgumentException(errorMessage!! + " may not be negative or zero")
            }
        }
    }
}
