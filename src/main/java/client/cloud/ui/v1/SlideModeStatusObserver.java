/*
 * Shows each observed string in the slide fragment's userInfoView, which is read once when this
 * observer is built.
 */
package client.cloud.ui.v1;

import com.ralbenia.elcloud.main.SlideModeFragment;

public class SlideModeStatusObserver extends SlideViewStatusObserver {
    public SlideModeStatusObserver(SlideModeFragment fragment) {
        super(fragment.userInfoView);
    }
}
