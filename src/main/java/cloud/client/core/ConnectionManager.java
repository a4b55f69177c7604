/*
 * Keeps the app-wide state for talking to brokers: signed-in sessions by user id, open display
 * connections by VM id, and each VM's image and layout. signIn must succeed before the request
 * methods work, because send looks up the user's session and fails at once without it. Each
 * request builds a fresh Retrofit service from the session's address, and its answer reaches the
 * caller's BrokerCallback on the main thread. connect starts a ConnectionHandler, whose stage
 * events go to the static uiEventHandler.
 */
package cloud.client.core;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.function.Function;

import cloud.client.core.api.ApiService;
import cloud.client.core.api.BrokerCallback;
import cloud.client.core.api.BrokerRequest;
import cloud.client.core.api.DeviceInfo;
import cloud.client.core.api.StationList;
import cloud.client.core.api.VmList;
import cloud.client.core.api.VmSession;
import cloud.client.core.api.VmStatusRequest;
import cloud.client.core.api.result.BrokerResult;
import cloud.client.core.api.result.ResultListener;
import cloud.client.core.session.SessionInfo;
import retrofit2.Call;

/** The users' sessions on their brokers, the requests sent to them and the open connections. */
public final class ConnectionManager {
    public static final ConnectionManager INSTANCE = new ConnectionManager();
    public static UiEventHandler uiEventHandler;
    /** Signed-in sessions by user id. */
    public static final HashMap<String, SessionInfo> sessions = new HashMap<>();
    /**
     * This map is keyed by vmId alone. Each handler removes its own entry when its thread ends.
     */
    public final HashMap<String, ConnectionHandler> connections = new HashMap<>();
    /** Each VM's image and layout (order, posX, posY), by "userId/vmId". */
    public final HashMap<String, byte[]> vmImages = new HashMap<>();
    public final HashMap<String, int[]> vmLayouts = new HashMap<>();

    public interface UiEventHandler {
        boolean onUiEvent(Context context, String vmId, UiEventType eventType, ConnectionHandler connHandler);
    }

    public enum UiEventType {
        CONNECTING, CONNECTED, FAILED, AUTHENTICATING, WAITING_DISPLAY, DISCONNECTED, DISCONNECT_REQUEST
    }

    public SessionInfo getSession(String userId) {
        return sessions.get(userId);
    }

    /** Once the broker takes the sign-in, keeps the session and runs onSignedIn. */
    public void signIn(Context context, SessionInfo session, ResultListener listener, Runnable onSignedIn) {
        // The request sends "android", the login id and this installation's id from DeviceInfo.
        // The session is stored only on an accepted answer, so a refused sign-in leaves any
        // earlier session for that user in place.
        new BrokerRequest(context, session).service()
                .signIn("android", session.loginId, DeviceInfo.getDeviceId(context))
                .enqueue(new BrokerCallback<BrokerResult>(listener) {
                    @Override
                    public void onAnswer(BrokerResult answer) {
                        session.logSequence = answer.logSequence;
                        // The key is loginId, and the request methods pass the same value to send
                        // as userId.
                        sessions.put(session.loginId, session);
                        onSignedIn.run();
                    }
                });
    }

    public void requestVmList(Context context, String userId, VmList.VmOpCallback callback) {
        // The user id goes to the broker as loginId.
        send(context, userId, callback, api -> api.vmList(userId));
    }

    public void requestAppList(Context context, String userId, StationList.AppListCallback callback) {
        send(context, userId, callback, api -> api.appList(userId));
    }

    public void requestVmStatus(Context context, String userId, String vmId, VmStatusRequest.Callback callback) {
        send(context, userId, callback, api -> api.vmStatus(userId, vmId));
    }

    public void requestSession(Context context, String userId, String vmId, VmSession.Callback callback) {
        send(context, userId, callback, api -> api.session(userId, vmId));
    }

    private <T extends BrokerResult> void send(Context context, String userId, BrokerCallback<T> callback,
                                               Function<ApiService, Call<T>> request) {
        SessionInfo session = sessions.get(userId);
        // With no session, the callback gets onFailure with a null call. BrokerCallback turns that
        // into listener.onFailure(-1, "no session for " plus the id) on the main thread.
        if (session == null) {
            callback.onFailure(null, new IOException("no session for " + userId));
            return;
        }
        // A new BrokerRequest is built for each call, so a changed session address is used by the
        // next request.
        request.apply(new BrokerRequest(context, session).service()).enqueue(callback);
    }

    /** Keeps the given image unless one is held already: the held one is the newer. */
    public void setVmImage(String userId, String vmId, byte[] image, ImageSyncMode mode) {
        // If an image is already held under "userId/vmId", putIfAbsent keeps that one. A null
        // image or a null mode changes nothing.
        if (image != null && mode == ImageSyncMode.ELRING_NEWER) vmImages.putIfAbsent(userId + "/" + vmId, image);
    }

    public byte[] getVmImage(String userId, String vmId) {
        return vmImages.get(userId + "/" + vmId);
    }

    public void setVmLayout(String userId, String vmId, int order, int posX, int posY) {
        // setVmLayout("u", "vm-101", 2, 0, 5) stores {2, 0, 5} under "u/vm-101", replacing any
        // earlier layout.
        vmLayouts.put(userId + "/" + vmId, new int[]{order, posX, posY});
    }

    /** Opens a connection to the display address that the broker gave (vdCmd). */
    public ConnectionHandler connect(Context context, String vmId, String vdCmd) {
        // The entry is put before start, so the handler's removal at the end of its thread always
        // finds it. A second connect for the same vmId replaces the entry, and the older handler's
        // remove(vmId, this) then leaves the newer one in place.
        ConnectionHandler handler = new ConnectionHandler(context, vmId, vdCmd);
        connections.put(vmId, handler);
        handler.start();
        return handler;
    }
}
