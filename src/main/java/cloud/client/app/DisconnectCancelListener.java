package cloud.client.app;

import android.content.DialogInterface;

/** No on "disconnect?": the session stays. */
public enum DisconnectCancelListener implements DialogInterface.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
