package cloud.client.app;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;

import java.util.ArrayList;

import cloud.client.app.dialog.DialogUtil;

/** Tells why the app asks for its permissions; yes asks again for the missing ones. */
public class PermissionRationaleRunnable implements Runnable {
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

    private void requestMissing() {
        ArrayList<String> missing = new ArrayList<String>();
        try {
            for (String permission : activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                    missing.add(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }
}
