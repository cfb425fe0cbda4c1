/*
 * Hosts a chat screen that shows a conversation, stores each new message and can request a summary
 * of the current conversation. The view and the list are built in onCreateView, where the send
 * button hands typed text to ProMessageSender and an observer on the event view model reacts to
 * later events. addMessage puts a line on screen and either starts a new session, when the shared
 * message count is zero, or stores the message in the current group through saveMessage.
 * loadMessages reloads a stored group and sets that count and the group id, so later messages join
 * that group. requestSummary sends the stored records, led by two title records, to VisionClient
 * and receives the reply through DispatchCallback.
 */
package app.budget.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HistoryAdapter
import app.cursors.CursorUtils
import app.dates.DateUtils
import app.dates.FileExportUtils
import app.dialogs.PromptDialogFragment
import app.finance.EventViewModel
import app.finance.ReportViewModel
import app.helpers.AppUtils
import app.listeners.FocusChangeListener
import app.listeners.ScreenDataObserver2
import finance.NamedValue
import app.recognition.Session
import app.recognition.TaskRecord
import app.recognition.ViewModelResolver
import app.room.RoomDatabase
import app.room.RoomSqlQuery
import app.summary.SummaryTask
import app.tasks.DispatchTask
import app.ui2.DispatchCallback
import vision.VisionClient
import app.sync.GroupMessageSender
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ChatFragment : Fragment() {

    /**
     * messageList shows messageItems through messageAdapter.
     */
    lateinit var messageList: RecyclerView

    lateinit var emptyTextView: TextView
    lateinit var emptyHintView: TextView
    lateinit var emptyImage: ImageView

    lateinit var messageInput: EditText
    lateinit var listViewModel: EventViewModel
    lateinit var sendButton: ImageButton
    lateinit var chatViewModel: ReportViewModel
    lateinit var messageAdapter: HistoryAdapter
    /**
     * This same list instance is the adapter's item list, so adding to it and then refreshing with
     * ListUpdateTask changes what is shown.
     */
    lateinit var messageItems: ArrayList<NamedValue>
    /**
     * These are the stored records of the loaded group. They are replaced as a whole by
     * loadMessages and copied by requestSummary.
     */
    lateinit var messageRecords: ArrayList<TaskRecord>
    lateinit var fullSummaryTitle: String
    lateinit var shortSummaryTitle: String
    lateinit var summaryPrefix: String
    /**
     * This task is posted to mainHandler while a summary request is waiting.
     */
    @JvmField var pendingSummaryTask: SummaryTask? = null
    @JvmField var summaryRequested: Boolean = false
    var useShortTitle: Boolean = false


    /**
     * The no-argument Handler is bound to the looper of the thread that builds the fragment.
     */
    @JvmField val mainHandler: Handler = Handler()
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_chat, menu)

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getInt("param1")
        }
        // This title is used when useShortTitle is false. The short title below leaves out the
        // word for messages.
        fullSummaryTitle =
            getString(R.string.RESUMEN)+" "+  getString(R.string.DE) + " " + getString(R.string.MENSAJES) + " " +  getString(R.string.A) + " " + getString(R.string.CORTO)
        shortSummaryTitle =
            getString(R.string.RESUMEN)+" "+ getString(R.string.DE)  + " " + getString(R.string.A) + " " + getString(R.string.CORTO)

        summaryPrefix = getString(R.string.RESUMEN_)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        messageItems = arrayListOf()
        messageRecords = arrayListOf()

        messageList = view.findViewById(R.id.command_list)
        emptyTextView = view.findViewById(R.id.empty_text)
        emptyHintView = view.findViewById(R.id.empty_hint)
        emptyImage = view.findViewById(R.id.empty_image)
        messageInput = view.findViewById(R.id.user_text_edit)
        sendButton = view.findViewById(R.id.save_button)
        val activity = requireActivity()

        listViewModel = ViewModelProvider(activity).get(EventViewModel::class.java)
        chatViewModel = ViewModelProvider(activity).get(ReportViewModel::class.java)
        // The message count lives in the activity-scoped view model and is reset on every view
        // creation, so the next stored message starts a new session unless loadMessages sets the
        // count first.
        chatViewModel.messageCount = 0
        messageAdapter = HistoryAdapter(0)
        messageAdapter.items = messageItems
        messageList.adapter = messageAdapter
        // configuramos scroll hacia abajo
        messageList.layoutManager = LinearLayoutManager(context).apply {
            // Items are stacked from the bottom, so a short conversation sits next to the input
            // field.
            stackFromEnd = true
        }
        // the info dialog is only shown automatically the first time
        if (requireContext().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getBoolean(
                "ShowChatGPTInfo", true))
        {
            // The flag is cleared with the asynchronous apply before the dialog is shown, so the
            // dialog does not open on its own again.
            with( requireContext().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).edit())
            {
                putBoolean("ShowChatGPTInfo", false)
                apply()
            }
            val dialogFragment =   PromptDialogFragment()
            dialogFragment.show(parentFragmentManager, "missiles")
        }

        sendButton.setOnClickListener {


            // The count goes up on every tap, even with empty input. An empty send shows the toast
            // only when this tap brings the count to exactly 2.
            chatViewModel.messageCount++
            // Obtener el texto del EditText
            val text = messageInput.text.toString()
            if (text.isNotEmpty()) {
                ProMessageSender(requireContext(), text, chatViewModel, messageInput, parentFragmentManager, this)
            }
            else{
                when (chatViewModel.messageCount)  {
                   2 ->     Toast.makeText(
                        requireContext(),
                        getString(R.string.STRING431), Toast.LENGTH_SHORT
                    ).show()




                }

            }

        }

        // The observer is bound to the view lifecycle, so it stops receiving events once the view
        // is destroyed.
        listViewModel.events.observe(
            viewLifecycleOwner,
            ScreenDataObserver2(this, 2)
        )


        return view

    }




    companion object {
        @JvmStatic
        fun buildExportText(context: Context): String {
            // Builds the export as "DATA:" on its own line, then a semicolon-separated header of
            // seven translated labels, then one line per movement from toShareText. With 1500
            // movements the output holds the header and 1000 rows, each ending in a newline.
            val summaryList = FinanzasDataBase.getInstance(context).movementDao().getAll()
            val exportBuilder = StringBuilder()
            exportBuilder.append("DATA:\n")
            val res = context.resources
            val dateLabel = res.getString(R.string.DATE)
            val typeLabel = res.getString(R.string.TYPE)
            val categoryLabel = res.getString(R.string.CATEGORY)
            val descriptionLabel = res.getString(R.string.DESCRIPCION)
            val currencyLabel = res.getString(R.string.CURRENCY)
            val amountLabel = res.getString(R.string.Amount)
            val locationLabel = res.getString(R.string.LOCATION)
            val header = StringBuilder()
            header.append(dateLabel)
                .append(";")
                .append(typeLabel)
                .append(";")
                .append(categoryLabel)
                .append(";")
                .append(descriptionLabel)
                .append(";")
                .append(currencyLabel)
                .append(";")
                .append(amountLabel)
                .append(";")
                .append(locationLabel)

            exportBuilder.append(header).append("\n")
            // at most 1000 rows are exported
            var cont = 0
            for (summary in summaryList) {
                // The limit is checked before appending, so exactly rows 0 to 999 get through.
                if (cont >= 1000) break
                Log.d("LOGMISFINANZAS", summary.toShareText(context))
                exportBuilder.append(summary.toShareText(context)).append("\n")
                cont++
            }
            return exportBuilder.toString()
        }
    }

    /**
     * Either way the result of super is returned, including when the info dialog was shown.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.info_chat -> {

               val   dialogFragment =PromptDialogFragment()
                dialogFragment.show(parentFragmentManager, "missiles")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The write runs on the database executor, while the counter is raised at once on the calling
     * thread, before the write has finished.
     */
    fun saveMessage(context: Context?, userName: String?, message: TaskRecord) {
        val repository = chatViewModel.reportRepository
        val date = DateUtils.getUtcNow()
        FinanzasDataBase.hiloExecutor.execute(
            GroupMessageSender(
                repository,
                message,
                date,
                context,
                userName
            )
        )
        chatViewModel.messageCount++
    }


    /**
     * The on-screen update is posted to the UI thread, while the storage branch runs on the
     * calling thread. With change true, the last shown item is replaced instead of a new one being
     * added, which needs a non-empty list.
     */
    fun addMessage(info: String, type: Int, action: Int, change: Boolean) {
        val messageDetail = NamedValue(info, type)


        requireActivity().runOnUiThread {
            if (change) {
                messageItems.removeAt(messageItems.size - 1)
            }
            messageItems.add(messageDetail)
            ListUpdateTask(
                this,
                0
            ).run()
        }

        if (action != 3) { // action 3 messages are only shown, not stored

            chatViewModel.currentMessage = messageDetail
            // A count of zero means no group is open. DispatchTask with code 11 is handed a new
            // Session named after the message, with a start time from the local calendar and an
            // end time from DateUtils.getUtcNow.
            if (chatViewModel.messageCount == 0) {
                // first message: a new group is created
                val groupName = chatViewModel.currentMessage.name
                val start: Date = Calendar.getInstance().getTime()
                val end: Date = DateUtils.getUtcNow()
                val session = Session().apply {
                    startTime = start
                    name = groupName
                    endTime = end
                }
                FinanzasDataBase.hiloExecutor.execute(
                    DispatchTask(
                        chatViewModel.reportRepository,
                        11,
                        session,
                        this
                    )
                )
                // The remote group id is cleared for the new session.
                chatViewModel.remoteGroupId = null
            } else {

                // remoteGroupId is passed in the userName slot of saveMessage, and groupId becomes
                // the record's first field.
                saveMessage(
                    context,
                    chatViewModel.remoteGroupId,
                    TaskRecord(
                        chatViewModel.groupId,
                        chatViewModel.currentMessage.value,
                        chatViewModel.currentMessage.name,
                        Calendar.getInstance().getTime()

                    )
                )
            }
        }
    }

    fun requestSummary() {

        // The records are copied so the title records can be prepended without changing
        // messageRecords.
        val messages = ArrayList(messageRecords)
        val titleTask = if (useShortTitle) {
            TaskRecord("$summaryPrefix${SimpleDateFormat("yyyyMMdd").format(
                Calendar.getInstance().getTime())}").also { messages.add(0, it) }
            TaskRecord(shortSummaryTitle)
        } else {
            TaskRecord("$summaryPrefix${SimpleDateFormat("yyyyMMdd").format(
                Calendar.getInstance().getTime())}").also { messages.add(0, it) }
            TaskRecord(fullSummaryTitle)
        }
        // The final order is the title record, then the prefix plus an eight-digit year-month-day
        // date, then the stored records.
        messages.add(0, titleTask)
        // The waiting line uses action 3, so it is shown but never stored.
        addMessage(
            resources.getString(R.string.string_message_waiting),
            2,
            action = 3,
            change = false
        )
        summaryRequested = true
        pendingSummaryTask = SummaryTask(this)
        // summaryRequested and the posted SummaryTask mark a summary as pending before the request
        // leaves.
        mainHandler.post(pendingSummaryTask!!)


        // The reply comes back through DispatchCallback with code 12. The second argument to send
        // is null.
        val callback = DispatchCallback(this, 12)
        VisionClient.send(messages, null, callback)
    }


    fun showError(error: String) {

        // A null context means the fragment is detached. requireActivity would throw there, so the
        // error is dropped.
        if (context == null) {
            return
        }
        requireActivity().runOnUiThread(FocusChangeListener(3, this, error))


    }





    /**
     * Queries the Message rows of group param1 synchronously on the calling thread, oldest first,
     * through a raw statement with one bound argument.
     */
    fun loadMessages(param1: Int) {
        val repo = chatViewModel.reportRepository.messageDao as ViewModelResolver
        val sql =
            "SELECT * FROM Message WHERE GroupId = ? ORDER BY MessageDate ASC"
        val statement = RoomSqlQuery.acquire(1, sql)
        statement.bindLong(1, param1.toLong())
        val db = repo.db as RoomDatabase

        db.assertNotSuspendingTransaction()
        val list: List<TaskRecord> = try {
            // use closes the cursor, and the finally block releases the statement even when
            // reading throws.
            AppUtils.queryCursor(db, statement, false).use { cur ->
                val idCol = CursorUtils.getColumnIndexOrThrow(cur, "MessageId")
                val userCol = CursorUtils.getColumnIndexOrThrow(cur, "MessageUser")
                val groupCol = CursorUtils.getColumnIndexOrThrow(cur, "GroupId")
                val descCol = CursorUtils.getColumnIndexOrThrow(cur, "MessageDesc")
                val dateCol = CursorUtils.getColumnIndexOrThrow(cur, "MessageDate")
                val fsCol = CursorUtils.getColumnIndexOrThrow(cur, "MessageFSId")
                val typeCol = CursorUtils.getColumnIndexOrThrow(cur, "MessageType")

                val results = ArrayList<TaskRecord>(cur.getCount())
                while (cur.moveToNext()) {
                    val record = TaskRecord()
                    // Columns are mapped by name: id to flags, user to level, group to code, type
                    // to size. The description, date and FS id may be null.
                    record.flags = cur.getInt(idCol)
                    record.level = cur.getInt(userCol)
                    record.code = cur.getInt(groupCol)
                    record.message = if (cur.isNull(descCol)) null else cur.getString(descCol)
                    val epoch = if (cur.isNull(dateCol)) null else cur.getLong(dateCol)
                    record.time = FileExportUtils.longToDate(epoch)
                    record.tag = if (cur.isNull(fsCol)) null else cur.getString(fsCol)
                    record.size = cur.getInt(typeCol)
                    results.add(record)
                }
                results
            }
        } finally {
            statement.release()
        }

        emptyHintView.setVisibility(View.GONE)
        emptyTextView.setVisibility(View.GONE)
        emptyImage.setVisibility(View.GONE)
        messageRecords = ArrayList(list)
        messageItems.clear()
        for (item in list) {
            // Each shown item pairs the message text with the user column as its type.
            messageItems.add(NamedValue(item.message, item.level))
        }
        // A non-empty group leaves the count above zero, so the next addMessage stores into this
        // group. An empty group leaves it at 0, so the next message opens a new session.
        chatViewModel.messageCount = messageItems.size
        chatViewModel.groupId = param1

        // Only the list refresh is posted to the UI thread. The placeholder views above are hidden
        // on the calling thread.
        this.requireActivity().runOnUiThread(
            ListUpdateTask(
                this,
                0
            )
        )

    }

}
