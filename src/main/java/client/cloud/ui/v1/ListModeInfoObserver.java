/*
 * Writes each observed string into the given userInfo view; the fragment argument is not kept.
 */
package client.cloud.ui.v1;

import android.widget.TextView;

import com.ralbenia.elcloud.main.ListModeFragment;

public class ListModeInfoObserver extends SlideViewStatusObserver {
    public ListModeInfoObserver(ListModeFragment fragment, TextView userInfo) {
        super(userInfo);
    }
}
