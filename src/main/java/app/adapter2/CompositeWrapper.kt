/*
 * Wraps many unrelated callbacks, factories and adapters behind one class that keeps a single
 * untyped `target` and an integer `kind`. Each constructor chooses `kind` and builds or stores
 * `target`, and each overridden method casts `target` to the one type it needs and delegates to
 * it. So an instance is only usable through the methods whose cast matches what its constructor
 * stored; any other call fails with a ClassCastException. `kind` itself is read only by a few
 * constructors, `createLoader` and `toString`. The companion and cache helpers build, find and
 * write files in one cache directory under the app's cache dir.
 */
package app.adapter2

import bridge.ContinuationHandle
import bridge.HttpStatusException

import app.dispatch.ActivityHost

import repository.Repository
import repository.UpdateStatement
import repository.DeleteStatement

import storage.StorageComponent

import loaders.LoaderRegistry
import loaders.UriFetcherFactory
import loaders.ContentUriLoader
import loaders.Loader
import loaders.LoaderFactory
import loaders.AssetFetcherFactory
import loaders.AssetLoader
import loaders.LookupCache

import loading.ResourceProvider

import rest.ApiCall
import rest.ApiResponse
import rest.ResponseAdapter
import rest.ResponseCallback
import rest.CallFuture
import rest.InvocationTag
import rest.PendingCall

import android.app.Activity
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.Window
import android.webkit.WebView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.TintTypedArray
import androidx.core.view.ContentInfoCompat
import androidx.work.impl.WorkDatabase

import com.bumptech.glide.load.data.DataFetcher
import com.google.common.collect.ImmutableList
import com.pelvabex.sylara.Actividades.ActivityBillingScans
import com.pelvabex.sylara.Actividades.ActivityBusqueda

import results.NullResponseException

import sdk.SdkCore
import sdk.SdkState

import app.ui2.WindowDelegate
import app.ui2.ToolbarAppBar
import app.ui2.DrawerToggleDelegate
import app.ui2.DispatchCallback

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap

import app.listeners.ResultHandler

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

import app.nav.CodeHelper
import cache.CacheContext
import compat.ContentInfoApi
import webview.ProviderFactoryAdapter
import wrappers.ResultEnvelope
import futures.FutureResolver
import futures.FutureCompleter
import helpers.ContextHolder
import helpers.CallbackBridge
import com.android.billingclient.api.QueryProductDetailsParams
import common.EventLogger
import common.CoreUtils
import activityresult.ActivityOutcome
import activityresult.ResultCallback
import model.Element
import errors.ErrorUtils
import observers.StreamObserver
import disposables.Subscription
import reactive.CombinedException
import wiring.DependencyHolder
import wiring.TaskScheduler
import producers.DataProducer
import com.android.billingclient.api.BillingClientStateListener as BillingSetupListener
import com.android.billingclient.api.BillingResult as BillingOutcome
import app.firestore.sync.FirestoreRecognitionSync
import provision.InstanceProvider

class CompositeWrapper : ActivityHost, ProviderFactoryAdapter, LoaderFactory, AssetFetcherFactory, UriFetcherFactory,
        InstanceProvider, ResourceProvider, ResponseAdapter, ResponseCallback, StreamObserver, androidx.core.view.f_2,
        FutureResolver, DrawerToggleDelegate, MenuBuilder.Callback, BillingSetupListener, ResultCallback {

    /**
     * Kind 20 stores the producer that `process` later invokes with the completer it receives.
     */
    constructor(produceNewData: DataProducer) : super() {
        kind = 20
        target = produceNewData
    }

    /**
     * Kind 23 builds an EventLogger with a null name; every other value of `i` wraps the context
     * in a ContextHolder instead.
     */
    constructor(context: Context, i: Int) : super() {
        kind = i
        target = when (kind) {
            23 -> EventLogger(context, null)
            else -> ContextHolder(context)
        }
    }

    /**
     * Same kind as the int form with 23, but the logger gets the given string instead of null.
     */
    constructor(context: Context, s: String) : super() {
        kind = 23
        target = EventLogger(context, s)
    }

    constructor(activity: Activity) : super() {
        kind = 1
        target = activity
    }

    /**
     * Kind 16 holds a platform ContentInfo.Builder; `j`, `k`, `setExtras` and `build` all mutate
     * or finish that same builder, so `build` should come after the setters.
     */
    constructor(data: ClipData, i: Int) : super() {
        kind = 16
        target = ContentInfoApi.newBuilder(data, i)
    }

    /**
     * `i` is only validated by `requirePositive` and is not kept; the map always starts empty, and
     * for kind 26 `toString` prints its contents.
     */
    constructor(i: Int) : super() {
        kind = 26
        target = ConcurrentHashMap<Any, Any>().apply { CoreUtils.requirePositive(i, "Default max per route") }
    }

    constructor(elements: Array<Element>) : super() {
        kind = 9
        // Shallow clone, so reassigning slots in the caller's array later does not change this
        // copy.
        target = elements.clone()
    }

    /**
     * `marker` only picks this overload and is not stored: kind 6 gives a LookupCache of 500, kind
     * 21 opens a private-mode preferences file from the SDK's application context, and any other
     * kind leaves `target` null.
     */
    constructor(i: Int, marker: Byte) : super() {
        kind = i
        target = when (kind) {
            6 -> LookupCache(500L)
            21 -> SdkCore.getApplicationContext().getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0)
            else -> null
        }
    }

    constructor(workDatabase: WorkDatabase) : super() {
        kind = 22
        target = workDatabase
    }

    constructor(obj: Any?, i: Int) : super() {
        kind = i
        target = obj
    }

    /**
     * Fixed per instance: callers cannot change which branch `createLoader` and `toString` take
     * after construction.
     */
    val kind: Int
    /**
     * Holds whatever the chosen constructor stored, or null for unmatched kinds of the byte-marker
     * constructor.
     */
    var target: Any?

    override fun createResult(): Any? {
        // reads the static field before construction
        Repository.DEFAULT
        // Every dependency comes from the same DependencyHolder, and each is cast to its declared
        // type, so a wrong or missing field throws here rather than inside the Repository.
        return Repository((target as DependencyHolder).database as StorageComponent,
            (target as DependencyHolder).insertAdapter as StorageComponent,
            (target as DependencyHolder).updateAdapter as StorageComponent,
            (target as DependencyHolder).deleteAdapter as StorageComponent,
            (target as DependencyHolder).updateFsIdStatement as UpdateStatement,
            (target as DependencyHolder).deleteByIdStatement as DeleteStatement,
            (target as DependencyHolder).scheduler as TaskScheduler)
    }

    /**
     * Resumes the suspended caller with a failure wrapping the network error instead of returning
     * a value.
     */
    override fun onFailure(call: ApiCall, e: Throwable) {
        (target as ContinuationHandle).resumeWith(CoreUtils.createFailure(e))
    }

    override fun build(): ContentInfoCompat {
        return ContentInfoCompat.toContentInfoCompat((target as ContentInfo.Builder).build())
    }

    /**
     * Returns the future at once; the call runs asynchronously and the bridge (tagged 16)
     * completes or cancels that same future later.
     */
    override fun adapt(continuation: PendingCall): CallFuture {
        val cancellable = CallFuture(continuation)
        continuation.enqueue(CallbackBridge(cancellable, 16))
        return (cancellable)
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return FirestoreRecognitionSync.createProxy(WebViewProviderBoundaryInterface::class.java,
                (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)) as WebViewProviderBoundaryInterface
    }

    /**
     * Three outcomes: a non-2xx raw response resumes with HttpStatusException, a 2xx with a body
     * resumes with the body, and a 2xx with a null body resumes with NullResponseException.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        (target as ContinuationHandle).resumeWith(
                if (!response.raw().isSuccessful) CoreUtils.createFailure(
                        HttpStatusException(response)
                ) else {
                    val bodyRes = response.body()
                    if (bodyRes == null) {
                        // With no InvocationTag on the request, the exception is thrown from this
                        // callback instead of being passed to the continuation.
                        val invocation = InvocationTag::class.java.cast(call.request().tag(InvocationTag::class.java))
                                ?: throw NullResponseException()
                        val method = invocation.method()
                        // For example, a method `get` declared on `a.b.Api` gives "Response from
                        // a.b.Api.get".
                        val preMessage = ("Response from "
                                + method.declaringClass.name
                                + '.'
                                + method.name
                                )
                        CoreUtils.createFailure(NullResponseException(
                                "$preMessage was null but response body type was declared as" +
                                        " non-null"))
                    } else {
                        bodyRes
                    }
                }
        )
    }

    override fun onResult(result: Any?) {
        // Only RESULT_OK refreshes the adapter; cancelled or other result codes leave the screen
        // unchanged.
        if((result as ActivityOutcome)?.resultCode == Activity.RESULT_OK) {
            (target as ActivityBusqueda)?.configurarAdaptador()
        }
    }

    override fun hasOverflowFlag(): Boolean {
        (target as WindowDelegate).ensureActionBar()
        // A missing bar yields false; otherwise the answer is whether bit 4 is set in the display
        // options.
        return (target as WindowDelegate).appBar.let {
            return it != null && (it.getDisplayOptions() and 4) != 0
        }
    }

    /**
     * Lets the stored producer complete the future through `register` and returns whatever the
     * producer returns.
     */
    override fun process(register: FutureCompleter): Any? {
        return (target as DataProducer).invoke(register)
    }

    override fun getStatics(): StaticsBoundaryInterface {
        // The statics object is wrapped in a proxy for the boundary interface, just as
        // `createWebView` wraps each new provider.
        return FirestoreRecognitionSync.createProxy(StaticsBoundaryInterface::class.java,
                (target as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
    }

    override fun responseType(): Type {
        return (target as Type)
    }

    override fun getContext(): Context? {
        return (target as WindowDelegate).getThemedContext()
    }

    /**
     * Sets the link URI on the kind 16 builder through the compat helper.
     */
    override fun j(linkUri: Uri?) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, linkUri)
    }

    /**
     * Sets the flags on the kind 16 builder through the compat helper.
     */
    override fun k(flags: Int) {
        ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun setDrawableWithAlpha(mWrappedDrawable: Drawable, alpha: Int) {
        (target as WindowDelegate)!!.ensureActionBar()
        (target as WindowDelegate).appBar.let {
            // Both calls are skipped when no bar exists after `ensureActionBar`; `alpha` is passed
            // on as the content-description resource.
            it?.setHomeAsUpIndicator(mWrappedDrawable)
            it?.setHomeActionContentDescription(alpha)
        }
    }

    override fun getSupportedFeatures2(): Array<String>? {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getActivity(): Activity? {
        return (target as Activity)
    }

    override fun createUriFetcher(uri: Uri): DataFetcher<*> {
        // Each URI gets a new fetcher built from the stored ContentResolver.
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    override fun onComplete() {
        (target as StreamObserver)?.onComplete()
    }

    override fun onError(e: Throwable?) {
        val observer = target as StreamObserver
        try {
            // A null error is turned into an NPE inside the try, so it reaches `observer.onError`
            // through the catch below.
            if (e == null) {
                throw NullPointerException("error == null")
            }
            // A non-null error is not forwarded; the observer receives an empty envelope and then
            // `onComplete`.
            observer.onNext(ResultEnvelope(0))
        } catch (onNextError: Throwable) {
            try {
                observer.onError(onNextError)
            } catch (onErrorError: Throwable) {
                // Fatal errors are rethrown here; any other error is combined with the first one
                // and sent to the global RxJava error handler.
                ErrorUtils.throwIfFatal(onErrorError)
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(CombinedException(onNextError, onErrorError))
            }
            // Returning here stops `onComplete` from running after the observer has already been
            // given an error.
            return
        }
        observer.onComplete()
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Never consumes the selection, so the item is left to other handlers.
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val window: Window.Callback = (target as ToolbarAppBar)!!.windowCallback
        // When the overflow menu is showing, the window is told panel 108 closed; otherwise it is
        // opened only if `onPreparePanel` accepts the menu.
        if ((target as ToolbarAppBar)!!.decorToolbar.isOverflowMenuShowing()) {
            window.onPanelClosed(108, menu)
        } else if (window!!.onPreparePanel(0, null, menu)) {
            window.onMenuOpened(108, menu)
        }
    }

    /**
     * Rejects a null response, then forwards an empty envelope rather than the response itself.
     */
    override fun onNext(response: Any?) {
        (response as ApiResponse?) ?: throw NullPointerException("response == null")
        (target as StreamObserver)?.onNext(ResultEnvelope(0))
    }

    override fun createAssetFetcher(manager: AssetManager, path: String): DataFetcher<*> {
        // Each asset path gets a new fetcher; the factory keeps no state for this.
        return com.bumptech.glide.load.data.j_2(manager, path, 1)
    }

    override fun createLoader(registry: LoaderRegistry): Loader {
        // Kind 5 must have been built with an AssetManager as `target`; every other kind yields a
        // content-URI loader, and both take this object as their fetcher factory.
        return when (kind) {
            5 ->  AssetLoader(0, target as AssetManager, this)
            else -> ContentUriLoader(this)
        }
    }

    override fun getThemeDrawable(): Drawable? {
        return TintTypedArray.obtainStyledAttributes((target as WindowDelegate)!!.getThemedContext(), null, intArrayOf(2130969287)).let {
            // The drawable is read before `recycle`, since the typed array must not be used after
            // it is recycled.
            val result = it.getDrawable(0)
            it.recycle()
            result
        }
    }

    override fun setIconResId(iconRes: Int) {
        (target as WindowDelegate).ensureActionBar()
        (target as WindowDelegate).appBar?.setHomeActionContentDescription(iconRes)
    }

    /**
     * Sets extras on the same kind 16 builder that `j` and `k` change.
     */
    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun startActivityForResult(poll: Intent?, requestCode: Int) {
        (target as Activity)!!.startActivityForResult(poll, requestCode)
    }

    override fun forwardSubscription(d: Subscription?) {
        (target as StreamObserver)?.forwardSubscription(d)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 26 prints the map; a null target would print "null", and other kinds use
            // the default object string.
            26 -> (target as ConcurrentHashMap<*, *>)?.toString()
            else -> super.toString()
        }.toString()
    }

    override fun onBillingSetupFinished(billingResult: BillingOutcome) {
        Log.d("LOGMISFINANZAS","termino setup")
        // Only response code 0 goes on to the product query; other codes end after the log lines.
        if(billingResult.responseCode == 0){
            Log.d("LOGMISFINANZAS","Se hizo el setup correctamente ")
            // The query is also skipped while the billing client reports not ready, even after a
            // successful setup.
            if((target as ActivityBillingScans).billingClient.isReady()){
                val productDetail = QueryProductDetailsParams.Product.newBuilder()
                productDetail.setProductId("finmatepro_scan")
                productDetail.setProductType("inapp")
                // A one-element list holding the single in-app product id.
                val productList = ImmutableList.of(productDetail.build())
                val resultHandler = QueryProductDetailsParams.newBuilder()
                resultHandler.setProductList(productList)
                val builder = resultHandler.build()
                (target as ActivityBillingScans).billingClient.queryProductDetailsAsync(builder, DispatchCallback(target as ActivityBillingScans, 4))
            }
        }
    }

    fun findCachedFile(cacheKey: String): File? {
        // Checks non-temp names in fixed order JSON, ZIP, then GZIP, and returns the first that
        // exists; null means none of the three exists.
        val json = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, FileExtension.JSON, false))
        if (json.exists()) {
            return json;
        }
        val zip = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, FileExtension.ZIP, false));
        if (zip.exists()) {
            return zip;
        }
        val gzip = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, FileExtension.GZIP, false));
        if (gzip.exists()) {
            return gzip
        }
        return null
    }

    fun logEvent(extras: Bundle?, event: String) {
        // While the SDK reports disabled, the event is dropped without being logged.
        if(SdkState.isEnabled()) {
            (target as EventLogger).logEvent(extras,event);
        }
    }
    fun getNetworkCacheDir(): File? {
        (target as CacheContext).let {
            val file = File(it.context.cacheDir, "lottie_network_cache");
            // A plain file with the directory's name is deleted first so that `mkdirs` can create
            // the directory in its place.
            if (file.isFile) {
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // The `mkdirs` result is not checked, so the returned path may still not exist.
            return file;
        }
    }

    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, inputStream: InputStream, extension: FileExtension): File {
        // Written under the temp name (`isTemp` true), which `findCachedFile` does not look for.
        val fileName = buildCacheFileName(cacheKey, extension, true);
        val file = File(getNetworkCacheDir(), fileName);
        try {
            val output = FileOutputStream(file);
            try {
                // Copies in 1024-byte chunks until `read` returns -1; a 2500-byte stream takes
                // writes of 1024, 1024 and 452.
                val buffer = ByteArray(1024);
                var read: Int;
                while (inputStream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                // The output is closed before the input, and each close runs even if the copy
                // throws; the IOException still propagates.
                output.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }
    companion object {
        /**
         * Returns "lottie_cache_" followed by the cleaned key and the extension, plus the temp
         * marker when `isTemp` is set.
         */
        fun buildCacheFileName(cacheKey: String, extension: FileExtension, isTemp: Boolean): String {
            var fileExtension: String = extension.suffix;
            if (isTemp) {
                fileExtension = androidx.appcompat.view.menu.e_2.A(".temp", fileExtension);
            }
            // Remove invalid characters
            var safeCacheKey: String = cacheKey.replace("\\W+".toRegex(), "");
            // Caps key plus extension at 242 characters; with a 5-character extension, for
            // example, keys longer than 237 are shortened.
            val maxLengthWithoutExtension: Int = 242 - fileExtension.length;
            if (safeCacheKey.length > maxLengthWithoutExtension) {
                try {
                    // An over-long key becomes a 32-character lowercase MD5 hex string, so
                    // distinct long keys still give distinct, fixed-length names.
                    val messageDigest = MessageDigest.getInstance("MD5");
                    val md5Bytes = messageDigest.digest(safeCacheKey.toByteArray());
                    val hexString = StringBuilder();
                    for (b in md5Bytes) {
                        hexString.append(String.format("%02x", b));
                    }
                    safeCacheKey = hexString.toString();
                } catch (ignored: NoSuchAlgorithmException) {
                    // FAIL! It will be truncated instead.
                    safeCacheKey = safeCacheKey.substring(0, maxLengthWithoutExtension);
                }
            }

            // For example, key "a/b-c" with extension ".json" and `isTemp` false gives
            // "lottie_cache_abc.json".
            return CodeHelper.concatThree("lottie_cache_", safeCacheKey, fileExtension);
        }
    }
}
