/*
 * Same behaviour as TileModeDataObserver, under a separate type that adds nothing.
 */
package client.cloud.ui.v1;

import com.ralbenia.elcloud.main.TileModeFragment;

public class TileModeFallbackObserver extends TileModeDataObserver {
    public TileModeFallbackObserver(TileModeFragment fragment) {
        super(fragment);
    }
}
