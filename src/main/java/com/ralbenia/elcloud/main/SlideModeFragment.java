/*
 * Shows a one-page-per-item slider (SlideViewPager) over the activity-scoped VmListViewModel, with
 * title and mode read back from the fragment arguments. Mode 0 lists app stations: observers on
 * stationList and stationSummary are attached, and selecting a page shows that station's app and
 * group name from slideInfoList. Other modes list VMs through observers on vmList and stationInfo,
 * and this layout swaps to the VM detail panel. In mode 1, selecting a page passes the vmInfoList
 * entry to showVmInfo. The observers receive this fragment, so its public views and lists are the
 * state they share with it.
 */
package com.ralbenia.elcloud.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.ralbenia.elcloud.R;

import cloud.client.core.AppLogger;
import cloud.client.core.api.StationList;
import cloud.client.core.api.VmList;
import client.cloud.ui.v1.SlideModeDetailObserver;
import client.cloud.ui.v1.SlideModeDiskObserver;
import client.cloud.ui.v1.SlideModePagerAdapter;
import client.cloud.ui.v1.SlideModeStationObserver;
import client.cloud.ui.v1.SlideModeStatusObserver;
import client.cloud.ui.v1.SlideModeVmObserver;
import cloud.client.app.main.VmListViewModel;

import java.util.ArrayList;

public class SlideModeFragment extends Fragment {
    public ViewGroup rootView;
    public VmListViewModel viewModel;
    public String groupTitle;
    // UI Component
    public TextView userInfoView;
    public TextView vmNameView;
    public TextView groupNameView;

    public TextView vmOsNameView;
    public TextView vmStatusView;
    public TextView memorySizeView;
    public TextView diskSizeView;
    // Information
    public ArrayList<VmList.VmInfo> vmInfoList;
    /**
     * Indexed by pager position in mode 0, so entry n must describe page n.
     */
    public ArrayList<StationList.StationDetail> slideInfoList;
    public ArrayList<StationList.StationSummary> stationList;
    /**
     * Changed only by onPageSelected; stays 0 until a page is selected.
     */
    public int currentPosition = 0;
    /**
     * onPageSelected reacts only to 0 and 1; any other value only updates currentPosition.
     */
    public int mode = 0;
    public TextView appNameView;
    public SlideViewPager slidePager;
    public SlideModePagerAdapter pagerAdapter;

    public SlideModeFragment() {
    }

    /**
     * Title and mode also go into the arguments, so an instance recreated through the empty
     * constructor gets them back in onCreateView.
     */
    public SlideModeFragment(String title, int mode) {
        this.groupTitle = title;
        this.mode = mode;
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putInt("mode", mode);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.log("");
        // The arguments override the constructor fields. requireArguments throws
        // IllegalStateException if no arguments were set.
        groupTitle = requireArguments().getString("title");
        mode = requireArguments().getInt("mode");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_slide_mode, container, false);
        userInfoView = rootView.findViewById(R.id.userInfo);
        vmNameView = rootView.findViewById(R.id.vmName);
        vmOsNameView = rootView.findViewById(R.id.vmOsName);
        vmStatusView = rootView.findViewById(R.id.vmStatus);
        memorySizeView = rootView.findViewById(R.id.memorySize);
        diskSizeView = rootView.findViewById(R.id.diskSize);
        appNameView = rootView.findViewById(R.id.app_name);
        groupNameView = rootView.findViewById(R.id.groupName);
        slidePager = rootView.findViewById(R.id.c_pager);
        slidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before the mode check, so it is kept in every mode.
                currentPosition = position;
                // vm 일경우
                if (mode == 1) {
                    // Assumes vmInfoList matches the pager pages one to one.
                    VmList.VmInfo vmInfo = vmInfoList.get(position);
                    showVmInfo(vmInfo);
                }
                // astaion 일경우
                else if (mode == 0) {
                    StationList.StationDetail stationDetail = slideInfoList.get(position);
                    appNameView.setText(stationDetail.appName);
                    groupNameView.setText(stationDetail.groupName);


                }



            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Scoped to the activity, so this is the same instance that any other fragment of this
        // activity gets.
        viewModel = new ViewModelProvider(requireActivity()).get(VmListViewModel.class);

        // Mode 0 follows stationList and stationSummary and shows groupTitle. Every other mode swaps
        // to the VM detail layout and follows vmList and stationInfo.
        if (mode == 0) {
            // These observers are tied to the view lifecycle, so they stop when the view is
            // destroyed, and a recreated view registers its own.
            viewModel.stationList.observe(getViewLifecycleOwner(), new SlideModeDetailObserver(this));

            viewModel.stationSummary.observe(getViewLifecycleOwner(), new SlideModeStationObserver(this));
            userInfoView.setText(groupTitle);
        }

        else {

            viewModel.vmList.observe(getViewLifecycleOwner(), new SlideModeVmObserver(this));

            // show the detail layout instead of the app layout
            rootView.findViewById(R.id.dstationLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.astationLayout).setVisibility(View.GONE);
            viewModel.stationInfo.observe(getViewLifecycleOwner(), new SlideModeStatusObserver(this));
        }

        return rootView;
    }

    /**
     * Shows the name, status, OS, memory and disk size of the given VM.
     */
    public void showVmInfo(VmList.VmInfo vmInfo){

        vmNameView.setText(vmInfo.name);

        try
        {
            // status arrives as a string. A non-numeric value throws NumberFormatException, which
            // is caught below, so the status text stays unchanged while name, OS and sizes are
            // still set.
            int vmStatus = Integer.parseInt(vmInfo.status);
            // Values outside 0–4 match no case and leave the previous status text.
            switch (vmStatus)
            {
                case 0:
                    vmStatusView.setText(getString(R.string.VD_ON));
                    break;
                case 1:
                case 2:
                    vmStatusView.setText(getString(R.string.VD_OFF));
                    break;
                case 3:
                    vmStatusView.setText(getString(R.string.VD_PAUSED));
                    break;
                case 4:
                    // Status 4 sets no text here; the SlideModeDiskObserver on diskInfo supplies
                    // it, one observer at a time.
                    viewModel.diskInfo.removeObservers(getViewLifecycleOwner());
                    viewModel.diskInfo.observe(getViewLifecycleOwner(), new SlideModeDiskObserver(this));
                    break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        vmOsNameView.setText(vmInfo.osName);

        // Sizes are treated as megabytes and shown as whole gigabytes from 1000 up: 2048 / 1000 =
        // 2 shows "2GB" (integer division drops the rest), while 512 / 1000 = 0 shows "512MB".
        // This parse sits outside the try, so a non-numeric size throws out of showVmInfo.
        if (Integer.parseInt(vmInfo.memorySize) / 1000 > 0)
            memorySizeView.setText(Integer.parseInt(vmInfo.memorySize) / 1000 + "GB");
        else
            memorySizeView.setText(vmInfo.memorySize + "MB");

        // Same rule for disk: 1500 shows "1GB", and 999 shows "999MB".
        if (Integer.parseInt(vmInfo.diskSize) / 1000 > 0)
            diskSizeView.setText(Integer.parseInt(vmInfo.diskSize) / 1000 + "GB");
        else
            diskSizeView.setText(vmInfo.diskSize + "MB");

    }



}
