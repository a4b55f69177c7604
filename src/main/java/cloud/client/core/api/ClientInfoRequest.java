/*
 * A broker request that also carries the app, as an AppInfo, that a client info request is about.
 */
package cloud.client.core.api;

import android.content.Context;

import cloud.client.core.session.SessionInfo;

public class ClientInfoRequest extends BrokerRequest {
    public final StationList.AppInfo appInfo;

    public ClientInfoRequest(Context context, SessionInfo session, StationList.AppInfo appInfo) {
        super(context, session);
        this.appInfo = appInfo;
    }
}
