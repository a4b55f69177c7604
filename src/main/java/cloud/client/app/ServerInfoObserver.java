/*
 * Reacts when the saved server record loads. A missing record is turned into a failure with code
 * 404. Otherwise the user becomes current and a session is built from the record's address,
 * scheme, port and user id. The list request is sent only inside the sign-in success callback.
 */
package cloud.client.app;

import androidx.lifecycle.Observer;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;

import cloud.client.app.data.User;
import cloud.client.app.data.entity.ServerInfo;
import cloud.client.core.session.SessionInfo;

/** Signs the saved server's user in, then asks for its VMs (VD server) or apps (app server). */
public class ServerInfoObserver implements Observer<ServerInfo> {
    public final MainActivity activity;

    public ServerInfoObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ServerInfo server) {
        if (server == null) {
            // 404 is only the code shown in the warning's brackets; the text comes from the
            // no-server string.
            activity.resultListener.onFailure(404, activity.getString(R.string.alert_dialog_no_server));
            return;
        }
        User user = new User(server.userId, server.serverType);
        // Set before signing in, because the list callbacks read currentUser for their header.
        activity.currentUser = user;
        SessionInfo session = new SessionInfo();
        session.serverAddress = server.address;
        session.scheme = server.scheme;
        session.port = server.port;
        session.loginId = server.userId;
        activity.connectionManager.signIn(activity, session, activity.resultListener, () -> {
            // serverType 0 asks for apps; any other value asks for VMs.
            if (user.serverType == 0)
                activity.connectionManager.requestAppList(activity, user.userId, activity.appListCallback);
            else
                activity.connectionManager.requestVmList(activity, user.userId, activity.vmListCallback);
        });
    }
}
