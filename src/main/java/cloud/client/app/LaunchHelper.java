/*
 * Remembers the VM of the last launch. When that VM is launched again while its connection is
 * open, the caller can show that connection's display instead of connecting again. isLaunching
 * tells the two cases apart.
 */
package cloud.client.app;

import com.ralbenia.elcloud.MainActivity;

import cloud.client.app.data.User;
import cloud.client.app.data.model.ServerInfoViewModel;
import cloud.client.core.ConnectionHandler;
import cloud.client.core.ConnectionManager;

public class LaunchHelper {
    public String vmId;

    /** Whether the last launch was this VM's and is still connected. */
    public boolean isLaunching(String vmId) {
        ConnectionHandler connection = ConnectionManager.INSTANCE.connections.get(vmId);
        // False for any other VM, for a VM never launched, and for a connection that is no longer
        // open.
        return vmId.equals(this.vmId) && connection != null && connection.isOpen();
    }

    public void launch(MainActivity activity, String vmId, String vdCmd) {
        this.vmId = vmId;
        activity.connectionManager.connect(activity, vmId, vdCmd);
    }

    /** Shows the open connection's display again. */
    public void resumeLaunch(MainActivity activity, String userId, User user, ServerInfoViewModel serverInfoModel) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Requires an earlier launch whose connection is still in the map; none of the arguments
        // are read.
        ConnectionManager.INSTANCE.connections.get(vmId).showDisplay();
    }
}
