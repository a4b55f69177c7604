package client.cloud.ui.v1;

import com.ralbenia.elcloud.main.SlideModeFragment;

/** Shows the text of a changing VM in the slide panel. */
public class SlideModeDiskObserver extends SlideViewStatusObserver {
    public SlideModeDiskObserver(SlideModeFragment fragment) {
        super(fragment.vmStatusView);
    }
}
