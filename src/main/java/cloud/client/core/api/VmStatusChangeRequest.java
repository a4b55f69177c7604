package cloud.client.core.api;

import android.content.Context;

import cloud.client.core.session.SessionInfo;

/** Asks the broker to start, stop or restart a VM. */
public class VmStatusChangeRequest extends BrokerRequest {
    public VmStatusChangeRequest(Context context, SessionInfo session) {
        super(context, session);
    }
}
