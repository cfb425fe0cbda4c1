/*
 * Static helpers for a finance app: finding, creating, summing, deleting and syncing accounts;
 * working out card billing cycles and the movements inside them; copying query cursors and
 * dropping triggers; and small checks on radix, key codes, spreadsheet-style error codes,
 * durations and coroutines. The database helpers each fetch FinanzasDataBase.getInstance(context)
 * per call and keep no state between calls; the only cache is the navigator-name map. The card
 * helpers derive cycle bounds from an account's closingDay and paymentDay, and
 * loadTransferMovements widens a closing's movement list with incoming transfers. Cloud sync
 * writes rows in two passes, so links between accounts resolve only after every account row
 * exists.
 */
package app.helpers

import H0.r
import android.content.Context
import android.content.SharedPreferences
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Build
import android.view.View
import androidx.core.view.allViews
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import app.recognition.Account
import app.dates.DateUtils
import app.dates.FileExportUtils
import androidx.customview.poolingcontainer.callPoolingContainerOnRelease
import androidx.navigation.Navigator.Name as Q_2
import v0.T_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import app.sylara.imports.MovementUtils
import finance.AppSettings
import finance.Transaction2

abstract class AppUtils {

	abstract fun getAccount(text: String): Account

	companion object {
		@JvmStatic
		fun checkViewTags(appRoot: View) {
			// Releases every pooling-container listener in the tree (customview-poolingcontainer).
			appRoot.callPoolingContainerOnRelease()
		}

		/** The account stored as "CuentaDefecto", or else the first account; null with no accounts. */
		@JvmStatic
		fun getDefaultAccount(context: Context?, prefs: SharedPreferences): AppSettings? {
			val dao = FinanzasDataBase.getInstance(context).cuentaDao()
			// Zero doubles as "no default saved"; a saved id whose row was deleted makes getById
			// return null and also falls through to the first account.
			val id = prefs.getInt("CuentaDefecto", 0)
			val cuenta = if (id != 0) dao.getById(id) else null
			return cuenta ?: dao.all.firstOrNull() as AppSettings?
		}

		/**
		 * The first account; with none stored, creates the default one (named by
		 * default_account_label, in the first currency) and returns it. Null when there is no
		 * currency to give it.
		 */
		@JvmStatic
		fun ensureDefaultAccount(context: Context): AppSettings? {
			val db = FinanzasDataBase.getInstance(context)
			val accounts = db.cuentaDao().all
			// With accounts already present, nothing is written; the first row in the DAO's order
			// wins.
			if (accounts.size > 0) return accounts[0] as AppSettings
			val currency = db.getMonedaDao().all.firstOrNull() ?: return null
			val name = context.getString(com.pelvabex.sylara.R.string.default_account_label)
			// The label is passed as both of the first two constructor arguments, with a zero
			// opening balance.
			val id = db.cuentaDao().insert(Account(name, name, currency.id, java.math.BigDecimal.ZERO))
			// The row is read back by the id the insert returned, so the result carries the stored
			// values rather than the unsaved object.
			return db.cuentaDao().getById(id.toInt())
		}

		@JvmStatic
		fun checkRadix(radix: Int) {
			// 2..36 is the radix range that the JDK digit conversions accept; 1 or 37 fails with
			// the message shown.
			require(radix in 2..36) { "radix $radix was not in valid range ${2..36}" }
		}

		@JvmStatic
		fun createCoroutine(completion: Continuation<Any?>, o: Any?, p: suspend (Any?) -> Any?): Continuation<Unit> {
			// The coroutine is created but not started and not bound to a dispatcher: the caller
			// must resume it, and completion receives the lambda's result or exception.
			// interceptContinuation can wrap it first.
			return p.createCoroutineUnintercepted(o, completion)
		}

		@JvmStatic
		fun dropFtsTriggers(db: M0.c_2) {
			// All trigger names are read first and dropped only after the cursor closes, so no
			// DROP runs while sqlite_master is still being read.
			val triggers = mutableListOf<String>()

			db.b0("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cur ->
				while (cur.moveToNext()) triggers.add(cur.getString(0))
			}

			// Only names with the room_fts_content_sync_ prefix are dropped; every other trigger
			// stays. IF EXISTS keeps a repeated call from failing.
			triggers.listIterator().forEach { name -> if (name.startsWith("room_fts_content_sync_")) db.U("DROP TRIGGER IF EXISTS $name") }
		}

		/**
		 * The cycle end is the paymentDay in the month of date, or of the next month once that day
		 * has passed. With paymentDay 10: 15 March gives 10 April, while 10 March stays 10 March
		 * because the test is strictly greater. createDate takes the month one higher than
		 * getMonth returns.
		 */
		@JvmStatic
		fun calcEndDate(j: AppSettings, date: Date): Date =
			(if (DateUtils.getDayOfMonth(date) > j.paymentDay) DateUtils.addMonths(1, date) else date)
				.run { DateUtils.createDate(j.paymentDay, DateUtils.getMonth(this) + 1, DateUtils.getYear(this)) }

		/**
		 * Works from today and closingDay, using >= so the closing day itself already moves on.
		 * With closingDay 20: on the 20th the result is the 20th of next month; on the 19th, the
		 * 20th of this month.
		 */
		@JvmStatic
		fun calcStartDate(j: AppSettings): Date =
			(Calendar.getInstance().time
				.run { if (DateUtils.getDayOfMonth(this) >= j.closingDay) DateUtils.addMonths(1, this) else this }
				.run { DateUtils.createDate(j.closingDay, DateUtils.getMonth(this) + 1, DateUtils.getYear(this)) })

		/**
		 * Balance of the given accounts: the signed sum of their non-pending movements. With
		 * [convert], each movement is first turned into the default account's currency through
		 * [rates] (account id to rate, as android.support.v4.media.session.a_2.o builds it); a
		 * movement whose account has no rate counts unconverted.
		 */
		@JvmStatic
		fun calculateAccountBalance(context: Context, accountIds: IntArray, convert: Boolean, rates: HashMap<Int, finance.AccountBalance>?): java.math.BigDecimal {
			// Only non-pending movements count; the conversion step works on these loaded objects
			// before they are summed.
			val movements = FinanzasDataBase.getInstance(context).getTransactionDao().getNonPendingByAccountIds(accountIds)
			if (convert && rates != null) {
				for (movement in movements) {
					// A missing rate passes null to applyConversion, which the KDoc above says
					// leaves the movement unconverted.
					MovementUtils.applyConversion(rates[movement.accountId], movement)
				}
			}
			var balance = MovementUtils.sumMovements(0, movements).amount
			// The accounts' opening balances count too, converted as their movements are.
			for (id in accountIds) {
				// An id with no account row is skipped instead of failing the whole sum.
				val opening = FinanzasDataBase.getInstance(context).getCuentaDao().findWithCurrencyById(id)?.initialBalance ?: continue
				val rate = if (convert && rates != null) rates[id] else null
				// Example: an opening balance of 100 with a rate of 2 adds 200; without convert,
				// or with no rate for that id, it adds 100.
				balance = balance.add(if (rate != null) opening.multiply(rate.rate) else opening)
			}
			return balance
		}

		@JvmStatic
		fun loadTransferMovements(context: Context, cuentaId: Int, transferClosingId: Int): ArrayList<Transaction2> {

			// The closing's startDate and endDate bound the first, ordinary movement query below.
			val closing = FinanzasDataBase.getInstance(context).cardClosingDao().findById(transferClosingId)

			val ingresos = MovementUtils.queryMovements(
				context, intArrayOf(cuentaId), closing.startDate, closing.endDate, 0, false, false
			) as ArrayList<Transaction2>

			val dao = FinanzasDataBase.getInstance(context).transferenciaDao()

			// Selects movements that are the destination side of a transfer in this closing and
			// arrive in this account. Several aliases appear first as constant 0;
			// MovimientoCategoriaId, MovimientoTipoItem, MovimientoCategroiaIsColorful and
			// esItemReconocimiento come only from those constants, so these rows always get 0 or
			// false for them.
			val query = r.r(2, "SELECT m.*, 0 as MovimientoMonedaId,0 as MovimientoCategoriaId, 0 as MovimientoCuentaMonedaId,0 as MovimientoTipoItem,0 as MovimientoCategroiaIsColorful, 0 as esItemReconocimiento,cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,c.CategoriaTipo as MovimientoCategoriaTipo,s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, c.CategoriaSigno as MovimientoCategoriaSigno, c.CategoriaExclude as MovimientoCategoriaExclude, s.SubCategoriaExclude as MovimientoSubCategoriaExclude, s.SubCategoriaIcono as MovimientoSubCategoriaIcono FROM Transferencia t INNER JOIN Movimiento m ON t.MovimientoDestinoId = m.MovimientoId INNER JOIN SubCategoria s ON m.MovimientoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId INNER JOIN Cuenta cuenta ON m.MovimientoCuentaId = cuenta.CuentaId  INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  WHERE TransferenciaCierreId = ? AND t.CuentaDestinoId = ?")
			// Bind order follows the placeholders: 1 is TransferenciaCierreId, 2 is
			// CuentaDestinoId.
			query.v(1, transferClosingId.toLong())
			query.v(2, cuentaId.toLong())
			val db = dao.database
			db.b()
			// false keeps the cursor as returned, with no copy into memory.
			val cursor = queryCursor(db, query, false)

			val rows = try {
				// Each lookup name must match a SQL alias letter for letter, including the
				// Categroia spelling.
				val idIndex = Y5.b_2.l(cursor, "MovimientoId")
				val fsIdIndex = Y5.b_2.l(cursor, "MovimientoFSId")
				val nombreIndex = Y5.b_2.l(cursor, "MovimientoNombre")
				val descripcionIndex = Y5.b_2.l(cursor, "MovimientoDescripcion")
				val importeIndex = Y5.b_2.l(cursor, "MovimientoImporte")
				val signoIndex = Y5.b_2.l(cursor, "MovimientoSigno")
				val fechaIndex = Y5.b_2.l(cursor, "MovimientoFecha")
				val fechaCreacionIndex = Y5.b_2.l(cursor, "MovimientoFechaCreacion")
				val cuentaIdIndex = Y5.b_2.l(cursor, "MovimientoCuentaId")
				val subCategoriaIdIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaId")
				val adjuntoPathIndex = Y5.b_2.l(cursor, "MovimientoAdjuntoPath")
				val adjuntoPath2Index = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2")
				val adjuntoPath3Index = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3")
				val movimientoProgramadoIdIndex = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId")
				val usuarioCreadorIndex = Y5.b_2.l(cursor, "MovimientoUsuarioCreador")
				val pendienteIndex = Y5.b_2.l(cursor, "MovimientoPendiente")
				val adelantoMovProgIndex = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg")
				val byMicIndex = Y5.b_2.l(cursor, "MovimientoByMic")
				val byMicMensajeIndex = Y5.b_2.l(cursor, "MovimientoByMicMensaje")
				val categoriaIdIndex = Y5.b_2.l(cursor, "MovimientoCategoriaId")
				val cuentaMonedaIdIndex = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId")
				val tipoItemIndex = Y5.b_2.l(cursor, "MovimientoTipoItem")
				val categoriaIsColorfulIndex = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful")
				val esItemReconocimientoIndex = Y5.b_2.l(cursor, "esItemReconocimiento")
				val cuentaNombreIndex = Y5.b_2.l(cursor, "MovimientoCuentaNombre")
				val cuentaDescripcionIndex = Y5.b_2.l(cursor, "MovimientoCuentaDescripcion")
				val cuentaMonedaSimboloIndex = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo")
				val categoriaTipoIndex = Y5.b_2.l(cursor, "MovimientoCategoriaTipo")
				val subCategoriaNombreIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre")
				val subCategoriaIsColorfulIndex = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful")
				val subCategoriaColorIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor")
				val subCategoriaColorLightIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight")
				val categoriaSignoIndex = Y5.b_2.l(cursor, "MovimientoCategoriaSigno")
				val categoriaExcludeIndex = Y5.b_2.l(cursor, "MovimientoCategoriaExclude")
				val subCategoriaExcludeIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude")
				val subCategoriaIconoIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono")
				// Sized from the row count so the list does not grow while rows are read.
				val result = ArrayList<Transaction2>(cursor.count)
				while (cursor.moveToNext()) {
					val movement = Transaction2()
					movement.id = cursor.getInt(idIndex)
					movement.fsId = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
					movement.nombre = if (cursor.isNull(nombreIndex)) null else cursor.getString(nombreIndex)
					movement.descripcion = if (cursor.isNull(descripcionIndex)) null else cursor.getString(descripcionIndex)
					// Amounts and both dates pass through FileExportUtils, which receives null
					// when the column is NULL.
					movement.importe = FileExportUtils.toBigDecimal(if (cursor.isNull(importeIndex)) null else cursor.getString(importeIndex))
					movement.signo = cursor.getInt(signoIndex)
					movement.fecha = FileExportUtils.longToDate(if (cursor.isNull(fechaIndex)) null else cursor.getLong(fechaIndex))
					movement.fechaCreacion = FileExportUtils.longToDate(if (cursor.isNull(fechaCreacionIndex)) null else cursor.getLong(fechaCreacionIndex))
					movement.cuentaId = cursor.getInt(cuentaIdIndex)
					movement.subCategoriaId = cursor.getInt(subCategoriaIdIndex)
					movement.adjuntoPath = if (cursor.isNull(adjuntoPathIndex)) null else cursor.getString(adjuntoPathIndex)
					movement.adjuntoPath2 = if (cursor.isNull(adjuntoPath2Index)) null else cursor.getString(adjuntoPath2Index)
					movement.adjuntoPath3 = if (cursor.isNull(adjuntoPath3Index)) null else cursor.getString(adjuntoPath3Index)
					movement.movimientoProgramadoId = if (cursor.isNull(movimientoProgramadoIdIndex)) null else cursor.getInt(movimientoProgramadoIdIndex)
					movement.usuarioCreador = if (cursor.isNull(usuarioCreadorIndex)) null else cursor.getString(usuarioCreadorIndex)
					// Flag columns are stored as integers; any nonzero value reads as true.
					movement.pendiente = cursor.getInt(pendienteIndex) != 0
					movement.adelantoMovProg = cursor.getInt(adelantoMovProgIndex) != 0
					movement.byMic = cursor.getInt(byMicIndex) != 0
					movement.byMicMensaje = if (cursor.isNull(byMicMensajeIndex)) null else cursor.getString(byMicMensajeIndex)
					movement.categoriaId = cursor.getInt(categoriaIdIndex)
					movement.cuentaMonedaId = cursor.getInt(cuentaMonedaIdIndex)
					movement.tipoItem = cursor.getInt(tipoItemIndex)
					movement.categoriaIsColorful = cursor.getInt(categoriaIsColorfulIndex) != 0
					movement.esItemReconocimiento = cursor.getInt(esItemReconocimientoIndex) != 0
					movement.cuentaNombre = if (cursor.isNull(cuentaNombreIndex)) null else cursor.getString(cuentaNombreIndex)
					movement.cuentaDescripcion = if (cursor.isNull(cuentaDescripcionIndex)) null else cursor.getString(cuentaDescripcionIndex)
					movement.cuentaMonedaSimbolo = if (cursor.isNull(cuentaMonedaSimboloIndex)) null else cursor.getString(cuentaMonedaSimboloIndex)
					movement.categoriaTipo = cursor.getInt(categoriaTipoIndex)
					movement.subCategoriaNombre = if (cursor.isNull(subCategoriaNombreIndex)) null else cursor.getString(subCategoriaNombreIndex)
					movement.subCategoriaIsColorful = cursor.getInt(subCategoriaIsColorfulIndex) != 0
					movement.subCategoriaColor = if (cursor.isNull(subCategoriaColorIndex)) null else cursor.getString(subCategoriaColorIndex)
					movement.subCategoriaColorLight = if (cursor.isNull(subCategoriaColorLightIndex)) null else cursor.getString(subCategoriaColorLightIndex)
					cursor.getInt(categoriaSignoIndex)
					movement.categoriaExclude = cursor.getInt(categoriaExcludeIndex) != 0
					movement.subCategoriaExclude = cursor.getInt(subCategoriaExcludeIndex) != 0
					movement.subCategoriaIcono = if (cursor.isNull(subCategoriaIconoIndex)) null else cursor.getString(subCategoriaIconoIndex)
					result.add(movement)
				}
				result
			} catch (e: Throwable) {
				cursor.close()
				query.release()
				throw e
			}

			// add the transfer movements that are not in the list yet
			val iterator = com.google.android.gms.internal.firebase_auth_api.a_2.q(cursor, query, rows)
			// Tracks whether anything was appended, so the list is sorted only when its order may
			// have changed.
			var added = false
			while (iterator.hasNext()) {
				val row = iterator.next() as Transaction2
				var found = false
				for (existing in ingresos) {
					// Duplicates are matched by movement id; a transfer row already returned by
					// the range query is not added twice.
					if (existing.id == row.id) found = true
				}
				if (!found) {
					ingresos.add(row)
					added = true
				}
			}
			// Collections.sort uses Transaction2's own ordering, so the appended rows take their
			// place among the others.
			if (added) Collections.sort(ingresos)

			// drop movements whose transfer belongs to another closing
			val movementIterator = ingresos.iterator()
			while (movementIterator.hasNext()) {
				val movement = movementIterator.next()
				// One transfer lookup per movement. Movements with no transfer, or a transfer with
				// no closing id, are kept; for closing 7, a movement whose transfer has cierreId 5
				// is removed.
				val transferencia = FinanzasDataBase.getInstance(context).transferenciaDao().findByMovimientoId(movement.id)
				if (transferencia != null) {
					val cierreId = transferencia.cierreId
					if (cierreId != null && cierreId != transferClosingId) movementIterator.remove()
				}
			}

			return ingresos
		}

		@JvmStatic
		fun getNavigatorName(navigatorClass: Class<*>): String {
			// Names are looked up per class in T_2.b first and stored there after the annotation
			// is read, so reflection runs once per navigator class.
			val cache = T_2.b
			var name = cache[navigatorClass] as String?
			if (name == null) {
				name = navigatorClass.getAnnotation(Q_2::class.java)?.value
				// An empty annotation value fails the same way a missing annotation does.
				if (name == null || name.length <= 0) {
					throw IllegalArgumentException("No @Navigator.Name annotation found for ${navigatorClass.simpleName}")
				}
				cache[navigatorClass] = name
			}
			return name
		}

		@JvmStatic
		fun errorCodeToString(code: Int): String = when (code) {
			// isErrorCode accepts exactly these seven codes, so checking it first avoids the
			// exception thrown for any other value.
			0 -> "#NULL!"
			7 -> "#DIV/0!"
			15 -> "#VALUE!"
			23 -> "#REF!"
			29 -> "#NAME?"
			36 -> "#NUM!"
			42 -> "#N/A"
			else -> throw IllegalArgumentException(A0.a_2.d(code, "Bad error code (", ")"))
		}

		@JvmStatic
		fun interceptContinuation(f: Continuation<Unit>): Continuation<Unit> =
			f.intercepted()

		@JvmStatic
		fun isFlagSet(i: Int): Boolean = (0x8000 and i) != 0

		@JvmStatic
		fun isSupportedKeyCode(i: Int): Boolean = when (i) {
			// 0, 15, 255 and 33023 pass on every API level; 32768 only on API 30 and up; 32783 on
			// every level except 28 and 29; every other value is false.
			15, 255 -> true
			32768 -> Build.VERSION.SDK_INT >= 30
			32783 -> Build.VERSION.SDK_INT !in 28..29
			33023 -> true
			0 -> true
			else -> false
		}

		@JvmStatic
		fun checkPermissionGranted(context: Context): Boolean = if (Build.VERSION.SDK_INT >= 24)
			/**
			 * Below API 24 there is no locked direct-boot state, so the answer is always true
			 * there.
			 */
			androidx.core.os.UserManagerCompat.isUserUnlocked(context) else true

		@JvmStatic
		fun isErrorCode(i: Int): Boolean = i == 0 || i == 7 || i == 15
			|| i == 23 || i == 29 || i == 36 || i == 42

		@JvmStatic
		fun loadMonthMovements(context: Context, j: AppSettings): ArrayList<Transaction2> {

			var date = Calendar.getInstance().time

			val start: Date
			// On or after closingDay the cycle runs from this month's closing day to next month's;
			// before it, from last month's to this month's. With closingDay 25: 10 May gives 25
			// April to 25 May, and 28 May gives 25 May to 25 June.
			if (DateUtils.getDayOfMonth(date) >= j.closingDay) {
				start = DateUtils.createDate(j.closingDay, DateUtils.getMonth(date) + 1, DateUtils.getYear(date))
				// date moves forward only in this branch, so end, computed below, lands one month
				// after start in both cases.
				date = DateUtils.addMonths(1, date)
			} else {
				val previous = DateUtils.addMonths(-1, date)
				start = DateUtils.createDate(j.closingDay, DateUtils.getMonth(previous) + 1, DateUtils.getYear(previous))
			}
			val end = DateUtils.createDate(j.closingDay, DateUtils.getMonth(date) + 1, DateUtils.getYear(date))

			val ingresos = MovementUtils.queryMovements(
				context, intArrayOf(j.id), start, end, 0, false, false
			) as ArrayList<Transaction2>

			// drop movements that are part of a closed transfer
			val iterator = ingresos.listIterator()
			while (iterator.hasNext()) {
				val settlement = FinanzasDataBase.getInstance(context).transferenciaDao().findByMovimientoId(iterator.next().id)

				// Any movement whose transfer carries a closing id is dropped, whatever closing
				// that is; loadTransferMovements is where movements of a particular closing are
				// gathered.
				if (settlement != null && settlement.cierreId != null) iterator.remove()
			}

			return ingresos
		}

		// runs the query and, when asked, copies a partly windowed cursor into memory
		@JvmStatic
		fun queryCursor(db: H0.p_2, sqLiteQuery: L0.e_2, z: Boolean): Cursor {

			// Without z, or with a cursor that is not windowed, the cursor goes back unchanged and
			// the caller owns closing it.
			val cursor = db.l(sqLiteQuery, null)

			if (z && cursor is AbstractWindowedCursor) {
				val rowNum = cursor.count
				// A cursor with no window yet counts as holding all rows, so it is never copied.
				val numRows = if (cursor.hasWindow()) {
					cursor.window.numRows
				} else {
					rowNum
				}

				// The copy is made only when the window holds fewer rows than the result: with
				// 5000 rows and a 2000-row window, all 5000 are read into a MatrixCursor and the
				// original is closed by use.
				if (numRows < rowNum) {
					return cursor.use { c ->
						val copy = MatrixCursor(c.columnNames, c.count)
						while (c.moveToNext()) {
							val row = arrayOfNulls<Any>(c.columnCount)
							val columnCount = c.columnCount
							for (index in 0 until columnCount) {
								// 0 to 4 are the Cursor FIELD_TYPE values for null, integer,
								// float, string and blob, so each value keeps its SQLite type in
								// the copy.
								row[index] = when (c.getType(index)) {
									0 -> null
									1 -> c.getLong(index)
									2 -> c.getDouble(index)
									3 -> c.getString(index)
									4 -> c.getBlob(index)
									else -> throw IllegalStateException()
								}
							}
							copy.addRow(row)
						}
						copy
					}
				}
			}
			return cursor
		}

		// stores hashed values per key, keeping at most five of them
		@JvmStatic
		fun mergeAndSendEvents(map: HashMap<String, String>) {
			// Facebook's UserDataStore hashes each value and keeps at most five per key.
			com.facebook.appevents.UserDataStore.setInternalUd(map)
		}

		@JvmStatic
		fun durationOf(i: Int, eType: DurationUnit): Long {
			// Units up to SECONDS take the nanosecond form directly: even the largest Int number
			// of seconds, about 2.1e18 ns, stays below the range limit. Example: 3 seconds is
			// 3,000,000,000 ns, shifted to 6,000,000,000.
			if (eType <= DurationUnit.SECONDS) {
				return DurationUnit.NANOSECONDS.toTimeUnit().convert(i.toLong(), eType.toTimeUnit()).shl(1)
			}
			return durationOfLong(i.toLong(), eType)
		}

		@JvmStatic
		fun durationOfLong(i: Long, eType: DurationUnit): Long {
			val NANOSECONDS: DurationUnit = DurationUnit.NANOSECONDS

			val MAX_NANOS: Long = 4611686018426999999L
			// The nanosecond limit expressed in the caller's unit, so the range test below
			// compares like with like.
			val maxNs: Long = eType.toTimeUnit().convert(MAX_NANOS, NANOSECONDS.toTimeUnit())

			val rep: Long = if (i >= -maxNs && i <= maxNs) {
				// In-range values become nanoseconds shifted left one place, which leaves the low
				// bit 0.
				NANOSECONDS.toTimeUnit().convert(i, eType.toTimeUnit()).shl(1)
			} else {
				// Out-of-range values fall back to milliseconds; TimeUnit.convert saturates at the
				// Long limits instead of wrapping, and the clamp then bounds the result.
				val ms: Long = DurationUnit.MILLISECONDS.toTimeUnit().convert(i, eType.toTimeUnit())
				val MAX_MILLIS: Long = 4611686018427387903L
				// Shift then add 1: an odd value marks the millisecond form, where an even one
				// marks nanoseconds.
				val msClamped: Long = ms.coerceIn(-MAX_MILLIS, MAX_MILLIS)
				(msClamped.shl(1)).plus(1)
			}
			return rep
		}

		/**
		 * Deletes an account on the device with everything that hangs from it: its movements (and
		 * their tag links), transfers and exchange rates on either side, scheduled movements (with
		 * their tag links and exclusions), card closings, budgets (groups and items), recognitions
		 * (items and temp items), and unlinks the accounts that paid automatically from it. Remote
		 * copies are the caller's job (ActivityAgregarCuenta.deleteAccountFromCloud).
		 */
		@JvmStatic
		fun deleteAccount(context: Context, account: AppSettings) {
			val database = FinanzasDataBase.getInstance(context)
			val db = database.openHelper.writableDatabase
			// id binds every single-placeholder statement; twice fills both placeholders of the OR
			// clauses.
			val id = arrayOf<Any?>(account.id)
			val twice = arrayOf<Any?>(account.id, account.id)
			val movements = "(SELECT MovimientoId FROM Movimiento WHERE MovimientoCuentaId = ?)"
			val scheduled = "(SELECT MovimientoProgramadoId FROM MovimientoProgramado WHERE MovimientoProgramadoCuentaId = ?)"
			val budgets = "(SELECT PresupuestoId FROM Presupuesto WHERE PresupuestoCuenta = ?)"
			val recognitions = "(SELECT ReconocimientoId FROM Reconocimiento WHERE ReconocimientoCuentaId = ?)"
			// The statements run in one transaction, so an exception rolls the whole deletion back
			// and leaves no partial account.
			database.runInTransaction {
				// Child rows go before the rows their subqueries select from: deleting Movimiento
				// first would leave these tag links unmatched.
				db.delete("MovimientoEtiqueta", "MovEtiquetaMovId IN $movements", id)
				db.delete("Movimiento", "MovimientoCuentaId = ?", id)
				db.delete("Transferencia", "CuentaOrigenId = ? OR CuentaDestinoId = ?", twice)
				db.delete("TipoCambio", "CuentaIdOrigen = ? OR CuentaIdDestino = ?", twice)
				// The tag links and exclusions of scheduled movements are deleted before
				// MovimientoProgramado for the same reason.
				db.delete("MovimientoProgEtiqueta", "MovEtiquetaMovProgId IN $scheduled", id)
				db.delete("MovimientoProgramadoExclusion", "ExclusionMovimientoProgramadoId IN $scheduled", id)
				db.delete("MovimientoProgramado", "MovimientoProgramadoCuentaId = ?", id)
				db.delete("TarjetaCierre", "TarjetaCierreCuentaId = ?", id)
				// Budget items are found through their groups, so they go before PresupuestoGrupo,
				// which goes before Presupuesto.
				db.delete("PresupuestoItem", "ItemGrupoId IN (SELECT GrupoId FROM PresupuestoGrupo WHERE GrupoPresupuestoId IN $budgets)", id)
				db.delete("PresupuestoGrupo", "GrupoPresupuestoId IN $budgets", id)
				db.delete("Presupuesto", "PresupuestoCuenta = ?", id)
				db.delete("ReconocimientoItem", "ItemReconocimientoId IN $recognitions", id)
				db.delete("ReconocimientoItemTemp", "ItemTempReconocimientoId IN $recognitions", id)
				db.delete("Reconocimiento", "ReconocimientoCuentaId = ?", id)
				// Other accounts that named this one as payer lose that link and their automatic
				// payment before the row disappears.
				db.execSQL("UPDATE Cuenta SET CuentaPagoAutomatico = 0, CuentaCuentaPagoId = NULL WHERE CuentaCuentaPagoId = ?", id)
				db.delete("Cuenta", "CuentaId = ?", id)
			}
		}

		/** Reads the user's accounts: usuarios/{uid}/cuentas. */
		@JvmStatic
		fun fetchAccountsFromFirestore(uid: String?, listener: com.google.android.gms.tasks.OnCompleteListener<*>) {
			// A null uid throws here, before any request is made; the listener receives the task
			// for the cuentas collection.
			com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("usuarios").document(uid!!)
				.collection("cuentas").get()
				.addOnCompleteListener(listener as com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot>)
		}

		/**
		 * Saves the accounts of a cuentas query task (keys of app.finance.model.Account.toMap): each
		 * document becomes, or updates, the Cuenta row with its CuentaFSId. Currency, exchange rate
		 * and paying account arrive as Firestore ids and are stored as local ids; the paying account
		 * is set in a second pass, once every account of the task is on the device.
		 */
		@JvmStatic
		fun syncAccountsFromFirestore(context: Context, task: com.google.android.gms.tasks.Task<*>) {
			val db = FinanzasDataBase.getInstance(context).openHelper.writableDatabase
			// Returns null for a non-string value, such as a missing key, and when no row has that
			// Firestore id.
			fun idByFsId(table: String, idColumn: String, fsColumn: String, fsId: Any?): Int? {
				if (fsId !is String) return null
				db.query("SELECT $idColumn FROM $table WHERE $fsColumn = ? LIMIT 1", arrayOf<Any?>(fsId)).use { cursor ->
					return if (cursor.moveToFirst()) cursor.getInt(0) else null
				}
			}
			fun millis(value: Any?): Long? = when (value) {
				is com.google.firebase.Timestamp -> value.toDate().time
				is Date -> value.time
				else -> null
			}
			// The literal text "null" is stored as NULL, like a real null.
			fun text(value: Any?): String? = if (value == null || value == "null") null else value.toString()
			// Any numeric type becomes Int; anything else becomes null.
			fun number(value: Any?): Int? = (value as? Number)?.toInt()
			fun flag(value: Any?): Boolean? = value as? Boolean
			// Reading result of a failed task throws, so the caller should pass only a successful
			// task.
			val documents = task.result as com.google.firebase.firestore.QuerySnapshot
			for (document in documents) {
				val data = document.data
				val values = android.content.ContentValues()
				values.put("CuentaNombre", data["CuentaNombre"] as String?)
				values.put("CuentaDescripcion", data["CuentaDescripcion"] as String?)
				values.put("CuentaMonedaSimbolo", data["CuentaMonedaSimbolo"] as String?)
				// When the currency's Firestore id does not resolve, the numeric CuentaMonedaId
				// field is used instead.
				values.put("CuentaMonedaId", idByFsId("Moneda", "MonedaId", "MonedaFSId", data["CuentaMonedaFSId"]) ?: number(data["CuentaMonedaId"]))
				values.put("CuentaIconoIsColorful", flag(data["CuentaIconoIsColorful"]))
				values.put("CuentaIcono", data["CuentaIcono"] as String?)
				values.put("CuentaColor", data["CuentaColor"] as String?)
				values.put("CuentaColorLight", data["CuentaColorLight"] as String?)
				// Balances and limits are stored as text; a missing field writes NULL into its
				// column, over any previous value on update.
				values.put("CuentaSaldoIni", text(data["CuentaSaldoIni"]))
				values.put("CuentaEsTarjeta", flag(data["CuentaEsTarjeta"]))
				values.put("CuentaFechaCierre", number(data["CuentaFechaCierre"]))
				values.put("CuentaFechaPago", number(data["CuentaFechaPago"]))
				values.put("CuentaTipoCambioId", idByFsId("TipoCambio", "TipoCambioId", "TipoCambioFSId", data["CuentaTipoCambioFSId"]))
				values.put("CuentaLimiteCredito", text(data["CuentaLimiteCredito"]))
				values.put("CuentaPagoAutomatico", flag(data["CuentaPagoAutomatico"]))
				values.put("CuentaTarjetaCreacion", millis(data["CuentaTarjetaCreacion"]))
				values.put("CuentaOrden", number(data["CuentaOrden"]))
				values.put("CuentaOcultarSaldo", flag(data["CuentaOcultarSaldo"]))
				values.put("CuentaFSId", document.id)
				values.put("CuentaEstado", 2)
				// An account already synced is found by its Firestore id and updated in place;
				// otherwise a new row is inserted.
				val id = idByFsId("Cuenta", "CuentaId", "CuentaFSId", document.id)
				if (id != null) {
					db.update("Cuenta", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values, "CuentaId = ?", arrayOf<Any?>(id))
				} else {
					db.insert("Cuenta", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values)
				}
			}
			// A paying account may come later in the same snapshot, so links are resolved only
			// after the first loop has stored every account.
			for (document in documents) {
				// A document with no resolvable paying account is skipped and keeps its current
				// CuentaCuentaPagoId.
				val paying = idByFsId("Cuenta", "CuentaId", "CuentaFSId", document.data["CuentaCuentaPagoFSId"]) ?: continue
				db.execSQL("UPDATE Cuenta SET CuentaCuentaPagoId = ? WHERE CuentaFSId = ?", arrayOf<Any?>(paying, document.id))
			}
		}
	}
}
