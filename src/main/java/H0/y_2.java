package H0;

import androidx.room.TransactionExecutor;

import java.util.concurrent.Executor;

/** androidx.room.TransactionExecutor under its minified name: runs tasks one at a time. */
public final class y_2 implements Executor {
    public final TransactionExecutor real;

    public y_2(Executor executor) {
        real = new TransactionExecutor(executor);
    }

    @Override
    public void execute(Runnable command) {
        real.execute(command);
    }
}
