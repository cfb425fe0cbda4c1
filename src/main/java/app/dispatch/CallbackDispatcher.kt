/*
 * Adapts one class to many callback interfaces, each instance bound to one target object and a
 * kind number. Each callback casts target to the type that callback expects and either acts on it
 * or passes it, with its argument, to a static helper. Where one interface serves several targets,
 * the method switches on kind to pick the branch. The two UI flows in accept fill budget and
 * receipt-history screens, and onComplete parses a downloaded weights file into a rule model and
 * then fetches or loads a rule file for each asset.
 */
package app.dispatch

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as ViewCommandArguments
import activityresult.ActivityResultData
import activityresult.ResultCallback
import app.adapter.HistoryAdapter
import android.app.Activity
import android.content.ClipData
import android.content.res.Resources
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.f0_2
import androidx.core.view.f_2
import androidx.core.view.g_2
import androidx.core.view.i_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingResult as BillingResponse
import app.adapter2.CompositeWrapper as TargetDispatcher
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento
import com.pelvabex.sylara.Actividades.ActivityBillingScans
import com.pelvabex.sylara.Actividades.ActivityCategoria
import com.pelvabex.sylara.Actividades.ActivityReconocimiento
import androidx.core.view.inputmethod.InputContentInfoCompat as CommittedContent
import crashguard.CrashGuard
import com.facebook.internal.FeatureManager.Callback as FeatureStatusCallback
import com.facebook.appevents.internal.FileDownloadTask.Callback as DownloadCallback
import com.facebook.appevents.internal.FileDownloadTask as RemoteFileDownloadTask
import finance.Budget
import finance.Account as ReceiptRecord
import app.recognition.BudgetTaskHelper as ImagePickerHelper
import app.listeners.ErrorLogListener
import app.listeners.ReconocimientoDownloadListener
import com.facebook.appevents.ml.ModelManager.TaskHandler as ModelAsset
import com.facebook.appevents.ml.ModelManager as ModelStore
import com.facebook.appevents.ml.Model as RuleModel
import com.facebook.appevents.ml.MTensor as Tensor
import observer.ValueConsumer
import okhttp3.EventListener
import org.json.JSONObject
import com.facebook.internal.instrument.errorreport.ErrorReportData as ReportData
import com.canhub.cropper.CropImageView.CropResult as ScanResult
import app.sylara.imports.StorageTransfer
import strings.StringConcat
import app.dates.SylaraUtils
import app.dates.FileExportUtils
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CountDownLatch

/**
 * Instances are immutable pairs of target and kind, and no callback checks that the two agree. A
 * kind that does not match the target's runtime type fails with a ClassCastException only when
 * that callback runs, never at construction. Kind is read only by accept, onResult, execute,
 * handle, run and then(task). The other callbacks always treat target as one fixed type.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ResultCallback,
    SynchronizationGuard.CriticalSection<Any?>,
    ViewCommand,
    CanvasCompat.CanvasOperation,
    SuccessContinuation<Any?, Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    FeatureStatusCallback,
    ValueConsumer,
    TabLayoutMediator.TabConfigurationStrategy,
    DownloadCallback, com.android.billingclient.api.ConsumeResponseListener,
    EventListener.Factory {

    /**
     * Returns the same target listener for every call, so all calls share that one listener object
     * and its state.
     */
    override fun create(call: okhttp3.Call): EventListener {
        return target as EventListener
    }

    override fun accept(value: Any) {
        when (kind) {
            // Kind 22 expects a Budget value and an ActivityAgregarMovimiento target. Every other
            // kind expects a nullable list of records and an ActivityReconocimiento target.
            22 -> {
                val ledger = value as Budget
                val activity = target as ActivityAgregarMovimiento
                // Nothing changes when the activity is finishing or destroyed, or when the budget
                // id is 0.
                if (!activity.isDestroyed && !activity.isFinishing && ledger.id != 0) {
                    val budgetView: View = activity.findViewById<RelativeLayout>(2131363127)
                    val progressBar = activity.findViewById<ProgressBar>(2131363153)
                    // The budget panel is hidden for any movement id other than -1 and whenever
                    // the budget has no limit; only the visible branch writes to the budget
                    // object.
                    if (activity.formViewModel.movementId != -1 || ledger.limit == null) {
                        budgetView.visibility = View.GONE
                    } else {
                        budgetView.visibility = View.VISIBLE
                        val viewModel = activity.formViewModel
                        val amount = viewModel.movement.amount
                        // Grouped budgets recompute spent as limit minus balance before the
                        // movement is applied; for example, limit 1000 and balance 700 give spent
                        // 300.
                        if (ledger.groupId != null) {
                            ledger.spent = ledger.limit.subtract(ledger.balance)
                        }
                        // Type 0 movements shift the amount from the available balance to the used one
                        if (viewModel.movement.type == 0) {
                            // Example: real 500, amount 120 and original 20 give real 400, and
                            // normalized 300 becomes 400.
                            ledger.balance = ledger.balance.subtract(amount).add(viewModel.originalAmount)
                            ledger.spent = ledger.spent.add(amount).subtract(viewModel.originalAmount)
                        }
                        val zero = BigDecimal.ZERO
                        val percentage: BigDecimal
                        // Percentage is |spent| × 100 / limit, rounded up at the dividend's scale.
                        // With whole numbers, spent 333 and limit 1000 give 33300 / 1000 = 33.3,
                        // which rounds to 34.
                        if (ledger.limit.compareTo(zero) != 0) {
                            var computed = ledger.spent.abs().multiply(BigDecimal(100))
                                .divide(ledger.limit, RoundingMode.CEILING)
                            // Spending at or above the limit is clamped to 100, so values from
                            // rounding up or overspending never exceed it.
                            if (ledger.spent.abs().compareTo(ledger.limit) >= 0) {
                                computed = BigDecimal(100)
                            }
                            percentage = computed
                        } else {
                            // A zero limit counts as fully used, which also avoids dividing by
                            // zero.
                            percentage = BigDecimal(100)
                        }
                        ledger.usedPercentage = percentage
                        val label: String
                        val labelView: TextView
                        val resources: Resources
                        val colorId: Int
                        // The sign of the adjusted balance picks the label text and colour, and a
                        // balance of exactly zero takes the first pair.
                        if (ledger.balance.compareTo(zero) >= 0) {
                            label = activity.resources.getString(2131952803)
                            labelView = activity.shortcutTwoView!!
                            resources = activity.resources
                            colorId = 2131099766
                        } else {
                            label = activity.resources.getString(2131952804)
                            labelView = activity.shortcutTwoView!!
                            resources = activity.resources
                            colorId = 2131099765
                        }
                        labelView.setTextColor(resources.getColor(colorId))
                        // Both shortcut views receive the same colour, so the amount and its label
                        // always match.
                        activity.shortcutOneView!!.setTextColor(activity.resources.getColor(colorId))
                        activity.shortcutTwoView!!.text = label
                        activity.shortcutOneView!!.text =
                            "${activity.formViewModel.account.currency} ${SylaraUtils.formatAmount(ledger.balance)}"
                        val snapshotAvailableAt = ledger.limit
                        val total =
                            if (ledger.groupId == null) ledger.amount else snapshotAvailableAt
                        val separator = activity.resources.getString(2131953476)
                        activity.shortcutThreeView!!.text =
                            "${activity.formViewModel.account.currency} ${SylaraUtils.formatAmount(ledger.spent)} " +
                                "$separator ${activity.formViewModel.account.currency} ${SylaraUtils.formatAmount(total)}"
                        // toInt drops the fraction first, so 34.9 becomes 34, and the float
                        // rounding then changes nothing.
                        progressBar.progress = Math.round(ledger.usedPercentage.toInt().toFloat())
                        val title = activity.resources.getString(2131952765)
                        activity.labelView!!.text = title
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val receipts = value as List<ReceiptRecord>?
                val activity = target as ActivityReconocimiento
                val recyclerView = activity.findViewById<RecyclerView>(2131363178)
                recyclerView.setHasFixedSize(true)
                // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
                recyclerView.layoutManager = LinearLayoutManager(activity, 1, false)
                // A null list leaves the recycler with its previous adapter and the empty-state
                // view untouched.
                if (receipts != null) {
                    val adapter = HistoryAdapter(2)
                    adapter.items = receipts
                    activity.adapter = adapter
                    recyclerView.adapter = adapter
                    // An empty list keeps the new, empty adapter and shows the empty-state view.
                    if (receipts.size > 0) {
                        activity.layoutSinDatos.visibility = View.GONE
                        var position = 0
                        for (receipt in receipts) {
                            // The counter is incremented before any use, so the first record's
                            // download listener receives position 1.
                            position++
                            val imageName = receipt.ticket
                            if (imageName != null) {
                                val path = FileExportUtils.resolveFilePath(activity, "Tickets", imageName)
                                val uri = Uri.fromFile(File(path))
                                try {
                                    // The bitmap is decoded only to test that the local file is
                                    // readable, and the result is discarded. An IOException here
                                    // is the only path that starts a download.
                                    MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                                } catch (e: IOException) {
                                    // The local copy is missing, fetch it again when possible
                                    if (SylaraUtils.isLoggedIn(activity.viewModel.errorMessage) &&
                                        SylaraUtils.isNetworkAvailable(activity)
                                    ) {
                                        Log.d("LOGTEST", "Descargo imagen...!")
                                        // The download reuses the ticket name and the "Tickets"
                                        // folder. Its listener gets the 1-based position and the
                                        // whole list, and failures go to ErrorLogListener(12).
                                        StorageTransfer.downloadFile(
                                            activity, 2, receipt.ticket, "Tickets", activity.viewModel.errorMessage,
                                            ReconocimientoDownloadListener(activity, position, receipts) as com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot>,
                                            ErrorLogListener(12)
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        activity.layoutSinDatos.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Passes the target logger and the session event to EventGDTLogger.a and returns its result
     * unchanged.
     */
    override fun apply(input: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
    }

    override fun onComplete(file: File) {
        @Suppress("UNCHECKED_CAST")
        val slaves = target as List<ModelAsset>
        // Weights stay null after any read or parse failure, and null skips the renaming, model
        // building and rule loading that follow.
        var weights: HashMap<String, Tensor>? = null
        // The whole read is skipped while CrashGuard reports ModelStore as crashing.
        if (!CrashGuard.isCrashing(ModelStore::class.java)) {
            try {
                val stream: InputStream = FileInputStream(file)
                // available() is taken as the file length, and the byte array is sized from it
                // before readFully fills it.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Layout: 4-byte little-endian header length, JSON shapes, then float data
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    // A header holding 10 means the JSON spans bytes 4 to 13, and float data
                    // starts at offset 14.
                    val jsonLength = header.int
                    var offset = jsonLength + 4
                    // The JSON must fit inside the file; otherwise no weights are produced.
                    if (available >= offset) {
                        val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                        val names = json.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (index in 0 until count) {
                            keys[index] = names.getString(index)
                        }
                        // Keys are sorted so float blocks are read in key order, so the data must
                        // be laid out in the same sorted order.
                        if (count > 1) {
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, Tensor>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) {
                                continue
                            }
                            val shapeArray = json.getJSONArray(key)
                            val rank = shapeArray.length()
                            val shape = IntArray(rank)
                            var size = 1
                            // A shape of [2, 3] gives size 6, so its tensor takes 24 bytes of
                            // float data.
                            for (dimension in 0 until rank) {
                                shape[dimension] = shapeArray.getInt(dimension)
                                size *= shape[dimension]
                            }
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // If any one tensor would run past the end, all tensors parsed so far
                            // are discarded.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = Tensor(shape)
                            // Copies exactly size little-endian floats from this block into the
                            // tensor's data array.
                            buffer.asFloatBuffer().get(tensor.data, 0, size)
                            parsed[key] = tensor
                            // The next tensor's block starts right after this one.
                            offset = end
                        }
                        if (complete) {
                            weights = parsed
                        }
                    }
                }
            } catch (e: Exception) {
                // An unreadable or truncated file yields no weights
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(ModelStore::class.java, e)
            }
        }
        var renamed: HashMap<String, Tensor>? = null
        if (weights != null) {
            val mapped = HashMap<String, Tensor>()
            @Suppress("UNCHECKED_CAST")
            val keyMapping: Map<String, String?>? = if (!CrashGuard.isCrashing(RuleModel::class.java)) {
                try {
                    RuleModel::class.java.getDeclaredField("mapping").apply { isAccessible = true }.get(null) as Map<String, String?>?
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(RuleModel::class.java, e)
                    null
                }
            } else {
                null
            }
            var complete = true
            for (entry in weights.entries) {
                var key: String? = entry.key
                // Keys present in the mapping take their mapped name, and keys absent from it keep
                // their own name.
                if (keyMapping!!.containsKey(entry.key)) {
                    key = keyMapping[entry.key]
                    // A key mapped to null abandons the whole renaming, so no model is built.
                    if (key == null) {
                        complete = false
                        break
                    }
                }
                mapped[key!!] = entry.value
            }
            if (complete) {
                renamed = mapped
            }
        }
        val model: RuleModel? = if (renamed != null) {
            try {
                // Builds the model through its declared constructor that takes a map; any
                // exception leaves no model, so no rule files are handled.
                RuleModel::class.java.getDeclaredConstructor(Map::class.java).apply { isAccessible = true }.newInstance(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            for (asset in slaves) {
                // The rule file name is built from useCase, an underscore, versionId and "_rule"
                // through StringConcat.finish.
                val fileName = StringConcat.finish(StringBuilder().append(asset.useCase).append('_'), asset.versionId, "_rule")
                val ruleCallback = PairCallbackDispatcher(7, asset, model)
                val ruleFile = File(com.facebook.appevents.ml.Utils.getMlDir(), fileName)
                val ruleUri = asset.ruleUri
                // A download starts only when the asset has a rule URI and no local file yet, and
                // the download task then hands the file to ruleCallback. Otherwise ruleCallback
                // receives the local file directly, even when it does not exist and there is no
                // URI.
                if (ruleUri != null && !ruleFile.exists()) {
                    RemoteFileDownloadTask(ruleUri, ruleFile, ruleCallback).execute()
                    continue
                }
                ruleCallback.onComplete(ruleFile)
            }
        }
    }

    /**
     * Target holds the report source text, and it is parsed and saved only when the feature
     * reports enabled.
     */
    override fun onCompleted(enabled: Boolean) {
        val source = target as String
        if (enabled) {
            try {
                val report = ReportData(source)
                // Only reports that pass the isValid check are saved, and parse exceptions drop
                // the report silently.
                if (report.isValid) {
                    report.save()
                }
            } catch (e: Exception) {
                // Invalid report data is skipped
            }
        }
    }

    /**
     * Returns true only when the content was handed to the target view and accepted; the
     * permission path can return false early.
     */
    fun onCommitContent(content: CommittedContent, flags: Int, opts: Bundle?): Boolean {
        var extras = opts
        val sdkInt = Build.VERSION.SDK_INT
        var consumed = false
        // Flag bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, which is honoured
        // only on API 25 and above.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                content.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // If requesting the permission fails, the method logs a warning and returns false
                // without building a payload.
                return consumed
            }
            val contentInfo = content.unwrap() as Parcelable
            // The caller's bundle is copied rather than changed, and a new bundle is created when
            // none was passed.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            // The unwrapped content info travels in the extras under this key, next to any extras
            // the caller supplied.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        val impl = content
        val clip = ClipData(impl.description, ClipData.Item(impl.contentUri))
        val builder: f_2
        // API 31 and above use the TargetDispatcher builder, and older releases use g_2; both
        // receive the same clip.
        if (sdkInt >= 31) {
            builder = TargetDispatcher(clip, 2)
        } else {
            val compatBuilder = g_2(0)
            builder = compatBuilder
            compatBuilder.b = clip
            compatBuilder.c = 2
        }
        builder.j(impl.linkUri)
        builder.setExtras(extras)
        val info: i_2 = builder.build()
        // The content counts as consumed only when this call, given the target view and the built
        // payload, returns null.
        if (f0_2.k(target as View, info) == null) {
            consumed = true
        }
        return consumed
    }

    override fun onResult(result: Any?) {
        when (kind) {
            // Kind 2 handles an image-pick result for the crop activity that the picker's primary
            // callback targets; every other kind handles a crop result for
            // ActivityAgregarReconocimiento.
            2 -> {
                val activityResult = result as ActivityResultData
                val picker = target as ImagePickerHelper
                val resultCode = activityResult.resultCode
                val callback = picker.primary as TargetDispatcher
                if (resultCode == Activity.RESULT_OK) {
                    val intent = activityResult.data
                    var data: Uri? = intent?.data
                    // When the returned intent carries no URI, the one stored in the picker's
                    // quaternary field is used instead.
                    if (data == null) {
                        data = picker.quaternary as Uri?
                    }
                    val activity = callback.target as CropImageActivity
                    if (data == null) {
                        activity.setResultCancel()
                    } else {
                        // The private crop URI field is set by reflection before the image loads,
                        // and a missing crop view skips the load.
                        CropImageActivity::class.java.getDeclaredField("cropImageUri").apply { isAccessible = true }.set(activity, data)
                        val cropView: CropImageView? = CropImageActivity::class.java.getDeclaredField("cropImageView").apply { isAccessible = true }.get(activity) as CropImageView?
                        cropView?.setImageUriAsync(data)
                    }
                } else {
                    (callback.target as CropImageActivity).setResultCancel()
                }
            }
            else -> {
                val scanResult = result as ScanResult
                val activity = target as ActivityAgregarReconocimiento
                // Crop results that carry an error leave the activity unchanged.
                if (scanResult.error == null) {
                    val scanState = activity.scanState
                    val coordinates = scanResult.cropPoints
                    // Only the first two crop coordinates are stored as x and y before the image
                    // is passed on with mode 4.
                    scanState.x = coordinates[0]
                    scanState.y = coordinates[1]
                    activity.handleImageResult(scanResult.uriContent, 4)
                }
            }
        }
    }

    /**
     * Kinds 3 and 4 return their store call's result, while kind 5 and every other kind return
     * null.
     */
    override fun execute(): Any? {
        return when (kind) {
            3 -> (target as EventStore).cleanUp()
            4 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            // The uploader's private metrics store is read by reflection before its metrics are
            // reset.
            5 -> (Uploader::class.java.getDeclaredField("clientHealthMetricsStore").apply { isAccessible = true }.get(target) as ClientHealthMetricsStore).resetClientMetrics().let { null }
            else -> (target as WorkInitializer).ensureContextsScheduled().let { null }
        }
    }

    override fun onConsumeResponse(result: BillingResponse, purchaseToken: String?) {
        val activity = target as ActivityBillingScans
        // Response code 0 is BillingResponseCode.OK. Any other code leaves the billing connection
        // open and the activity running.
        if (result.responseCode == 0) {
            activity.billingClient.endConnection()
            activity.finish()
        }
    }

    /**
     * Passes the target and the provider, cast to the generic type each helper needs, to one of
     * four static helpers chosen by kind.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            11 -> CrashlyticsNativeComponentDeferredProxy.b(
                target as CrashlyticsNativeComponentDeferredProxy, unchecked(provider)
            )
            12 -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, unchecked(provider))
            17 -> FirebaseAppCheckTokenProvider.a(target as FirebaseAppCheckTokenProvider, unchecked(provider))
            else -> FirebaseAuthCredentialsProvider.b(target as FirebaseAuthCredentialsProvider, unchecked(provider))
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = target as ActivityCategoria
        val resources: Resources
        val titleId: Int
        // Position 0 gets one title string, and every other position gets the second.
        if (position == 0) {
            resources = activity.resources
            titleId = 2131953435
        } else {
            resources = activity.resources
            titleId = 2131953439
        }
        tab.text = resources.getString(titleId)
    }

    override fun perform(view: View, arguments: ViewCommandArguments?): Boolean {
        // Ignores the view and arguments and always runs a click accessibility action on the
        // target drag handle, returning its result.
        return (target as BottomSheetDragHandleView).performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null)
    }

    override fun run(canvas: Canvas) {
        when (kind) {
            // Kind 8 draws a MaskableFrameLayout target, and every other kind draws a
            // NavigationView target.
            8 -> (target as MaskableFrameLayout).draw(canvas)
            else -> (target as NavigationView).draw(canvas)
        }
    }

    override fun then(result: Any?): Task<Any?> {
        // Passes the target and the App Check token to DefaultFirebaseAppCheck.c and returns its
        // task.
        return unchecked(DefaultFirebaseAppCheck.c(target as DefaultFirebaseAppCheck, result as AppCheckToken))
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind picks one of five static helpers, and each receives the target and the completed
        // task.
        return when (kind) {
            13 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, unchecked(task))
            14 -> Utils.a(target as CountDownLatch, unchecked(task))
            15 -> CrashlyticsWorker.d(target as Runnable, unchecked(task))
            // Kind 16 passes target through an unchecked cast rather than casting it to a named
            // type.
            16 -> CrashlyticsWorker.e(unchecked(target), unchecked(task))
            else -> Transaction.a(target as Transaction, unchecked(task))
        }
    }

    // Bridges the raw generic types the callbacks are registered with
    @Suppress("UNCHECKED_CAST")
    private fun <T> unchecked(value: Any?): T = value as T
}
