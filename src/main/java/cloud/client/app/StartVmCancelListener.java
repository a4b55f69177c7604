/*
 * Negative button of the start dialog: closes the dialog and sends nothing.
 */
package cloud.client.app;

import android.content.DialogInterface;

public enum StartVmCancelListener implements DialogInterface.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
