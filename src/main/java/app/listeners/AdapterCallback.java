/*
 * Completion listener for a Play services Task; on completion it reads ActivityMain.DEFAULT_FLAG
 * and takes no other action.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelvabex.sylara.Actividades.ActivityMain;

public final class AdapterCallback implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        int i2 = ActivityMain.DEFAULT_FLAG;
    }
}
