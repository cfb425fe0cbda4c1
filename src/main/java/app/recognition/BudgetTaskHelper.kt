/*
 * Holds several unrelated roles in one class: each constructor sets kind and fills five untyped
 * slots with the objects one role needs, and each method casts those slots back to that role's
 * types, so a method only works on an instance built by the matching constructor. The database
 * roles read and write the ReconocimientoItemTemp and Presupuesto tables through blocking cursors,
 * closing the cursor and releasing the query in a finally block. The other roles answer an
 * exchange-rate request for the transfer screen, build image-picker intents, route an Apache HTTP
 * request and format font-request or version-info text. Three sync methods walk a list by index
 * and hand this helper, the index and the list to a listener; only processRecurringBudgets
 * advances the index itself.
 */
package app.recognition

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import app.adapter2.CompositeWrapper
import com.airbnb.lottie.utils.Logger as AnimationLogger
import com.airbnb.lottie.model.animatable.AnimatableColorValue as ColorProperty
import com.airbnb.lottie.model.animatable.AnimatableFloatValue as FloatProperty
import org.apache.http.auth.AuthState as AuthenticationState
import app.budget.BudgetHelper
import app.checks.Arguments
import org.apache.http.client.methods.AbortableHttpRequest as AbortableRequest
import org.apache.http.impl.client.DefaultRedirectStrategy as RedirectPolicyImpl
import org.apache.http.impl.client.EntityEnclosingRequestWrapper as WrappedEntityRequest
import org.apache.http.impl.client.RequestWrapper as WrappedRequest
import org.apache.http.conn.ClientConnectionManager as ConnectionManager
import org.apache.http.conn.ConnectionKeepAliveStrategy as KeepAliveStrategy
import org.apache.http.conn.routing.HttpRoutePlanner as RoutePlannerImpl
import app.database.BaseDatabase
import app.database.RoomLiveData
import app.database.RoomSqlQuery
import app.database.SharedStatement
import app.dates.DateUtils
import app.dates.FileExportUtils
import app.dates.SylaraUtils
import org.apache.http.client.AuthenticationStrategy as AuthPolicy
import org.apache.http.client.RequestDirector as ClientDirector
import org.apache.http.client.RedirectStrategy as RedirectPolicy
import org.apache.http.client.HttpRequestRetryHandler as RetryHandler
import org.apache.http.client.UserTokenHandler as TokenHandler
import app.dispatch.CallbackDispatcher
import backup.RecognitionItemTempEntity
import app.exchange.ExchangeRates
import finance.Account
import finance.AppSettings
import finance.Ledger
import finance.Portfolio as LedgerEntry
import finance.Reminder
import finance.Schedule
import app.finance.model.DateRecord
import app.sylara.imports.MovementUtils
import app.firestore.sync.FirestoreRecognitionSync
import app.helpers.AppUtils
import org.apache.http.HttpRequest as ClientRequest
import org.apache.http.HttpEntityEnclosingRequest as EntityRequest
import org.apache.http.HttpHost as Host
import org.apache.http.ConnectionReuseStrategy as ReuseStrategy
import org.apache.http.HttpResponse as ServerResponse
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import org.apache.http.params.AbstractHttpParams as BaseParams
import org.apache.http.params.HttpParams as Params
import org.apache.http.protocol.HttpContext as ExecutionContext
import org.apache.http.protocol.HttpProcessor as ProtocolProcessor
import org.apache.http.protocol.HttpRequestExecutor as RequestExecutor
import org.apache.http.conn.routing.HttpRoutePlanner as RoutePlanner
import app.sync.FinanzasSyncListener
import app.sync.ItemsTempSyncListener
import app.sync.MultiTaskListener
import app.finance.TransferViewModel as TransferForm
import androidx.activity.ComponentActivity as BaseActivity
import app.util.AccountInsertAdapter
import com.airbnb.lottie.model.MutablePair as StringPair
import com.airbnb.lottie.model.animatable.AnimatableColorValue as ValueHolder
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import com.pelvabex.sylara.Services.ExchangeRateDTs.ERRootNew
import java.io.InterruptedIOException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Implements both a Retrofit callback for the exchange-rate response and Apache HttpClient's
 * RequestDirector. Each interface method only works on an instance from the matching constructor,
 * because it casts the slots to that role's types.
 */
class BudgetTaskHelper : ApiCallback<ERRootNew>, ClientDirector {
    /** Selects which role this instance plays and thereby how the five slots below are used. */
    @JvmField
    val kind: Int
    /**
     * The five untyped slots hold whatever the chosen constructor stores. Methods cast them back,
     * so reading a slot as another role's type throws ClassCastException, and casting a slot that
     * was left null to a non-null type throws as well.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null
    @JvmField
    var quinary: Any? = null
    /** The transfer DAO MovementUtils resolves transfer links with (the Context constructor sets it). */
    @JvmField
    var transferenciaDao: Any? = null

    /**
     * Empty role: only kind is set and every slot stays null, so any method that casts a slot
     * fails on this instance.
     */
    constructor() {
        kind = 9
    }

    /**
     * Room-backed role used by the item-temp queries, insertItem and updateItemCategory. Primary
     * is the database they query, secondary is the insert adapter insertItem calls, and quinary is
     * the shared update statement that updateItemCategory acquires and releases.
     */
    constructor(database: BaseDatabase) {
        kind = 0
        primary = database
        secondary = AccountInsertAdapter(database, 27)
        DeleteOrUpdateWriter(database, 1)
        tertiary = DeleteOrUpdateWriter(database, 2)
        quaternary = BudgetStatements(database, 25)
        quinary = BudgetStatements(database, 26)
    }

    /**
     * kind is the given variant: 10 wires the transfer DAO first, and any other value the budget
     * DAOs. Only this constructor stores the Application that the sync methods read from quinary.
     */
    constructor(application: Application, variant: Int) {
        kind = variant
        when (variant) {
            10 -> {
                val base = FinanzasDataBase.getInstance(application)
                primary = base.transferenciaDao()
                secondary = base.recognitionItemDao()
                tertiary = base.reconocimientoItemTempDao()
                quinary = application
            }
            else -> {
                val base = FinanzasDataBase.getInstance(application)
                primary = base.budgetDao()
                secondary = base.budgetGroupDao()
                tertiary = base.budgetItemRefDao()
                quinary = application
            }
        }
    }

    /**
     * Like variant 10 but with the recognition DAO first and the transfer DAO on its own field, and
     * without the Application, so methods reading quinary as Application fail here.
     */
    constructor(context: Context) {
        kind = 10
        val base = FinanzasDataBase.getInstance(context)
        primary = base.recognitionDao()
        secondary = base.recognitionItemDao()
        tertiary = base.reconocimientoItemTempDao()
        transferenciaDao = base.transferenciaDao()
    }

    /**
     * Asset-loading role for an animation drawable: primary and the two maps start fresh and
     * empty, and quinary holds the font file extension.
     */
    constructor(callback: Drawable.Callback) {
        kind = 4
        primary = StringPair<String>()
        secondary = HashMap<Any, Any>()
        tertiary = HashMap<Any, Any>()
        quinary = ".ttf"
        // An AssetManager can only be taken from a View's context. For any other callback a
        // warning is logged and quaternary stays null, so code reading it must handle null.
        val manager: AssetManager? = if (callback !is View) {
            AnimationLogger.warning("LottieDrawable must be inside of a view for images to work.")
            null
        } else {
            callback.context.assets
        }
        quaternary = manager
    }

    /**
     * Exchange-rate callback role read by onFailure and onResponse. Primary and secondary are the
     * origin and destination settings the rate is applied to. Tertiary and quaternary are passed
     * on to the follow-up call, and quinary is the transfer screen that reloads its rates.
     */
    constructor(activity: ActivityAgregarTransferencia, origin: AppSettings, destination: AppSettings, context: Context, label: String) {
        kind = 3
        quinary = activity
        primary = origin
        secondary = destination
        tertiary = context
        quaternary = label
    }

    /**
     * Image-picker role: primary keeps the wrapper and secondary the localized gallery label.
     * Tertiary holds the package names buildImagePickerIntents moves to the front, in this
     * priority order.
     */
    constructor(activity: BaseActivity, wrapper: CompositeWrapper) {
        kind = 2
        primary = wrapper
        val string = activity.getString(R.string.gallery)
        secondary = string
        tertiary = listOf(
            "com.google.android.apps.photos",
            "com.google.android.apps.photosgo",
            "com.sec.android.gallery3d",
            "com.oneplus.gallery",
            "com.miui.gallery"
        )
        // AndroidX only allows registerForActivityResult before the activity is STARTED, so this
        // constructor must run during activity setup, such as a field initializer or onCreate. The
        // returned launcher is kept in quinary.
        quinary = activity.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 2) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)
    }

    /**
     * Version-info role for toString: a null part is stored as the marker "UNAVAILABLE", which
     * toString compares against to drop that part and its separator.
     */
    constructor(module: String?, version: String?, build: String?, origin: String?) {
        kind = 11
        primary = "org.apache.http.client"
        secondary = module ?: "UNAVAILABLE"
        tertiary = version ?: "UNAVAILABLE"
        quaternary = build ?: "UNAVAILABLE"
        quinary = origin ?: "UNAVAILABLE"
    }

    /**
     * Font-request role: quinary is an identifier joining the three strings with dashes. For
     * example, authority "a", package "b" and query "q" give "a-b-q", and a null query is
     * templated as the text "null", giving "a-b-null".
     */
    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) {
        kind = 1
        primary = providerAuthority
        secondary = providerPackage
        tertiary = query
        quaternary = certificates
        quinary = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * Animation-values role: kind is whatever variant the caller passes, and the five values are
     * stored in argument order without checks.
     */
    constructor(
        color: ColorProperty?, firstValue: ValueHolder?, firstFloat: FloatProperty?, secondFloat: FloatProperty?,
        secondValue: ValueHolder?, variant: Int
    ) {
        kind = variant
        primary = color
        secondary = firstValue
        tertiary = firstFloat
        quaternary = secondFloat
        quinary = secondValue
    }

    /**
     * Request-director role used by execute: every dependency goes through Arguments.checkNotNull
     * under a readable label. Only the connection manager, route planner and params are kept,
     * alongside fresh target and proxy authentication states.
     */
    constructor(
        requestExecutor: RequestExecutor?, connectionManager: ConnectionManager?, reuseStrategy: ReuseStrategy?,
        keepAliveStrategy: KeepAliveStrategy?, routePlanner: RoutePlanner?, processor: ProtocolProcessor?,
        retryHandler: RetryHandler?, redirectPolicy: RedirectPolicy?, targetAuthPolicy: AuthPolicy?,
        proxyAuthPolicy: AuthPolicy?, tokenHandler: TokenHandler?, params: Params?
    ) {
        kind = 6
        Arguments.checkNotNull(requestExecutor, "Request executor")
        Arguments.checkNotNull(connectionManager, "Client connection manager")
        Arguments.checkNotNull(reuseStrategy, "Connection reuse strategy")
        Arguments.checkNotNull(keepAliveStrategy, "Connection keep alive strategy")
        Arguments.checkNotNull(routePlanner, "Route planner")
        Arguments.checkNotNull(processor, "HTTP protocol processor")
        Arguments.checkNotNull(retryHandler, "HTTP request retry handler")
        Arguments.checkNotNull(redirectPolicy, "Redirect strategy")
        Arguments.checkNotNull(targetAuthPolicy, "Target authentication strategy")
        Arguments.checkNotNull(proxyAuthPolicy, "Proxy authentication strategy")
        Arguments.checkNotNull(tokenHandler, "User token handler")
        Arguments.checkNotNull(params, "HTTP parameters")
        primary = connectionManager
        secondary = routePlanner
        tertiary = params
        if (redirectPolicy is RedirectPolicyImpl) {
            val policy = redirectPolicy
        }
        // Separate AuthState objects keep the target and proxy authentication apart, and execute
        // publishes both into the request context.
        quaternary = AuthenticationState()
        quinary = AuthenticationState()
        (params as BaseParams).setIntParameter("http.protocol.max-redirects", 100)
    }

    /**
     * Reads every temp item of one recognition into Reminder objects. It needs an instance from
     * the database constructor, since primary must be the Room database.
     */
    fun findItemsByRecognition(recognitionId: Int): ArrayList<Reminder> {
        // The first argument of acquire is the number of bind slots and matches the single ? in
        // the SQL.
        val query = RoomSqlQuery.acquire(
            1,
            "SELECT * FROM ReconocimientoItemTemp WHERE ItemTempReconocimientoId = ?"
        )
        query.bindLong(1, recognitionId.toLong())
        val database = primary as BaseDatabase
        // The database's guard against running a blocking query inside a suspending transaction is
        // checked before the cursor is opened.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = AppUtils.queryCursor(database, query, false)
        val list: ArrayList<Reminder>
        try {
            // Column indexes are resolved once by name before the loop, so each row is read by
            // index.
            val idColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempId")
            val fsIdColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempFSId")
            val recognitionIdColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempReconocimientoId")
            val textColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempTexto")
            val productOrPriceColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempProductoOPrecio")
            val boxTopColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempBoxTop")
            val boxBottomColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempBoxBottom")
            val boxLeftColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempBoxLeft")
            val boxRightColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempBoxRight")
            val subcategoryColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemSubcategoriaId")
            val dateColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempDate")
            // The list is presized to the cursor's row count, so the loop adds rows without
            // regrowing it.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val item = Reminder()
                cursor.getInt(idColumn)
                // Nullable columns are tested with isNull first so that SQL NULL arrives as Kotlin
                // null instead of a getter's default value.
                item.name = if (cursor.isNull(fsIdColumn)) null else cursor.getString(fsIdColumn)
                item.categoryId = if (cursor.isNull(recognitionIdColumn)) null else cursor.getInt(recognitionIdColumn)
                item.description = if (cursor.isNull(textColumn)) null else cursor.getString(textColumn)
                // The stored integer flag becomes a Boolean: any nonzero value is true and 0 is
                // false.
                item.active = cursor.getInt(productOrPriceColumn) != 0
                // The four box columns are copied in the order top, bottom, left, right into
                // sortOrder, x1, x2 and x3.
                item.sortOrder = cursor.getInt(boxTopColumn)
                item.x1 = cursor.getInt(boxBottomColumn)
                item.x2 = cursor.getInt(boxLeftColumn)
                item.x3 = cursor.getInt(boxRightColumn)
                cursor.getInt(subcategoryColumn)
                // A NULL date column is passed on as null, not as 0.
                item.createdDate = FileExportUtils.fromTimestamp(if (cursor.isNull(dateColumn)) null else cursor.getLong(dateColumn))
                list.add(item)
            }
        } finally {
            // Closing the cursor and releasing the query in finally frees both even when a column
            // lookup or a read throws.
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Works like findItemsByRecognition, but over the whole table. It has no bind arguments, so
     * acquire gets 0, and it skips the subcategory and date columns.
     */
    fun findAllItemTemps(): ArrayList<RecognitionItemTempEntity> {
        val query = RoomSqlQuery.acquire(0, "SELECT * FROM ReconocimientoItemTemp")
        val database = primary as BaseDatabase
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = AppUtils.queryCursor(database, query, false)
        val list: ArrayList<RecognitionItemTempEntity>
        try {
            val idColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempId")
            val recognitionIdColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempReconocimientoId")
            val textColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempTexto")
            val productOrPriceColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempProductoOPrecio")
            val boxTopColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempBoxTop")
            val boxBottomColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempBoxBottom")
            val boxLeftColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempBoxLeft")
            val boxRightColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempBoxRight")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val item = RecognitionItemTempEntity()
                // Unlike the Reminder mapping, this one keeps the row id.
                item.id = cursor.getInt(idColumn)
                item.reconocimientoId = if (cursor.isNull(recognitionIdColumn)) null else cursor.getInt(recognitionIdColumn)
                item.texto = if (cursor.isNull(textColumn)) null else cursor.getString(textColumn)
                item.seleccionado = cursor.getInt(productOrPriceColumn) != 0
                item.arriba = cursor.getInt(boxTopColumn)
                item.abajo = cursor.getInt(boxBottomColumn)
                item.izquierda = cursor.getInt(boxLeftColumn)
                item.derecha = cursor.getInt(boxRightColumn)
                list.add(item)
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Retrofit calls this when the request fails without a response, for example on the timeout
     * the log line reports. The rate is applied with null in place of a body, then the same
     * follow-up as in onResponse runs.
     */
    override fun onFailure(call: ApiCall<ERRootNew>, t: Throwable) {
        println("Dio timeout exchange service")
        val origin = primary as AppSettings
        val destination = secondary as AppSettings
        ExchangeRates.applyRate(origin, destination, null)
        android.support.v4.media.session.a_2.n(tertiary as Context, quaternary as String, origin, destination)
        val activity = quinary as ActivityAgregarTransferencia
        val form = activity.viewModel
        // Rates are reloaded for the view model's current origin and destination accounts rather
        // than for the settings objects stored in the slots.
        activity.loadExchangeRates(form.originAccount, form.destinationAccount)
    }

    /**
     * isSuccessful is true for HTTP status 200–299. A 200 applies the parsed body. A 404 takes the
     * else branch, prints the error body and applies the rate with null, exactly as onFailure
     * does.
     */
    override fun onResponse(call: ApiCall<ERRootNew>, response: ApiResponse<ERRootNew>) {
        val successful = response.raw().isSuccessful
        val activity = quinary as ActivityAgregarTransferencia
        val label = quaternary as String
        val context = tertiary as Context
        val destination = secondary as AppSettings
        val origin = primary as AppSettings
        val form: TransferForm
        val formOrigin: AppSettings
        if (successful) {
            ExchangeRates.applyRate(origin, destination, response.body())
            android.support.v4.media.session.a_2.n(context, label, origin, destination)
            form = activity.viewModel
            formOrigin = form.originAccount
        } else {
            println(response.errorBody())
            ExchangeRates.applyRate(origin, destination, null)
            android.support.v4.media.session.a_2.n(context, label, origin, destination)
            form = activity.viewModel
            formOrigin = form.originAccount
        }
        // Both branches end here, so the transfer screen reloads its rates after every response.
        activity.loadExchangeRates(formOrigin, form.destinationAccount)
    }

    /**
     * Builds one explicit intent per activity that can pick an image, with known gallery apps
     * first. It needs the image-picker instance, since tertiary must be the package list.
     */
    fun buildImagePickerIntents(manager: PackageManager, action: String): ArrayList<Intent> {
        val list = ArrayList<Intent>()
        val intent: Intent = if (action == Intent.ACTION_GET_CONTENT) Intent(action) else Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        val resolveInfos: List<ResolveInfo>
        // API 33 added the ResolveInfoFlags overload and deprecated the int-flag one, so the SDK
        // level chooses the call. Both calls pass no flags.
        if (Build.VERSION.SDK_INT >= 33) {
            resolveInfos = manager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L))
        } else {
            resolveInfos = manager.queryIntentActivities(intent, 0)
        }
        for (info in resolveInfos) {
            // Each match gets its own copy of the base intent, pinned by component and package so
            // it opens exactly that activity.
            val target = Intent(intent)
            val activityInfo: ActivityInfo = info.activityInfo
            target.component = ComponentName(activityInfo.packageName, activityInfo.name)
            target.setPackage(info.activityInfo.packageName)
            list.add(target)
        }
        val preferred = ArrayList<Intent>()
        // Known gallery apps are moved to the front, in the order of the preferred list.
        for (packageName in tertiary as List<String>) {
            // For resolved packages [x, com.miui.gallery, com.google.android.apps.photos], the
            // loop builds preferred [photos, miui] and the result is [photos, miui, x]. Only the
            // first intent of a package is moved, so a second activity of the same app stays with
            // the rest.
            var found: Intent? = null
            for (item in list) {
                if (item.getPackage() == packageName) {
                    found = item
                    break
                }
            }
            if (found != null) {
                list.remove(found)
                preferred.add(found)
            }
        }
        // Inserting at index 0 puts the preferred intents first and keeps the rest in resolution
        // order.
        list.addAll(0, preferred)
        return list
    }

    /**
     * Prepares and routes an Apache HTTP request on the request-director instance. It publishes
     * both auth states into the context, wraps the request with this director's params, plans the
     * route and requests a connection for it from the connection manager.
     */
    override fun execute(target: Host?, request: ClientRequest, context: ExecutionContext): ServerResponse {
        context.setAttribute("http.auth.target-scope", quaternary as AuthenticationState)
        context.setAttribute("http.auth.proxy-scope", quinary as AuthenticationState)
        val wrapper: WrappedRequest
        // Requests that carry a body get the entity-aware wrapper and keep their entity; all
        // others get the plain wrapper.
        if (request is EntityRequest) {
            val entityWrapper = WrappedEntityRequest(request)
            wrapper = entityWrapper
            entityWrapper.setEntity(request.getEntity())
        } else {
            wrapper = WrappedRequest(request)
        }
        val params = tertiary as Params
        wrapper.setParams(params)
        // An explicit target wins; otherwise the host comes from the http.default-host parameter,
        // which may be null.
        val host = target ?: wrapper.getParams().getParameter("http.default-host") as Host?
        val route = (secondary as RoutePlannerImpl).determineRoute(host, wrapper, context)
        val virtualHost = wrapper.getParams().getParameter("http.virtual-host") as Host?
        if (virtualHost != null && virtualHost.port == -1) {
            val port = (target ?: route.targetHost).port
            if (port != -1) {
                Host(virtualHost.hostName, port, virtualHost.schemeName)
            }
        }
        // The user token from the context is passed to the connection manager as the connection
        // state.
        val userToken = context.getAttribute("http.user-token")
        val connectionRequest = (primary as ConnectionManager).requestConnection(route, userToken)
        // Linking the connection request to an abortable request lets aborting the request also
        // cancel the wait for a connection.
        if (request is AbortableRequest) {
            request.setConnectionRequest(connectionRequest)
        }
        // The wait for a connection is bounded by the connection-manager timeout from params, read
        // as milliseconds.
        val timeout = org.apache.http.client.params.HttpClientParams.getConnectionManagerTimeout(params)
        try {
            val unit = TimeUnit.MILLISECONDS
            connectionRequest.getConnection(timeout, unit)
            throw NullPointerException()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException()
        }
    }

    /**
     * Starts a movement sync from the last stored update time. It needs the Application
     * constructor, because quinary is read as Application.
     */
    fun syncMovements(schedule: Schedule, record: DateRecord) {
        val sharedPreferences: SharedPreferences = (quinary as Application).getSharedPreferences("MisFinanzasPref", 0)
        // When LastUpdateMovimientos is missing, the fixed fallback date built by
        // DateUtils.createDate is used instead.
        val date = SylaraUtils.getDatePref(sharedPreferences, "LastUpdateMovimientos", DateUtils.createDate(1, 1, 2000))
        MovementUtils.fetchUpdatedMovements(schedule.userId, date, MultiTaskListener(this, sharedPreferences, schedule, record, 4))
    }

    /**
     * Syncs budget entries one per call. While index is in range, that entry's ids go to
     * BudgetHelper.syncBudgetEntry with a listener carrying this helper, the entry, the index, the
     * user, the list and the schedule; this method never advances index itself. Once index reaches
     * list.size, the stored budgets for the schedule are loaded.
     */
    fun processBudgetsFrom(index: Int, userId: String, list: ArrayList<Any?>, schedule: Schedule) {
        if (index < list.size) {
            val entry = list[index] as LedgerEntry
            BudgetHelper.syncBudgetEntry(userId, entry.budgetFsId, entry.groupFsId, FinanzasSyncListener(this, entry, index, userId, list, schedule))
        } else {
            // findBudgets returns null for a granularity outside 1 to 5, and then the !! below
            // throws NullPointerException. Quinary must be the Application here.
            val budgets = findBudgets(FinanzasDataBase.getInstance(quinary as Application), schedule.accountIds, false, schedule.granularity, schedule.startDate)
            if (budgets!!.isNotEmpty()) {
                val first = budgets[0]
            }
        }
    }

    /**
     * Uses the same index walk as processBudgetsFrom, for one budget. Once index reaches
     * list.size, which includes an empty list at index 0, the budget is saved through
     * BudgetHelper.saveBudget.
     */
    fun processBudgetItem(userId: String, index: Int, budget: Ledger, list: ArrayList<Any?>) {
        if (index < list.size) {
            val entry = list[index] as LedgerEntry
            BudgetHelper.syncBudgetEntry(userId, entry.budgetFsId, entry.groupFsId, FinanzasSyncListener(this, entry, userId, index, budget, list))
        } else {
            BudgetHelper.saveBudget(quinary as Application, budget)
        }
    }

    /**
     * Returns live rows of one recognition's temp items, filtered by the product-or-price flag and
     * re-queried whenever ReconocimientoItemTemp changes. Tertiary must be a BudgetTaskHelper
     * whose primary is the Room database.
     */
    fun observeTempItems(recognitionId: Int, productOrPrice: Boolean): RoomLiveData<Any?> {
        val dao = tertiary as BudgetTaskHelper
        // Temp columns are aliased to the item column names, and the four price-box columns are
        // returned as the constant 0. The query has two bind slots.
        val query = RoomSqlQuery.acquire(2, "SELECT ItemTempId as ItemId ,ItemTempReconocimientoId as ItemReconocimientoId, ItemTempTexto as ItemTexto,ItemTempProductoOPrecio as ItemTempProductoOPrecio,ItemTempBoxTop as ItemBoxTop,ItemTempBoxBottom as ItemBoxBottom,ItemTempBoxLeft as ItemBoxLeft,ItemTempBoxRight as ItemBoxRight,ItemSubcategoriaId as ItemSubcategoriaId, ItemSubcategoriaId as ItemReconocimientoSubcategoriaId, 0 as ItemBoxPrecioTop,0 as ItemBoxPrecioBottom,0 as ItemBoxPrecioLeft, 0 as ItemBoxPrecioRight,ItemTempDate as ItemReconocimientoDate FROM ReconocimientoItemTemp itemTemp WHERE ItemTempReconocimientoId = ? AND ItemTempProductoOPrecio = ?")
        query.bindLong(1, recognitionId.toLong())
        // The Boolean is bound as 1 or 0 to match the integer flag column.
        query.bindLong(2, if (productOrPrice) 1L else 0L)
        // The table list drives invalidation, and false means the query is not run inside a
        // transaction.
        return (dao.primary as BaseDatabase).invalidationTracker.createLiveData(arrayOf("ReconocimientoItemTemp"), false, RowMapperTask(dao, query, 4))
    }

    /**
     * Inserts one draft through the insert adapter inside a transaction and returns the new row
     * id.
     */
    fun insertItem(draft: ReconocimientoDraft): Long {
        val database = primary as BaseDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        val id: Long
        try {
            id = (secondary as AccountInsertAdapter).insertAndReturnId(draft)
            // Marking success before endTransaction commits the insert. If the insert throws,
            // endTransaction runs without that mark, the insert is rolled back and the exception
            // propagates.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return id
    }

    /**
     * Walks accounts by index. An account with updated set starts a Firestore fetch of its temp
     * items, and the listener receives the index and the list. An account that is not updated is
     * skipped by recursing at once with index + 1. For example, [A not updated, B updated] from 0
     * recurses to 1 and fetches for B. Past the end, the recognitions between the schedule's dates
     * are stored.
     */
    fun processRecurringBudgets(index: Int, schedule: Schedule, list: ArrayList<Any?>) {
        if (index >= list.size) {
            val startDate = schedule.startDate
            val endDate = schedule.endDate
            // Primary must be a RecognitionDao here, and the result replaces whatever quaternary
            // held.
            quaternary = (primary as RecognitionDao).findBetweenDates(startDate, endDate)
        } else {
            val account = list[index] as Account
            if (account.updated) {
                FirestoreRecognitionSync.fetchTempItems(schedule.userId, account.fsId, ItemsTempSyncListener(this, account, index, schedule, list, 0) as com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot?>)
            } else {
                // Each run of consecutive accounts that are not updated adds one stack frame per
                // account.
                processRecurringBudgets(index + 1, schedule, list)
            }
        }
    }

    /**
     * Sets or clears one value on the row with the given id through the shared statement in
     * quinary, which only the database constructor provides.
     */
    fun updateItemCategory(id: Int, value: String?) {
        val database = primary as BaseDatabase
        database.assertNotSuspendingTransaction()
        val sharedStatement: SharedStatement = quinary as BudgetStatements
        val statement = sharedStatement.acquire()
        // A null value binds SQL NULL to slot 1; the id always goes to slot 2.
        if (value == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, value)
        }
        statement.bindLong(2, id.toLong())
        // The outer finally returns the statement to the shared holder even when beginTransaction
        // or the update throws.
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            sharedStatement.release(statement)
        }
    }

    /**
     * Only kinds 1 and 11 have custom text; every other kind falls back to Any.toString.
     */
    override fun toString(): String {
        when (kind) {
            1 -> {
                val builder = StringBuilder()
                // Tertiary is cast as String?, so a null query prints as "null".
                builder.append("FontRequest {mProviderAuthority: " + primary as String + ", mProviderPackage: "
                        + secondary as String + ", mQuery: " + tertiary as String? + ", mCertificates:")
                var i = 0
                // Each certificate set prints as [ followed by quoted entries and ]. Each byte
                // array is Base64-encoded with flags 0, Android's DEFAULT, which adds line breaks,
                // so every quoted entry ends with a newline. For example, one set of two arrays
                // gives [ "x" "y" ] with those newlines inside the quotes.
                while (true) {
                    val certificates = quaternary as List<*>
                    if (i >= certificates.size) break
                    builder.append(" [")
                    val certificateSet = certificates[i] as List<*>
                    for (j in 0 until certificateSet.size) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(certificateSet[j] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                    i++
                }
                return builder.append("}mCertificatesArray: 0").toString()
            }
            11 -> {
                val packageName = primary as String
                val module = secondary as String
                val version = tertiary as String
                val build = quaternary as String
                val origin = quinary as String
                // The capacity covers all parts plus 20 more: 12 characters for "VersionInfo(" and
                // at most five one-character separators, 17 in all.
                val builder = StringBuilder(packageName.length + 20 + module.length + version.length + build.length + origin.length)
                builder.append("VersionInfo(")
                builder.append(packageName)
                builder.append(':')
                builder.append(module)
                // The module is always printed, while version, build and origin equal to the
                // marker are left out along with their separator. For example, module "m", version
                // "v", and build and origin unavailable give
                // "VersionInfo(org.apache.http.client:m:v)"; with origin "o" the result gains
                // "@o".
                if ("UNAVAILABLE" != version) {
                    builder.append(':')
                    builder.append(version)
                }
                if ("UNAVAILABLE" != build) {
                    builder.append(':')
                    builder.append(build)
                }
                builder.append(')')
                if ("UNAVAILABLE" != origin) {
                    builder.append('@')
                    builder.append(origin)
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Loads the budgets of the given accounts for the period containing date, chosen by
         * granularity. 1 ignores dates, 2 runs to the end of date's month, 3 covers seven days, 5
         * covers a half month, 4 yields an empty list and any other value yields null. Boundaries
         * use the default time zone and end at 23:59:59.999.
         */
        @JvmStatic
        fun findBudgets(base: FinanzasDataBase, ids: IntArray?, includeRecurring: Boolean, granularity: Int, date: Date): ArrayList<Ledger>? {
            val instance = Calendar.getInstance()
            val list: ArrayList<Ledger>?
            when (granularity) {
                1 -> return base.budgetDao().findActiveByAccounts(ids, includeRecurring) as ArrayList<Ledger>?
                2 -> {
                    // Month: the start is date itself, not midnight, and the end is the last day
                    // of date's month at 23:59:59.999. For example, day 10 of a 30-day month ends
                    // on day 30. Date is passed along with both bounds.
                    instance.time = date
                    val timeInMillis = instance.timeInMillis
                    instance.set(Calendar.DATE, instance.getActualMaximum(Calendar.DATE))
                    instance.set(Calendar.HOUR_OF_DAY, 23)
                    instance.set(Calendar.MINUTE, 59)
                    instance.set(Calendar.SECOND, 59)
                    instance.set(Calendar.MILLISECOND, 999)
                    val timeInMillis1 = instance.timeInMillis
                    return base.budgetDao().findByDateRangeAndAccounts(date, timeInMillis, timeInMillis1, ids, includeRecurring) as ArrayList<Ledger>?
                }
                3 -> {
                    // Week: starts at midnight of date and ends six days later at 23:59:59.999,
                    // seven whole days in all.
                    instance.time = date
                    instance.set(Calendar.HOUR_OF_DAY, 0)
                    instance.set(Calendar.MINUTE, 0)
                    instance.set(Calendar.SECOND, 0)
                    instance.set(Calendar.MILLISECOND, 0)
                    val timeInMillis = instance.timeInMillis
                    instance.add(Calendar.DAY_OF_YEAR, 6)
                    instance.set(Calendar.HOUR_OF_DAY, 23)
                    instance.set(Calendar.MINUTE, 59)
                    instance.set(Calendar.SECOND, 59)
                    instance.set(Calendar.MILLISECOND, 999)
                    val timeInMillis1 = instance.timeInMillis
                    list = queryBudgetList(base, ids, includeRecurring, "3", timeInMillis, timeInMillis1, date)
                    return list
                }
                4 -> return ArrayList()
                5 -> {
                    // Half month starting at midnight of date. Day 15 ends on day 15, while day 20
                    // of a 31-day month ends on day 31.
                    instance.time = date
                    instance.set(Calendar.HOUR_OF_DAY, 0)
                    instance.set(Calendar.MINUTE, 0)
                    instance.set(Calendar.SECOND, 0)
                    instance.set(Calendar.MILLISECOND, 0)
                    val timeInMillis = instance.timeInMillis
                    // Fortnightly: first half ends on the 15th, second half at the end of the month.
                    if (instance.get(Calendar.DAY_OF_MONTH) <= 15) {
                        instance.set(Calendar.DATE, 15)
                    } else {
                        instance.set(Calendar.DATE, instance.getActualMaximum(Calendar.DATE))
                    }
                    instance.set(Calendar.HOUR_OF_DAY, 23)
                    instance.set(Calendar.MINUTE, 59)
                    instance.set(Calendar.SECOND, 59)
                    instance.set(Calendar.MILLISECOND, 999)
                    val timeInMillis1 = instance.timeInMillis

                    return queryBudgetList(base, ids, includeRecurring, "5", timeInMillis, timeInMillis1, date)
                }
                else -> return null
            }
        }

        /**
         * Runs the budget query for one granularity and range over the given accounts and maps
         * each row, with its account and currency columns, into a Ledger. It returns at most 100
         * rows.
         */
        private fun queryBudgetList(base: FinanzasDataBase, ids: IntArray?, includeRecurring: Boolean, granularity: String, start: Long, end: Long, date: Date): ArrayList<Ledger> {
            val budgetDao = base.budgetDao()
            val builder = StringBuilder()
            // The granularity is spliced into the SQL text rather than bound; both callers in
            // findBudgets pass fixed strings.
            builder.append("SELECT *, PresupuestoCuenta as PresupuestoCuentaId, m.MonedaSimbolo as PresupuestoMonedaSimbolo,cuenta.CuentaFSId as PresupuestoCuentaFSId,  cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful FROM Presupuesto p   INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId WHERE PresupuestoGranularidad = $granularity AND PresupuestoCuenta IN (")
            // A null ids array still takes one IN slot, and NULL is bound to it.
            val idCount = if (ids == null) 1 else ids.size
            androidx.work.A_2.c(builder, idCount)
            builder.append(") AND (PresupuestoEsRecurrente = ")
            builder.append("?")
            builder.append(" OR ")
            androidx.appcompat.view.menu.e_2.q(builder, "?", " = 1 )  AND (PresupuestoFechaInicio BETWEEN ", "?", " AND ")
            androidx.appcompat.view.menu.e_2.q(builder, "?", " OR ", "?", " IS NULL OR PresupuestoEsRecurrente = 1) LIMIT ")
            val sql = builder.append("?").toString()
            // Bind slots are the idCount ids, then five values, then the limit. For example, ids
            // [3, 7] give 8 slots: 1–2 are the ids, 3 the constant 0, 4 includeRecurring as 1 or
            // 0, 5 start, 6 end, 7 date in millis and 8 the limit 100.
            val argCount = idCount + 6
            val query = RoomSqlQuery.acquire(argCount, sql)
            if (ids == null) {
                query.bindNull(1)
            } else {
                var index = 1
                for (id in ids) {
                    query.bindLong(index, id.toLong())
                    index++
                }
            }
            query.bindLong(idCount + 1, 0L)
            query.bindLong(idCount + 2, if (includeRecurring) 1L else 0L)
            query.bindLong(idCount + 3, start)
            query.bindLong(idCount + 4, end)
            val dateIndex = idCount + 5
            val timestamp = FileExportUtils.dateToMillis(date)
            if (timestamp == null) {
                query.bindNull(dateIndex)
            } else {
                query.bindLong(dateIndex, timestamp)
            }
            query.bindLong(argCount, 100L)
            // The query runs on the database the budget DAO exposes, with the same guard and
            // cursor handling as the item reads.
            val database = budgetDao.database as BaseDatabase
            database.assertNotSuspendingTransaction()
            val cursor: Cursor = AppUtils.queryCursor(database, query, false)
            val list: ArrayList<Ledger>
            try {
                val idColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoId")
                val fsIdColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFSId")
                val descriptionColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion")
                val createdColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion")
                val granularityColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad")
                val startColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio")
                val endColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin")
                val amountColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonto")
                val yearColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoAnio")
                val monthColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuesotMes")
                val statusColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEstado")
                val updatedColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado")
                val recurringColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente")
                val accountIdColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaId")
                val currencySymbolColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonedaSimbolo")
                val accountFsIdColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaFSId")
                val accountDescriptionColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaDescripcion")
                val accountIconColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIcono")
                val accountColorColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColor")
                val accountColorLightColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColorLight")
                val accountColorfulColumn = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIsColorful")
                list = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    val budget = Ledger()
                    budget.id = cursor.getInt(idColumn)
                    budget.fsId = if (cursor.isNull(fsIdColumn)) null else cursor.getString(fsIdColumn)
                    budget.description = if (cursor.isNull(descriptionColumn)) null else cursor.getString(descriptionColumn)
                    budget.createdDate = FileExportUtils.fromTimestamp(if (cursor.isNull(createdColumn)) null else cursor.getLong(createdColumn))
                    budget.granularity = cursor.getInt(granularityColumn)
                    budget.startDate = FileExportUtils.fromTimestamp(if (cursor.isNull(startColumn)) null else cursor.getLong(startColumn))
                    budget.endDate = FileExportUtils.fromTimestamp(if (cursor.isNull(endColumn)) null else cursor.getLong(endColumn))
                    // The amount column is read as text and parsed by FileExportUtils.parseAmount;
                    // a NULL column passes null.
                    budget.amount = FileExportUtils.parseAmount(if (cursor.isNull(amountColumn)) null else cursor.getString(amountColumn))
                    budget.year = cursor.getInt(yearColumn)
                    budget.month = cursor.getInt(monthColumn)
                    budget.status = cursor.getInt(statusColumn)
                    budget.lastUpdate = FileExportUtils.fromTimestamp(if (cursor.isNull(updatedColumn)) null else cursor.getLong(updatedColumn))
                    budget.recurring = cursor.getInt(recurringColumn) != 0
                    budget.accountId = cursor.getInt(accountIdColumn)
                    budget.currencySymbol = if (cursor.isNull(currencySymbolColumn)) null else cursor.getString(currencySymbolColumn)
                    budget.accountFsId = if (cursor.isNull(accountFsIdColumn)) null else cursor.getString(accountFsIdColumn)
                    budget.accountDescription = if (cursor.isNull(accountDescriptionColumn)) null else cursor.getString(accountDescriptionColumn)
                    budget.accountIcon = if (cursor.isNull(accountIconColumn)) null else cursor.getString(accountIconColumn)
                    budget.accountColor = if (cursor.isNull(accountColorColumn)) null else cursor.getString(accountColorColumn)
                    budget.accountColorLight = if (cursor.isNull(accountColorLightColumn)) null else cursor.getString(accountColorLightColumn)
                    budget.accountIconColorful = cursor.getInt(accountColorfulColumn) != 0
                    list.add(budget)
                }
            } finally {
                cursor.close()
                query.release()
            }
            return list
        }
    }
}
