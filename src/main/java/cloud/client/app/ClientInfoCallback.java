/*
 * Answer to a session request for an app: passes the returned VM id and command to the activity's
 * handleVmAction. Failures go to its resultListener. The appInfo given to the constructor is
 * stored but not read here.
 */
package cloud.client.app;

import com.ralbenia.elcloud.MainActivity;

import cloud.client.core.api.StationList;
import cloud.client.core.api.VmSession;

public class ClientInfoCallback extends VmSession.Callback {
    public final MainActivity activity;
    public final StationList.AppInfo appInfo;

    public ClientInfoCallback(MainActivity activity, StationList.AppInfo appInfo) {
        super(activity.resultListener);
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public void onAnswer(VmSession.Result result) {
        activity.handleVmAction(result.vmId, result.vdCmd);
    }
}
