/*
 * Forwards both accepted and refused answers to the wrapped VmSession.Callback. It is built on
 * that callback's listener, so a request that got no answer reaches the same listener.
 */
package cloud.client.core.api;

/** Hands the broker's answer to a client info request to the app's callback. */
public class ClientInfoResponseCallback extends VmSession.Callback {
    public final VmSession.Callback callback;

    public ClientInfoResponseCallback(ClientInfoRequest request, VmSession.Callback callback) {
        super(callback.listener);
        this.callback = callback;
    }

    @Override
    public void onAnswer(VmSession.Result answer) {
        callback.onAnswer(answer);
    }

    @Override
    public void onRefused(VmSession.Result answer) {
        callback.onRefused(answer);
    }
}
