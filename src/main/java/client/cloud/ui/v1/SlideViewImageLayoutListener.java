/*
 * Waits for the card's layout, then looks up the VM's image that ConnectionManager holds for the
 * activity's selected user. The image is shown only when the status is on ("0"). The listener
 * removes itself on its first call, so each registration runs once.
 */
package client.cloud.ui.v1;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ralbenia.elcloud.MainActivity;

import cloud.client.core.ConnectionManager;

/** Once the card is laid out, shows a running VM's stored image when ConnectionManager holds one. */
public class SlideViewImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public final View rootView;
    public final ImageView vdImage;
    /**
     * The status as known when the card was built; a later change does not reach this listener.
     */
    public final String status;
    public final String vmId;

    public SlideViewImageLayoutListener(Context context, View rootView, ImageView vdImage, String status, String vmId) {
        this.context = context;
        this.rootView = rootView;
        this.vdImage = vdImage;
        this.status = status;
        this.vmId = vmId;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        byte[] image = ConnectionManager.INSTANCE.getVmImage(((MainActivity) context).selectedUserId, vmId);
        // The lookup runs for every status; with no image, or any status other than "0", the view
        // keeps whatever it already shows.
        if ("0".equals(status) && image != null)
            vdImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
    }
}
