package cloud.client.app.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import cloud.client.core.api.StationList;
import cloud.client.core.api.VmList;

/** What the home screen's fragments show: the VD server's VMs or the app server's apps. */
public class VmListViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<VmList.VmInfo>> vmList = new MutableLiveData<ArrayList<VmList.VmInfo>>();
    public final MutableLiveData<ArrayList<StationList.StationDetail>> stationList = new MutableLiveData<ArrayList<StationList.StationDetail>>();
    public final MutableLiveData<ArrayList<StationList.StationSummary>> stationSummary = new MutableLiveData<ArrayList<StationList.StationSummary>>();
    /** The header line over the list. */
    public final MutableLiveData<String> stationInfo = new MutableLiveData<String>();
    /** The text shown for a VM whose status is "4" (changing). */
    public final MutableLiveData<String> diskInfo = new MutableLiveData<String>();
    public final MutableLiveData<Integer> backPressCount = new MutableLiveData<Integer>();
}
