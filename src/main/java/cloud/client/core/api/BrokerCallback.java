/*
 * Turns Retrofit's background-thread callbacks into three outcomes on the main thread: an accepted
 * answer, a refused answer, or a request that got no usable answer. Subclasses supply onAnswer and
 * may replace onRefused.
 */
package cloud.client.core.api;

import android.os.Handler;
import android.os.Looper;

import cloud.client.core.api.result.BrokerResult;
import cloud.client.core.api.result.ResultListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands a broker answer to onAnswer or onRefused, or a lost request to the listener, on the main thread. */
public abstract class BrokerCallback<T extends BrokerResult> implements Callback<T> {
    public final ResultListener listener;

    protected BrokerCallback(ResultListener listener) {
        this.listener = listener;
    }

    public abstract void onAnswer(T answer);

    public void onRefused(T answer) {
        listener.onFailure(answer.code, answer.message);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The body is read on Retrofit's thread and only the result is posted. A null body, as
        // after an HTTP error status, reports the HTTP code and reason. Code 0 means accepted, and
        // any other code is the broker's refusal.
        T answer = response.body();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == null) listener.onFailure(response.code(), response.message());
            else if (answer.code == 0) onAnswer(answer);
            else onRefused(answer);
        });
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // String.valueOf turns a missing exception message into the text "null".
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(-1, String.valueOf(t.getMessage())));
    }
}
