/*
 * Reports the device model, the Android release, the app's version name, and an installation id
 * that ConnectionManager sends with each sign-in.
 */
package cloud.client.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/** What the broker is told about this device. */
public final class DeviceInfo {

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives an empty version rather than an exception.
            return "";
        }
    }

    /** An id made once for this installation and kept in its own preferences. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        // The first call makes a random UUID and saves it. apply writes in the background, but
        // later reads in this process already see the new value. Clearing the app's data produces
        // a new id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
