package cloud.client.core.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the broker's answer to a VM status change to the app's callback. */
public class VmStatusChangeResponseCallback implements Callback<VmStatusRequest> {
    public final VmStatusRequest.Callback callback;

    public VmStatusChangeResponseCallback(VmStatusChangeRequest request, VmStatusRequest.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<VmStatusRequest> call, Response<VmStatusRequest> response) {
        callback.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<VmStatusRequest> call, Throwable t) {
        callback.onFailure(call, t);
    }
}
