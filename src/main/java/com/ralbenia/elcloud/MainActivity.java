/*
 * Main screen after sign-in. It shows the user's VMs or apps in slide, tile or list mode, plus
 * user info, help and a refresh tab, all in one fragment container. Requests for sessions, client
 * info, VM status changes and VM lists go through ConnectionManager with callback objects that
 * keep a reference to this activity. Those callbacks share state here: the VM list, the image
 * cache, per-VM poll timers and the single progressDialog reference. Every step that opens a
 * progress dialog stores it in that field, and later steps dismiss it and set it to null. The
 * chosen view mode is kept in the "LINKER" preferences.
 */
package com.ralbenia.elcloud;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbenia.elcloud.main.ListModeFragment;
import com.ralbenia.elcloud.main.SlideModeFragment;
import com.ralbenia.elcloud.main.TileModeFragment;

import cloud.client.app.AppListResultCallback;
import cloud.client.app.ClientInfoCallback;
import cloud.client.app.DisconnectCancelListener;
import cloud.client.app.DisconnectConfirmListener;
import cloud.client.app.LaunchHelper;
import cloud.client.app.MainResultListener;
import cloud.client.app.PermissionRationaleRunnable;
import cloud.client.app.ServerInfoObserver;
import cloud.client.app.SessionResultCallback;
import cloud.client.app.StartVmCancelListener;
import cloud.client.app.StartVmConfirmListener;
import cloud.client.app.StatusPollCallback;
import cloud.client.app.VmListCallback;
import cloud.client.app.VmStatusChangeCallback;
import cloud.client.app.data.User;
import cloud.client.app.data.entity.DtoImageInfo;
import cloud.client.app.data.model.ImageViewModel;
import cloud.client.app.data.model.ServerInfoViewModel;
import cloud.client.app.dialog.DialogUtil;
import cloud.client.app.main.VmListViewModel;
import cloud.client.core.AppLogger;
import cloud.client.core.ConnectionHandler;
import cloud.client.core.ConnectionManager;
import cloud.client.core.api.ApiService;
import cloud.client.core.api.ClientInfoRequest;
import cloud.client.core.api.ClientInfoResponseCallback;
import cloud.client.core.api.DeviceInfo;
import cloud.client.core.api.StationList;
import cloud.client.core.api.VmList;
import cloud.client.core.api.VmSession;
import cloud.client.core.api.VmStatusChangeRequest;
import cloud.client.core.api.VmStatusChangeResponseCallback;
import cloud.client.core.api.VmStatusRequest;
import cloud.client.core.api.result.ResultListener;
import cloud.client.core.session.SessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate. Progress dialogs are shown through this static reference.
     */
    public static Context appContext;
    public final ConnectionManager connectionManager = ConnectionManager.INSTANCE;
    public VmListViewModel vmViewModel;
    public ImageViewModel imageViewModel;
    public SharedPreferences prefs;
    public ImageButton slideModeButton;
    public ImageButton tileModeButton;
    public ImageButton listModeButton;
    public String selectedViewMode;
    public BottomNavigationView bottomNav;
    /**
     * Holds at most one progress dialog. Code that shows one stores it here, and code that
     * finishes dismisses it and sets the field to null, so an open dialog can be found and closed
     * from anywhere.
     */
    public AlertDialog progressDialog;
    public String selectedUserId;
    /**
     * Comes from the intent (-1 if missing) or from saved state, and is used to look up the server
     * record in onStart.
     */
    public Long selectedServerDbId;
    public int selectedServerType;
    public int selectedItemId;
    public String viewType;
    public User currentUser;
    public ServerInfoViewModel serverInfoModel;
    /**
     * findVmInfo and updateVmStatus iterate this list, so it has to be assigned before either of
     * them is called.
     */
    public ArrayList<VmList.VmInfo> vmList;
    /**
     * One pending one-shot status-poll Timer per VM id, replaced in scheduleStatusPoll and
     * cancelled in onDestroy.
     */
    public final HashMap<String, Timer> pendingTimers = new HashMap<String, Timer>();
    /**
     * Image records keyed by VM id, filled by CacheEntryObserver.
     */
    public final HashMap<String, DtoImageInfo> imageCache = new HashMap<String, DtoImageInfo>();
    public final LaunchHelper launchHelper = new LaunchHelper();
    public String pendingMode;
    /**
     * These two runnables are set in onResume. They are cleared there only when every permission
     * is already granted.
     */
    public Runnable onPermissionsGranted = null;
    public Runnable permissionRationaleAction = null;
    public Integer backPressCount = 0;
    public final ResultListener resultListener = new MainResultListener(this);
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the activity starts in portrait on
        // phones.
        if (!getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = this;
        final ImageView imgView = findViewById(R.id.bi);
        imgView.setImageResource(R.drawable.elcloud_bi);
        vmViewModel = new ViewModelProvider(this).get(VmListViewModel.class);
        imageViewModel = new ViewModelProvider(this).get(ImageViewModel.class);
        prefs = getApplicationContext().getSharedPreferences("LINKER", Context.MODE_PRIVATE);
        slideModeButton  = findViewById(R.id.slideMode);
        tileModeButton  = findViewById(R.id.tileMode);
        listModeButton  = findViewById(R.id.listMode);
        /* Bottom Navigation */
        bottomNav = findViewById(R.id.bottom_navigation);
        slideModeButton.setOnClickListener(this);
        tileModeButton.setOnClickListener(this);
        listModeButton.setOnClickListener(this);
        viewType = prefs.getString("viewType", "SlideMode");
        if (viewType.equals("SlideMode")) {
            slideModeButton.setBackgroundResource(R.drawable.icon_slide_select);
            tileModeButton.setBackgroundResource(R.drawable.icon_tile_default);
            listModeButton.setBackgroundResource(R.drawable.icon_list_default);
        } else if (viewType.equals("TileMode")) {
            slideModeButton.setBackgroundResource(R.drawable.icon_slide_default);
            tileModeButton.setBackgroundResource(R.drawable.icon_tile_select);
            listModeButton.setBackgroundResource(R.drawable.icon_list_default);
        } else if (viewType.equals("ListMode")) {
            slideModeButton.setBackgroundResource(R.drawable.icon_slide_default);
            tileModeButton.setBackgroundResource(R.drawable.icon_tile_default);
            listModeButton.setBackgroundResource(R.drawable.icon_list_select);
        }

        // Tablets have no slide mode. A saved SlideMode is changed to TileMode and stored, so
        // later preference reads in onNavItemSelected return TileMode.
        if (getResources().getBoolean(R.bool.isTablet)) {
            slideModeButton.setVisibility(View.GONE);
            if (viewType.equals("SlideMode")) {
                viewType = "TileMode";
                saveViewType(viewType);
            }
            tileModeButton.setSelected(true);
        }
        bottomNav.setItemIconTintList(null);
        // Called before the listener is attached, so it selects the tab without reaching
        // onNavItemSelected. The explicit call below shows the first content.
        bottomNav.setSelectedItemId(R.id.tab_myVD);
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            onNavItemSelected(item);
            return true;
        });

        MenuItem nextItem = null;
        if (savedInstanceState != null) {
            // Restores the values written by onSaveInstanceState under the same keys. If the saved
            // item id no longer exists in the menu, findItem returns null and the first tab is
            // used.
            selectedServerDbId = savedInstanceState.getLong("selectedServerDBID");
            selectedItemId = savedInstanceState.getInt("selectedItem");
            selectedUserId = savedInstanceState.getString("selectedUserId");
            selectedServerType = savedInstanceState.getInt("selectedServerType");
            nextItem = bottomNav.getMenu().findItem(selectedItemId);
        } else {
            Intent intent = getIntent();
            selectedServerDbId = intent.getLongExtra("selectedServerDBID", -1L);
            selectedUserId = intent.getStringExtra("selectedUserId");
            // Without an extra, the server type defaults to 1. That selects the VM-list path on
            // refresh and is what the mode fragments receive.
            selectedServerType = intent.getIntExtra("selectedServerType", 1);
            nextItem = bottomNav.getMenu().getItem(0);
        }
        onNavItemSelected(nextItem != null ? nextItem : bottomNav.getMenu().getItem(0));
        // receives the connection's UI events for this screen
        ConnectionManager.uiEventHandler = new ConnectionManager.UiEventHandler() {
            @Override
            public boolean onUiEvent(Context context, String vmId, ConnectionManager.UiEventType eventType, ConnectionHandler connHandler) {
                AppLogger.debug("uiEventType = " + eventType);
                switch (eventType) {
                    case CONNECTING:
                    case AUTHENTICATING:
                    case WAITING_DISPLAY:

                        // Progress events can come several times in a row. Checking for null keeps
                        // the screen to one dialog.
                        if (progressDialog == null)
                            progressDialog = DialogUtil.showProgress(context);

                        return true;

                    case CONNECTED:
                    case FAILED:
                    case DISCONNECTED:

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        return true;

                    case DISCONNECT_REQUEST:
                        final String info = getString(R.string.alert_dialog_disconnect_msg);
                        // Inside this anonymous class, `this` is the UiEventHandler, not the
                        // activity, and that is what DisconnectConfirmListener receives.
                        DialogUtil.showConfirm(context, getString(R.string.alert_dialog_info_title), info,
                                getString(R.string.alert_dialog_no), DisconnectCancelListener.INSTANCE,
                                context.getString(R.string.alert_dialog_yes),
                                new DisconnectConfirmListener(this, connHandler, vmId), true);

                        return true;

                    default:

                        // Event types not listed above return false.
                        return false;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String userId = currentUser != null ? currentUser.userId : null;
        // When no user was loaded, remove is called with a null key.
        ConnectionManager.sessions.remove(userId);
        if (pendingTimers != null) {
            // Each pending poll timer is cancelled before the map is cleared, so no queued VM-list
            // request runs after the activity is destroyed.
            Iterator<String> iterator = pendingTimers.keySet().iterator();
            while (iterator.hasNext()) {
                String vmId = iterator.next();
                Timer timer1 = pendingTimers.get(vmId);
                if (timer1 != null) {
                    timer1.cancel();
                }
            }

            pendingTimers.clear();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The server record is observed again on every start. ServerInfoObserver takes over once
        // the record loads.
        serverInfoModel = new ViewModelProvider(this).get(ServerInfoViewModel.class);
        serverInfoModel.getServer(selectedServerDbId).observe(this, new ServerInfoObserver(this));
        // An earlier dialog is dismissed first so the field never loses track of a dialog that is
        // still showing.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = DialogUtil.showProgress(appContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionRationaleRunnable runnable = new PermissionRationaleRunnable(this);
        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        final Runnable onGranted = null;
        permissionRationaleAction = runnable;
        onPermissionsGranted = onGranted;
        List<String> permissionsToRequest = new ArrayList<String>();
        // Skips granted permissions. At the first permission that needs a rationale, it runs the
        // rationale action and returns without requesting anything. For example, with CAMERA
        // granted, READ_PHONE_STATE denied and ACCESS_FINE_LOCATION needing a rationale, only the
        // rationale runs, and READ_PHONE_STATE is not requested on this pass.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
                continue;
            if (shouldShowRequestPermissionRationale(permission)) {
                if (permissionRationaleAction != null)
                    runOnUiThread(permissionRationaleAction);
                return;
            }
            permissionsToRequest.add(permission);
        }
        // The remaining denied permissions are requested together in one system request.
        if (permissionsToRequest.size() > 0) {
            String[] permissions = new String[permissionsToRequest.size()];
            permissions = permissionsToRequest.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, PermissionRequestCode.MANY);
        } else {
            // onPermissionsGranted is set to null above, so on this path nothing runs; only both
            // fields are cleared.
            if (onPermissionsGranted != null)
                runOnUiThread(onPermissionsGranted);
            onPermissionsGranted = null;
            permissionRationaleAction = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The decremented count is published to the view model before the activity finishes.
        if (backPressCount > 0) {
            backPressCount--;
            vmViewModel.backPressCount.setValue(backPressCount);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch stores the mode, highlights only its own button and shows the matching
        // fragment.
        if (id == R.id.slideMode) {
            selectedViewMode = "SlideMode";
            saveViewType(selectedViewMode);
            slideModeButton.setBackgroundResource(R.drawable.icon_slide_select);
            tileModeButton.setBackgroundResource(R.drawable.icon_tile_default);
            listModeButton.setBackgroundResource(R.drawable.icon_list_default);
            showViewMode(selectedViewMode);
        } else if (id == R.id.tileMode) {
            selectedViewMode = "TileMode";
            saveViewType(selectedViewMode);
            slideModeButton.setBackgroundResource(R.drawable.icon_slide_default);
            tileModeButton.setBackgroundResource(R.drawable.icon_tile_select);
            listModeButton.setBackgroundResource(R.drawable.icon_list_default);
            showViewMode(selectedViewMode);
        } else if (id == R.id.listMode) {
            selectedViewMode = "ListMode";
            saveViewType(selectedViewMode);
            slideModeButton.setBackgroundResource(R.drawable.icon_slide_default);
            tileModeButton.setBackgroundResource(R.drawable.icon_tile_default);
            listModeButton.setBackgroundResource(R.drawable.icon_list_select);
            showViewMode(selectedViewMode);
        }
    }

    /**
     * Null or unknown modes are ignored. Each valid mode gets a fresh fragment built from the
     * current user id and server type.
     */
    public final void showViewMode(String viewMode) {
        if (viewMode == null) return;
        int serverType = selectedServerType;
        switch (viewMode) {

            case "TileMode":

                showFragment(new TileModeFragment(selectedUserId, serverType));
                break;

            case "SlideMode":

                showFragment(new SlideModeFragment(selectedUserId, serverType));
                break;

            case "ListMode":

                showFragment(new ListModeFragment(selectedUserId, serverType));
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing but log when the VM is not in vmList. Any status other than "0" asks the user
     * to confirm through StartVmConfirmListener. Status "0" opens a progress dialog and requests a
     * session right away, with the result going to sessionCallback.
     */
    public void confirmAndStartVm(String vmId) {
        VmList.VmInfo vmInfo = findVmInfo(vmId);
        if (vmInfo == null) {
            AppLogger.debug("vmInfo is NULL ");
            return;
        }
        if (!vmInfo.status.equals("0")) {
            final String title = getString(R.string.alert_dialog_warn_title);
            final String info = getString(R.string.E_501);
            DialogUtil.showConfirm(this, title, info,
                    getString(R.string.no), StartVmCancelListener.INSTANCE, getString(R.string.yes),
                    new StartVmConfirmListener(this, vmId), false);
        } else {
            progressDialog = DialogUtil.showProgress(appContext);
            connectionManager.requestSession(this, currentUser.userId, vmId, sessionCallback);
        }
    }

    /**
     * Works only when ConnectionManager has a session for the current user. Otherwise nothing
     * happens and no dialog is shown.
     */
    public void requestClientInfo(StationList.AppInfo appInfo) {
        String userId = currentUser.userId;
        ClientInfoCallback callback = new ClientInfoCallback(this, appInfo);
        SessionInfo session = connectionManager.getSession(userId);
        if (session != null) {
            progressDialog = DialogUtil.showProgress(appContext);
            ClientInfoRequest request = new ClientInfoRequest(this, session, appInfo);
            request.setHost(request.session.serverAddress);
            // A new Retrofit client is built for each call, using the session's scheme, address
            // and port as the base URL and Gson for responses.
            Retrofit.Builder builder = new Retrofit.Builder();
            SessionInfo info = request.session;
            builder.baseUrl(request.buildBaseUrl(info.serverAddress, info.scheme, String.valueOf(info.port), ""));
            builder.client(request.buildClient());
            builder.addConverterFactory(GsonConverterFactory.create());
            ApiService service = builder.build().create(ApiService.class);
            String deviceName = DeviceInfo.getDeviceName(request.context);
            String osVersion = DeviceInfo.getOsVersion(request.context);
            // Builds "name|os*|appVersion|deviceId". The second request argument is
            // "loginId|appId|*|logSequence".
            String deviceInfo = deviceName + "|" + osVersion + "*|" + DeviceInfo.getAppVersion(request.context)
                    + "|" + DeviceInfo.getDeviceId(request.context);
            AppLogger.debug("sessionInfo.logSequence = " + request.session.logSequence);
            service.requestClientInfo("android",
                    request.session.loginId + "|" + request.appInfo.appId + "|*|" + request.session.logSequence,
                    deviceInfo, DeviceInfo.getDeviceId(request.context), "0")
                    .enqueue(new ClientInfoResponseCallback(request, callback));
        }
    }

    /**
     * Receives session results from confirmAndStartVm.
     */
    public final VmSession.Callback sessionCallback = new SessionResultCallback(this);

    public final VmList.VmOpCallback vmListCallback = new VmListCallback(this);

    /**
     * Sets the VM's status to "4" first, so observers of the VM list see the change before the
     * request starts. Without a session, no request is sent and the status stays "4". The progress
     * dialog is dismissed in both cases.
     */
    public void sendVmAction(String vmId, String vdCmd, final boolean isRunVD) {
        // mark the VM as changing state while the request runs
        updateVmStatus(vmId, "4");
        String userId = currentUser.userId;
        VmStatusChangeCallback callback = new VmStatusChangeCallback(this, vdCmd, vmId, isRunVD);
        SessionInfo session = connectionManager.getSession(userId);
        if (session != null) {
            VmStatusChangeRequest request = new VmStatusChangeRequest(this, session);
            request.setHost(request.session.serverAddress);
            Retrofit.Builder builder = new Retrofit.Builder();
            SessionInfo info = request.session;
            builder.baseUrl(request.buildBaseUrl(info.serverAddress, info.scheme, String.valueOf(info.port), ""));
            builder.client(request.buildClient());
            builder.addConverterFactory(GsonConverterFactory.create());
            ApiService service = builder.build().create(ApiService.class);
            service.changeVmStatus("android", DeviceInfo.getDeviceId(request.context), vmId, vdCmd)
                    .enqueue(new VmStatusChangeResponseCallback(request, callback));
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Reads the view mode from preferences on every call, so a mode chosen with the buttons is
     * kept on the next visit to My VD. The mode buttons' layout is shown only on that tab. Refresh
     * is skipped until the user loads. Server type 0 requests the app list and any other type
     * requests the VM list, and the progress dialog is opened after the request is queued.
     */
    public void onNavItemSelected(MenuItem item) {
        viewType = prefs.getString("viewType", "SlideMode");
        if (item == null) return;
        switch (item.getItemId()) {
            case R.id.tab_myVD:
                showViewMode(viewType);
                findViewById(R.id.layout).setVisibility(View.VISIBLE);
                break;
            case R.id.tab_userinfo:
                UserInfoFragment fragment = new UserInfoFragment(selectedServerDbId, selectedUserId);
                fragment.bottomNav = bottomNav;
                showFragment(fragment);
                findViewById(R.id.layout).setVisibility(View.GONE);
                break;
            case R.id.tab_help:
                showFragment(new GestureHelpFragment());
                findViewById(R.id.layout).setVisibility(View.GONE);
                break;
            case R.id.tab_refresh:
                if (currentUser == null) break;
                if (currentUser.serverType.intValue() == 0) {
                    connectionManager.requestAppList(this, currentUser.userId, appListCallback);
                } else {
                    connectionManager.requestVmList(appContext, currentUser.userId, vmListCallback);
                }
                progressDialog = DialogUtil.showProgress(appContext);
                break;
        }
        // Any selected item is recorded here, refresh included, and onSaveInstanceState stores it.
        selectedItemId = item.getItemId();
    }

    public final StationList.AppListCallback appListCallback = new AppListResultCallback(this);

    public void requestVmStatus(String vmId, VmStatusRequest.Callback transCallback) {
        if (currentUser == null) {
            return;
        }
        connectionManager.requestVmStatus(getApplicationContext(), currentUser.userId, vmId, transCallback);
    }

    /**
     * Linear scan that returns the first VmInfo whose id equals vmId, or null if none matches.
     */
    public final VmList.VmInfo findVmInfo(String vmId) {
        for (VmList.VmInfo vmInfo : vmList) {
            if ((vmInfo.id).equals(vmId)) return vmInfo;
        }
        return null;
    }

    public final void handleVmAction(String vmId, String vdCmd) {
        if (isFinishing()) {
            return;
        }

        // If LaunchHelper is already launching this VM, the launch resumes. Otherwise a new launch
        // starts and the progress dialog is closed.
        if (launchHelper.isLaunching(vmId)) {
            launchHelper.resumeLaunch(MainActivity.this, currentUser.userId, currentUser, serverInfoModel);
        } else {
            launchHelper.launch(this, vmId, vdCmd);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Replaces whatever fragment is in the container. commit() runs asynchronously and throws if
     * called after the activity state has been saved.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.container, fragment, null);
        fTransaction.commit();
    }

    /**
     * clear() removes every key in the "LINKER" preferences, so after this call only viewType is
     * stored there. apply() writes to disk in the background.
     */
    public final void saveViewType(String viewType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString("viewType", viewType);
        editor.apply();
    }

    /**
     * A null status is ignored. The first matching VM is updated in place, and the same list is
     * set on the LiveData again so observers are notified. setValue has to be called on the main
     * thread. If no VM matches, nothing changes.
     */
    public final void updateVmStatus(String vmId, String status) {
        if (status == null) return;
        for (VmList.VmInfo vmInfo : vmList) {
            if ((vmInfo.id).equals(vmId)) {
                vmInfo.status = status;
                vmViewModel.vmList.setValue(vmList);
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("selectedServerDBID", selectedServerDbId);
        outState.putInt("selectedItem", selectedItemId);
        outState.putString("selectedUserId", selectedUserId);
        outState.putInt("selectedServerType", selectedServerType);
    }

    private static class PermissionRequestCode {

        /**
         * Request code passed to requestPermissions for the batched request in onResume.
         */
        static final int MANY = 8197;
    }

    /**
     * Keeps at most one pending poll per VM. For example, two calls for the same vmId inside the
     * delay cancel the first timer, so only the second one fires. The delay goes straight to
     * Timer.schedule, so it is in milliseconds, and the timer runs once.
     */
    public final void scheduleStatusPoll(String vmId, final String requestStatus, final boolean isRunVD, int delay30sec) {
        AppLogger.debug("vmId = " + vmId + ", requestStatus = " + requestStatus + ", isRunVD = " + isRunVD + ", delay = " + delay30sec);
        Timer timer = pendingTimers.get(vmId);
        if (timer != null) {
            timer.cancel();
            pendingTimers.remove(vmId);
        }
        // fetch the VM list once after the delay
        final Timer timer2 = new Timer();
        pendingTimers.put(vmId, timer2);
        timer2.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's own thread, not the UI thread. StatusPollCallback receives
                // the status being waited for and the isRunVD flag.
                connectionManager.requestVmList(getApplicationContext(), currentUser.userId, new StatusPollCallback(MainActivity.this, vmId, requestStatus, isRunVD));
            }
        }, delay30sec);
    }
}
