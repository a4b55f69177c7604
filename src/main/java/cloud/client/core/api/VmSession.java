package cloud.client.core.api;

import cloud.client.core.api.result.BrokerResult;
import cloud.client.core.api.result.ResultListener;

/** A remote session that the broker grants for a VM, or for an app on its VM. */
public class VmSession {

    /** A granted session carries vdCmd, the display address to connect to: host:port/ticket. */
    public static class Result extends BrokerResult {
        public String vmId;
        public String vdCmd;
    }

    public abstract static class Callback extends BrokerCallback<Result> {
        protected Callback(ResultListener listener) {
            super(listener);
        }
    }
}
