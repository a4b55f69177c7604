/*
 * Pushes each new list into the list fragment's adapter and sets the adapter on its list view
 * again, so the view rebuilds its rows from the new items.
 */
package client.cloud.ui.v1;

import androidx.lifecycle.Observer;

import com.ralbenia.elcloud.main.ListModeFragment;

import java.util.List;

public class ListModeDataObserver implements Observer<List<?>> {
    public final ListModeFragment fragment;

    public ListModeDataObserver(ListModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<?> items) {
        fragment.adapter.items = items;
        fragment.listView.setAdapter(fragment.adapter);
    }
}
