/*
 * Shows a fixed help layout with no logic. attachToRoot is false because the fragment manager adds
 * the returned view to the container itself.
 */
package com.ralbenia.elcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The help tab: a page of help text. */
public class GestureHelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gesture_help, container, false);
    }
}
