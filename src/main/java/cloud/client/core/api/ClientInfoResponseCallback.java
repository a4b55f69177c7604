package cloud.client.core.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the broker's answer to a client info request to the app's callback. */
public class ClientInfoResponseCallback implements Callback<VmSession.Result> {
    public final VmSession.Callback callback;

    public ClientInfoResponseCallback(ClientInfoRequest request, VmSession.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<VmSession.Result> call, Response<VmSession.Result> response) {
        callback.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<VmSession.Result> call, Throwable t) {
        callback.onFailure(call, t);
    }
}
