/*
 * Common failure path for the activity's requests. It dismisses any progress dialog, then shows a
 * warning with the server's message and code, for example "Not found (404)".
 */
package cloud.client.app;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;

import cloud.client.app.dialog.DialogUtil;
import cloud.client.core.api.result.ResultListener;

public class MainResultListener implements ResultListener {
    public final MainActivity activity;

    public MainResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        // The field is cleared so that later code finds no dialog left to dismiss.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        DialogUtil.showConfirm(activity, activity.getString(R.string.alert_dialog_warn_title), message + " (" + code + ")",
                null, null, activity.getString(R.string.alert_dialog_ok), null, true);
    }
}
