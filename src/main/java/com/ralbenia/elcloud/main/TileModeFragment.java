/*
 * Shows items as tiles in a GridView over the activity-scoped VmListViewModel, with title and mode
 * restored from the fragment arguments. Mode 0 follows stationList and stationInfo, and the latter
 * writes into userInfo. Other modes follow vmList and show the title. On tablets the
 * ConstraintLayout root is kept, so the public updateColumns can size the grid to an item count.
 */
package com.ralbenia.elcloud.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralbenia.elcloud.R;

import client.cloud.ui.v1.TileModeAdapter;
import client.cloud.ui.v1.TileModeDataObserver;
import client.cloud.ui.v1.TileModeFallbackObserver;
import client.cloud.ui.v1.TileModeInfoObserver;
import cloud.client.app.main.VmListViewModel;

public class TileModeFragment extends Fragment {
    public ViewGroup rootView;
    public ConstraintLayout layoutRoot;
    public TileModeAdapter adapter;
    public VmListViewModel viewModel;
    public GridView gridView;
    public String title;
    public int mode;

    public TileModeFragment() {
    }

    public TileModeFragment(String title, int mode) {
        this.title = title;
        this.mode = mode;
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putInt("mode", mode);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = requireArguments().getString("title");
        mode = requireArguments().getInt("mode");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tile_mode, container, false);
        gridView = rootView.findViewById(R.id.tileMode);
        TextView userInfo = rootView.findViewById(R.id.userInfo);

        // layoutRoot stays null on non-tablet layouts, which makes updateColumns return at once.
        if(getResources().getBoolean(R.bool.isTablet))
            layoutRoot = rootView.findViewById(R.id.tileMode_layout);

        // init VmListViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(VmListViewModel.class);
        adapter = new TileModeAdapter(rootView.getContext(), viewModel);

        // Mode 0 (app server) follows stationList and fills userInfo from stationInfo. Any other value follows
        // vmList and shows title.
        if(mode == 0 ){
            viewModel.stationList.observe(getViewLifecycleOwner(), new TileModeDataObserver(this));
            viewModel.stationInfo.observe(getViewLifecycleOwner(), new TileModeInfoObserver(this, userInfo));
        } else {
            viewModel.vmList.observe(getViewLifecycleOwner(),new TileModeFallbackObserver(this));
            userInfo.setText(title);
        }

        return rootView;
    }

    public void updateColumns(int cnt){
        if(layoutRoot==null) return;
        // Guards the requireActivity calls below, which throw when the fragment has no activity.
        if(!isAdded()) return;

        // For up to five items, 1–4 set that many columns, and 1–3 also set a percentage width. A
        // cnt of 5, 0 or below matches no case and only reapplies the cloned constraints.
        if(cnt<=5){
            ConstraintSet cs = new ConstraintSet();
            cs.clone(layoutRoot);

            int dw = requireActivity().getWindow().getDecorView().getWidth();
            int dh = requireActivity().getWindow().getDecorView().getHeight();
            // Orientation comes from the decor view size; before the first layout both sizes are
            // 0, so it reads as landscape.
            boolean portrait = dh > dw;
            if(cnt==4) {
                gridView.setNumColumns(4);
            }
            if(cnt==3) {
                gridView.setNumColumns(3);
                cs.constrainPercentWidth(R.id.tileMode, 0.7f);
            }
            if(cnt==2) {
                gridView.setNumColumns(2);
                // Two tiles take 80% of the width in portrait and 50% in landscape.
                cs.constrainPercentWidth(R.id.tileMode, portrait ? 0.8f : 0.5f);

            }
            if(cnt==1) {
                gridView.setNumColumns(1);
                // One tile takes 50% in portrait and 25% in landscape.
                cs.constrainPercentWidth(R.id.tileMode, portrait ? 0.5f : 0.25f);

            }
            cs.applyTo(layoutRoot);
        }else{
            // Above five items, a height of 0 in a ConstraintLayout means match constraints, so
            // the grid's height follows its constraints instead of its content.
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = 0;
            gridView.setLayoutParams(params);
            gridView.requestLayout();
        }
    }

}
