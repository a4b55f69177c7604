/*
 * A broker request for changing a VM's power state; it adds nothing to BrokerRequest except its
 * type.
 */
package cloud.client.core.api;

import android.content.Context;

import cloud.client.core.session.SessionInfo;

public class VmStatusChangeRequest extends BrokerRequest {
    public VmStatusChangeRequest(Context context, SessionInfo session) {
        super(context, session);
    }
}
