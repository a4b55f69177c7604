/*
 * Holds the user's VMs as parsed from the vmList answer. Every field is a string, so status is
 * text such as "4", not a number. VmOpCallback is the callback type that requestVmList takes.
 */
package cloud.client.core.api;

import java.util.ArrayList;

import cloud.client.core.api.result.BrokerResult;
import cloud.client.core.api.result.ResultListener;

/** The broker's answer with a user's VMs. */
public class VmList extends BrokerResult {
    public ArrayList<VmInfo> vmList;

    /** One VM. Status: "0" running, "1" and "2" off, "3" paused, "4" changing. Sizes in MB. */
    public static class VmInfo {
        public String id;
        public String name;
        public String status;
        public String osName;
        public String memorySize;
        public String diskSize;
    }

    public abstract static class VmOpCallback extends BrokerCallback<VmList> {
        protected VmOpCallback(ResultListener listener) {
            super(listener);
        }
    }
}
