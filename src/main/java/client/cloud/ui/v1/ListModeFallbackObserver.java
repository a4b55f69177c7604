/*
 * Same behaviour as ListModeDataObserver, under a separate type that adds nothing.
 */
package client.cloud.ui.v1;

import com.ralbenia.elcloud.main.ListModeFragment;

public class ListModeFallbackObserver extends ListModeDataObserver {
    public ListModeFallbackObserver(ListModeFragment fragment) {
        super(fragment);
    }
}
