/*
 * Handles the app server's list answer. It publishes the apps, their groups and a header naming
 * the current user and app count to the shared view model. It then runs DismissAndSelectVdRunnable
 * directly on this thread. Failures go to the activity's resultListener.
 */
package cloud.client.app;

import com.ralbenia.elcloud.DismissAndSelectVdRunnable;
import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;

import cloud.client.core.api.StationList;

public class AppListResultCallback extends StationList.AppListCallback {
    public final MainActivity activity;

    public AppListResultCallback(MainActivity activity) {
        super(activity.resultListener);
        this.activity = activity;
    }

    @Override
    public void onAnswer(StationList answer) {
        activity.vmViewModel.stationList.setValue(answer.stationList);
        activity.vmViewModel.stationSummary.setValue(answer.groups);
        // currentUser must be set before this answer arrives; ServerInfoObserver sets it before it
        // signs in.
        activity.vmViewModel.stationInfo.setValue(activity.getString(R.string.list_header, activity.currentUser.userId, answer.stationList.size()));
        new DismissAndSelectVdRunnable(activity).run();
    }
}
