/*
 * Builds and shows alert dialogs at once: a spinner that the user cannot close, and a prompt with
 * up to two buttons. Both return the dialog they have just shown. Callers keep it so they can
 * dismiss it later or reach its buttons.
 */
package cloud.client.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtil {

    /** Shows a progress dialog that only the code closes. */
    public static AlertDialog showProgress(Context context) {
        return new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).show();
    }

    /** A button whose text is null is left out. */
    public static AlertDialog showConfirm(Context context, String title, String message,
                                          String negativeText, DialogInterface.OnClickListener negativeListener,
                                          String positiveText, DialogInterface.OnClickListener positiveListener,
                                          boolean cancelable) {
        // cancelable decides whether back or a tap outside closes the prompt without either button
        // listener running.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(cancelable).show();
    }
}
