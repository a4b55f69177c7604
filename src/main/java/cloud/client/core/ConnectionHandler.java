/*
 * Runs one remote display connection on its own thread. It opens a TCP socket to the address from
 * the broker, sends the ticket, reads an "OK title" reply, starts RemoteDisplayActivity, and then
 * reads until the stream ends. Each stage is posted to the main thread as a UiEventType for
 * ConnectionManager.uiEventHandler. When the thread ends, it removes itself from
 * ConnectionManager's map and finishes its display screen. disconnect, called from another thread,
 * closes the socket so that the blocked read ends.
 */
package cloud.client.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import cloud.client.core.ConnectionManager.UiEventType;
import cloud.client.core.display.RemoteDisplayActivity;

/** A connection to a display address (host:port/ticket): it raises each UiEventType as it happens. */
public class ConnectionHandler extends Thread {
    public final Context context;
    public final String vmId;
    private final URI address;
    private final Socket socket = new Socket();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * disconnect sets this on another thread and run reads it, so it is volatile.
     */
    private volatile boolean closing;
    /** What the far end says it shows: the VM's or the app's name. */
    public volatile String title;
    /** The screen that shows this connection, while it is open. */
    public Activity display;

    ConnectionHandler(Context context, String vmId, String vdCmd) {
        this.context = context;
        this.vmId = vmId;
        // The tcp scheme lets URI split vdCmd: for "desk:5900/t1" the host is "desk", the port is
        // 5900 and the path is "/t1".
        address = URI.create("tcp://" + vdCmd);
    }

    @Override
    public void run() {
        raise(UiEventType.CONNECTING);
        try {
            // The connect waits at most 10000 ms; a timeout is an IOException and ends in FAILED.
            socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), 10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            raise(UiEventType.AUTHENTICATING);
            // The ticket is sent without the path's leading slash and with a newline at the end:
            // "/t1" goes out as "t1\n".
            socket.getOutputStream().write((address.getPath().substring(1) + "\n").getBytes(StandardCharsets.UTF_8));
            raise(UiEventType.WAITING_DISPLAY);
            String reply = in.readLine();
            // A closed stream, or a reply that does not start with "OK ", counts as a refusal. "OK
            // Office desktop" gives the title "Office desktop", which is set before the display
            // starts and before CONNECTED is raised.
            if (reply == null || !reply.startsWith("OK ")) throw new IOException("the display refused the ticket");
            title = reply.substring(3);
            showDisplay();
            raise(UiEventType.CONNECTED);
            while (in.readLine() != null) ; // the display streams until one side closes
            raise(UiEventType.DISCONNECTED);
        } catch (IOException e) {
            AppLogger.debug("connection to " + vmId + " ended: " + e.getMessage());
            // A socket closed by disconnect also lands here, and closing tells the two apart: it
            // gives DISCONNECTED instead of FAILED.
            raise(closing ? UiEventType.DISCONNECTED : UiEventType.FAILED);
        }
        // This runs on the main thread. remove(vmId, this) leaves alone any newer handler that has
        // since taken the same vmId.
        main.post(() -> {
            ConnectionManager.INSTANCE.connections.remove(vmId, this);
            if (display != null) display.finish();
        });
    }

    public void showDisplay() {
        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity; the vmId
        // extra is the only data passed.
        main.post(() -> context.startActivity(new Intent(context, RemoteDisplayActivity.class)
                .putExtra("vmId", vmId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    public boolean isOpen() {
        // Returns false as soon as disconnect has been called, even while the thread is still
        // winding down.
        return isAlive() && !closing;
    }

    public void disconnect() {
        closing = true;
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void raise(UiEventType type) {
        // uiEventHandler is read on the main thread when the post runs, so events raised while it
        // is null are dropped.
        main.post(() -> {
            if (ConnectionManager.uiEventHandler != null) ConnectionManager.uiEventHandler.onUiEvent(context, vmId, type, this);
        });
    }
}
