package helpers;

import java.util.concurrent.CompletableFuture;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Completes a future from a Retrofit call: a successful response gives its body, any other
 * response an HttpException, a failure its throwable.
 */
public class CallbackBridge implements Callback<Object> {
    public final CompletableFuture<Object> future;
    public final int kind;

    public CallbackBridge(CompletableFuture<Object> future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            future.complete(response.body());
        } else {
            future.completeExceptionally(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        future.completeExceptionally(t);
    }
}
