/*
 * Builds the desktop screen by inflating fragment_desktop into the public rootView and returning
 * it as the fragment's view. It attaches only under MainActivity and opens the private "LINKER"
 * shared preferences while creating the view.
 */
package com.ralbenia.elcloud.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;

public class DesktopFragment extends Fragment {
    public ViewGroup rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless getActivity() returns a MainActivity, so this fragment
        // can only attach to that activity.
        MainActivity activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // container; passing true would give the view a parent too early.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_desktop, container, false);
        SharedPreferences pref = requireContext().getSharedPreferences("LINKER", Context.MODE_PRIVATE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
