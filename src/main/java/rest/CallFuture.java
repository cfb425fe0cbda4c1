package rest;

import java.util.concurrent.CompletableFuture;
import retrofit2.Call;

/** A future for a Retrofit call's body; cancelling the future cancels the call. */
public class CallFuture extends CompletableFuture<Object> {
    private final Call<?> call;

    public CallFuture(Call<?> call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
