/*
 * Stand-in for the remote display (a renderer that can't be had here): a plain screen that names
 * the VM or app that its open connection shows. Its back key asks, through
 * ConnectionManager.uiEventHandler, whether to disconnect; it closes when the connection does.
 */
package cloud.client.core.display;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cloud.client.core.ConnectionHandler;
import cloud.client.core.ConnectionManager;

public class RemoteDisplayActivity extends Activity {
    public ConnectionHandler connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String vmId = getIntent().getStringExtra("vmId");
        connection = ConnectionManager.INSTANCE.connections.get(vmId);
        if (connection == null) {
            finish();
            return;
        }
        connection.display = this;
        TextView screen = new TextView(this);
        screen.setGravity(Gravity.CENTER);
        screen.setText(connection.title + "\n(" + vmId + ")");
        setContentView(screen);
    }

    @Override
    public void onBackPressed() {
        ConnectionManager.uiEventHandler.onUiEvent(this, connection.vmId, ConnectionManager.UiEventType.DISCONNECT_REQUEST, connection);
    }
}
