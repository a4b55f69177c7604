/*
 * Click handler for a retry button in a dialog. It closes the dialog, opens a new progress dialog
 * and asks again for a session on the same VM id. The result goes to a RetrySessionCallback built
 * around this listener.
 */
package com.ralbenia.elcloud;

import android.content.DialogInterface;

import cloud.client.app.RetrySessionCallback;
import cloud.client.app.dialog.DialogUtil;
import cloud.client.core.api.VmSession;

public class RetryConnectListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final VmSession.Result info;
    public RetryConnectListener(final MainActivity activity, VmSession.Result result) {
        this.activity = activity;
        this.info = result;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The new dialog is stored on the activity so the session callbacks can dismiss it.
        activity.progressDialog = DialogUtil.showProgress(MainActivity.appContext);
        activity.connectionManager.requestSession(activity, activity.currentUser.userId , info.vmId, new RetrySessionCallback(this));
    }
}
