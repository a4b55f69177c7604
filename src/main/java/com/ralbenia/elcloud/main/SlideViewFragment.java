/*
 * Builds one slider card for a single item, either a VmList.VmInfo or a StationList.StationDetail,
 * passed through a constructor into item. onCreateView checks item's runtime type to set the
 * title. It then takes the VM card path when vmInfo was set and the station card path otherwise,
 * wiring click listeners that receive this fragment and its public views. The VM path sets the
 * image, progress bar and status text from the status code. The station path asks MainActivity for
 * the linked VM's status through a callback. item lives only in a field, and setRetainInstance
 * keeps this instance, item included, across configuration changes.
 */
package com.ralbenia.elcloud.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;

import cloud.client.app.main.VmListViewModel;
import cloud.client.core.AppLogger;
import cloud.client.core.api.StationList;
import cloud.client.core.api.VmList;
import client.cloud.ui.v1.SlideViewConnectClickListener;
import client.cloud.ui.v1.SlideViewConnectListener;
import client.cloud.ui.v1.SlideViewImageLayoutListener;
import client.cloud.ui.v1.SlideViewMoreClickListener;
import client.cloud.ui.v1.SlideViewStationCallback;
import client.cloud.ui.v1.SlideViewStationMoreClickListener;
import client.cloud.ui.v1.SlideViewStatusObserver;

public class SlideViewFragment extends Fragment {
    // data
    public VmListViewModel viewModel;

    /**
     * Set only by the two item constructors; it stays null with the empty constructor, which leads
     * to the station card path with no title set.
     */
    public Object item;
    public VmList.VmInfo vmInfo;
    public StationList.StationDetail stationDetail;

    // layout

    public ConstraintLayout cardLayout;
    public static final int ITEM_TYPE_VM = 0;

    public ImageButton moreButton;
    public ImageView vdImage;
    public ProgressBar waitProgress;
    public Button connectButton;

    public SlideViewFragment() {
    }

    public SlideViewFragment(VmList.VmInfo vmInfo) {
        this.item = vmInfo;
    }

    public SlideViewFragment(StationList.StationDetail stationDetail) {
        this.item = stationDetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retain this fragment across configuration changes
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.main_slide_item, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(VmListViewModel.class);

        // init
        cardLayout = rootView.findViewById(R.id.card);
        TextView itemName = rootView.findViewById(R.id.title);
        if(item instanceof VmList.VmInfo){
            vmInfo = (VmList.VmInfo)item;
            itemName.setText(vmInfo.name);
        }
        // No constructor here takes a StationSummary; item is public, so this branch covers one
        // assigned directly and shows its name.
        if(item instanceof StationList.StationSummary){
            StationList.StationSummary station = (StationList.StationSummary)item;
            itemName.setText(station.name);
        }
        // A station card shows the group name as its title and the app name in the second text
        // view.
        if(item instanceof StationList.StationDetail){
            stationDetail = (StationList.StationDetail)item;
            itemName.setText(stationDetail.groupName);
            TextView appName = rootView.findViewById(R.id.itemName);
            appName.setText(stationDetail.appName);
        }

        itemName.setTextColor(getResources().getColor(R.color.black));


        TextView vmStatus = rootView.findViewById(R.id.vmStatus);

        moreButton = rootView.findViewById(R.id.moreBtn);
        vdImage = rootView.findViewById(R.id.vd_image);
        waitProgress = rootView.findViewById(R.id.wait_vd_info);
        connectButton = rootView.findViewById(R.id.connected);
        // vmcard ui
        if(vmInfo != null){
            moreButton.setOnClickListener(new SlideViewMoreClickListener(this));

            AppLogger.log("vmInfo.getVmStatus() = " + vmInfo.status);
            // The status string is matched exactly, so "3" or any other value sets no image,
            // progress or status text and keeps the layout's defaults.
            switch (vmInfo.status) {
                case "0":
                    vdImage.setImageResource(R.drawable.main_image);
                    // Registered on the whole view tree, so the listener runs on each global
                    // layout pass with the status and VM id.
                    SlideViewImageLayoutListener globalListener = new SlideViewImageLayoutListener(requireContext(), rootView, vdImage, vmInfo.status, vmInfo.id);
                    rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
                    vdImage.setVisibility(View.VISIBLE);
                    waitProgress.setVisibility(View.GONE);
                    vmStatus.setText(R.string.VD_ON);
                    vmStatus.setTextColor(getResources().getColor(R.color.main_color));
                    break;

                case "1":
                case "2":
                    vdImage.setVisibility(View.VISIBLE);
                    vdImage.setImageResource(R.drawable.main_image_default);
                    waitProgress.setVisibility(View.GONE);
                    vmStatus.setText(R.string.VD_OFF);
                    vmStatus.setTextColor(getResources().getColor(R.color.color_666666));
                    break;

                // Status 4 hides the image behind the progress bar and leaves the status text to
                // SlideViewStatusObserver, which follows diskInfo while this view exists.
                case "4":
                    vdImage.setVisibility(View.GONE);
                    waitProgress.setVisibility(View.VISIBLE);
                    viewModel.diskInfo.observe(getViewLifecycleOwner(), new SlideViewStatusObserver(vmStatus));
                    vmStatus.setTextColor(getResources().getColor(R.color.color_999999));
                    break;
            }
            // The connect listener is set for every status, unmatched ones included.
            connectButton.setOnClickListener(new SlideViewConnectListener(this));
        }

        // stationcard ui
        else{
            // add click listener
            moreButton.setOnClickListener(new SlideViewStationMoreClickListener(this));

            // get vm info
            if(item instanceof StationList.StationDetail){

                vdImage.setImageResource(R.drawable.help);
                // The cast throws ClassCastException unless requireActivity() returns a MainActivity.
                MainActivity activity = (MainActivity)requireActivity();
                // The station's vmId goes to MainActivity, which answers through a
                // SlideViewStationCallback holding this fragment.
                activity.requestVmStatus(stationDetail.vmId, new SlideViewStationCallback(this));
            }

            connectButton.setOnClickListener(new SlideViewConnectClickListener(this));
        }

        return rootView;
    }

}
