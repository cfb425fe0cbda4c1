package actions;

import android.app.AlertDialog;
import android.graphics.Typeface;

import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;

import app.budget.ui.ChatFragment;
import app.budget.ui.EditRecordFragment;
import app.finance.ReportViewModel;
import app.recognition.Session;
import app.recognition.TaskRecord;
import callbacks.ResultCallback;
import finance.Account;

import fontrequest.FontCallback;

import java.util.Calendar;

/** A runnable chosen by kind. Kind 9: hands a retrieved typeface (value) to a font request callback. */
public final class OnNestedActionListener implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;
    public final boolean flag;

    public OnNestedActionListener(Object target, int kind, Object value, boolean flag) {
        this.target = target;
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    /** Runnables posted by the receipt scanner: kind 23 shows a message, 24 opens manual pairing. */
    public OnNestedActionListener(int kind, Object target, Object value) {
        this(target, kind, value, false);
    }

    @Override
    public void run() {
        if (kind == 23) {
            // The scan could not be read: the progress dialog goes and the message is shown.
            ActivityAgregarReconocimiento activity = (ActivityAgregarReconocimiento) target;
            activity.hideProgressDialog();
            new AlertDialog.Builder(activity).setMessage((String) value).setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        if (kind == 24) {
            // Concepts and amounts could not be paired automatically: the recognition opens in the
            // editor so the user pairs them.
            ActivityAgregarReconocimiento activity = (ActivityAgregarReconocimiento) target;
            activity.showFragment(EditRecordFragment.Companion.newInstance(((Account) value).id), "FragmentEditarReconocimiento");
            return;
        }
        if (kind == 28) {
            // A new chat conversation is stored (app.tasks.DispatchTask kind 11): its row id becomes
            // the chat's group, and the message that named it is saved into it. Saving counts it, so
            // the next messages go to this group instead of opening another one.
            ChatFragment fragment = (ChatFragment) target;
            Session session = (Session) value;
            ReportViewModel chat = fragment.getChatViewModel();
            chat.groupId = session.state;
            fragment.saveMessage(fragment.getContext(), chat.remoteGroupId, new TaskRecord(session.state,
                    chat.currentMessage.value, chat.currentMessage.name, Calendar.getInstance().getTime()));
            return;
        }
        if (kind == 10) {
            // The result of a callable run off the main thread (app.tasks.DispatchTask kind 7).
            ((ResultCallback) target).onActivityResult((g.a_2) value);
            return;
        }
        ((FontCallback) target).onTypefaceRetrieved((Typeface) value);
    }
}
