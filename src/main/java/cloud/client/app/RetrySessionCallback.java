package cloud.client.app;

import com.ralbenia.elcloud.RetryConnectListener;

/** The answer to a retried session request, handled as the first one was. */
public class RetrySessionCallback extends SessionResultCallback {
    public RetrySessionCallback(RetryConnectListener listener) {
        super(listener.activity);
    }
}
