/*
 * The broker's answer to an app list request, as Gson fills it: a flat list of apps with their
 * group and VM, plus the list of groups. AppListCallback fixes the answer type that
 * ConnectionManager.requestAppList takes.
 */
package cloud.client.core.api;

import java.util.ArrayList;

import cloud.client.core.api.result.BrokerResult;
import cloud.client.core.api.result.ResultListener;

public class StationList extends BrokerResult {
    public ArrayList<StationDetail> stationList;
    public ArrayList<StationSummary> groups;

    public static class AppInfo {
        public String appId;
    }

    /** A group of apps. */
    public static class StationSummary {
        public String name;
    }

    /** One app, in its group, and the VM that runs it. */
    public static class StationDetail extends AppInfo {
        public String appName;
        public String groupName;
        public String vmId;
    }

    public abstract static class AppListCallback extends BrokerCallback<StationList> {
        protected AppListCallback(ResultListener listener) {
            super(listener);
        }
    }
}
