/*
 * Publishes the VM list to the activity and the view model, with a header of user id and VM count.
 * It ties a CacheEntryObserver to each VM's stored image info, then runs
 * DismissAndSelectVdRunnable directly on this thread.
 */
package cloud.client.app;

import com.ralbenia.elcloud.DismissAndSelectVdRunnable;
import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.CacheEntryObserver;
import com.ralbenia.elcloud.R;

import cloud.client.core.api.VmList;

/** The VD server's VMs: shown, each with its stored image info, then back to the VD tab. */
public class VmListCallback extends VmList.VmOpCallback {
    public final MainActivity activity;

    public VmListCallback(MainActivity activity) {
        super(activity.resultListener);
        this.activity = activity;
    }

    @Override
    public void onAnswer(VmList answer) {
        activity.vmList = answer.vmList;
        activity.vmViewModel.vmList.setValue(answer.vmList);
        activity.vmViewModel.stationInfo.setValue(activity.getString(R.string.list_header, activity.currentUser.userId, answer.vmList.size()));
        // Every answer adds new observers bound to the activity's lifecycle. The database LiveData
        // gives null while a VM has no stored entry.
        for (VmList.VmInfo vmInfo : answer.vmList)
            activity.imageViewModel.getImageInfo(vmInfo.id).observe(activity, new CacheEntryObserver(activity, vmInfo));
        new DismissAndSelectVdRunnable(activity).run();
    }
}
