package cloud.client.app;

import android.content.DialogInterface;

/** No on "start this VD?": leaves it as it is. */
public enum StartVmCancelListener implements DialogInterface.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
