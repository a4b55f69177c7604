/*
 * Answer to a start, stop or restart request. It puts the server's message into diskInfo, which
 * the status text shows while a VM is changing. It then schedules the first status poll.
 */
package cloud.client.app;

import com.ralbenia.elcloud.MainActivity;

import cloud.client.core.api.VmStatusRequest;

/** A change under way: its message shows while the VM is "4"; a poll follows. */
public class VmStatusChangeCallback extends VmStatusRequest.Callback {
    public static final int STATUS_POLL_DELAY = 30000;
    public final MainActivity activity;
    public final String vdCmd;
    public final String vmId;
    public final boolean isRunVD;

    public VmStatusChangeCallback(MainActivity activity, String vdCmd, String vmId, boolean isRunVD) {
        super(activity.resultListener);
        this.activity = activity;
        this.vdCmd = vdCmd;
        this.vmId = vmId;
        this.isRunVD = isRunVD;
    }

    @Override
    public void onAnswer(VmStatusRequest answer) {
        activity.vmViewModel.diskInfo.setValue(answer.message);
        // stop waits for "1" (off); start and restart wait for "0" (on).
        activity.scheduleStatusPoll(vmId, "stop".equals(vdCmd) ? "1" : "0", isRunVD, STATUS_POLL_DELAY);
    }
}
