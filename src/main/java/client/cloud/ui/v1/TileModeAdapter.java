/*
 * Tile grid adapter that behaves exactly like ListModeAdapter, including its rows and connect
 * actions.
 */
package client.cloud.ui.v1;

import android.content.Context;

import cloud.client.app.main.VmListViewModel;

public class TileModeAdapter extends ListModeAdapter {
    public TileModeAdapter(Context context, VmListViewModel viewModel) {
        super(context, viewModel);
    }
}
