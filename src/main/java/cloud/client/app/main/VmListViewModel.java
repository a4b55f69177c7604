/*
 * Holds the home screen's lists and texts as LiveData that the activity and its fragments share.
 * These are the user's VMs, the apps and their groups, a station text and a back-press counter.
 */
package cloud.client.app.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import cloud.client.core.api.StationList;
import cloud.client.core.api.VmList;

public class VmListViewModel extends ViewModel {
    /**
     * Every field starts with no value, so getValue returns null until something sets it.
     */
    public final MutableLiveData<ArrayList<VmList.VmInfo>> vmList = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<StationList.StationDetail>> stationList = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<StationList.StationSummary>> stationSummary = new MutableLiveData<>();
    public final MutableLiveData<String> stationInfo = new MutableLiveData<>();
    /** The text shown for a VM whose status is "4" (changing). */
    public final MutableLiveData<String> diskInfo = new MutableLiveData<>();
    public final MutableLiveData<Integer> backPressCount = new MutableLiveData<>();
}
