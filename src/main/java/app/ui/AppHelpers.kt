/*
 * Declares an abstract callback type whose subclasses take a ResponseModel on success or a
 * Throwable on failure and turn a value into an AppHelpers, and gathers static helpers in its
 * companion object. The helpers do not call one another or the abstract members. They cover
 * null-tolerant list and JSON utilities, account lookup through SharedPreferences and the
 * FinanzasDataBase account DAO, moving the WorkManager database files into the no-backup
 * directory, a floating card over an Activity's content, and handing values to channels and
 * coroutines. The only shared state is the two volatile companion fields, and getSingleton fills
 * sharedHandler lazily.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.Logger
import app.adapter.ActionClickListener2
import app.adapter2.CompositeWrapper
import rxhelpers.SchedulerHolder
import app.args.KeyRequirement
import androidx.activity.OnBackPressedDispatcherOwner as BackPressedOwner
import app.bitmap.BitmapTransform
import app.blocking.BlockingUtils
import app.helpers.AppUtils as CoroutineUtils
import app.coroutine.CoroutineBody
import app.coroutines.Resumable
import app.dates.SylaraUtils
import app.dialogs.SplashAnimationListener
import app.finance.helpers.FinanceHelper
import app.glide.ImageOptions
import app.helpers.AppUtils
import app.recognition.ResponseModel
import kotlinx.coroutines.channels.SendChannel
import app.work.NoBackupDirHelper as NoBackupDir
import app.work.NoBackupOpenHelperFactory
import app.work.WrkDbPathHelper
import com.bumptech.glide.Glide
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import finance.AppSettings
import finance.Transaction2 as Transaction
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal

abstract class AppHelpers {
    abstract fun onSuccess(response: ResponseModel?)

    abstract fun onFailure(e: Throwable?)

    abstract fun wrapValue(v: Any?): AppHelpers

    companion object {
        /**
         * Creates the list when none is passed and appends arr only if contains finds no equal
         * element. A non-null list is changed and returned as the same instance: addUnique("a",
         * ["a"]) returns that list unchanged, and addUnique("a", null) returns a new ["a"].
         */
        @JvmStatic
        fun addUnique(arr: Any?, list: ArrayList<Any?>?): ArrayList<Any?> {
            // Shadows the parameter with a var so a fresh list can be assigned when the caller
            // passed null.
            var list: ArrayList<Any?>? = list
            if (list == null) {
                list = java.util.ArrayList()
            }
            if (!list.contains(arr)) {
                list.add(arr)
            }
            return list
        }

        /**
         * Throws IllegalStateException with message, which may be null, whenever expression is
         * false, and does nothing otherwise.
         */
        @JvmStatic
        fun checkState(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(message)
            }
        }

        /**
         * Reads the account id stored under MonedaDefecto. Zero, which is also what a missing key
         * yields, defers to AppUtils.getDefaultAccount. A non-zero id returns that account from
         * cuentaDao; if no row matches, it returns element 0 of cuentaDao.all, or null when that
         * list is empty. For example, id 7 with no account 7 returns lcuentas[0].
         */
        @JvmStatic
        fun getDefaultCurrency(context: Context?, prefs: SharedPreferences): AppSettings? {
            val id = prefs.getInt("MonedaDefecto", 0)
            if (id == 0) {
                return AppUtils.getDefaultAccount(context, prefs)
            } else {
                val _cuenta = FinanzasDataBase.getInstance(context).cuentaDao.getById(id)
                if (_cuenta != null) {
                    return _cuenta
                } else {
                    val lcuentas = FinanzasDataBase.getInstance(context).cuentaDao.all
                    if (lcuentas.size > 0) {
                        return lcuentas[0] as AppSettings
                    }
                }
            }

            return null
        }

        /** The main account, the default one whose currency amounts are converted to. */
        @JvmStatic
        fun getMainAccount(context: Context?, prefs: SharedPreferences): AppSettings? =
            AppUtils.getDefaultAccount(context, prefs)

        /**
         * Returns null for an absent key rather than letting getString throw; a present value is
         * read with getString, which can still throw the declared JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun optString(optionName: String, options: JSONObject): String? {
            return if (options.has(optionName)) {
                options.getString(optionName)
            } else {
                null
            }
        }

        /**
         * Migrates a `WorkDatabase` to the location that is used when setting
         * `noBackupFilesDir` as the directory for storing database files.
         */
        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            // Runs only while the database still sits at its default getDatabasePath location, so
            // after a successful move later calls do nothing.
            val setupPath = context.getDatabasePath("androidx.work.workdb")
            if (setupPath.exists()) {
                Logger.get().debug(WrkDbPathHelper.TAG, "Migrating WorkDatabase to the no-backup directory")

                val oldDbPath = context.getDatabasePath("androidx.work.workdb")
                val newDbPath = File(
                    NoBackupDir.getNoBackupDir(context),
                    "androidx.work.workdb",
                )

                // Pairs each old sidecar path (database path plus suffix) with the same suffix on
                // the new path; the LinkedHashMap keeps the suffix order for the renames.
                val oldFiles: MutableMap<File, File> = LinkedHashMap()
                val sidecarSuffixes = WrkDbPathHelper.sidecarSuffixes
                for (suffix in sidecarSuffixes) {
                    oldFiles[File(oldDbPath.path + suffix)] = File(newDbPath.path + suffix)
                }

                val migrationPaths = oldFiles.ifEmpty {
                    mapOf(oldDbPath to newDbPath)
                }

                val filterList = migrationPaths.toMutableMap()
                // Adds the main database file to the insertion-ordered copy, so with any non-empty
                // suffix it is renamed after its sidecars.
                filterList[oldDbPath] = newDbPath
                for ((oldFile, newFile) in filterList) {
                    // Skips missing files, overwrites an existing target after a warning, and only
                    // logs a failed renameTo, so one failure does not stop the remaining renames.
                    if (oldFile.exists()) {
                        if (newFile.exists()) {
                            Logger.get().warning(WrkDbPathHelper.TAG, "Over-writing contents of $newFile")
                        }
                        val renameTo = oldFile.renameTo(newFile)
                        val message =
                            if (renameTo) "Migrated ${oldFile}to $newFile" else "Renaming $oldFile to $newFile failed"
                        Logger.get().debug(WrkDbPathHelper.TAG, message)
                    }
                }
            }
        }

        /**
         * Returns the keys whose entries are neither optional nor have a fallback
         * and for which [predicate] holds.
         */
        @JvmStatic
        fun Map<String, KeyRequirement?>.filterRequiredKeys(predicate: (String) -> Boolean): ArrayList<String> {
            // Works in two passes: it first copies qualifying entries into an insertion-ordered
            // map, then tests predicate on each kept key. The result follows the receiver's
            // iteration order, and predicate is never called for optional or fallback entries.
            val requiredEntries = LinkedHashMap<String, KeyRequirement?>()
            for (entry in entries) {
                val value = entry.value
                val optional = value?.isOptional
                // Keeps a key only when both flags are false; for example, isOptional=false with
                // hasFallback=true drops it.
                if (!optional!! && !value!!.hasFallback) {
                    requiredEntries[entry.key] = entry.value
                }
            }
            val result = ArrayList<String>()
            for (key in requiredEntries.keys) {
                if (predicate(key)) {
                    result.add(key)
                }
            }
            return result
        }

        /**
         * Acts only when position < movimientos.size. It inflates item_movimiento_flotante, fills
         * it from the transaction at position, and adds it over the Activity's content with
         * wrap-content size, a 32-pixel left margin and horizontal centering.
         */
        @JvmStatic
        fun Activity.showMovementDialog(
            movimientos: List<Transaction>, position: Int,
        ) {
            if (position < movimientos.size) {
                val mHandler = Handler()
                val layout = LayoutInflater.from(this).inflate(
                    R.layout.item_movimiento_flotante,
                    null,
                ) as ConstraintLayout
                val titulo = layout.findViewById<TextView>(R.id.tvTitle)
                val txtTitulo = layout.findViewById<TextView>(R.id.tvDescription)
                val tvAmount = layout.findViewById<TextView>(R.id.tvAmount)
                val ivIcon = layout.findViewById<ImageView>(R.id.ivIcon)
                val imgBackground = layout.findViewById<CardView>(R.id.imgBackground)
                val res = resources
                titulo.text = movimientos[position].title
                txtTitulo.text = movimientos[position].description
                // Shows the formatAmount text, a space, then the transaction's currency field.
                tvAmount.text = SylaraUtils.formatAmount(movimientos[position].amount) + " " + movimientos[position].currency
                // Only a strictly positive signedAmount swaps in bg_card_mejorado_green; zero and
                // negative amounts keep the inflated background.
                if (movimientos[position].signedAmount().compareTo(BigDecimal.ZERO) > 0) {
                    layout.background = res.getDrawable(R.drawable.bg_card_mejorado_green)
                }

                // Resolves the icon by resource name in this package at runtime, so iconName must
                // match a drawable's name.
                Glide.with(applicationContext)
                    .load(resources.getIdentifier(movimientos[position].iconName, "drawable", packageName))
                    .apply(ImageOptions.bitmapTransform(BitmapTransform()))
                    .into(ivIcon)
                // Uses customColorName when customColor is set and colorName otherwise, each
                // looked up as a color resource name.
                imgBackground.setCardBackgroundColor(
                    res.getColor(
                        res.getIdentifier(
                            if (movimientos[position].customColor) movimientos[position].customColorName else movimientos[position].colorName,
                            "color",
                            packageName,
                        ),
                    ),
                )
                // The animation starts before addContentView attaches the layout. Its listener
                // receives the handler, layout, activity, list and position, the same list and
                // position that the click listener below gets.
                val anim = AnimationUtils.loadAnimation(this, R.anim.animacion_splash)
                anim.setAnimationListener(SplashAnimationListener(mHandler, layout, this, movimientos, position))
                layout.startAnimation(anim)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
                params.setMargins(32, 0, 0, 0)
                params.gravity = Gravity.CENTER_HORIZONTAL
                this.addContentView(layout, params)
                layout.setOnClickListener(
                    ActionClickListener2(
                        this@showMovementDialog, movimientos, position,
                    ),
                )
            }
        }

        /**
         * Removes the first element equal to obj and returns null instead of an emptied list.
         * Removing "a" from ["a"] yields null, while removing it from ["a","b"] returns the same
         * list, now ["b"].
         */
        @JvmStatic
        fun removeFromList(obj: Any?, list: ArrayList<Any?>?): ArrayList<Any?>? {
            var list: ArrayList<Any?>? = list
            if (list != null) {
                list.remove(obj)
                if (list.isEmpty()) {
                    list = null
                }
            }
            return list
        }

        /** Gets the cached or newly created shared instance. */
        @JvmStatic
        fun getSingleton(context: Context): CompositeWrapper {
            // Uses double-checked locking. The lock-free read returns an existing instance, and
            // the second read inside the class lock stops two threads from each building one. Only
            // the application context reaches NoBackupOpenHelperFactory, so the cached instance
            // keeps no Activity.
            val applicationContext = context.applicationContext
            return sharedHandler ?: synchronized(CompositeWrapper::class.java) {
                sharedHandler ?: CompositeWrapper(
                    NoBackupOpenHelperFactory(applicationContext),
                    0,
                ).also { sharedHandler = it }
            }
        }

        /**
         * Stores backHandler in the view's keyed tag R.id.tag_back_handler, replacing any value
         * set earlier under that key.
         */
        @JvmStatic
        fun View.setBackPressedOwner(backHandler: BackPressedOwner) {
            setTag(R.id.tag_back_handler, backHandler)
        }

        @JvmField
        @Volatile
        var cachedInstance: SchedulerHolder? = null

        @JvmField
        @Volatile
        var sharedHandler: CompositeWrapper? = null

        /**
         * Hands the value over without blocking; if that fails, hands it over
         * again in a blocking call.
         */
        @JvmStatic
        fun handleSuspendResult(function1: SendChannel<Any?>, `object`: Any?) {
            // trySend fails when the buffer is full or the channel is closed. The fallback then
            // blocks this thread in runBlocking until send finishes, and runCatching absorbs
            // whatever send throws, so this method itself does not throw from sending.
            val result = function1.trySend(`object`)
            if (result.isFailure) {
                kotlinx.coroutines.runBlocking { runCatching { function1.send(`object`) } }
            }
        }

        @JvmStatic
        fun resumeSafely(block: CoroutineBody, receiver: Resumable, completion: Resumable) {
            try {
                BlockingUtils.resumeWithValue(
                    CoroutineUtils.interceptContinuation(
                        CoroutineUtils.createCoroutine(
                            completion,
                            receiver,
                            block
                        )
                    ), Unit, null
                )
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }
    }
}
