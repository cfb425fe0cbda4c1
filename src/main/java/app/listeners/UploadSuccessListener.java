/*
 * Reacts to a finished Firebase Storage upload by logging it. When built with an activity, it also
 * asks that activity to upload the next attachment in the list, so each success starts the
 * following upload.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.pelvabex.sylara.Actividades.ActivityLoadData;

import java.util.ArrayList;
import java.util.List;

public final class UploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {

    public final ActivityLoadData activity;
    public final List items;


    /**
     * The position this listener was created for; onSuccess asks for the one after it.
     */
    public final int index;

    /** A single upload (the movement form's attachment): only logged, nothing is chained. */
    public UploadSuccessListener() {
        this(null, null, -1);
    }

    public UploadSuccessListener(ActivityLoadData activity, ArrayList tableData, int nextIndex) {
        this.activity = activity;
        this.items = tableData;
        this.index = nextIndex;
    }

    @Override
    public final void onSuccess(UploadTask.TaskSnapshot obj) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot)obj;
        Log.d("LOGTEST", "Upload is success");
        if (activity != null) {
            // Moves to the following position. For example, index 2 calls uploadAttachment(3,
            // items) with the same list.
            activity.uploadAttachment(index + 1, (ArrayList) items);
        }
    }
}
