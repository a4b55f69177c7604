package com.ralbenia.elcloud.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralbenia.elcloud.R;

import client.cloud.ui.v1.ListModeAdapter;
import client.cloud.ui.v1.ListModeDataObserver;
import client.cloud.ui.v1.ListModeFallbackObserver;
import client.cloud.ui.v1.ListModeInfoObserver;
import cloud.client.app.main.VmListViewModel;

public class ListModeFragment extends Fragment {
    public ViewGroup rootView;
    public VmListViewModel viewModel;
    public ListView listView;
    public ListModeAdapter adapter;
    public String title;
    public int mode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = requireArguments().getString("title");
        mode = requireArguments().getInt("mode");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_list_mode, container, false);
        listView = rootView.findViewById(R.id.listMode);
        TextView userInfo = rootView.findViewById(R.id.userInfo);
        // init VmListViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(VmListViewModel.class);
        // The view model comes from the requireActivity() owner, so every fragment here using that owner shares
        // one VmListViewModel instance.
        adapter = new ListModeAdapter(rootView.getContext(), viewModel);

        // Mode 0 (app server) follows stationList and fills userInfo from stationInfo. Any other value follows
        // vmList and shows title.
        if (mode == 0) {
            viewModel.stationList.observe(getViewLifecycleOwner(), new ListModeDataObserver(this));
            viewModel.stationInfo.observe(getViewLifecycleOwner(), new ListModeInfoObserver(this, userInfo));

        }
        else {
            // data observe
            viewModel.vmList.observe(getViewLifecycleOwner(), new ListModeFallbackObserver(this));
            userInfo.setText(title);
        }


        return rootView;
    }

    public ListModeFragment() {
    }

    /**
     * Title and mode also go into the arguments, which onCreateView reads, so a fragment that the
     * system recreates with the empty constructor keeps them.
     */
    public ListModeFragment(String title, int mode) {
        this.title = title;
        this.mode = mode;
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putInt("mode", mode);
        setArguments(arguments);
    }


}
