/*
 * Groups the session answer and its callback. The vdCmd of an accepted answer is what
 * ConnectionManager.connect opens, and Callback is the type that requestSession takes.
 */
package cloud.client.core.api;

import cloud.client.core.api.result.BrokerResult;
import cloud.client.core.api.result.ResultListener;

public class VmSession {

    /** vdCmd: the display address of a granted session, host:port/ticket. */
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
