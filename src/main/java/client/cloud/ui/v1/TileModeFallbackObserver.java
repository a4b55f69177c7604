package client.cloud.ui.v1;

import com.ralbenia.elcloud.main.TileModeFragment;

/** Puts the observed VMs into the grid. */
public class TileModeFallbackObserver extends TileModeDataObserver {
    public TileModeFallbackObserver(TileModeFragment fragment) {
        super(fragment);
    }
}
