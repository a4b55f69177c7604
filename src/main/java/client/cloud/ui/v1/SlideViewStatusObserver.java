/*
 * Base of the text observers: each change replaces the view's text, so the view shows the latest
 * value delivered.
 */
package client.cloud.ui.v1;

import android.widget.TextView;

import androidx.lifecycle.Observer;

/** Shows the observed text in its view. */
public class SlideViewStatusObserver implements Observer<String> {
    public final TextView view;

    public SlideViewStatusObserver(TextView view) {
        this.view = view;
    }

    @Override
    public void onChanged(String text) {
        view.setText(text);
    }
}
