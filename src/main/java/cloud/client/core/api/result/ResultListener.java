/*
 * BrokerCallback calls this on the main thread, once for each failed request.
 */
package cloud.client.core.api.result;

/** Receives a broker request that failed: the broker's refusal code, or -1 when no answer came. */
public interface ResultListener {
    void onFailure(int code, String message);
}
