/*
 * Handles one poll answer for one VM. VmStatusChangeCallback schedules the first poll and this
 * callback schedules each later one, so polling ends with the first answer whose status is not
 * "4".
 */
package cloud.client.app;

import com.ralbenia.elcloud.MainActivity;

import cloud.client.core.api.VmList;

/** Shows the polled status; polls again while it is "4"; connects a VM started to (isRunVD). */
public class StatusPollCallback extends VmList.VmOpCallback {
    public final MainActivity activity;
    public final String vmId;
    /**
     * The status the change aims at: "1" after stop and "0" otherwise, as VmStatusChangeCallback
     * passes it.
     */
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
            // Other VMs in the answer are skipped; if the polled VM is missing, nothing is updated
            // and no new poll is scheduled.
            if (!vmInfo.id.equals(vmId)) continue;
            activity.updateVmStatus(vmId, vmInfo.status);
            if (vmInfo.status.equals("4"))
                activity.scheduleStatusPoll(vmId, requestStatus, isRunVD, VmStatusChangeCallback.STATUS_POLL_DELAY);
            else if (isRunVD && vmInfo.status.equals(requestStatus))
                activity.confirmAndStartVm(vmId);
        }
    }
}
