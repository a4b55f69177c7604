/*
 * A SessionResultCallback bound to the retry listener's activity, with identical handling.
 */
package cloud.client.app;

import com.ralbenia.elcloud.RetryConnectListener;

public class RetrySessionCallback extends SessionResultCallback {
    public RetrySessionCallback(RetryConnectListener listener) {
        super(listener.activity);
    }
}
