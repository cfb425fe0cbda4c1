/*
 * Holds two untyped slots whose meaning is fixed by an integer kind chosen in the constructor, so
 * one class can act as a work operation, an action-mode callback wrapper, an HTTP attribute
 * context with fallback defaults, a transactional inserter, a header setter or a gradient
 * color/stop pair. Each constructor sets kind and fills first and second. Most methods then cast
 * the slots to the types their role expects, so calling a method on a holder built for another
 * role fails with ClassCastException. For the work role, register passes each state into first and
 * completes the future in second.
 */
package app.recognition

import android.app.Fragment
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.Q_2
import androidx.core.view.f0_2
import androidx.fragment.app.E_2
import androidx.lifecycle.D_2
import androidx.work.Operation.State.FAILURE as v_2
import androidx.work.Operation.State.SUCCESS as x_2
import androidx.work.Operation as y_2
import androidx.appcompat.view.ActionMode.Callback as ActionModeCallback
import androidx.appcompat.view.ActionMode as ActionModeSession
import org.apache.http.util.Args as ArgumentChecks
import org.apache.http.protocol.HttpContext as AttributeContext
import app.database.AppDatabase
import app.http.HeaderBuilder
import app.imagedrawable.AnimatedImage
import com.bumptech.glide.load.Options as ImageOptions
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener as FrameDecoder
import com.google.android.datatransport.Priority as Status
import app.ui2.ActionModeFinishListener
import app.ui2.ActionModeHost
import app.util.AccountDeleteAdapter
import app.util.AccountInsertAdapter
import androidx.work.impl.utils.futures.SettableFuture as WorkQueue
import androidx.work.Operation.State as WorkState
import com.google.common.base.Preconditions
import java.io.IOException
import java.util.Locale

/**
 * Multi-purpose holder: [kind] decides which role the two slots [first] and [second] play.
 */
class ComponentHolder : y_2, ActionModeCallback, AttributeContext {

    /**
     * Fixed at construction. The generic constructors accept any int, and only KIND_WORK triggers
     * extra setup in the single-int constructor.
     */
    @JvmField
    val kind : Int

    @JvmField
    var first : Any? = null

    @JvmField
    var second : Any? = null

    /**
     * For KIND_WORK this creates the state holder and an unset future, then registers IN_PROGRESS
     * as the starting state. Any other kind leaves both slots null.
     */
    constructor(kind : Int) {
        this.kind = kind
        when (kind) {
            KIND_WORK -> {
                first = D_2<WorkState>()
                second = WorkQueue.create<x_2>()
                // Must run after both slots are assigned, because register casts first and second.
                register(y_2.IN_PROGRESS)
            }
            else -> {
            }
        }
    }

    /**
     * Two-color gradient: colors go in first, and stops 0 and 1 go in second, so the two arrays
     * have the same length.
     */
    constructor(color: Int, stop: Int) {
        kind = KIND_GRADIENT
        first = intArrayOf(color, stop)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three colors, with the middle one placed at stop 0.5.
     */
    constructor(color : Int, i : Int, stop : Int) {
        kind = KIND_GRADIENT
        first = intArrayOf(color, i, stop)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(kind : Int, first : Any?, second : Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * first keeps the database for transaction control, and second keeps the insert adapter that
     * insert calls.
     */
    constructor(db : AppDatabase) {
        kind = KIND_DATABASE
        first = db
        second = AccountInsertAdapter(db, 11)
        AccountDeleteAdapter(db, 8)
    }

    /**
     * A platform Fragment is stored in second and leaves first null; the overload below stores its
     * fragment in first instead.
     */
    constructor(fragment : Fragment) {
        kind = KIND_FRAGMENT
        second = fragment
    }

    constructor(fragment : E_2) {
        kind = KIND_FRAGMENT
        first = fragment
    }

    /**
     * first is the wrapped callback that each ActionMode method delegates to, and second is the
     * host whose views are cleaned up on destroy.
     */
    constructor(actionModeHost : ActionModeHost, callback : ActionModeCallback?) {
        kind = KIND_ACTION_MODE
        second = actionModeHost
        first = callback
    }

    /**
     * first is always Status.DEFAULT, checked to be non-null; second keeps the caller's value,
     * which may be null.
     */
    constructor(value: Any?) {
        kind = KIND_RUNTIME
        first = Preconditions.checkNotNull(Status.DEFAULT, "status")
        second = value
    }

    /**
     * Builds a gradient from parallel lists. Each element must be an Int or a Float respectively,
     * or the cast throws, and offsets must be at least as long as iDs: for example, sizes 3 and 2
     * throw at i = 2.
     */
    constructor(iDs : ArrayList<*>, offsets : ArrayList<*>) {
        kind = KIND_GRADIENT
        val size = iDs.size
        val colors = IntArray(size)
        val stops = FloatArray(size)
        first = colors
        second = stops
        for (i in 0 until size) {
            colors[i] = iDs[i] as Int
            stops[i] = offsets[i] as Float
        }
    }

    /**
     * A null local is rejected before anything is stored, while defaults may be null and serves
     * only as a fallback for reads.
     */
    constructor(local : AttributeContext?, defaults : AttributeContext?) {
        kind = KIND_HTTP
        ArgumentChecks.notNull(local, "HTTP context")
        first = local
        second = defaults
    }

    override fun toString() : String {
        return when (kind) {
            KIND_HTTP -> "[local: ${first as AttributeContext?}defaults: ${second as AttributeContext?}]"
            else -> super.toString()
        }
    }

    /**
     * second must be a HeaderBuilder. Both name and value may contain only characters 0x20 through
     * 0x7e; for example, a tab at index 3 of the name throws "Unexpected char 0x09 at 3 in header
     * name".
     */
    fun setHeader(name: String, value: String?) {
        var i = 0
        val builder = second as HeaderBuilder
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        val nameLength = name.length
        for (index in 0 until nameLength) {
            val charAt = name[index]
            if (charAt <= '\u001f' || charAt >= '\u007f') {
                val message = String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s",
                    charAt.code, index, name)
                throw IllegalArgumentException(message)
            }
        }
        // Checked after the name, so an invalid name is reported before a null value.
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        val valueLength = value.length
        for (index in 0 until valueLength) {
            val charAt = value[index]
            if (charAt <= '\u001f' || charAt >= '\u007f') {
                val message = String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s",
                    charAt.code, index, value)
                throw IllegalArgumentException(message)
            }
        }
        // Names and values are stored pairwise; drop every existing pair with the same name.
        var headers = builder.namesAndValues
        // Walks the list pair by pair. On a case-insensitive match it removes the name, then the
        // value that shifted into index i, and steps back 2 so the same index is checked again.
        // For example, [A,1,b,2,a,3] with name "a" becomes [b,2].
        while (true) {
            headers = builder.namesAndValues
            if (i >= headers.size) {
                break
            }
            if (name.equals(headers[i] as String?, ignoreCase = true)) {
                headers.removeAt(i)
                headers.removeAt(i)
                i -= 2
            }
            i += 2
        }
        // The new pair is appended with its value trimmed; the name is stored exactly as given.
        headers.add(name)
        headers.add(value.trim())
    }

    /**
     * Refuses to run on the main thread, then inserts inside a transaction. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction in finally rolls back.
     */
    fun insert(vararg items: TimedValue) {
        val database = first as AppDatabase
        database.assertNotMainThread()
        database.beginTransaction()

        try {
            (second as AccountInsertAdapter).insert(items)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Hands every state to the holder in first but completes the future only for terminal states.
     * SUCCESS sets its value, FAILURE sets the failure's throwable, and IN_PROGRESS leaves the
     * future pending.
     */
    fun register(listenableAnimation : WorkState) {
        (first as D_2<WorkState>).i(listenableAnimation)
        val queue = second as WorkQueue<x_2>
        if (listenableAnimation is x_2) {
            queue.set(listenableAnimation)
        } else if (listenableAnimation is v_2) {
            queue.setException(listenableAnimation.throwable)
        }
    }

    /** The operation's state (KIND_WORK): the LiveData in first. */
    override fun getState(): androidx.lifecycle.LiveData<WorkState> {
        return first as androidx.lifecycle.LiveData<WorkState>
    }

    /** The operation's outcome (KIND_WORK): the future in second, set on SUCCESS or FAILURE. */
    override fun getResult(): com.google.common.util.concurrent.ListenableFuture<x_2> {
        return second as WorkQueue<x_2>
    }

    /**
     * The local context is asked first. The defaults are consulted only when local returns null,
     * and a null defaults yields null.
     */
    override fun getAttribute(id: String?): Any? {
        return (first as AttributeContext).getAttribute(id) ?: (second as AttributeContext?)?.getAttribute(id)
    }

    override fun onActionItemClicked(actionMode: ActionModeSession?, menuItem: MenuItem?): Boolean {
        return (first as ActionModeCallback).onActionItemClicked(actionMode, menuItem)
    }

    /**
     * Writes go only to the local context; the defaults are never modified.
     */
    override fun setAttribute(id: String?, value: Any?) {
        (first as AttributeContext).setAttribute(id, value)
    }

    /** Like writes, removals reach only the local context. */
    override fun removeAttribute(id: String?): Any? {
        return (first as AttributeContext).removeAttribute(id)
    }

    /**
     * Passes the host's content root to Q_2.c before delegating, and returns the wrapped
     * callback's answer unchanged.
     */
    override fun onCreateActionMode(actionMode: ActionModeSession?, menu: Menu?): Boolean {
        val actionModeHost = (second as ActionModeHost)
        val windowDecorActionBar = actionModeHost.contentRoot

        Q_2.c(windowDecorActionBar)
        return (first as ActionModeCallback).onCreateActionMode(actionMode, menu)
    }

    override fun onPrepareActionMode(actionMode: ActionModeSession?, menu: Menu?): Boolean {
        return (first as ActionModeCallback).onPrepareActionMode(actionMode, menu)
    }

    /**
     * Delegates first, then tears down host state in order: pending popup, fade-out, listener
     * notification, clearing actionMode, and the host refresh.
     */
    override fun onDestroyActionMode(actionMode: ActionModeSession?) {
        (first as ActionModeCallback).onDestroyActionMode(actionMode)
        val actionModeHost = (second as ActionModeHost)

        if (actionModeHost.actionModePopup != null) {
            // Removes the posted show so it cannot run after the mode has ended.
            actionModeHost.window.decorView.removeCallbacks(actionModeHost.showActionModePopup)
        }
        if (actionModeHost.actionModeView != null) {
            val previousAnimation = actionModeHost.fadeAnimation

            // Cancels any fade still running so two animations do not both drive the view's alpha.
            if (previousAnimation != null) {
                previousAnimation.cancel()
            }

            // Fade the action mode view out; the listener finishes the teardown.
            val fadeOut = androidx.core.view.ViewCompat.animate(actionModeHost.actionModeView)
            fadeOut.alpha(0.0f)

            // Stored on the host so a later destroy can cancel this fade.
            actionModeHost.fadeAnimation = fadeOut

            fadeOut.setListener(
                ActionModeFinishListener(this, 2)
            )
        }
        // The listener receives the mode before it is cleared below, so it must not rely on
        // actionMode afterwards.
        val fragmentHostCallback = actionModeHost.actionModeListener
        if (fragmentHostCallback != null) {
            fragmentHostCallback.onSupportActionModeFinished(actionModeHost.actionMode)
        }
        actionModeHost.actionMode = null
        Q_2.c(actionModeHost.contentRoot)
        actionModeHost.updateActionModeState()
    }

    companion object {

        /**
         * Only these kinds are named, and toString treats every value except KIND_HTTP the same
         * way.
         */
        private const val KIND_DATABASE = 0
        private const val KIND_RUNTIME = 1
        private const val KIND_GRADIENT = 2
        private const val KIND_WORK = 5
        private const val KIND_ACTION_MODE = 7
        private const val KIND_FRAGMENT = 8
        private const val KIND_HTTP = 9

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedDrawable(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            imageOptions: ImageOptions
        ): AnimatedImage {
            // FrameDecoder receives the requested size and options as the header-decoded listener.
            // A result that is not an AnimatedImageDrawable, such as a still image, is rejected
            // with IOException instead of being returned.
            val decodeDrawable: Drawable = ImageDecoder.decodeDrawable(source, FrameDecoder(width, height, imageOptions))
            if (decodeDrawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $decodeDrawable")
            }
            return AnimatedImage(decodeDrawable, 2)
        }
    }
}
