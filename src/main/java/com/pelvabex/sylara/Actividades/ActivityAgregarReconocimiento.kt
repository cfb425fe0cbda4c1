package com.pelvabex.sylara.Actividades

import android.Manifest
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.e_2
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import db.RoomSqlQuery
import androidx.work.A_2
import actions.OnNestedActionListener
import callbacks.MovementResultCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.internal.firebase_auth_api.a_2
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import comparators.ChartComparator
import contracts.CropResultCallback
import C2.G_2 as ResultContract
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageOptions as CropOptions
import com.canhub.cropper.CropImageContractOptions as CropRequest
import app.recognition.BudgetRecordSnapshot
import app.recognition.BudgetTaskHelper
import app.recognition.ReconocimientoDraft
import q3.SubCategoryDao
import app.recognition.SubCategoryLoader
import app.budget.ui.EditRecognitionFragment
import app.budget.ui.EditRecordFragment
import app.dialogs.ToggleListener
import app.ui2.Q_2
import app.listeners.ActivityFailureListener
import app.listeners.CompleteLogger
import app.listeners.DocumentSuccessListener
import app.listeners.ErrorLogListener
import app.listeners.UploadSuccessListener as FragmentListener
import app.listeners.ListDataObserver
import app.listeners.UploadProgressListener as ProgressLogger
import app.listeners.TextRecognitionSuccessListener
import app.listeners.UploadPausedListener
import finance.Account
import app.finance.BudgetViewModel
import app.finance.ReconciliationViewModel
import finance.LegacyTransaction
import finance.Tag
import app.sylara.imports.StorageTransfer
import app.sylara.imports.TransactionBatch
import app.firestore.sync.FirestoreRecognitionSync
import app.dates.DateUtils
import app.dates.FileExportUtils
import app.dates.SylaraUtils
import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date

/**
 * Implements ToggleListener so that a confirmed toggle deletes the current recognition and closes
 * the screen through persistRecognition.
 */
class ActivityAgregarReconocimiento : AppCompatActivity(), ToggleListener {

    /**
     * Per-scan state kept by the view model, so it survives configuration changes between the
     * camera, recognizer and cropper callbacks; assigned in onCreate and read by every other
     * method.
     */
    lateinit var scanState: ReconciliationViewModel
    lateinit var subcategoryViewModel: BudgetViewModel
    /**
     * Local Room database obtained in onCreate; parseTextBlocks, processBudgetRecognition,
     * persistRecognition and parseScannedCsvText all query it on the calling thread.
     */
    lateinit var database: FinanzasDataBase
    /**
     * Registered in onCreate with ResultContract(5) and MovementResultCallback(this, 28);
     * launchAddMovement uses it to open ActivityAgregarMovimiento, and the callback receives that
     * screen's result.
     */
    lateinit var addMovementLauncher: ActivityResultLauncher<Intent>
    /**
     * Registered at the end of onCreate, as AndroidX requires registration before the activity
     * starts; launchCropper feeds it the image in scanState.outputUri and CropResultCallback(this,
     * 23) receives the crop.
     */
    lateinit var cropLauncher: ActivityResultLauncher<CropRequest>

    companion object {
        const val UNSET_MODE = 0

        /**
         * Establece los 100 créditos de escaneo mensuales
         */
        @JvmStatic
        fun refreshMonthlyCredits(sharedPref: SharedPreferences, starterVersion: Boolean) {
            // Does nothing unless starterVersion is true, and every caller in this class passes
            // true. The last refill time is read from lastDateCredits in the same dd/MM/yyyy
            // HH:mm:ss pattern that is written below; a missing or unparseable value leaves
            // lastDateScanCredits null, which skips the month check and lets the refill proceed.
            if (starterVersion) {
                val currentDate = Calendar.getInstance().time
                var lastDateScanCredits: Date? = null
                val lastDate = sharedPref.getString("lastDateCredits", null)
                if (lastDate != null) {
                    val inputFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                    try {
                        lastDateScanCredits = inputFormat.parse(lastDate)
                    } catch (e: ParseException) {
                    }
                }

                //comprobar mes
                if (lastDateScanCredits != null) {
                    val formatter = DateUtils.dateTimeFormat
                    val lastDate_ = Calendar.getInstance()
                    lastDate_.time = lastDateScanCredits
                    val currentDate_ = Calendar.getInstance()
                    currentDate_.time = currentDate
                    // Calendar.MONTH is zero-based, hence the +1. Example: a last refill in month
                    // 5 and today in month 6 of the same year gives lastYear >= currentYear with
                    // equal years and 5 >= 6 false, so the code falls through to the refill; today
                    // in month 5 returns early. A stored year later than the current one also
                    // returns, and an earlier stored year skips the block and refills.
                    val lastDateYear_ = lastDate_.get(Calendar.YEAR)
                    val lastDateMonth_ = lastDate_.get(Calendar.MONTH) + 1
                    val currentDateYear_ = currentDate_.get(Calendar.YEAR)
                    val currentDateMonth_ = currentDate_.get(Calendar.MONTH) + 1
                    if (lastDateYear_ >= currentDateYear_) {
                        if (lastDateYear_ != currentDateYear_ || lastDateMonth_ >= currentDateMonth_) {
                            return
                        }
                    }
                }
                // The refill only ever raises the count to 100. If no count is stored,
                // getScanCredits returns its default of 100, so this returns before anything is
                // written.
                if (getScanCredits(sharedPref, starterVersion) >= 100) {
                    return
                }
                // The count and the refill time both go through the same editor. The timestamp
                // written here is what the month check above parses on the next call.
                val editor = sharedPref.edit()
                editor.putInt("purchaseScansCredits", 100)
                editor.apply()
                val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                val dateInString = formatter.format(currentDate)
                editor.putString("lastDateCredits", dateInString)
                editor.apply()
            }
        }

        @JvmStatic
        fun getScanCredits(sharedPref: SharedPreferences, starterVersion: Boolean): Int {
            // The stored purchaseScansCredits value wins; the default applies only when nothing is
            // stored yet: 100 for the starter case and 20 otherwise.
            val credits: Int = if (starterVersion) 100 else 20
            return sharedPref.getInt("purchaseScansCredits", credits)
        }
    }

    /**
     * Only a true toggle acts; isChecked becomes deleteFromFirebase, and triggerExit is true, so
     * the activity finishes after the deletion.
     */
    override fun onToggled(toggle: Boolean, isChecked: Boolean) {
        if (!toggle) return
        persistRecognition(isChecked, true)
    }

    /**
     * Inserts an empty MediaStore image row to obtain a content Uri for the camera to write into.
     * The Uri is kept in scanState.fileUri because onActivityResult reads the photo back from it,
     * and request code 1 selects that branch there.
     */
    fun openCamera() {
        // Create parameters for Intent with filename
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "New Picture")
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
        scanState.fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // create new intent to capture image
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, scanState.fileUri)
        startActivityForResult(intent, 1)
    }

    /**
     * Obtenemos un conjunto de elementos para mostrar en el fragment
     */
    fun parseTextBlocks() {
        // Turns scanState.textBlocks into a description column and an amount column and passes
        // them to processBudgetRecognition. Requires at least one block, each with a bounding box:
        // index 0 is read unconditionally and each boundingBox is dereferenced with !!.
        val textBlocks = scanState.textBlocks
        val combinedBlocks = TransactionBatch()

        val blocks = ArrayList<Tag>()
        val block = Tag()
        block.text = textBlocks[0].text
        block.top = textBlocks[0].boundingBox!!.top
        block.bottom = textBlocks[0].boundingBox!!.bottom
        block.left = textBlocks[0].boundingBox!!.left
        block.right = textBlocks[0].boundingBox!!.right
        blocks.add(block)
        var replenishedBlocks: Tag

        /**
         * Se introducen todos los textBlocks en el array blocks
         * Se busca el min(Left) y max(Right) y en que bloques se encuentran para determinar con posterioridad si son importes o movimientos
         */
        var minLeft = textBlocks[0].boundingBox!!.left
        // Tracks which block reaches furthest left and which furthest right. Because the
        // comparisons are strict, a tie keeps the earlier block.
        var maxRight = textBlocks[0].boundingBox!!.right
        var minLeftBlock = 0
        var maxRightBlock = 0
        // Copies each remaining block into blocks as well, so blocks[k] always describes
        // textBlocks[k] and the indices found here are valid in both lists.
        for (k in 1 until textBlocks.size) {
            replenishedBlocks = Tag()
            replenishedBlocks.text = textBlocks[k].text
            replenishedBlocks.top = textBlocks[k].boundingBox!!.top
            replenishedBlocks.bottom = textBlocks[k].boundingBox!!.bottom
            replenishedBlocks.left = textBlocks[k].boundingBox!!.left
            replenishedBlocks.right = textBlocks[k].boundingBox!!.right
            blocks.add(replenishedBlocks)
            if (textBlocks[k].boundingBox!!.left < minLeft) {
                minLeft = textBlocks[k].boundingBox!!.left
                minLeftBlock = k
            }
            if (textBlocks[k].boundingBox!!.right > maxRight) {
                maxRight = textBlocks[k].boundingBox!!.right
                maxRightBlock = k
            }
        }

        /**
         * Establece los valores de entrada
         */
        val LeftColStart = blocks[minLeftBlock].left
        val LeftColEnd = blocks[minLeftBlock].right
        val TopColEnd = blocks[minLeftBlock].top
        val BottomColEnd = blocks[minLeftBlock].bottom
        // Despite their names, RightColEnd holds the left edge and RightColStart the right edge of
        // the rightmost block, so widthOfRightColumn below is simply that block's width.
        val RightColEnd = blocks[maxRightBlock].left
        val RightColStart = blocks[maxRightBlock].right

        // Tolerancia horizontal de la columna izquierda (mitad de su ancho), ancho de la columna derecha y alto medio de línea
        val widthOfImportColumn = Math.round(((LeftColEnd - LeftColStart) / 2).toFloat())
        val widthOfRightColumn = RightColStart - RightColEnd
        // avgCol is the leftmost block's height divided by its line count. The division is on
        // integers before toFloat, so the rounding never sees a fraction: a block 60 pixels tall
        // with 3 lines gives 20, and one 50 pixels tall with 3 lines gives 16.
        val avgCol = Math.round(
            ((BottomColEnd - TopColEnd) / textBlocks[minLeftBlock].text.split("\\r?\\n".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray().size).toFloat()
        )

        // Will hold the largest right edge among blocks placed in the description column. The
        // leftmost block always qualifies, since its left edge equals LeftColStart, so this ends
        // up at least as large as that block's right edge.
        var offsetAgregateColumn = 0
        val cols: ArrayList<Tag> = ArrayList<Tag>()

        //Definir en Lista 1 los lines mas probable para ser movimientos
        val linesText = ArrayList<Tag>()

        //Definir en Lista 2 los lines mas probable para ser importes
        val ImportText = ArrayList<Tag>()

        //Definir en Lista 3 los lines que ni son movimientos, ni son importes (OutOfScope)
        val possibleFreeText = ArrayList<Tag>()

        //Clasificar los bloques reconocidos
        for (i in blocks.indices) {
            // Each block is classified by its position. Example: a leftmost block spanning 40..240
            // gives a tolerance of 100, so blocks starting between -60 and 140 go to linesText.
            // Otherwise a block whose right edge reaches within the rightmost block's width of
            // that block's right edge goes to ImportText, and anything else goes to
            // possibleFreeText. In every case the block is first split into lines by
            // TransactionBatch.splitLines.
            val textBlock = textBlocks[i]
            val boundingBox: Rect = textBlock.boundingBox!!
            replenishedBlocks = Tag()
            replenishedBlocks.text = (textBlock.text)
            replenishedBlocks.top = (boundingBox.top)
            replenishedBlocks.bottom = (boundingBox.bottom)
            replenishedBlocks.left = (boundingBox.left)
            replenishedBlocks.right = (boundingBox.right)

            //añadir a columnas
            if (replenishedBlocks.left >= LeftColStart - widthOfImportColumn && replenishedBlocks.left <= LeftColStart + widthOfImportColumn) {
                TransactionBatch.addAll(linesText, TransactionBatch.splitLines(replenishedBlocks))
                // Keeps the widest right edge of the description column, which the next loop uses
                // as a cut-off.
                if (boundingBox.right > offsetAgregateColumn) offsetAgregateColumn = boundingBox.right
            } else if (replenishedBlocks.right >= RightColStart - widthOfRightColumn) {
                // Añadir el bloque a los importes
                TransactionBatch.addAll(ImportText, TransactionBatch.splitLines(replenishedBlocks))
            } else {
                //añadir a posibles, fuera de campo
                TransactionBatch.addAll(possibleFreeText, TransactionBatch.splitLines(replenishedBlocks))
            }
        }

        //Los elementos fuera de campo que no sobrepasan la columna izquierda se añaden a los movimientos, el resto se desechan
        for (i in possibleFreeText.indices) {
            // A stray line is kept as a description only if its right edge does not pass the
            // description column's right edge; the others are only logged and take no further
            // part.
            val block_ = possibleFreeText[i]
            if (block_.right <= offsetAgregateColumn) linesText.add(block_)
            else Log.d(
                "LOGMISFINANZAS",
                e_2.s(i, "Bloques Desechados> ", " ")
                    .append(block_.text + " [T:" + block_.top + ",B:" + block_.bottom + ",L:" + block_.left + ",R:" + block_.right + "]")
                    .toString()
            )
        }

        // Ahora unificamos los textos dados en la lista 1: Se unificarán los blocks > TOP y < BOTTOM (estableciendo una tolerancia asignada por el parametro avgCol (obtenido al dividir el alto de la columna izquierda entre el nº de lines contenidos en su bloque)
        //La estimación del espacio entre lines (gap) será cercana a la mitad del mismo.

        Collections.sort<Tag>(linesText, ChartComparator(20))

        // Calculate a threshold or range for vertical proximity
        val adjustmentOffset = avgCol / 2

        // Groups consecutive sorted lines into one row. Each following line is compared with the
        // first line of the group, not with the last one merged, in both argument orders of
        // TransactionBatch.isWithinRange and with a tolerance of half avgCol. The merged row keeps
        // the first line's coordinates, and only the text grows.
        var i = 0
        while (i < linesText.size) {
            val currentBlock = linesText[i]

            // Crear un bloque compuesto para combinar los lines verticalmente cercanos
            val block_combined = Tag()
            block_combined.text = (currentBlock.text)
            block_combined.top = (currentBlock.top)
            block_combined.bottom = (currentBlock.bottom)
            block_combined.left = (currentBlock.left)
            block_combined.right = (currentBlock.right)

            // Comprobar si el siguiente item comparte una similar coordenada top-bottom
            while (true) {
                // The index advances before the check. When the next line does not match, i
                // already points at it, so the outer loop starts the next group there and no line
                // is skipped or read twice.
                i++
                if (i < linesText.size) {
                    val nextBlock = linesText[i]
                    if (TransactionBatch.isWithinRange(
                            currentBlock.top,
                            nextBlock.top,
                            adjustmentOffset
                        ) && TransactionBatch.isWithinRange(
                            currentBlock.bottom,
                            nextBlock.bottom,
                            adjustmentOffset
                        ) || TransactionBatch.isWithinRange(
                            nextBlock.top,
                            currentBlock.top,
                            adjustmentOffset
                        ) && TransactionBatch.isWithinRange(
                            nextBlock.bottom,
                            currentBlock.bottom,
                            adjustmentOffset
                        )
                    ) {
                        block_combined.text = (block_combined.text + " " + linesText[i].text)
                        continue
                    }
                }
                cols.add(block_combined)
                break
            }
        }

        // Ya podemos procesar los explotados
        combinedBlocks.rawBlocks = cols
        // Merged description rows become rawBlocks, while the amount lines are kept one per entry,
        // unmerged, as cleanBlocks.
        combinedBlocks.cleanBlocks = ImportText

        //Primero verificar que se haya detectado bien la estructura original y si no lo fuera realizar unos cálculos que algortimicamente serán capaces de volver a organizarlo
        val check: Account
        if (combinedBlocks.rawBlocks.size != 0 && combinedBlocks.cleanBlocks.size != 0) {

            // Con más movimientos que importes se eliminan las líneas mayoritariamente numéricas
            if (combinedBlocks.rawBlocks.size > combinedBlocks.cleanBlocks.size) {

                // Applies only when there are more descriptions than amounts: a description that
                // is mostly digits is taken to be an amount misplaced into the left column and is
                // removed. Example: "1.234,50" becomes "1234,50" after the spaces and dots are
                // stripped; that is 6 digits in 7 characters, and the integer division 600/7 gives
                // 85, above 40, so the row is dropped. "Pan 2" becomes "Pan2", 1 digit in 4
                // characters, giving 25, so it is kept.
                val it = combinedBlocks.rawBlocks.listIterator()
                while (it.hasNext()) {
                    //Eliminamos los espacios del string
                    val str = (it.next() as Tag).text
                    var str2 = str.replace("\\s".toRegex(), "")

                    //Eliminamos los posibles puntos que separan los miles
                    str2 = str2.replace("\\.".toRegex(), "")

                    val digitPercentage: Float
                    if (str2.length > 0) {
                        var numberVaruintCount = 0
                        for (k in 0 until str2.length) {
                            if (Character.isDigit(str2[k])) {
                                ++numberVaruintCount
                            }
                        }
                        digitPercentage = (numberVaruintCount * 100 / str2.length).toFloat()
                    } else {
                        digitPercentage = 0.0f
                    }
                    if (digitPercentage > 40.0f) {
                        //Más de un 40% de dígitos: se descarta
                        it.remove()
                    }
                }
            }
            // With both columns present, the Account simply carries the two lists as its left and
            // right parts.
            check = Account()
            check.leftParts = combinedBlocks.rawBlocks as ArrayList<Any?>
            check.rightParts = combinedBlocks.cleanBlocks as ArrayList<Any?>
        } else {
            // With one column empty, TransactionBatch.splitWords rebuilds both sides from
            // whichever list has content (the empty cleanBlocks list when both are empty), and its
            // result replaces both batch lists so the text checks below see the new layout.
            if (combinedBlocks.rawBlocks.size == 0) {
                check = TransactionBatch.splitWords(combinedBlocks.cleanBlocks as ArrayList<Tag>)
            } else {
                check = TransactionBatch.splitWords(combinedBlocks.rawBlocks as ArrayList<Tag>)
            }
            combinedBlocks.rawBlocks = check.leftParts
            combinedBlocks.cleanBlocks = check.rightParts
        }
        // The try also covers processBudgetRecognition, so a failure in the database or sync calls
        // made there reaches the user as an "Error: " message through the same listener.
        try {
            if (combinedBlocks.joinedText().length > 0 && combinedBlocks.cleanedText().length > 0) {
                check.products = combinedBlocks.joinedText()
                check.prices = combinedBlocks.cleanedText()
                // matchesLists is true when the description count is a multiple of the amount
                // count and the result is not many descriptions against a single amount. Examples:
                // 4 and 4 gives true, 2 and 1 gives true, 3 and 1 gives false (more than 2
                // descriptions with fewer than 2 amounts), and 5 and 2 gives false (remainder 1).
                check.matchesLists =
                    (combinedBlocks.rawBlocks.size % combinedBlocks.cleanBlocks.size == 0 && (combinedBlocks.rawBlocks.size <= 2 || combinedBlocks.cleanBlocks.size >= 2))

                processBudgetRecognition(check, combinedBlocks)
            } else {
                // When either column yields no text, no recognition is stored, and the
                // unable-to-read string is passed to OnNestedActionListener with code 23 on the UI
                // thread.
                runOnUiThread(
                    OnNestedActionListener(
                        23,
                        this,
                        getString(R.string.scan_alert_unable_to_read)
                    )
                )
            }
        } catch (ex: Exception) {
            //Error en el pre-procesado de textView, informarle al usuario de que los datos no son correctos
            runOnUiThread(OnNestedActionListener(23, this, "Error: " + ex.message))
        }
    }


    /**
     * Procesa el listado final de Importes + Conceptos
     */
    private fun processBudgetRecognition(B: Account, P: TransactionBatch) {
        //Guardar datos en la base de datos local
        B.ticket = (scanState.fileName)
        // Fills the recognition's metadata and stores it. It then builds the item lists, saves
        // them as temporary items and, when logged in, hands the record to
        // FirestoreRecognitionSync. When matchesLists holds and every amount is numeric, the pairs
        // are saved at once through saveScannedItems. Otherwise the record is handed to
        // OnNestedActionListener with code 24.
        B.createdAt = (Calendar.getInstance().getTime())
        B.updatedAt = (Calendar.getInstance().getTime())
        B.hasMovements = (false)
        // Uses the first selected account; an empty selection throws here, and the caller's catch
        // reports it.
        val accountId = (application as ContextoAplicacion).getCuentasSeleccionadas()[0]
        val accountName = database.accountDao().getById(accountId).name

        B.accountId = (accountId)
        B.name = (accountName)
        B.date = (DateUtils.currentTimestamp())

        //Borrar anteriores reconocimientos si se hubieren hecho
        if (scanState.matched != 0) {
            // A non-zero matched means an earlier scan in this activity already stored a
            // recognition. It is deleted without closing the screen, and this must happen before
            // matched is overwritten with the new id below.
            persistRecognition(true, false)
        }

        //obtener el id del nuevo reconocimiento
        val newRowId: Int = (database.recognitionDao().insertRecognition(BudgetRecordSnapshot(B))).toInt()
        // Room returns the new row id as a Long; it is narrowed to Int and stored both in the
        // Account and in scanState.matched, which later deletion and fragment code read.
        B.id = (newRowId)
        scanState.matched = (newRowId)

        // Left parts are converted with the flag true and become recognizedItems, while right
        // parts use false and become recognizedAmounts. Both conversions use the scale and offset
        // stored in scanState, and itemCount is taken from the first list.
        val recognizedImportsItems = FirestoreRecognitionSync.toTransactionItems(
            newRowId, B.leftParts as ArrayList<Tag>, true, scanState.scale, scanState.offset
        )
        val recognizedMovementsItems = FirestoreRecognitionSync.toTransactionItems(
            B.id, B.rightParts as ArrayList<Tag>, false, scanState.scale, scanState.offset
        )
        B.recognizedItems = (recognizedImportsItems)
        B.recognizedAmounts = (recognizedMovementsItems)
        //Calcular el numero de campos para identificar de vuelta
        B.itemCount = (recognizedImportsItems.size)

        // Both lists are written as temporary items, with the same true/false flag that marks
        // which side each came from.
        FirestoreRecognitionSync.insertTempItems(this, B.recognizedItems as ArrayList<LegacyTransaction>, true)
        FirestoreRecognitionSync.insertTempItems(this, B.recognizedAmounts as ArrayList<LegacyTransaction>, false)

        // scanState.errorMessage holds the fsUserId preference read in onCreate, and it is used
        // here as the user id.
        if (SylaraUtils.isLoggedIn(scanState.errorMessage)) {
            FirestoreRecognitionSync.saveNewRecognition(
                this, scanState.errorMessage,
                B,
                CompleteLogger(17)
            )
        }

        // detectar formato de importe
        if (B.matchesLists) {
            // The separator option falls back to SylaraUtils.detectDecimalSeparator when none is
            // saved. After cleanAmount, an amount must be digits optionally followed by one dot or
            // comma and more digits: 12,50 or 7 passes, while a value still carrying a minus sign
            // or two separators fails and stops the loop.
            val selectedFileFormatOptions = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).getInt(
                "DecSepFormatoOptions",
                SylaraUtils.detectDecimalSeparator()
            )
            var allAmountsValid = true

            for (item in P.cleanBlocks as List<Tag>) {
                if (!SylaraUtils.cleanAmount(selectedFileFormatOptions, item.text)
                        .matches("\\d+(?:[\\.,]\\d+)?".toRegex())
                ) {
                    allAmountsValid = false
                    break
                }
            }
            if (allAmountsValid) {
                // Pairs each description with its amount through copyItemsWithPrices and saves
                // them. The return skips the manual path, and the progress dialog is later hidden
                // inside launchAddMovement.
                saveScannedItems(
                    B,
                    FirestoreRecognitionSync.copyItemsWithPrices(B.id, B.recognizedItems, B.recognizedAmounts)
                )
                return
            }
        }

        //no se detecta patron.. proseguir con el proceso manual de emparejamiento
        hideProgressDialog()

        runOnUiThread(OnNestedActionListener(24, this, B))
    }

    /**
     * Muestra el reconocimiento y, si procede, abre el alta del movimiento
     */
    fun launchAddMovement(B: Account, P: ArrayList<LegacyTransaction>) {
        // Hides the progress UI and checks the paired items. If any amount fails the numeric
        // check, the Account goes to OnNestedActionListener with code 24 instead. Otherwise the
        // recognition fragment is shown, and for a single item, with automatic adding off,
        // ActivityAgregarMovimiento is opened pre-filled. An empty list passes the check, shows
        // the fragment and stops at the size test.
        hideProgressDialog()

        //comprobar el formato del importe
        val sharedPref: SharedPreferences =
            getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        val selectedFileFormatOptions = sharedPref.getInt(
            "DecSepFormatoOptions",
            SylaraUtils.detectDecimalSeparator()
        )
        for (item in P) {
            if (!SylaraUtils.cleanAmount(selectedFileFormatOptions, item.amountText)
                    .matches("\\d+(?:[\\.,]\\d+)?".toRegex())
            ) {
                //Mostrar registro en fragment si no se puede normalizar el importe
                runOnUiThread(OnNestedActionListener(24, this, B))
                return
            }
        }


        //Carga el fragment del reconocimiento
        hideProgressDialog()

        // The fragment is created from scanState.matched, so it shows the recognition most
        // recently inserted by processBudgetRecognition or parseScannedCsvText.
        val fragment = EditRecognitionFragment.newInstance(scanState.matched)
        showFragment(fragment, "FragmentMostrarReconocimiento")
        val automaticScanAddEnabled =
            getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).getBoolean(
                "automaticAddScan", false
            )

        //Solo con un único movimiento y sin alta automática se abre directamente el alta del movimiento
        if (P.size != 1 || automaticScanAddEnabled) return

        //mostrar el movimiento (activity)
        val item = P[0]
        // The extras below are read by the movement screen under these ARG_SCAN_TRN keys.
        val intent = Intent(this, ActivityAgregarMovimiento::class.java)

        // onCreate stores the incoming ModoWidget extra in scanState.hasError, so the same flag is
        // passed on unchanged.
        intent.putExtra("ModoWidget", scanState.hasError)


        //Account
        intent.putExtra("ARG_SCAN_TRN_CUENTAID", B.accountId)


        //subcategory
        if (item.subCategoryId == 0) {
            // A subcategory id of 0 counts as unset. The default subcategory is written back into
            // the item itself, not only into the extra.
            item.subCategoryId = SylaraUtils.getDefaultSubcategory(this).id
        }
        intent.putExtra("ARG_SCAN_TRN_SUBCATEGORIAID", item.subCategoryId)


        //Descripción
        intent.putExtra("ARG_SCAN_TRN_DESC", item.description)

        //amount
        TransactionBatch.parseAmount(
            item,
            getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).getInt(
                "DecSepFormatoOptions",
                SylaraUtils.detectDecimalSeparator()
            ),
            null
        )
        // item.amount is read after TransactionBatch.parseAmount has run with the same separator
        // option used for the check above.
        intent.putExtra("ARG_SCAN_TRN_IMPORTE", item.amount.toString())


        //dateValue
        intent.putExtra(
            "ARG_SCAN_TRN_FECHA",
            DateUtils.formatDate(item.date ?: B.createdAt)
        )


        //imageUrl
        intent.putExtra(
            "ARG_SCAN_TRN_PATH", B.ticket)
        //Concepto para las Reglas
        intent.putExtra("ARG_SCAN_TRN_ITEMREC", item.recognitionId)
        // The date extra falls back to the recognition's createdAt when the item has no date. The
        // result comes back to MovementResultCallback(this, 28) registered in onCreate.
        addMovementLauncher.launch(intent)
    }

    /**
     * Borra el reconocimiento actual y, si se indica, cierra la actividad
     */
    fun persistRecognition(deleteFromFirebase: Boolean, triggerExit: Boolean) {
        // Loads the recognition for scanState.matched, its items and its entries. The local
        // transactions are removed through TransactionBatch.deleteTransactions, and when logged in
        // FirestoreRecognitionSync.deleteRecognition receives all three together with
        // deleteFromFirebase. Only when triggerExit is set are the widgets refreshed and the
        // activity finished, in both branches.
        val B = database.recognitionDao().findById(scanState.matched)
        val P = database.getReconocimientoItemDao().getByReconocimientoId(B.id)
        val C = database.recognitionEntryDao().findItemsByRecognition(B.id)

        TransactionBatch.deleteTransactions(this, B.id, deleteFromFirebase, P)


        if (SylaraUtils.isLoggedIn(scanState.errorMessage)) {
            FirestoreRecognitionSync.deleteRecognition(
                scanState.errorMessage, B.fsId, P, C, deleteFromFirebase, CompleteLogger(16)
            )

            A_2.a(
                scanState.errorMessage, 7, DateUtils.currentTimestamp(),
                DocumentSuccessListener(3),
                ErrorLogListener(6)
            )


            // Finishing happens after the remote calls have been issued; whatever they return
            // arrives through their listeners.
            if (triggerExit) {
                SylaraUtils.updateWidgets(this)
                finish()
            }
        } else {
            if (triggerExit) {
                SylaraUtils.updateWidgets(this)
                finish()
            }
        }
    }

    /**
     * Captura las columnas de la imagen con las subcategorías existentes en un vector coordinado
     */
    fun observeSubcategoriesForText(bitmap: Bitmap?) {
        // Splits each recognized block into single lines with estimated coordinates, keeps them in
        // scanState.results and builds a text summary of them. It then observes the subcategory
        // table and hands the bitmap and summary to ListDataObserver. parseScannedCsvText later
        // reads scanState.results to place each CSV row on the image.
        val textBlocks = scanState.textBlocks
        var block: Tag
        val columnsArray = ArrayList<Tag>()
        var rows = ""
        for (k in textBlocks.indices) {
            val txt = textBlocks[k].text
            val top = textBlocks[k].boundingBox!!.top
            val bot = textBlocks[k].boundingBox!!.bottom
            val left = textBlocks[k].boundingBox!!.left
            val right = textBlocks[k].boundingBox!!.right

            // Agregar un bloque para cada línea dentro de TextView
            val lines = ArrayList<Tag>()
            val linesArray = txt.split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The height is shared out evenly between lines using integer division. Example: top
            // 100, bottom 170 and 3 lines give 23, so the lines span 100..123, 123..146 and
            // 146..170.
            val avgLineHeight = Math.round(((bot - top) / linesArray.size).toFloat())

            //Save by coordinates whatever is inside the textView (multiple lines)
            for (i in linesArray.indices) {
                block = Tag()
                block.text = linesArray[i]
                block.top = top + avgLineHeight * i
                block.bottom = top + avgLineHeight * (i + 1)
                block.left = left
                block.right = right
                // The last line takes the block's real bottom, so the remainder lost to integer
                // division does not shrink the block.
                if (i == linesArray.size - 1) {
                    block.bottom = bot
                }
                lines.add(block)
            }

            for (item in lines) {
                // Each line is appended as 'text': [top,bottom,left,right]; with the ; separator,
                // forming one string for all blocks.
                rows += "'" + item.text + "': [" + item.top + "," + item.bottom + "," + item.left + "," + item.right + "];"
                columnsArray.add(item)
            }
        }

        //vector con las coordenadas de cada línea
        scanState.results = columnsArray

        // Consulta observable de las subcategorías
        val repository = subcategoryViewModel.budgetRepository
        val subCategoryDao = repository.insertAdapter as SubCategoryDao
        // The constant zero columns fill the category and item fields with 0 for every subcategory
        // row, and the query takes no arguments.
        val query = RoomSqlQuery.acquire(
            "SELECT *, 0 as CategoriaId,0 as CategoriaIconIsColorful,0 as CategoriaSigno,0 as CategoriaTipo, 0 as ItemId, 0 as CategoriaExclude FROM subcategoria",
            0
        )
        // Room's invalidation tracker re-runs the query through SubCategoryLoader each time the
        // subcategoria table changes, outside a transaction.
        val liveData_ = subCategoryDao.database.invalidationTracker.createLiveData(
            arrayOf("subcategoria"),
            false,
            SubCategoryLoader(subCategoryDao, query, 2)
        )
        repository.subcategoriasLiveData = liveData_
        // The new LiveData replaces the repository's field before observation starts, and the
        // observer is bound to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        liveData_.observe(this,
            ListDataObserver(
                this,
                0,
                bitmap,
                rows
            )
        )
    }

    fun hideProgressDialog() {
        runOnUiThread(Q_2(this, 2))
        // In this activity the dialog is created only in recognizeTextFromBitmap, so this relies
        // on that call having happened earlier in the same scan.
        scanState.progressDialog.dismiss()
    }

    /**
     * The scan request failed (no answer from the API, or an answer without a message): the
     * recognition animation is hidden and the user is told. Called from the HTTP client's thread.
     */
    fun onScanFailed() {
        runOnUiThread(Q_2(this, 2))
        // Toasts must be shown on the main thread, because this method is called from another
        // thread.
        runOnUiThread {
            Toast.makeText(this, "Error al reconocer el ticket", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Procesa la inclusión de nuevos elementos en la BBDD
     */
    fun saveScannedItems(B: Account, C: ArrayList<LegacyTransaction>) {
        // The items stored for the recognition are read before insertRecognitionWithItems runs, so
        // deleteMovements receives the earlier list while updateRecognitionItems receives the new
        // one. recognizedItems is then replaced by the new list. Both branches end in
        // launchAddMovement, which decides what the user sees next.
        val IdRecognition = B.id
        val items_1 =
            FinanzasDataBase.getInstance(this)
                .getReconocimientoItemDao().getByReconocimientoId(IdRecognition)
        FirestoreRecognitionSync.insertRecognitionWithItems(this, B, C)
        B.recognizedItems = (C)
        B.hasItems = (true)

        if (SylaraUtils.isLoggedIn(scanState.errorMessage)) {
            val userId = scanState.errorMessage
            FirestoreRecognitionSync.deleteMovements(
                userId,
                B.fsId,
                items_1,
                CompleteLogger(13)
            )

            FirestoreRecognitionSync.updateRecognitionItems(this,
                userId,
                B,
                C,
                CompleteLogger(14)
            )

            launchAddMovement(B, C)
        } else {
            launchAddMovement(B, C)
        }
    }

    fun showFragment(fragment: Fragment, TAG: String) {
        // Adds, rather than replaces, the fragment in contentPanel and puts it on the back stack,
        // so onBackPressed pops it before the activity closes. commit schedules the change instead
        // of running it immediately.
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.contentPanel, fragment, TAG)
        ft.addToBackStack(null)
        ft.commit()
    }

    fun launchCropper() {
        // The cropper offers the camera but not the gallery. It starts from scanState.outputUri,
        // which handleImageResult stores before calling this.
        val cropOption = CropOptions()
        cropOption.imageSourceIncludeGallery = false
        cropOption.imageSourceIncludeCamera = true
        val cropping_options_activity = CropRequest(scanState.outputUri, cropOption)
        cropLauncher.launch(cropping_options_activity)
    }

    /**
     * Procesa un texto en formato CSV (descripción;subcategoría;importe;fecha) como reconocimiento
     */
    fun parseScannedCsvText(str: String) {
        // Builds a recognition from text where each row holds description, subcategory, amount and
        // optional date, separated by semicolons or commas. It spends one scan credit, replaces
        // any earlier recognition, stores two entries per accepted row, syncs when logged in and
        // finishes through saveScannedItems.
        val sharedPref: SharedPreferences =
            getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        // The credit is only taken while positive, so the count never drops below 0; parsing goes
        // on even when no credits remain.
        val scan_credits = getScanCredits(sharedPref, true)
        if (scan_credits > 0) {
            val editor = sharedPref.edit()
            editor.putInt("purchaseScansCredits", scan_credits - 1)
            editor.apply()
        }

        //Bloques definitivos que añadir en el reconocimiento
        val B = Account()
        // Each CSV row carries its own description and amount, so the lists are marked as matching
        // from the start.
        B.matchesLists = (true)
        B.ticket = (scanState.fileName)
        B.createdAt = (Calendar.getInstance().getTime())
        B.updatedAt = (Calendar.getInstance().getTime())
        B.hasMovements = (false)
        val accId = (application as ContextoAplicacion).getCuentasSeleccionadas()[0]
        val primaryAccName = database.accountDao().getById(accId).name
        B.accountId = (accId)
        B.name = (primaryAccName)
        B.date = (DateUtils.currentTimestamp())

        //Borrar anteriores reconocimientos si se hubieren hecho
        if (scanState.matched != 0) {
            persistRecognition(true, false)
        }

        //obtener el id del nuevo reconocimiento
        val newRowId = (database.recognitionDao().insertRecognition(BudgetRecordSnapshot(B))).toInt()
        B.id = (newRowId)
        scanState.matched = (newRowId)
        val db: FinanzasDataBase = database
        // Line coordinates come from observeSubcategoriesForText. When it has not run, columns is
        // null and the rows get no box.
        val columns = scanState.results as List<Tag>?
        val scaleX: Float = scanState.scale
        val offsetY: Float = scanState.offset

        //obtener los resultados
        val T = ArrayList<LegacyTransaction>()
        var dateMax: Date? = null
        // Trailing empty rows are dropped. count is the 1-based position of each row and is used
        // below to tell header lines apart.
        val rows = str.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
        var count = 0
        for (row in rows) {
            count++
            if (!row.contains(";") && !row.contains(",")) {
                continue
            }
            // Any row with a semicolon is accepted. A comma-only row is accepted only if a field
            // looks like a date or amount: with 4 or more fields, the third has a digit and fewer
            // than 20 characters, or the fourth has a digit, fewer than 20 characters and a dash
            // or slash; with exactly 3 fields, the third must have a digit and fewer than 20
            // characters. Example: Coffee,Food,3.20 is accepted, while
            // Description,Subcategory,Amount,Date is rejected.
            val bool1 = !row.contains(";")
            var bool2 = false
            if (bool1) {
                if (row.contains(";") || !row.contains(",")) {
                    bool2 = false
                } else {
                    val cols = row.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (cols.size > 3) {
                        val date_1 = cols[2]
                        val date_2 = cols[3]
                        bool2 =
                            (TransactionBatch.containsDigit(date_1) && date_1.length < 20) || (TransactionBatch.containsDigit(
                                date_2
                            ) && date_2.length < 20 && (date_2.contains("-") || date_2.contains(
                                "/"
                            )))
                    } else if (cols.size > 2) {
                        val date_1 = cols[2]
                        bool2 = TransactionBatch.containsDigit(date_1) && date_1.length < 20
                    }
                }
            } else {
                bool2 = true
            }
            // The first two rows are also rejected when they contain no digit at all, which drops
            // a header line such as one made of column titles.
            if ((count == 1 || count == 2) && !TransactionBatch.containsDigit(row)) bool2 = false
            // Semicolons are tried first, so Pan;2,50 yields two fields and keeps the decimal
            // comma. Only when that yields fewer than 2 fields is the row split on commas, so
            // Pan,2.50 also gives two fields.
            var cols = row.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (cols.size < 2) {
                cols = row.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            if (!bool2) continue
            val _LT = LegacyTransaction()
            _LT.recognitionId = (B.id)
            if (cols.size >= 3) {
                //descripción
                _LT.description = cols[0].replace("'", "").replace("['\"]".toRegex(), "")
                //subcategoría
                _LT.subCategoryName = cols[1].replace("'", "").replace("['\"]".toRegex(), "")

                //buscar por nombre
                var subcategory = db.subcategoryDao().findByNameAndSign(-1, _LT.subCategoryName)
                // Lookup is by exact name with sign -1 first, then by
                // FileExportUtils.findBestMatchingAccount. If neither finds a match, the ids stay
                // at their defaults and the typed name is kept.
                if (subcategory != null) {
                    _LT.suggestedSubCategoryId = (subcategory.id)
                    _LT.subCategoryId = (subcategory.id)
                    _LT.categoriaId = (subcategory.categoryId)
                    _LT.subCategoryName = (subcategory.name)
                } else {
                    //búsqueda alternativa
                    subcategory = FileExportUtils.findBestMatchingAccount(db, _LT.subCategoryName)
                    if (subcategory != null) {
                        _LT.suggestedSubCategoryId = (subcategory.id)
                        _LT.subCategoryId = (subcategory.id)
                        _LT.categoriaId = (subcategory.categoryId)
                        _LT.subCategoryName = (subcategory.name)
                    }
                }

                //importe
                var amount = cols[2].replace("'", "").replace("['\"]".toRegex(), "")
                //Syntax errores
                if (amount.contains("\\") || amount.contains("-")) {
                    // An amount containing a backslash or a minus sign is replaced by "0"; for
                    // example "-3,20" becomes "0".
                    amount = "0"
                }
                _LT.amountText = (amount)

                //fecha
                if (cols.size > 3) {
                    val value = cols[3].replace("'", "").replace("['\"]".toRegex(), "")
                    var dateValue: Date?
                    try {
                        dateValue = if (value != null) {
                            // The date format is detected from the value itself. Any parse
                            // exception falls back to the current time, so a row with a fourth
                            // field always ends up with a date.
                            DateUtils.parseDate(value, DateUtils.detectFormat(value), this)
                        } else {
                            DateUtils.parseDefaultDate(value)
                        }
                    } catch (ex: Exception) {
                        dateValue = Calendar.getInstance().time
                    }
                    if (dateValue != null) {
                        _LT.date = (dateValue)
                        if (dateMax == null) {
                            dateMax = dateValue
                        } else {
                            if (dateValue.compareTo(dateMax) > 0) {
                            }
                        }
                    }
                }
            } else if (cols.size == 2) {
                //descripción
                _LT.description = (cols[0].replace("'", "").replace("['\"]".toRegex(), ""))

                //importe
                _LT.amountText = (cols[1].replace("'", "").replace("['\"]".toRegex(), ""))
            }

            //coordenadas del primer bloque reconocido que contenga la descripción
            if (columns != null && columns.size > 0) {
                // The box comes from the first recognized line whose text contains the description
                // as a substring. An empty description matches the first line, since every string
                // contains the empty string.
                val detectedConcept = _LT.description
                var linearMatch: Tag? = null
                for (item in columns) {
                    val comparator = item.text
                    if (comparator != null && detectedConcept != null
                        && comparator.contains(detectedConcept)
                    ) {
                        linearMatch = item
                        break
                    }
                }

                //Datos de recortado
                if (linearMatch != null) {
                    // offsetY is added to the vertical edges and scaleX to the horizontal ones,
                    // each truncated to Int: a line top of 120 with offsetY 35.7 gives 155.
                    _LT.boxTop = (linearMatch.top + offsetY.toInt())
                    _LT.boxBottom = (linearMatch.bottom + offsetY.toInt())
                    _LT.boxLeft = (linearMatch.left + scaleX.toInt())
                    _LT.boxRight = (linearMatch.right + scaleX.toInt())
                }
            }


            // The stored item (RecognitionView) reads the text, price, subcategory, recognition and
            // date under the names the item rows are read back with.
            _LT.texto = _LT.description
            _LT.precio = _LT.amountText
            _LT.subcategoriaId = _LT.suggestedSubCategoryId
            _LT.reconocimientoId = _LT.recognitionId
            _LT.reconocimientoDate = _LT.date

            //añadir a la lista de items temporales en procesamiento
            T.add(_LT)
        }

        //número de elementos reconocidos
        B.itemCount = (T.size)
        val I = ArrayList<LegacyTransaction>()
        val P = ArrayList<LegacyTransaction>()

        //step2: procesar los items finales:
        //      insertar el concepto y el importe de cada elemento
        //      generar su identificador
        val taskDao: BudgetTaskHelper = FinanzasDataBase.getInstance(this).recognitionEntryDao()
        var _LT: LegacyTransaction
        for (_LT_ in T) {
            // One draft is inserted twice: first as the description with active true, then with
            // active false and the amount text. Both entries therefore share coordinates,
            // subcategory and date. The box edges go into sortOrder, x1, x2 and x3, and categoryId
            // receives the recognition id.
            val _RecoER = ReconocimientoDraft()
            _RecoER.description = (_LT_.description)
            _RecoER.sortOrder = (_LT_.boxTop)
            _RecoER.x1 = (_LT_.boxBottom)
            _RecoER.x2 = (_LT_.boxLeft)
            _RecoER.x3 = (_LT_.boxRight)
            _RecoER.active = (true)
            _RecoER.subcategoryId = (_LT_.suggestedSubCategoryId)
            _RecoER.categoryId = (_LT_.recognitionId)
            _RecoER.createdDate = (_LT_.date)
            val idString_1 = (taskDao.insertItem(_RecoER)).toInt()
            _RecoER.active = (false)
            _RecoER.description = (_LT_.amountText)
            val idString_2 = (taskDao.insertItem(_RecoER)).toInt()
            // Each row yields a description item flagged productoOPrecio true with the first
            // insert's id and an amount item flagged false with the second id, both carrying the
            // row's box and date.
            _LT = LegacyTransaction()
            _LT.boxTop = (_LT_.boxTop)
            _LT.boxBottom = (_LT_.boxBottom)
            _LT.boxLeft = (_LT_.boxLeft)
            _LT.boxRight = (_LT_.boxRight)
            _LT.recognitionId = (_LT_.recognitionId)
            _LT.productoOPrecio = (true)
            _LT.description = (_LT_.description)
            _LT.date = (_LT_.date)
            _LT.id = (idString_1)
            I.add(_LT)
            _LT = LegacyTransaction()
            _LT.boxTop = (_LT_.boxTop)
            _LT.boxBottom = (_LT_.boxBottom)
            _LT.boxLeft = (_LT_.boxLeft)
            _LT.boxRight = (_LT_.boxRight)
            _LT.recognitionId = (_LT_.recognitionId)
            _LT.productoOPrecio = (false)
            _LT.description = (_LT_.amountText)
            _LT.date = (_LT_.date)
            _LT.id = (idString_2)
            P.add(_LT)
        }
        // The sync below sees these two lists; saveScannedItems then replaces recognizedItems with
        // T.
        B.recognizedItems = (I)
        B.recognizedAmounts = (P)

        if (SylaraUtils.isLoggedIn(scanState.errorMessage)) {
            FirestoreRecognitionSync.saveNewRecognition(this, scanState.errorMessage, B, CompleteLogger(15))
        }
        saveScannedItems(B, T)
    }

    fun handleImageResult(imageUri: Uri?, selectionMode: Int) {
        try {
            // Stored before branching, because launchCropper reads scanState.outputUri rather than
            // taking the Uri as an argument. Any mode other than 2, 4 and 5 only stores the Uri.
            scanState.outputUri = imageUri //retain it for processing
            when (selectionMode) {
                2 -> {
                    //start cropper
                    launchCropper()
                }

                // Modes 4 and 5 both decode the full image and run text recognition, while mode 2
                // routes it through the cropper first. Any failure is printed and reported by onScanFailed.
                4, 5 -> {
                    val bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri)
                    recognizeTextFromBitmap(bitmap)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onScanFailed()
        }
    }

    fun recognizeTextFromBitmap(bitmap: Bitmap) {
        // Rotation 0 is passed, so the bitmap is read as it is. This touches views, so it must run
        // on the main thread.
        val image = InputImage.fromBitmap(bitmap, 0)

        val progressTitle = getString(R.string.parse_screen_alert_progress_title)
        val progressMessage = getString(R.string.parse_screen_alert_progress_description)

        val progressBar = findViewById<LottieAnimationView>(R.id.ocrProgress)
        // The animation and a non-cancellable dialog stay up until hideProgressDialog runs, and
        // the dialog is kept in scanState so that method can dismiss it.
        progressBar.visibility = View.VISIBLE
        scanState.progressDialog = ProgressDialog(this)
        scanState.progressDialog.setTitle(progressTitle)
        scanState.progressDialog.setMessage(progressMessage)
        scanState.progressDialog.setCancelable(false)
        scanState.progressDialog.show()


        // Recognition runs asynchronously. Success goes to TextRecognitionSuccessListener with the
        // bitmap and failure to ActivityFailureListener(this, 0), so this method returns before
        // any text is known.
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(image)
            .addOnSuccessListener(TextRecognitionSuccessListener(this, bitmap))
            .addOnFailureListener(ActivityFailureListener(this, 0))
    }

    fun checkStoragePermission() {
        // When write access is granted, the camera opens at once. When a rationale is due, only a
        // toast is shown and no request is made. Otherwise access is requested with code 2, whose
        // grant in onRequestPermissionsResult also calls openCamera.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val message: Int
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                message = R.string.scan_alert_image_import_error
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2
                )
                message = R.string.scan_alert_image_import_capture
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        } else {
            openCamera()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the capture started by openCamera. On success the photo is copied,
        // optionally uploaded, shown and recognized; a cancelled capture closes the activity.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> if (resultCode == RESULT_OK) {
                //Guardar la imagen en la carpeta de almacenamiento SYLARA
                val fileTicket = scanState.fileUri

                val mFileRootPath_tickets = FileExportUtils.getAppFolder(applicationContext, "Tickets")
                // The name set here is reused as the copied file's name, the upload name and the
                // recognition's ticket field.
                scanState.fileName = e_2.A("ticket_", a_2.m("yyyyMMddhhmmssSS", Calendar.getInstance().getTime()))
                var copied = true
                try {
                    // A failed copy shows a toast and clears copied, but recognition still goes
                    // ahead from the MediaStore Uri.
                    SylaraUtils.copyUriToFile(
                        File(mFileRootPath_tickets + File.separator + scanState.fileName),
                        fileTicket,
                        this
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this,
                        getResources().getString(R.string.fragment_create_edit_account_error_ticket_folder),
                        Toast.LENGTH_SHORT
                    ).show()
                    copied = false
                }


                //Si se copió la imagen y hay sesión de usuario se sube también
                if (copied && SylaraUtils.isLoggedIn(scanState.errorMessage)) {
                    StorageTransfer.uploadImage(
                        2, scanState.errorMessage,
                        fileTicket,
                        scanState.fileName,
                        ProgressLogger(),
                        UploadPausedListener(),
                        ErrorLogListener(7),
                        FragmentListener()
                    )
                }
                // The photo is shown as the card's background. A read failure only shows a toast,
                // and recognition is still attempted.
                try {
                    //show image on Card
                    val bitmap =
                        MediaStore.Images.Media.getBitmap(getContentResolver(), scanState.fileUri)
                    val d = BitmapDrawable(getResources(), bitmap)
                    val cardImage = findViewById<View>(R.id.imagenReconocimiento)
                    cardImage.background = d
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(this, "Error al cargar la imagen", Toast.LENGTH_SHORT).show()
                }

                //recognize text
                if (scanState.importedCount > 0) {
                    handleImageResult(scanState.fileUri, 5)
                } else {
                    Toast.makeText(this, R.string.scan_alert_import_detection, Toast.LENGTH_SHORT).show()
                    if (scanState.isImporting) {
                        handleImageResult(scanState.fileUri, 2)
                    } else {
                        handleImageResult(scanState.fileUri, 4)
                    }
                }
            } else {
                //Back from activity without pick an image y exit from this activity
                this.finish()
            }
        }
    }


    override fun onBackPressed() {
        // Fragments added by showFragment are popped one at a time first; the activity closes only
        // when none remain.
        val fragmentManager = this.getSupportFragmentManager()
        val cnt = fragmentManager.backStackEntryCount

        if (cnt > 0) {
            Log.d("LOGMISFINANZAS", "popping backstack")
            fragmentManager.popBackStack()
        } else {
            Log.d("LOGMISFINANZAS", "nothing on backstack, calling super")
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Setup order matters: scanState and database must exist before any other method runs, and
        // both launchers are registered here because AndroidX requires registration before the
        // activity starts.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agregar_reconocimiento)

        // Barra de herramientas
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        val actionBar = this.getSupportActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val pref = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        scanState = ViewModelProvider(this).get<ReconciliationViewModel>(ReconciliationViewModel::class.java)
        subcategoryViewModel = ViewModelProvider(this).get<BudgetViewModel>(BudgetViewModel::class.java)
        database = FinanzasDataBase.getInstance(this)
        val intent = intent
        // ModoActivity selects the flow: 1 starts a new scan, 2 edits and 3 shows the recognition
        // given in ReconocimientoId. A missing extra means 2.
        scanState.status = intent.getIntExtra("ModoActivity", 2)
        scanState.hasError = intent.getBooleanExtra("ModoWidget", false)
        scanState.errorMessage = pref.getString("fsUserId", "")
        scanState.isImporting = pref.getBoolean("REC_CONF_OPEN_CROP", true)
        scanState.isProcessing = pref.getBoolean("useSmartScan", true)
        // Read once here; handleImageResult's mode choice in onActivityResult depends on this
        // value.
        scanState.importedCount = getScanCredits(pref, true)

        addMovementLauncher = registerForActivityResult(ResultContract(5), MovementResultCallback(this, 28))

        if (scanState.status == 1) {

            val hasAccess = SylaraUtils.hasFeatureAccess(this, "")
            val scanCount = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
                .getInt("TicketScanCount", 0)
            // Without feature access and with more than 5 stored ticket scans, the billing screen
            // opens and this activity finishes without scanning.
            if (!hasAccess && scanCount > 5) {
                this.startActivityForResult(
                    Intent(this.baseContext, ActivityBilling::class.java),
                    0
                )
                finish()
            } else {
                // From Android 13 the camera opens without storage checks. Below that, read access
                // is checked first, and when it is granted checkStoragePermission checks write
                // access before the camera opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    openCamera()
                } else if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Should we show an explanation?
                    val message: Int
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        message = R.string.scan_alert_image_import_error
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(
                            this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            1
                        )
                        message = R.string.scan_alert_image_import_capture
                    }
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                } else {
                    checkStoragePermission()
                }
            }
        } else {
            //hide the lottie animator
            val imageProcessing = findViewById<LottieAnimationView>(R.id.ocrProgress)
            imageProcessing.visibility = View.GONE

            //editar o mostrar
            if (scanState.status == 2) {
                // Both the edit and the show flows take the recognition id from the intent into
                // scanState.matched, so later deletions act on it. Other status values show no
                // fragment.
                scanState.matched = intent.getIntExtra("ReconocimientoId", 0)
                showFragment(EditRecordFragment.newInstance(scanState.matched), "FragmentEditarReconocimiento")
            } else if (scanState.status == 3) {
                scanState.matched = intent.getIntExtra("ReconocimientoId", 0)
                val fragment = EditRecognitionFragment.newInstance(scanState.matched)
                showFragment(fragment, "FragmentMostrarReconocimiento")
            }
        }
        // Runs on every creation, whatever the status, with the starter flag set.
        refreshMonthlyCredits(pref, true)
        SylaraUtils.applyStatusBarColor(
            R.color.colorPrimary800,
            R.color.colorPrimary800, getWindow(),
            this.getSupportActionBar(), applicationContext
        )

        cropLauncher = registerForActivityResult(CropImageContract(), CropResultCallback(this, 23))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only while it has no visible items, so repeated calls do not add
        // duplicate actions.
        val inflater = this.getMenuInflater()
        if (!menu.hasVisibleItems()) {
            inflater.inflate(R.menu.acciones_reconocimiento, menu)
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        // Code 1 answers the read request made in onCreate and continues to the write check; code
        // 2 answers the write request from checkStoragePermission and opens the camera. A denial
        // only shows a toast and leaves the activity open.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermission()
                } else {
                    Toast.makeText(this, R.string.scan_alert_image_import_access, Toast.LENGTH_SHORT).show()
                }
                return
            }

            2 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted
                    openCamera()
                } else {
                    // Permission was denied or request was cancelled
                    Toast.makeText(this, R.string.scan_alert_image_import_access, Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }
}
