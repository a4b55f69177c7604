/*
 * Receives the app list for the slide fragment and stores it there. It rebuilds the card pager
 * through showCards and, when there are apps, fills the name and group panel from the app at the
 * kept position. SlideModeVmObserver calls the same showCards, so both lists rebuild the pager in
 * the same way.
 */
package client.cloud.ui.v1;

import androidx.lifecycle.Observer;

import com.ralbenia.elcloud.main.SlideModeFragment;

import java.util.ArrayList;
import java.util.List;

import cloud.client.core.api.StationList;

/** Makes a card of each app and shows the current one in the panel. */
public class SlideModeDetailObserver implements Observer<ArrayList<StationList.StationDetail>> {
    public final SlideModeFragment fragment;

    public SlideModeDetailObserver(SlideModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<StationList.StationDetail> slideInfoList) {
        fragment.slideInfoList = slideInfoList;
        if (showCards(fragment, slideInfoList)) {
            // showCards has just clamped currentPosition to the list size, so this get stays in
            // range.
            StationList.StationDetail stationDetail = slideInfoList.get(fragment.currentPosition);
            fragment.appNameView.setText(stationDetail.appName);
            fragment.groupNameView.setText(stationDetail.groupName);
        }
    }

    /** False when there is no item. */
    static boolean showCards(SlideModeFragment fragment, List<?> items) {
        fragment.pagerAdapter = new SlideModePagerAdapter(fragment.getChildFragmentManager(), items);
        fragment.slidePager.setAdapter(fragment.pagerAdapter);
        // The empty pager is set before this return, so old cards disappear; currentPosition is
        // left as it was for the next non-empty list.
        if (items.isEmpty()) return false;
        // Clamps a position left over from a longer list: position 5 with 3 items becomes min(5,
        // 2) = 2.
        fragment.currentPosition = Math.min(fragment.currentPosition, items.size() - 1);
        // false jumps to the card without the scroll animation.
        fragment.slidePager.setCurrentItem(fragment.currentPosition, false);
        return true;
    }
}
