/*
 * Shows the user together with the saved server's name, scheme, address and port, and offers a way
 * back to the VD tab. It reads the server through the activity-scoped ServerInfoViewModel and
 * fills in the text only once the record arrives.
 */
package com.ralbenia.elcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cloud.client.app.data.model.ServerInfoViewModel;

/** The user info tab: the user and its saved server; its button goes back to the VD tab. */
public class UserInfoFragment extends Fragment {
    public Long serverDbId;
    public String userId;
    public BottomNavigationView bottomNav;

    /**
     * The system uses this constructor when it rebuilds the fragment. The fields are saved
     * nowhere, so they stay null then unless the owner sets them again.
     */
    public UserInfoFragment() {
    }

    public UserInfoFragment(Long serverDbId, String userId) {
        this.serverDbId = serverDbId;
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
        TextView userInfo = rootView.findViewById(R.id.userInfo);
        // The record is observed only for the view's lifetime, so no update reaches a destroyed
        // view. A null record leaves the text as the layout has it.
        new ViewModelProvider(requireActivity()).get(ServerInfoViewModel.class).getServer(serverDbId)
                .observe(getViewLifecycleOwner(), server -> {
                    if (server != null)
                        userInfo.setText(getString(R.string.user_info, userId, server.name, server.scheme, server.address, server.port));
                });
        // The owner must set bottomNav before this button is clicked.
        rootView.findViewById(R.id.backToList).setOnClickListener(v -> bottomNav.setSelectedItemId(R.id.tab_myVD));
        return rootView;
    }
}
