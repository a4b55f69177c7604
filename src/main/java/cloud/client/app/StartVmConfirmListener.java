/*
 * Positive button of the start dialog: closes the dialog, then asks the activity to send start for
 * this VM with the last flag true, whereas the More menu passes false.
 */
package cloud.client.app;

import android.content.DialogInterface;

import com.ralbenia.elcloud.MainActivity;

public class StartVmConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String vmId;

    public StartVmConfirmListener(MainActivity activity, String vmId) {
        this.activity = activity;
        this.vmId = vmId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendVmAction(vmId, "start", true);
    }
}
