/*
 * Keeps ActivityLoadData's sequential chains moving when a task fails, so a failure still advances
 * to the next element instead of ending the chain.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.pelvabex.sylara.Actividades.ActivityLoadData;

import finance.Attachment;
import finance.Ledger;

import java.util.ArrayList;

/**
 * Failure listener for the load steps; mode 0 follows a budget deletion,
 * any other mode continues with the next attachment upload.
 */
public final class FailureHandler implements OnFailureListener {
    public final int mode;
    public final ActivityLoadData activity;
    /**
     * Holds a Ledger in mode 0 and an ArrayList of attachments otherwise; the cast in onFailure
     * only works when mode matches it.
     */
    public final Object payload;
    public final int index;

    public FailureHandler(ActivityLoadData activity, Object payload, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (mode) {
            case 0:
                Ledger presupuesto = (Ledger) payload;
                ActivityLoadData container = activity;
                container.deleteEntries(presupuesto);
                // These are the same two steps SuccessHandler mode 0 takes on success, so the
                // result of the deletion call does not change what follows.
                container.deleteFlaggedBudgets(index + 1);
                break;
            default:
                Log.d("LOGTEST", "Upload is failure");
                // The failed attachment is skipped, e.g. a failure at position 2 moves on to 3.
                int index = this.index + 1;
                ArrayList<Attachment> attachments = (ArrayList<Attachment>) payload;
                activity.uploadAttachment(index, attachments);
                break;
        }
    }
}
