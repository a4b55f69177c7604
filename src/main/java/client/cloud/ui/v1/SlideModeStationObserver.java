/*
 * Keeps the latest group summaries on the slide fragment and changes no view; code that reads
 * fragment.stationList sees the newest value.
 */
package client.cloud.ui.v1;

import androidx.lifecycle.Observer;

import com.ralbenia.elcloud.main.SlideModeFragment;

import java.util.ArrayList;

import cloud.client.core.api.StationList;

public class SlideModeStationObserver implements Observer<ArrayList<StationList.StationSummary>> {
    public final SlideModeFragment fragment;

    public SlideModeStationObserver(SlideModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<StationList.StationSummary> stationList) {
        fragment.stationList = stationList;
    }
}
