/*
 * More button of a VM card. It lists the actions of R.array.vd_actions under the VM's name and
 * sends the chosen one to the host activity with its last flag false.
 */
package client.cloud.ui.v1;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;
import com.ralbenia.elcloud.main.SlideViewFragment;

public class SlideViewMoreClickListener implements View.OnClickListener {
    /** The broker's commands, in the order of R.array.vd_actions. */
    public static final String[] VD_COMMANDS = {"start", "stop", "restart"};
    public final SlideViewFragment fragment;

    public SlideViewMoreClickListener(SlideViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) fragment.requireActivity();
        // The tapped row's index picks the command, so row 0 sends start, row 1 stop and row 2
        // restart.
        new AlertDialog.Builder(activity).setTitle(fragment.vmInfo.name)
                .setItems(R.array.vd_actions, (dialog, which) -> activity.sendVmAction(fragment.vmInfo.id, VD_COMMANDS[which], false))
                .show();
    }
}
