/*
 * The answer to a VM status request or a status change: the VM's id and its status, as text in
 * VmInfo's codes.
 */
package cloud.client.core.api;

import cloud.client.core.api.result.BrokerResult;
import cloud.client.core.api.result.ResultListener;

public class VmStatusRequest extends BrokerResult {
    public String vmId;
    public String status;

    public abstract static class Callback extends BrokerCallback<VmStatusRequest> {
        protected Callback(ResultListener listener) {
            super(listener);
        }
    }
}
