/*
 * Bundles many unrelated adapters into one class: each constructor stores a role-specific object
 * in value and a tag in kind, and each method casts value back to the type its role needs. Roles
 * include an event-session registry guarded by the instance lock, a bridge that turns an enqueued
 * HTTP call into a future completed by a second holder, and readers over an inflating buffer that
 * keep a CRC and a byte count. Others are a pie chart highlight finder, work constraint checks, a
 * font provider query, and view, pager, drawer and dialog callbacks.
 */
package app.util

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments
import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand

import app.listeners.ActionClickListener as AccountSelection

import android.app.Activity
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.WindowInsetsController

import androidx.core.view.H_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Logger

import retrofit2.HttpException as HttpResponseException

import com.facebook.internal.AttributionIdentifiers

import cache.SnapshotFactory

import chartdata.EntryDataSet
import chartdata.PieChartData

import charts.RadialChart

import com.github.mikephil.charting.utils.Utils as ChartUtils

import client.ClientStream
import client.TransportState

import com.bumptech.glide.load.data.DataFetcher
import com.github.mikephil.charting.charts.PieChart
import com.google.common.io.BaseEncoding
import com.pelvabex.sylara.Actividades.ActivityAgregarCuenta
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento
import com.pelvabex.sylara.Actividades.ActivityBusqueda

import androidx.core.view.inputmethod.InputContentInfoCompat

import androidx.work.impl.constraints.controllers.BatteryChargingController
import androidx.work.impl.constraints.controllers.BatteryNotLowController
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.controllers.NetworkConnectedController
import androidx.work.impl.constraints.controllers.NetworkMeteredController
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController
import androidx.work.impl.constraints.controllers.StorageNotLowController
import androidx.work.impl.model.WorkSpec

import datasets.DataSetSpec

import db.Database

import app.dates.SylaraUtils
import app.dates.ResultListener as OnItemPickedListener
import app.dates.AccountPickerDialog as PickerDialog
import app.dates.DialogItem as PickerItem

import engine.Snapshot
import engine.SnapshotSource

import events.AppEvent
import events.EventBatch
import events.EventSession
import events.TokenAppPair

import fonts.ProviderQuery

import futures.FutureUtils

import highlights.HighlightFinder
import highlights.HighlightInfo

import http.BodyConverter
import http.CallFuture
import http.CallWrapper
import http.HttpCall
import http.HttpResult
import http.RequestCall
import http.ResultCallback

import com.facebook.appevents.AppEventsLogger

import loader.AssetFetcherFactory
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ResourceLoader
import loader.HeaderBuilder
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UriFetcherFactory
import com.bumptech.glide.load.model.UriLoader

import okhttp3.ResponseBody

import records.Record

import results.LaunchResult
import results.LaunchResultCallback

import safety.CrashGuard

import com.facebook.FacebookSdk

import app.recognition.GoalDao as PagerHolder
import shared.Settings
import androidx.work.impl.constraints.trackers.Trackers

import stream.InflatingBuffer
import stream.MessageSource
import stream.Payload

import support.ObjectHolder

import tracing.Trace

import transport.Headers

import zoom.ZoomableView

import java.io.InputStream
import java.lang.reflect.Type
import java.util.Collections
import java.util.Optional
import java.util.concurrent.CompletableFuture

class ResourceHolder : MessageSource, SnapshotFactory, UriFetcherFactory, AssetFetcherFactory, LoaderFactory,
    ProviderQuery, HighlightFinder, ViewCommand, ResultCallback, CallWrapper, BodyConverter,
    androidx.core.view.d_2, OnItemPickedListener, LaunchResultCallback {
    /**
     * Role tag set by each constructor, which build, perform and onActivityResult branch on.
     * Several constructors share a tag: 21 serves the view holder, the window insets holder and
     * the HTTP callback made in adapt.
     */
    @JvmField val kind : Int;
    /**
     * Role-specific payload. A method meant for another role fails with a cast exception when it
     * casts this.
     */
    @JvmField var value : Any?;
    constructor(value: Any?, kind: Int){
        this.value = value;
        this.kind = kind
    }
    /**
     * Event-session registry role: the map starts empty and is filled by getOrCreateSession.
     */
    constructor(){
        this.kind = 24;
        value = HashMap<TokenAppPair?, EventSession>();
    }
    constructor(kind: Int){
        this.kind = kind;
        value = null;
    }
    constructor(db: Database){
        kind = 0;
        value = db;
        f1.b_2<Any>(db, 3);
    }
    constructor(builder: HeaderBuilder){
        kind = 23;
        // The headers are copied into a new map and wrapped read-only, so later changes to the
        // builder's headers never reach this holder.
        value = Collections.unmodifiableMap(HashMap(builder.build().headers));
    }
    constructor(trackers: Trackers){
        kind = 22;
        // Seven controllers, four of them sharing the network state tracker; checkConstraints
        // consults all of them in this order.
        val list = listOf<ConstraintController<*>>(
            BatteryChargingController(trackers.batteryChargingTracker),
            BatteryNotLowController(trackers.batteryNotLowTracker),
            StorageNotLowController(trackers.storageNotLowTracker),
            NetworkConnectedController(trackers.networkStateTracker),
            NetworkUnmeteredController(trackers.networkStateTracker),
            NetworkNotRoamingController(trackers.networkStateTracker)
            , NetworkMeteredController(trackers.networkStateTracker)
        )
        value = list;
    }
    constructor(view: View){
        kind = 21;
        var y: ObjectHolder = if (Build.VERSION.SDK_INT >= 30) {
            H_2(view, 25).apply { c = view }
        } else {
            ObjectHolder(view, 25)
        }
        value = y;
    }
    constructor(context: Context, listener: GestureDetector.OnGestureListener){
        kind = 20;
        value = GestureDetector(context, listener, null)
    }
    constructor(windowInsetsController: WindowInsetsController){
        kind = 21;
        value = H_2(null, 25).also {
            it.d = windowInsetsController
        }

    }
    constructor(resource: Array<Record>){
        kind = 10;
        // A shallow copy, so later replacing elements of the caller's array leaves this holder
        // unchanged.
        value = resource.clone();
    }
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?){
        kind = 13
        value = InputContentInfoCompat(contentUri, description, linkUri)
    }
    constructor(context: Context, uri: Uri){
        kind = 11;
        // Yields null when no provider matches the URI; query and close both accept a null client.
        value = context.contentResolver.acquireUnstableContentProviderClient(uri)

    }
    /**
     * Kind 6 makes an asset loader over the wrapped AssetManager. Kind 7 makes a resource loader
     * that delegates to the registry's Uri-to-AssetFileDescriptor loader. Every other kind makes a
     * Uri loader that uses this holder as its fetcher factory.
     */
    override fun build(a: LoaderRegistry): Loader {
        return (when (kind) {
            6->{
                J1Assets@ run { AssetUriLoader(value as AssetManager, this) }
            }
            7->{
                var e1 = a.build(Uri::class.java, AssetFileDescriptor::class.java);
                ResourceLoader(value as Resources, e1);
            }
            else->{
                UriLoader(this);
            }
        }) as Loader
    }
    override fun teardown() {
    }
    override fun createSnapshot(): Any {
        val source = value as SnapshotSource
        return Snapshot(source.source as Payload, source.options as Settings)
    }
    /**
     * The call is enqueued with a second holder that wraps the returned future as its callback, so
     * that holder's onResponse or onFailure completes the future the caller already has.
     */
    override fun adapt(call: HttpCall): Any {
       var future = CallFuture(call);
        call.enqueue(ResourceHolder(future, 21))
        return future;
    }
    override fun onFailure(call: RequestCall, t: Throwable) {
        FutureUtils.completeExceptionally(value as CompletableFuture<*>, t)
    }

    override fun onResponse(call: RequestCall, qnt: HttpResult) {
        // Only a successful raw response completes the future with the body, which may be null.
        // Any other status fails it with an HttpException built from the result.
        if (qnt.raw().isSuccessful) {
            FutureUtils.complete(value as CallFuture, qnt.body());
        } else {
            FutureUtils.failWithResponse(value as CallFuture, HttpResponseException(qnt));
        }
    }

    /**
     * Hands the stream over once: the field is cleared, so a second call returns null.
     */
    override fun next(): InputStream? {
        val stream = value as InputStream?
        value = null;
        return stream
    }
    fun sendWithPayload(headers: Headers?, payload: ByteArray?) {
        Trace.begin()
        Trace.instance.use {
            // Example: the full name pkg.Svc/Call with payload bytes 1, 2, 3 gives
            // /pkg.Svc/Call?AQID and switches the stream to GET. Without a payload the address is
            // just the slash followed by the name.
            var address = "/${(value as ClientStream).method.fullName}"
            if (payload != null) {
                (value as ClientStream).useGet = true
                address+="?" + BaseEncoding.base64().encode(payload)
            }
            // Starting the transport under the state's lock keeps it serialized with any other
            // code that locks the same state.
            synchronized((value as ClientStream).state.lock){
                TransportState.start((value as ClientStream).state, headers, address);
            }
        }
    }
    override fun convert(body: ResponseBody): Any? {
        // A null conversion result becomes Optional.empty() instead of null.
        var httpResult = (value as BodyConverter).convert(body as ResponseBody?);
        return Optional.ofNullable(httpResult);
    }
    override fun responseType(): Type {
        return value as Type
    }
    /**
     * Returns null for touches farther from the centre than the radius. Otherwise the touch angle
     * is shifted by the chart rotation and brought into [0, 360): for example, angle 30 with
     * rotation 270 gives -240, then 120. The slice index is the first value in the angle array
     * read below that exceeds this angle, or -1 when none does. A highlight is built only if that
     * index is also below the entry count of the largest data set.
     */
    override fun getHighlight(x: Float, y: Float): HighlightInfo? {
        val chartView = value as RadialChart
        val distance = chartView.distanceToCenter(x, y)
        val radius = chartView.radius
        var highlight: HighlightInfo? = null
        if (distance > radius) {
            return null
        }
        var angle = chartView.angleForPoint(x, y)
        if (chartView is PieChart) {
            // the animation phase is 1
            angle /= 1.0f
        }
        val chart = chartView as PieChart
        // take the current rotation of the chart into consideration
        var rotated = angle - chart.rotationAngle
        // reading this initializes the chart utilities
        val metrics = ChartUtils.convertDpToPixel(1f)
        while (rotated < 0.0f) {
            rotated += 360.0f
        }
        val normalized = rotated % 360.0f
        var index = 0
        while (true) {
            // Example: values 90, 200, 360 and a normalized angle of 150 stop the scan at index 1.
            val absoluteAngles = chart.f0
            if (index >= absoluteAngles.size) {
                index = -1
                break
            }
            if (absoluteAngles[index] > normalized) {
                break
            }
            index++
        }
        if (index >= 0) {
            val dataSets = chartView.data.dataSets
            var maxEntry: DataSetSpec?
            if (dataSets != null && !dataSets.isEmpty()) {
                maxEntry = dataSets[0] as DataSetSpec
                for (entry in dataSets as List<DataSetSpec>) {
                    if ((entry as EntryDataSet).entries.size > (maxEntry as EntryDataSet).entries.size) {
                        maxEntry = entry
                    }
                }
            } else {
                maxEntry = null
            }
            if (index < (maxEntry as EntryDataSet).entries.size) {
                // The highlight is read from the pie data's dataSet, using the index as x and the
                // entry's y.
                val dataSet = ((chartView as PieChart).data as PieChartData).dataSet
                val entry = dataSet.getEntryForIndex(index)
                highlight = HighlightInfo(index.toFloat(), entry.y, x, y, 0, dataSet.axisDependency)
            }
        }
        return highlight
    }
    override fun build(resourceUri: Uri): DataFetcher<Any> {
        return com.bumptech.glide.load.data.a_2(value as ContentResolver, resourceUri, 0)
    }
    override fun buildFetcher(assets: AssetManager, assetPath: String): DataFetcher<Any> {
        return com.bumptech.glide.load.data.j_2(assets, assetPath, 0)
    }

    /**
     * Kind 14 moves the pager held in value one page back from the position of the view passed in,
     * only when user input is enabled, and reports true either way. Every other kind closes the
     * passed drawer view, returning true only when it was open and not locked open.
     */
    override fun perform(view: View, accessibilityActionCompat: CommandArguments?): Boolean {
        val b: Boolean;
        when(kind){
            14->{
                val currentPosition = (view as ViewPager2).currentItem- 1
                (value as PagerHolder).apply {
                    val viewPager = (deleteAdapter as ViewPager2);
                    if (viewPager.isUserInputEnabled) {
                        viewPager.setCurrentItem(currentPosition, true)
                    }
                }
                b = true;
            }
            else->{
                val drawerLayout = value as DrawerLayout
                if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    b = true
                    drawerLayout.closeDrawer(view, true)
                } else {
                    b = false
                }
            }
        }
        return b;
    }

    fun available(): Int {
        return (value as InflatingBuffer).let {
            // Counts bytes left in the buffer plus bytes readable from the source; for example,
            // limit 100, position 60 and 40 readable give 80.
            it.bufferLimit - it.bufferPosition + it.source.readableBytes
        }
    }
    override fun close() {
        val client = value as ContentProviderClient?
        if(client != null) client.release()
    }
    override fun query(uri: Uri, projection: Array<out String>?, selectionArgs: Array<out String>?): Cursor?{
        val client = (value as ContentProviderClient?) ?: return null
        return try {
            // The fixed selection "query = ?" takes its value from selectionArgs. A
            // RemoteException is logged and reported as a null cursor.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }
    @Synchronized
    fun getKeys(): Set<TokenAppPair?> {
       // Returns the map's live key view, so the lock covers only obtaining the view, not later
       // iteration over it.
       return (value as HashMap<TokenAppPair?, EventSession>).keys
    }
    fun readUnsignedByte():Int{
        return (value as InflatingBuffer).let {
            // Masking with 0xFF turns a stored -1 into 255. The byte comes from the source only
            // when the buffer is empty, and every byte read either way updates the CRC and
            // bytesConsumed.
            val b = if (it.bufferLimit - it.bufferPosition > 0) it.buffer[it.bufferPosition++].toInt() and 0xFF else it.source.readUnsignedByte()

            it.crc.update(b)
            it.bytesConsumed++
            b
        }
    }
    fun readUnsignedShort(): Int {
        // Little-endian: the first byte is the low half, so 0x34 followed by 0x12 gives 0x1234,
        // which is 4660.
        return readUnsignedByte() or (readUnsignedByte() shl 8)
    }
    override fun onActivityResult(result: Any?){
        val res = result as LaunchResult
        // Kind 28 updates widgets and finishes the ActivityAgregarReconocimiento held in value.
        // Every other kind reloads the ActivityBusqueda held in value. Both act only on RESULT_OK,
        // and other result codes do nothing.
        when(kind){
            28->{
                if(res.resultCode==Activity.RESULT_OK){
                    (value as ActivityAgregarReconocimiento).apply {
                        SylaraUtils.updateWidgets(this)
                        finish()
                    }
                }
            }
            else->{
               if(res.resultCode==Activity.RESULT_OK)
                (value as ActivityBusqueda).reload()
            }
        }
    }
    /**
     * Replaces the view model's address with the currency fetched by the picked item's id. It then
     * shows the code, " - " and the item name (for example "USD - Dollar"), sets the currency
     * symbol as the initial amount hint, and dismisses the dialog. A null view model throws.
     */
    override fun onResult(k: PickerDialog, result: Any?){
        result as PickerItem
        (value as AccountSelection).apply {
            val vmF1 = (this.owner as ActivityAgregarCuenta).viewModel;
            vmF1!!.address = vmF1.database.getCurrencyDao().getById(result.id)
            (this.owner as ActivityAgregarCuenta).apply {
                this.periodInput.setText(this.viewModel.address.code + " - "+result.name)
                this.initialAmountInput.setHint(this.viewModel.address!!.symbol);
            }
        }
        k.dismiss();
    }
    @Synchronized
    fun getCachedToken(appId: TokenAppPair): EventSession? {
        // Returns null for an unknown pair and never creates a session.
        return (value as HashMap<TokenAppPair?, EventSession>)[appId]
    }
    @Synchronized
    fun count(): Int {
        // Sums eventCount() over every session; an empty registry gives 0.
        var count = 0
        (value as HashMap<TokenAppPair?, EventSession>).values.forEach {
            count += it.eventCount()
        }
        return count
    }
    @Synchronized
    fun getOrCreateSession(appId: TokenAppPair?): EventSession? {
        // A missing session is built from the SDK application context's attribution identifiers
        // and anonymous device GUID. If the identifiers are unavailable, nothing is stored and
        // null is returned. A found or new session is put back under the same key, and a null key
        // is accepted like any other.
        var session: EventSession? = (value as HashMap<TokenAppPair?, EventSession>)[appId]
        if (session == null) {
            val context = FacebookSdk.getApplicationContext()
            val attributionIdentifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
            if (attributionIdentifiers != null) {
                session = EventSession(attributionIdentifiers, AppEventsLogger.getAnonymousAppDeviceGUID(context))
            }
        }
        if (session == null) {
            return null
        }
        (value as HashMap<TokenAppPair?, EventSession>).put(appId, session)
        return session
    }
    @Synchronized
    fun dispatchEvents(events: EventBatch?){
        // The call ends without adding events for a null batch, for a batch CrashGuard reports as
        // disabled, or when reading its entries fails (that failure goes to CrashGuard.handle).
        if (events == null) {
            return
        }
        val disabled = CrashGuard.isDisabled(events)
        var entries: Set<Map.Entry<TokenAppPair?, List<AppEvent>>>? = null
        if (!disabled) {
            try {
                entries = events.eventsByKey.entries
            } catch (e: Throwable) {
                CrashGuard.handle(events, e);
            }
        }
        for (entry in entries ?: return) {
            // Keys with no obtainable session drop their events. The nested synchronized call
            // re-enters the lock this method already holds.
            getOrCreateSession(entry.key)?.let { session ->
                for (event in entry.value) {
                    session.addEvent(event)
                }
            }
        }
    }
    fun checkConstraints(workSpec: WorkSpec): Boolean {
        // A controller counts as failing only when the work spec uses its constraint and that
        // constraint currently blocks the spec's id.
        val failed = (value as List<ConstraintController<*>>).filter {
            it.hasConstraint(workSpec) && it.isWorkSpecConstrained(workSpec.id)
        }
        if (failed.isNotEmpty()) {
            Logger.get().debug(
                Logger.tagWithPrefix("WorkConstraintsTracker"),
                "Work " + workSpec.id + " constrained by " + failed.joinToString(
                    transform = { it.javaClass.simpleName }
                )
            )
        }
        // True means no controller blocks the work; the debug log lists the simple class names of
        // the blocking controllers.
        return failed.isEmpty()
    }
    fun applyZoom(scaleX: Float, touchX: Float, touchY: Float){
       (value as ZoomableView).apply {
           // Zooming in stops at maxScale, while zooming out (a scale below 1) is always applied.
           // For example, at scale 3 with a max of 3, a factor of 1.2 is ignored and 0.8 is
           // applied.
           if(this.currentScale() < this.maxScale || scaleX < 1f){
                zoomMatrix.postScale(scaleX,scaleX,touchX, touchY)
                this.applyMatrix();
           }
       }
    }

    companion object {
        @JvmStatic
        fun skipBytes(reader: ResourceHolder, s: Int){
            var remaining = s
            (reader.value as InflatingBuffer).apply {
                val count = bufferLimit - bufferPosition
                var inplace = remaining

                if (count > 0) {
                    remaining = Math.min(count, remaining)
                    crc.update(buffer, bufferPosition, remaining)
                    bufferPosition += remaining
                    // With an empty buffer this branch is skipped and all s bytes come from the
                    // source.
                    inplace = s - remaining
                }
                if (inplace > 0) {
                    val list =ByteArray(512);

                    var skipped = 0
                    while (skipped < inplace) {
                        remaining = Math.min(inplace - skipped, list.size)
                        source.readBytes(0, list, remaining);
                        crc.update(list, 0, remaining)
                        skipped += remaining
                    }
                }
                bytesConsumed += s
            }
        }
    }

}
