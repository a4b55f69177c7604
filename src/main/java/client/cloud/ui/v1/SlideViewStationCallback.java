/*
 * Answer to a VM status request made for a card. It writes the status text into the card's
 * vmStatus view, using the same code mapping as the list rows. Failures are only logged at debug
 * level.
 */
package client.cloud.ui.v1;

import android.view.View;
import android.widget.TextView;

import com.ralbenia.elcloud.R;
import com.ralbenia.elcloud.main.SlideViewFragment;

import cloud.client.core.AppLogger;
import cloud.client.core.api.VmStatusRequest;

public class SlideViewStationCallback extends VmStatusRequest.Callback {
    public final SlideViewFragment fragment;

    public SlideViewStationCallback(SlideViewFragment fragment) {
        super((code, message) -> AppLogger.debug("vm status not known: " + code + " " + message));
        this.fragment = fragment;
    }

    @Override
    public void onAnswer(VmStatusRequest answer) {
        View card = fragment.getView();
        // getView returns null once the card's view is destroyed, so an answer that arrives after
        // that is dropped.
        if (card == null) return;
        TextView vmStatus = card.findViewById(R.id.vmStatus);
        vmStatus.setText(ListModeAdapter.statusText(card.getContext(), fragment.viewModel, answer.status));
    }
}
