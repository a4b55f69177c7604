/*
 * Connect button of an app card: passes the card's stationDetail to the host MainActivity's
 * requestClientInfo. requireActivity throws if the card has no activity at click time.
 */
package client.cloud.ui.v1;

import android.view.View;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.main.SlideViewFragment;

public class SlideViewConnectClickListener implements View.OnClickListener {
    public final SlideViewFragment fragment;

    public SlideViewConnectClickListener(SlideViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.requireActivity()).requestClientInfo(fragment.stationDetail);
    }
}
