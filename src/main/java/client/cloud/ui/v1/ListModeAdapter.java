/*
 * Feeds a list view from a mixed list of VM and app entries that the data observers replace from
 * outside. Each row shows a name plus a second line, which is status text for a VM or the group
 * name for an app. Its connect button calls the host activity: confirmAndStartVm for a VM,
 * requestClientInfo for an app. statusText is static so slide cards map status codes the same way.
 */
package client.cloud.ui.v1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbenia.elcloud.MainActivity;
import com.ralbenia.elcloud.R;

import java.util.ArrayList;
import java.util.List;

import cloud.client.app.main.VmListViewModel;
import cloud.client.core.api.StationList;
import cloud.client.core.api.VmList;

/** Rows of VMs (name and status) or apps (name and group), each with connect as on the slide card. */
public class ListModeAdapter extends BaseAdapter {
    /**
     * Must be a MainActivity, because getView casts it to reach the connect actions.
     */
    public final Context context;
    public final VmListViewModel viewModel;
    /**
     * Replaced as a whole by the data observers; it starts empty, so getCount returns 0 before the
     * first update.
     */
    public List<?> items = new ArrayList<Object>();

    public ListModeAdapter(Context context, VmListViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    /** On, off and paused by name; while a VM changes ("4"), what diskInfo says. */
    public static String statusText(Context context, VmListViewModel viewModel, String status) {
        // Any code not listed, such as "4" while a change is under way, falls to the default and
        // shows the message last put into diskInfo.
        switch (status) {
            case "0":
                return context.getString(R.string.VD_ON);
            case "1":
            case "2":
                return context.getString(R.string.VD_OFF);
            case "3":
                return context.getString(R.string.VD_PAUSED);
            default:
                return viewModel.diskInfo.getValue();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id holds only until items is replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is; both branches below set both texts and the click
        // listener, so nothing from the row's previous item remains.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.list_mode_item, parent, false);
        TextView name = view.findViewById(R.id.itemName);
        TextView status = view.findViewById(R.id.vmStatus);
        MainActivity activity = (MainActivity) context;
        Object item = items.get(position);
        // Anything that is not a VmInfo is cast to StationDetail, so items must hold only these
        // two types.
        if (item instanceof VmList.VmInfo) {
            VmList.VmInfo vmInfo = (VmList.VmInfo) item;
            name.setText(vmInfo.name);
            status.setText(statusText(context, viewModel, vmInfo.status));
            view.findViewById(R.id.connected).setOnClickListener(v -> activity.confirmAndStartVm(vmInfo.id));
        } else {
            StationList.StationDetail app = (StationList.StationDetail) item;
            name.setText(app.appName);
            status.setText(app.groupName);
            view.findViewById(R.id.connected).setOnClickListener(v -> activity.requestClientInfo(app));
        }
        return view;
    }
}
