/*
 * Passes both accepted and refused answers straight to the wrapped callback. It is built on that
 * callback's listener, so a request that got no answer reaches the same listener.
 */
package cloud.client.core.api;

/** Hands the broker's answer to a VM status change to the app's callback. */
public class VmStatusChangeResponseCallback extends VmStatusRequest.Callback {
    public final VmStatusRequest.Callback callback;

    public VmStatusChangeResponseCallback(VmStatusChangeRequest request, VmStatusRequest.Callback callback) {
        super(callback.listener);
        this.callback = callback;
    }

    @Override
    public void onAnswer(VmStatusRequest answer) {
        callback.onAnswer(answer);
    }

    @Override
    public void onRefused(VmStatusRequest answer) {
        callback.onRefused(answer);
    }
}
