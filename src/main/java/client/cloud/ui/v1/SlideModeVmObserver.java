/*
 * Stores the VM list on the slide fragment and rebuilds its cards through
 * SlideModeDetailObserver.showCards. With at least one VM, showVmInfo fills the detail panel from
 * the VM at the clamped position.
 */
package client.cloud.ui.v1;

import androidx.lifecycle.Observer;

import com.ralbenia.elcloud.main.SlideModeFragment;

import java.util.ArrayList;

import cloud.client.core.api.VmList;

public class SlideModeVmObserver implements Observer<ArrayList<VmList.VmInfo>> {
    public final SlideModeFragment fragment;

    public SlideModeVmObserver(SlideModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<VmList.VmInfo> vmInfoList) {
        fragment.vmInfoList = vmInfoList;
        if (SlideModeDetailObserver.showCards(fragment, vmInfoList))
            fragment.showVmInfo(vmInfoList.get(fragment.currentPosition));
    }
}
