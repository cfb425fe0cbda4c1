/*
 * Runs one of several unrelated deferred actions, chosen by kind, so a single Runnable type can be
 * posted to executors, handlers and threads. Each constructor fixes kind and stores up to three
 * untyped arguments in owner, firstArg and secondArg. The run method casts them back to the types
 * that its branch expects, so a mismatched argument fails only when the task runs. The branches
 * cover gRPC channel and call plumbing, socket transport setup, outlier ejection sweeps,
 * WorkManager proxy toggling, a database insert, a scroll, and billing callbacks. Each task reads
 * only its own three fields.
 */
package app.tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ScrollView

import androidx.cardview.widget.CardView
import androidx.work.Logger
import androidx.work.WorkerParameters.RuntimeExtras
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.PackageManagerHelper

import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.firebase.firestore.remote.h_2

import app.budget.ui.ChatFragment
import app.dispatch.CallbackDispatcher
import app.recognition.FrameLogger
import app.recognition.MessageGroupDao
import app.recognition.Session
import com.android.billingclient.api.ConsumeParams
import app.ui2.DispatchCallback
import balancing.DetectionConfig
import balancing.EjectionAlgorithm
import balancing.Ejector
import balancing.EndpointTracker
import balancing.OutlierBalancer
import billing.BillingConnection
import billing.BillingEventLogger
import billing.BillingResults
import billing.CallbackPayload
import billing.ResponseData
import billing.ResponseListener
import actions.OnNestedActionListener
import callbacks.ResultCallback
import db.AppDatabase
import errors.StreamErrorCode as FrameError
import f1.b_2
import framing.IncomingFrameReader
import io.grpc.ChannelLogger
import io.grpc.ClientCall
import io.grpc.ClientCall.Listener as CallListener
import io.grpc.ConnectivityState as ChannelState
import io.grpc.InternalChannelz.Tls as SecurityInfo
import io.grpc.LoadBalancer.Helper as BalancerHelper
import io.grpc.LoadBalancer.SubchannelPicker as ChannelPicker
import io.grpc.ManagedChannel as ChannelImpl
import io.grpc.Metadata as CallHeaders
import io.grpc.SecurityLevel as ChannelSecurity
import io.grpc.Status as CallStatus
import io.grpc.StatusException as CallStatusException
import io.grpc.SynchronizationContext as SerialContext
import okio.Buffer
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import rpc.SecurityKeys
import transport.DeferredSink
import transport.FrameHandler
import transport.SocketTransport
import transport.TlsUpgrader
import transport.TransportAttributeKeys

import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong

import javax.net.ssl.SSLSession

/**
 * kind selects the branch of run and cannot change after construction. The private primary
 * constructor is reached only through the secondary constructors, which each pass a kind.
 */
class DispatchTask private constructor(val kind: Int) : Runnable {
    /**
     * The roles of owner, firstArg and secondArg depend on kind. They are public and mutable, so a
     * task built with the no-argument constructor must have them assigned before run.
     */
    var owner: Any? = null
    var firstArg: Any? = null
    var secondArg: Any? = null

    /**
     * Gives kind 7 with every argument null. Before run, owner must be set to a Handler and
     * firstArg to a ResultCallback, or the post step fails.
     */
    constructor() : this(7)

    /**
     * The parameters come as owner, kind, secondArg, firstArg, so callers pass secondArg ahead of
     * firstArg.
     */
    constructor(owner: Any?, kind: Int, secondArg: Any?, firstArg: Any?) : this(kind) {
        this.owner = owner; this.secondArg = secondArg; this.firstArg = firstArg
    }
    /**
     * This sets the same three fields as the constructor above, but the argument order is
     * secondArg, firstArg, owner, then kind.
     */
    constructor(secondArg: Any?, firstArg: Any?, owner: Any?, kind: Int, marker: Boolean) : this(kind) {
        this.secondArg = secondArg; this.firstArg = firstArg; this.owner = owner
    }
    /**
     * Builds kind 3. The channel goes to owner, the callback to firstArg and the source state to
     * secondArg.
     */
    constructor(channel: ChannelImpl?, callback: h_2?, source: ChannelState?) : this(3) {
        owner = channel; firstArg = callback; secondArg = source
    }
    /**
     * Builds kind 9. The processor is kept in secondArg, the token in firstArg, and the extras,
     * which may be null, in owner.
     */
    constructor(processor: Processor, token: StartStopToken?, extras: RuntimeExtras?) : this(9) {
        secondArg = processor; firstArg = token; owner = extras
    }

    override fun run() {
        when (kind) {

            // The synchronization context runs queued tasks one at a time, in the order they were
            // submitted.
            0 ->
                (owner as SerialContext).execute(secondArg as Runnable)

            // Starts the call with its listener and request headers. Both must be supplied,
            // because neither cast allows null.
            1 ->
                (owner as ClientCall<Any?, Any?>).start(secondArg as CallListener<Any?>, firstArg as CallHeaders)

            2 ->
                (owner as CallListener<*>).onClose(secondArg as CallStatus, firstArg as CallHeaders)

            3 -> {
                val d = owner as ChannelImpl
                val callback = firstArg as Runnable
                val source = secondArg as ChannelState
                // Each check throws NullPointerException with the given name before the channel is
                // touched.
                Preconditions.checkNotNull(callback, "callback")
                Preconditions.checkNotNull(source, "source")
                val stateCallback = callback as h_2
                // Already moved past the source state: the channel notifies right away on its
                // executor instead of registering
                d.notifyWhenStateChanged(source, stateCallback)
            }

            4 -> {
                val d = owner as BalancerHelper
                // The channel installs the picker only while this helper is still its active one.
                // Updates from a replaced helper are dropped.
                val picker = secondArg as ChannelPicker
                val s = firstArg as ChannelState
                // The picker is installed even for SHUTDOWN, but that state is never pushed to
                // the state manager.
                d.updateBalancingState(s, picker)
            }

            5 -> {
                // Blocks until the latch opens. If the thread is interrupted, its interrupt flag
                // is restored and the connection setup still goes ahead.
                try {
                    (secondArg as CountDownLatch).await()
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
                // Frames are read from an empty source until the socket is connected
                var source: BufferedSource = Buffer()
                var socket: Socket? = null
                var sslSession: SSLSession? = null
                val transport = owner as SocketTransport
                try {
                    val proxy = transport.proxiedAddress
                    // Without a proxy the socket connects straight to the target address.
                    // Otherwise it is tunnelled through the proxy with the proxy's credentials.
                    var connected: Socket = if (proxy == null) {
                        transport.socketFactory.createSocket(transport.address.address, transport.address.port)
                    } else {
                        val proxyAddress = proxy.proxyAddress
                        // Only InetSocketAddress proxies are accepted. Any other type raises an
                        // UNAVAILABLE status, which is handled by the status catch below.
                        if (proxyAddress !is InetSocketAddress) {
                            throw CallStatusException(
                                CallStatus.UNAVAILABLE.withDescription(
                                    "Unsupported SocketAddress implementation " + proxyAddress.javaClass
                                )
                            )
                        }
                        SocketTransport.createProxySocket(transport, proxy.targetAddress, proxyAddress, proxy.username, proxy.password)
                    }
                    val sslSocketFactory = transport.sslSocketFactory
                    if (sslSocketFactory != null) {
                        val authority = transport.authority
                        // Parsing the authority as a URI splits off any port, so "host.test:443"
                        // yields the host "host.test". When no host can be parsed, the raw
                        // authority is used as the TLS hostname.
                        val uri = URI(null, authority, null, null, null)
                        val sslSocket = TlsUpgrader.upgrade(
                            sslSocketFactory, connected,
                            if (uri.host != null) uri.host else authority,
                            transport.targetPort(), transport.tlsSpec
                        )
                        connected = sslSocket
                        sslSession = sslSocket.session
                    }
                    // Disabling Nagle's algorithm sends small frames at once instead of holding
                    // them back to batch them.
                    connected.tcpNoDelay = true
                    source = connected.source().buffer()
                    (firstArg as DeferredSink).connect(connected.sink(), connected)
                    // Starts from the transport's current attributes and adds both socket
                    // addresses and the session, which is null without TLS.
                    val builder = FrameLogger(transport.attributes)
                    builder.putEntry(TransportAttributeKeys.REMOTE_ADDRESS, connected.remoteSocketAddress)
                    builder.putEntry(TransportAttributeKeys.LOCAL_ADDRESS, connected.localSocketAddress)
                    builder.putEntry(TransportAttributeKeys.SSL_SESSION, sslSession)
                    // The security level is NONE for plain sockets and PRIVACY_AND_INTEGRITY when
                    // a TLS session exists.
                    builder.putEntry(
                        SecurityKeys.SECURITY_LEVEL,
                        if (sslSession == null) ChannelSecurity.NONE else ChannelSecurity.PRIVACY_AND_INTEGRITY
                    )
                    transport.attributes = builder.build()
                    socket = connected
                } catch (e: CallStatusException) {
                    // A status failure starts a go-away with INTERNAL_ERROR carrying that status.
                    // Any other exception goes to onException. Both paths return before the locked
                    // block.
                    transport.startGoAway(0, FrameError.INTERNAL_ERROR, e.status)
                    return
                } catch (e: Exception) {
                    transport.onException(e)
                    return
                } finally {
                    // This runs on success and on failure alike, so a frame handler always exists.
                    // After a failure it reads the empty buffer and so finds no frames.
                    transport.frameHandler = FrameHandler(transport, IncomingFrameReader(source))
                }
                synchronized(transport.lock) {
                    Preconditions.checkNotNull(socket, "socket")
                    if (sslSession != null) {
                        Preconditions.checkNotNull(SecurityInfo(sslSession))
                    }
                }
            }

            6 -> {
                val d1 = owner as OutlierBalancer
                // One timestamp is taken for the whole sweep, so ejection and un-ejection compare
                // against the same moment.
                d1.detectionTimeNanos = d1.ticker.read()
                // Reset the idle counter and swap it in for the next interval
                for (m in (owner as OutlierBalancer).trackers.map.values as Collection<EndpointTracker>) {
                    val inactive = m.inactiveCounter
                    (inactive.successCount as AtomicLong).set(0L)
                    (inactive.failureCount as AtomicLong).set(0L)
                    // The swap makes the just-zeroed counter active for the next interval, while
                    // the previous active counter stays as inactive with the finished interval's
                    // counts.
                    val m0 = m.activeCounter
                    m.activeCounter = m.inactiveCounter
                    m.inactiveCounter = m0
                }
                val p = secondArg as DetectionConfig
                val j2 = firstArg as ChannelLogger
                // The success-rate algorithm is built first when configured, then the
                // failure-percentage one. With neither configured, the sweep ejects nothing and
                // only runs the un-eject pass.
                val builder = ImmutableList.builder<Any>()
                if (p.successRateConfig != null) {
                    builder.add(EjectionAlgorithm(p, j2, 1))
                }
                if (p.failurePercentageConfig != null) {
                    builder.add(EjectionAlgorithm(p, j2, 0))
                }
                for (u in builder.build() as ImmutableList<Ejector>) {
                    val d2 = owner as OutlierBalancer
                    u.eject(d2.trackers, d2.detectionTimeNanos)
                }
                val d3 = owner as OutlierBalancer
                val trackers = d3.trackers
                val now = d3.detectionTimeNanos
                for (m in trackers.map.values as Collection<EndpointTracker>) {
                    // For endpoints that are not ejected, the multiplier drops by one each sweep
                    // and stops at zero. Repeated healthy sweeps therefore shorten any later
                    // ejection.
                    if (!m.isEjected()) {
                        val multiplier = m.ejectionMultiplier
                        m.ejectionMultiplier = if (multiplier == 0) 0 else multiplier - 1
                    }
                    if (m.isEjected()) {
                        val nowNanos: Long = now
                        val maxEjection = Math.max(m.config.baseEjectionTime, m.config.maxEjectionTime)
                        val ejectedAt = m.ejectionTimeNanos
                        // An endpoint is un-ejected once its ejection has lasted longer than the
                        // base time times the multiplier, capped at the larger of base and max.
                        // For example, base 10 s, max 30 s and multiplier 4 give min(40, 30) = 30
                        // s after ejectedAt.
                        if (nowNanos > Math.min(m.config.baseEjectionTime * m.ejectionMultiplier, maxEjection) + ejectedAt) {
                            m.unEject()
                        }
                    }
                }
            }

            7 -> {
                var o: Any? = null
                try {
                    // If call throws, the exception is dropped and o stays null. The result is
                    // still posted to the handler, carrying null.
                    o = (secondArg as Callable<*>).call()
                } catch (e: Exception) {
                }
                (owner as Handler).post(OnNestedActionListener(firstArg as ResultCallback, 10, o, false))
            }

            8 -> {
                val pendingResult = owner as BroadcastReceiver.PendingResult
                val context = firstArg as Context
                val intent = secondArg as Intent
                // finish sits in a finally block, so the broadcast completes even when a proxy
                // class cannot be loaded or enabled.
                try {
                    // A missing extra reads as false, which disables that proxy component.
                    val enabled_batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val enabled_batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val enabled_storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val enabled_networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    val message = "Updating proxies: (BatteryNotLowProxy (" + enabled_batteryNotLow +
                        "), BatteryChargingProxy (" + enabled_batteryCharging + "), StorageNotLowProxy (" +
                        enabled_storageNotLow + "), NetworkStateProxy (" + enabled_networkState + "), "
                    Logger.get().debug(Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"), message)
                    // The proxies' outer class is package-private, so they are named by string.
                    val proxies = "androidx.work.impl.background.systemalarm.ConstraintProxy\$"
                    PackageManagerHelper.setComponentEnabled(context, Class.forName(proxies + "BatteryNotLowProxy"), enabled_batteryNotLow)
                    PackageManagerHelper.setComponentEnabled(context, Class.forName(proxies + "BatteryChargingProxy"), enabled_batteryCharging)
                    PackageManagerHelper.setComponentEnabled(context, Class.forName(proxies + "StorageNotLowProxy"), enabled_storageNotLow)
                    PackageManagerHelper.setComponentEnabled(context, Class.forName(proxies + "NetworkStateProxy"), enabled_networkState)
                } finally { pendingResult.finish() }
            }

            9 -> {
                (secondArg as Processor).startWork(firstArg as StartStopToken, owner as RuntimeExtras?)
            }

            10 -> {
                // The scroll target is the first card's bottom minus twice the second card's
                // height. For example, a bottom of 1200 and a height of 150 give 900.
                val bottom = (firstArg as CardView).bottom
                val card: View = owner as CardView
                val offset = bottom - (card.bottom - card.top) * 2
                (secondArg as ScrollView).scrollTo(0, offset)
            }

            11 -> {
                val session = secondArg as Session
                val dao = (owner as FrameLogger).target as MessageGroupDao
                val database = dao.database as AppDatabase
                // This throws on the main thread. The transaction is marked successful only if the
                // insert returns, and endTransaction runs in every case.
                database.assertNotMainThread()
                database.beginTransaction()
                var id = 0L
                try {
                    id = (dao.inserter as b_2<Session>).insertAndReturnId(session)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // The returned row id is stored in state before the fragment is notified, so the
                // UI sees the assigned id.
                session.state = id.toInt()
                val o2 = firstArg as ChatFragment?
                if (o2 != null && o2.activity != null) {
                    o2.activity!!.runOnUiThread(OnNestedActionListener(28, o2, session))
                }
            }

            12 -> {
                val c1 = secondArg as BillingEventLogger
                // Reports FAILURE for the consume without contacting billing. The event is logged
                // first, then the dispatcher receives the failure with the purchase token from the
                // params.
                val result = BillingResults.FAILURE
                c1.logEvent(24, 4, result)
                val token = (owner as ConsumeParams).purchaseToken
                (firstArg as CallbackDispatcher).onConsumeResponse(result, token)
            }

            // Kinds 13 and 14, and every other kind value, hand off to the billing connection in
            // secondArg. Each one passes a different pairing of callback and payload.
            13 -> {
                (secondArg as BillingConnection).deliverToCallback(firstArg as DispatchCallback, owner as CallbackPayload)
            }

            14 -> {
                (secondArg as BillingConnection).deliverToListener(owner as CallbackDispatcher, firstArg as ConsumeParams)
            }

            else -> (secondArg as BillingConnection).deliverResponse(firstArg as ResponseListener, owner as ResponseData)
        }
    }

    /**
     * Only kind 0 gets a descriptive string, which names the wrapped runnable and where it was
     * scheduled. Every other kind uses the default object string.
     */
    override fun toString(): String = when (kind) {

        0 -> (secondArg as Runnable).toString() + "(scheduled in SynchronizationContext)"
        else -> super.toString()
    }
}
