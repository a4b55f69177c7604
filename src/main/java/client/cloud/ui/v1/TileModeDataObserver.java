/*
 * Works like the list observer, but for the tile grid. New items go into the adapter and the
 * adapter is set on the grid again. The fragment then resizes its columns to the item count.
 */
package client.cloud.ui.v1;

import androidx.lifecycle.Observer;

import com.ralbenia.elcloud.main.TileModeFragment;

import java.util.List;

public class TileModeDataObserver implements Observer<List<?>> {
    public final TileModeFragment fragment;

    public TileModeDataObserver(TileModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<?> items) {
        fragment.adapter.items = items;
        fragment.gridView.setAdapter(fragment.adapter);
        fragment.updateColumns(items.size());
    }
}
