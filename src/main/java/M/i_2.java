package M;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An Executor chosen by kind. Kind 4: the main-thread executor of a task executor (app.recognition.GoalDao
 * built from an ExecutorService), posting each runnable to the Handler that GoalDao keeps in
 * updateAdapter.
 */
public final class i_2 implements Executor {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable runnable) {
        ((Handler) ((app.recognition.GoalDao) target).updateAdapter).post(runnable);
    }
}
