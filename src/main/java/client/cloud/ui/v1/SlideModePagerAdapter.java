/*
 * Serves one SlideViewFragment per item of the list given at construction. It chooses the VM or
 * the app constructor by the item's runtime type.
 */
package client.cloud.ui.v1;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbenia.elcloud.main.SlideViewFragment;

import java.util.List;

import cloud.client.core.api.StationList;
import cloud.client.core.api.VmList;

public class SlideModePagerAdapter extends FragmentStatePagerAdapter {
    public final List<?> items;

    public SlideModePagerAdapter(FragmentManager fragmentManager, List<?> items) {
        // Only the visible card reaches the resumed state; the other cards stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        Object item = items.get(position);
        if (item instanceof VmList.VmInfo) return new SlideViewFragment((VmList.VmInfo) item);
        // Every item that is not a VmInfo is cast to StationDetail.
        return new SlideViewFragment((StationList.StationDetail) item);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
