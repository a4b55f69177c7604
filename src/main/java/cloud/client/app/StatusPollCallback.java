package cloud.client.app;

import com.ralbenia.elcloud.MainActivity;

import cloud.client.core.api.VmList;

/**
 * The VM's status after a change: shown; polled again while it is still changing ("4"); once it
 * runs as asked, a VM that was started to connect (isRunVD) is connected.
 */
public class StatusPollCallback extends VmList.VmOpCallback {
    public final MainActivity activity;
    public final String vmId;
    public final String requestStatus;
    public final boolean isRunVD;

    public StatusPollCallback(MainActivity activity, String vmId, String requestStatus, boolean isRunVD) {
        super(activity.resultListener);
        this.activity = activity;
        this.vmId = vmId;
        this.requestStatus = requestStatus;
        this.isRunVD = isRunVD;
    }

    @Override
    public void onAnswer(VmList answer) {
        for (VmList.VmInfo vmInfo : answer.vmList) {
            if (!vmInfo.id.equals(vmId)) continue;
            activity.updateVmStatus(vmId, vmInfo.status);
            if (vmInfo.status.equals("4"))
                activity.scheduleStatusPoll(vmId, requestStatus, isRunVD, VmStatusChangeCallback.STATUS_POLL_DELAY);
            else if (isRunVD && vmInfo.status.equals(requestStatus))
                activity.confirmAndStartVm(vmId);
        }
    }
}
