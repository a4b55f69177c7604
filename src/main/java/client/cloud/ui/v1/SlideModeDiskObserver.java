/*
 * Shows each observed string in the slide fragment's vmStatusView, which is read once when this
 * observer is built.
 */
package client.cloud.ui.v1;

import com.ralbenia.elcloud.main.SlideModeFragment;

public class SlideModeDiskObserver extends SlideViewStatusObserver {
    public SlideModeDiskObserver(SlideModeFragment fragment) {
        super(fragment.vmStatusView);
    }
}
