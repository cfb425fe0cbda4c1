package app.budget.ui

import android.content.Context
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import app.dates.SylaraUtils
import app.dialogs.PremiumDialogFragment
import app.finance.ReportViewModel
import app.recognition.TaskRecord
import app.ui2.DispatchCallback
import com.pelvabex.sylara.R
import vision.VisionClient

/**
 * Sends one chat message; built by ChatFragment's send button. The assistant is a Pro feature:
 * the tap the button counted is taken back either way (addMessage counts stored messages, and 0
 * starts a new conversation); without feature access the Pro dialog opens and nothing is sent.
 * Otherwise the text is shown and stored as the user's message, the input is cleared, the waiting message is
 * shown and the conversation with this message goes to the assistant. The answer comes back
 * through DispatchCallback kind 12, which replaces the waiting message.
 */
class ProMessageSender(
    context: Context,
    text: String,
    viewModel: ReportViewModel,
    input: EditText,
    fragmentManager: FragmentManager,
    fragment: ChatFragment
) {
    init {
        viewModel.messageCount--
        if (!SylaraUtils.hasFeatureAccess(context, "")) {
            PremiumDialogFragment(1).show(fragmentManager, "missiles")
        } else {
            fragment.addMessage(text, 1, 1, false)
            input.setText("")
            val record = TaskRecord(text)
            val messages: ArrayList<TaskRecord>
            synchronized(fragment.messageRecords) {
                fragment.messageRecords.add(record)
                messages = ArrayList(fragment.messageRecords)
            }
            fragment.addMessage(context.getString(R.string.string_message_waiting), 2, 3, false)
            VisionClient.send(messages, null, DispatchCallback(fragment, 12))
        }
    }
}
