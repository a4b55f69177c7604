/*
 * Answer to a VM session request. A granted session goes to the activity's handleVmAction. A
 * refused one first dismisses any progress dialog, then shows the refusal's message and code with
 * No and Retry. A RetryConnectListener built from the refused result handles Retry.
 */
package cloud.client.app;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;
import com.ralbenia.elcloud.RetryConnectListener;

import cloud.client.app.dialog.DialogUtil;
import cloud.client.core.api.VmSession;

/** A granted session is launched; a refused one shows its error with Retry. */
public class SessionResultCallback extends VmSession.Callback {
    public final MainActivity activity;

    public SessionResultCallback(MainActivity activity) {
        super(activity.resultListener);
        this.activity = activity;
    }

    @Override
    public void onAnswer(VmSession.Result result) {
        activity.handleVmAction(result.vmId, result.vdCmd);
    }

    @Override
    public void onRefused(VmSession.Result result) {
        // Dismissed and cleared so that no later path dismisses it again.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        DialogUtil.showConfirm(activity, activity.getString(R.string.alert_dialog_warn_title), result.message + " (" + result.code + ")",
                activity.getString(R.string.alert_dialog_no), null,
                activity.getString(R.string.alert_dialog_retry), new RetryConnectListener(activity, result), false);
    }
}
