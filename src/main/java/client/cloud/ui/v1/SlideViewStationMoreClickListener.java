/*
 * More button of an app card. It opens a dialog titled with the app name that shows the
 * app_details text, filled in order with the group, the app id and the VM id. The dialog has only
 * an OK button.
 */
package client.cloud.ui.v1;

import android.view.View;

import com.ralbenia.elcloud.R;
import com.ralbenia.elcloud.main.SlideViewFragment;

import cloud.client.app.dialog.DialogUtil;
import cloud.client.core.api.StationList;

public class SlideViewStationMoreClickListener implements View.OnClickListener {
    public final SlideViewFragment fragment;

    public SlideViewStationMoreClickListener(SlideViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StationList.StationDetail app = fragment.stationDetail;
        DialogUtil.showConfirm(fragment.requireContext(), app.appName,
                fragment.getString(R.string.app_details, app.groupName, app.appId, app.vmId),
                null, null, fragment.getString(R.string.alert_dialog_ok), null, true);
    }
}
