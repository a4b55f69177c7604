package cloud.client.app;

import com.ralbenia.elcloud.MainActivity;

import cloud.client.core.api.VmStatusRequest;

/** The broker took a start, stop or restart: its message shows while the VM changes, and a poll follows. */
public class VmStatusChangeCallback extends VmStatusRequest.Callback {
    /** How long after a change the VM's status is asked again, in milliseconds. */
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
        activity.scheduleStatusPoll(vmId, "stop".equals(vdCmd) ? "1" : "0", isRunVD, STATUS_POLL_DELAY);
    }
}
