/*
 * Explains in a dialog why the app needs its permissions. No closes the dialog. Yes asks the
 * system again for every permission the manifest requests. The outcome reaches the activity's
 * permission result callback under REQUEST_CODE.
 */
package cloud.client.app;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;

import cloud.client.app.dialog.DialogUtil;

/** Tells why the app asks for its permissions; yes asks again. */
public class PermissionRationaleRunnable implements Runnable {
    /**
     * Passed along with the request so the activity's result callback can tell this request apart
     * from others.
     */
    public static final int REQUEST_CODE = 8197;
    public final MainActivity activity;

    public PermissionRationaleRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtil.showConfirm(activity, activity.getString(R.string.alert_dialog_info_title),
                activity.getString(R.string.alert_dialog_permission_msg),
                activity.getString(R.string.alert_dialog_no), null,
                activity.getString(R.string.alert_dialog_yes), (dialog, which) -> requestMissing(), false);
    }

    /** Asks for the manifest's permissions; those granted already stay granted. */
    private void requestMissing() {
        try {
            // getPackageInfo with GET_PERMISSIONS fills requestedPermissions with the manifest's
            // uses-permission entries.
            ActivityCompat.requestPermissions(activity, activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions, REQUEST_CODE);
        } catch (PackageManager.NameNotFoundException ignored) {
            // this app is installed
        }
    }
}
