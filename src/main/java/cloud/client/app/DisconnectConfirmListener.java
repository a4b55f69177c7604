/*
 * Positive button of the disconnect dialog: closes the dialog, then disconnects the given
 * connection handler. The event handler and VM id are stored on the object, but the click does not
 * use them.
 */
package cloud.client.app;

import android.content.DialogInterface;

import cloud.client.core.ConnectionHandler;
import cloud.client.core.ConnectionManager;

public class DisconnectConfirmListener implements DialogInterface.OnClickListener {
    public final ConnectionManager.UiEventHandler uiEventHandler;
    public final ConnectionHandler connectionHandler;
    public final String vmId;

    public DisconnectConfirmListener(ConnectionManager.UiEventHandler uiEventHandler, ConnectionHandler connectionHandler, String vmId) {
        this.uiEventHandler = uiEventHandler;
        this.connectionHandler = connectionHandler;
        this.vmId = vmId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        connectionHandler.disconnect();
    }
}
