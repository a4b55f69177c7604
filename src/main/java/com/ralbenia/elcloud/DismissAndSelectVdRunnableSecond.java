package com.ralbenia.elcloud;

/**
 * Closes the shared progress dialog if it is open, then returns to the VD tab. That selection runs
 * onNavItemSelected.
 */
public class DismissAndSelectVdRunnableSecond implements Runnable {
    public final MainActivity activity;

    public DismissAndSelectVdRunnableSecond(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.bottomNav.setSelectedItemId(R.id.tab_myVD);
    }
}
