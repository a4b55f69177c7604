/*
 * Negative button of the disconnect dialog: only closes the dialog and leaves the connection open.
 */
package cloud.client.app;

import android.content.DialogInterface;

public enum DisconnectCancelListener implements DialogInterface.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
