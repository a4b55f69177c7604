/*
 * Drives MainActivity through the same screens a user would, with all data coming from the
 * BrokerStandIn broker. It checks the shown texts, the fragment in the container, and the dialogs
 * that appear. Tests that need changes on the broker side either append to the broker's data file
 * or call broker.answer directly, as command does. They then wait with idleUntil until the app or
 * the broker reflects the change. The display helper follows a connection from the click to an
 * open RemoteDisplayActivity.
 */
package com.ralbenia.elcloud;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralbenia.elcloud.main.ListModeFragment;
import com.ralbenia.elcloud.main.SlideModeFragment;
import com.ralbenia.elcloud.main.TileModeFragment;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cloud.client.app.PermissionRationaleRunnable;
import cloud.client.app.data.entity.DtoImageInfo;
import cloud.client.core.ConnectionManager;
import cloud.client.core.api.DeviceInfo;
import cloud.client.core.display.RemoteDisplayActivity;

/** Each job of the home screen, run as a user would, against the broker stand-in. */
public class MainActivityTest extends BrokerTest {
    private static int background(View button) {
        // Returns the resource id the button's background drawable was made from, which shows
        // whether a mode button is drawn as selected.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensTheSavedServersVmsOrApps() throws Exception {
        // Server type 1 shows VM slides: the user and count in the header, then the first VM's
        // name, its status and its Connect button.
        MainActivity vds = open("alice", 1);
        assertTrue(shown(vds) instanceof SlideModeFragment);
        assertEquals(List.of("alice (3)", "Office desktop", "", "Running", "Connect"), screen(vds).subList(0, 5));
        assertTrue(screen(vds).containsAll(List.of("Windows 10", "8GB", "102GB")));
        // Type 0 shows apps instead: the user, the group "Office", then the app "Word".
        assertEquals(List.of("bob", "Office", "Word"), screen(open("bob", 0)).subList(0, 3));
    }

    @Test
    public void aRefusedUserOrAMissingRecordEndsInAnError() throws Exception {
        // The broker refuses an unknown user, and the error dialog shows its message followed by
        // code 401 in brackets.
        open("mallory", 1);
        assertEquals("unknown user mallory (401)", message());
        // 9999 is an id with no saved record: no current user is set, and the error shows code
        // 404.
        assertNull(open(9999, "alice", 1).currentUser);
        assertEquals("The saved server was not found. (404)", message());
        // Selecting refresh on the failed screen must not throw.
        controller.get().bottomNav.setSelectedItemId(R.id.tab_refresh);
    }

    @Test
    public void viewModesShowTheSameItemsAndAreKept() throws Exception {
        MainActivity activity = open("alice", 1);
        // Tile mode shows the same 3 items in a grid and swaps the button icons to mark the
        // selected mode.
        click(activity.tileModeButton);
        assertEquals(3, ((TileModeFragment) shown(activity)).gridView.getCount());
        assertEquals(R.drawable.icon_tile_select, background(activity.tileModeButton));
        assertEquals(R.drawable.icon_slide_default, background(activity.slideModeButton));
        click(activity.listModeButton);
        // List mode shows the VMs as rows with their names and statuses.
        assertEquals(Arrays.asList("Office desktop", "Running", "Connect", "Build machine", "Stopped"), screen(activity).subList(1, 6));
        // After recreation, list mode and its selected icon are kept.
        controller.recreate();
        MainActivity again = controller.get();
        idleUntil(() -> again.progressDialog == null);
        assertTrue(shown(again) instanceof ListModeFragment);
        assertEquals(R.drawable.icon_list_select, background(again.listModeButton));
        click(again.slideModeButton);
        assertTrue(shown(again) instanceof SlideModeFragment);
        // The second path rebuilds a new activity from a saved Bundle, as after the process is
        // killed; the restored SlideModeFragment must read mode 1.
        controller.recreate();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        var system = Robolectric.buildActivity(MainActivity.class, again.getIntent()).create(saved);
        SlideModeFragment rebuilt = (SlideModeFragment) shown(system.get());
        // The rebuilt activity is torn down before the check; the fragment object stays readable
        // afterwards.
        system.start().stop().destroy();
        assertEquals(1, rebuilt.mode);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aTabletHasNoSlideMode() throws Exception {
        // On a screen at least 600dp wide, the slide button is hidden and tile mode is the
        // default.
        MainActivity activity = open("alice", 1);
        assertEquals(View.GONE, activity.slideModeButton.getVisibility());
        assertTrue(shown(activity) instanceof TileModeFragment);
    }

    @Test
    public void tabsShowUserInfoHelpAndARefreshedList() throws Exception {
        MainActivity activity = open("alice", 1);
        activity.bottomNav.setSelectedItemId(R.id.tab_userinfo);
        idleUntil(() -> screen(activity).get(0).equals("User: alice\nServer: stand-in\nAddress: http://127.0.0.1:" + broker.port()));
        // While that tab is shown, nothing observes the VM list and the list layout is hidden.
        assertFalse(activity.vmViewModel.vmList.hasObservers());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
        activity.bottomNav.setSelectedItemId(R.id.tab_help);
        idleUntil(() -> screen(activity).get(0).equals(activity.getString(R.string.help_text)));
        // Appends a fourth VM, "New desk", to the broker's data; refresh must fetch it, so the
        // count becomes 4.
        Files.writeString(data, "vm|vm-104|alice|0|Debian 12|2048|999|New desk\n", StandardOpenOption.APPEND);
        activity.bottomNav.setSelectedItemId(R.id.tab_refresh);
        idleUntil(() -> activity.progressDialog == null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout).getVisibility());
        assertEquals("alice (4)", screen(activity).get(0));
        click(activity.listModeButton);
        assertTrue(screen(activity).contains("New desk"));
    }

    @Test
    public void backFinishesAndARecreatedScreenKeepsTabAndServer() throws Exception {
        MainActivity activity = open("alice", 1);
        activity.bottomNav.setSelectedItemId(R.id.tab_userinfo);
        // Recreation keeps the server id and the user info fragment.
        controller.recreate();
        MainActivity recreated = controller.get();
        assertEquals(activity.selectedServerDbId, recreated.selectedServerDbId);
        assertTrue(shown(recreated) instanceof UserInfoFragment);
        idleUntil(() -> recreated.progressDialog == null);
        // selectedItemId still reads the VD tab once loading ends.
        assertEquals(R.id.tab_myVD, recreated.selectedItemId);
        // Back on this screen finishes the activity.
        recreated.onBackPressed();
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedForWithARationaleWhereDue() throws Exception {
        MainActivity activity = open("alice", 1);
        // On start, the screen asks for the missing permissions, the camera among them.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Once a rationale is due, a pause and resume shows the rationale dialog, and Yes asks
        // again with PermissionRationaleRunnable's request code.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.alert_dialog_permission_msg), message());
        press(BUTTON_POSITIVE);
        assertEquals(PermissionRationaleRunnable.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** Waits until the remote display opens, closes the progress, and shows the VM or app. */
    private static RemoteDisplayActivity display(MainActivity activity, String shown) {
        Intent[] started = new Intent[1];
        // The loop waits for a started intent that names a component, which
        // ConnectionHandler.showDisplay posts.
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null && started[0].getComponent() != null);
        // Robolectric records activity starts without running them, so the display is built from
        // the recorded intent.
        RemoteDisplayActivity display = Robolectric.buildActivity(RemoteDisplayActivity.class, started[0]).setup().get();
        idleUntil(() -> activity.progressDialog == null);
        // The first text is the title from the connection's "OK" reply, followed by the vmId in
        // brackets: "Office desktop\n(vm-101)".
        assertEquals(shown + "\n(" + started[0].getStringExtra("vmId") + ")", texts(display.getWindow().getDecorView()).get(0));
        return display;
    }

    private void command(String vmId, String vdCmd, String then) {
        // Changes the VM's power state directly at the broker, without the app knowing, using this
        // installation's device id as the app would send it.
        broker.answer("changeVmStatus", Map.of("deviceId", DeviceInfo.getDeviceId(controller.get()), "vmId", vmId, "vdCmd", vdCmd));
        // Then polls vmStatus until the JSON answer's status begins with the expected text, such
        // as "1" after a stop.
        idleUntil(() -> broker.answer("vmStatus", Map.of("loginId", "alice", "vmId", vmId)).contains("\"status\":\"" + then));
    }

    @Test
    public void connectsToARunningVm() throws Exception {
        MainActivity activity = open("alice", 1);
        // performClick runs without idling, so the progress dialog is checked before any posted
        // work runs.
        card(activity, 0).findViewById(R.id.connected).performClick();
        assertNotNull(activity.progressDialog);
        assertTrue(display(activity, "Office desktop").connection.isOpen());
    }

    @Test
    public void aStoppedVmIsStartedOnYesThenConnected() throws Exception {
        MainActivity activity = open("alice", 1);
        // Card 1 is the stopped vm-102, and connecting first asks with the E_501 text whether to
        // start it.
        click(card(activity, 1).findViewById(R.id.connected));
        assertEquals(activity.getString(R.string.E_501), message());
        // No leaves it stopped, with status "1".
        press(BUTTON_NEGATIVE);
        assertEquals("1", activity.findVmInfo("vm-102").status);
        click(card(activity, 1).findViewById(R.id.connected));
        // Yes starts it: the status reads "4" while it is changing and "0" once the display has
        // opened.
        press(BUTTON_POSITIVE);
        assertEquals("4", activity.findVmInfo("vm-102").status);
        display(activity, "Build machine");
        assertEquals("0", activity.findVmInfo("vm-102").status);
    }

    @Test
    public void aRefusedSessionShowsItsErrorWithRetry() throws Exception {
        MainActivity activity = open("alice", 1);
        // The broker stops vm-101 while the app still lists it as running, so the session request
        // is refused with 501.
        command("vm-101", "stop", "1");
        click(card(activity, 0).findViewById(R.id.connected));
        idleUntil(() -> activity.progressDialog == null);
        assertEquals("VD vm-101 is not running (501)", message());
        // Once the VM is started again, Retry connects.
        command("vm-101", "start", "0");
        press(BUTTON_POSITIVE);
        display(activity, "Office desktop");
    }

    @Test
    public void powerActionsShowChangingThenTheBrokersStatus() throws Exception {
        MainActivity activity = open("alice", 1);
        int[] actions = {1, 0, 2}; // stop the running one, start and restart the stopped ones
        for (int i = 0; i < 3; i++) {
            // Opens each card's more menu; the list index picks the action.
            click(card(activity, i).findViewById(R.id.moreBtn));
            dialog().getListView().performItemClick(null, actions[i], actions[i]);
            // diskInfo is set once a change is under way, and the VM then reads "4".
            idleUntil(() -> activity.vmViewModel.diskInfo.getValue() != null);
            assertEquals("4", activity.vmList.get(i).status);
        }
        // Card 2's status text names the action it is changing by.
        assertEquals("Changing (restart)", ((TextView) card(activity, 2).findViewById(R.id.vmStatus)).getText().toString());
        Supplier<String> statuses = () -> activity.vmList.get(0).status + activity.vmList.get(1).status + activity.vmList.get(2).status;
        // Waits for the broker's final states: VM 0 stopped ("1") and the others running ("0"),
        // which gives "100".
        idleUntil(() -> !statuses.get().contains("4"));
        assertEquals("100", statuses.get());
    }

    @Test
    public void backOnTheDisplayAsksBeforeDisconnecting() throws Exception {
        MainActivity activity = open("alice", 1);
        click(card(activity, 0).findViewById(R.id.connected));
        RemoteDisplayActivity display = display(activity, "Office desktop");
        // Back asks before disconnecting, and No keeps the connection open.
        display.onBackPressed();
        assertEquals(activity.getString(R.string.alert_dialog_disconnect_msg), message());
        press(BUTTON_NEGATIVE);
        assertTrue(display.connection.isOpen());
        display.onBackPressed();
        // Yes disconnects: the display finishes, and when the connection thread ends, the handler
        // removes vm-101 from the manager's map.
        press(BUTTON_POSITIVE);
        idleUntil(display::isFinishing);
        assertFalse(ConnectionManager.INSTANCE.connections.containsKey("vm-101"));
    }

    @Test
    public void appCardsShowTheirVmStatusDetailsAndConnect() throws Exception {
        MainActivity activity = open("bob", 0);
        TextView paintStatus = card(activity, 2).findViewById(R.id.vmStatus);
        // The VM status on an app's card arrives after the card itself, so the test waits for
        // "Stopped".
        idleUntil(() -> paintStatus.getText().toString().equals("Stopped"));
        click(card(activity, 0).findViewById(R.id.moreBtn));
        // The more button on an app card shows its group, its app id and its VM id.
        assertEquals("Group: Office\nApp: app-1\nVD: vm-201", message());
        click(card(activity, 0).findViewById(R.id.connected));
        display(activity, "Word");
        // Without a session, send fails at once without sending a request, and after the click's
        // idle no progress dialog is left.
        ConnectionManager.sessions.remove("bob");
        click(card(activity, 0).findViewById(R.id.connected));
        assertNull(activity.progressDialog);
    }

    @Test
    public void storedImageInfoReachesTheConnectionManager() throws Exception {
        MainActivity activity = open("alice", 1);
        DtoImageInfo[] saved = new DtoImageInfo[1];
        // The image info saved for vm-103 comes back through the view model, with the name "Design
        // workstation".
        activity.imageViewModel.getImageInfo("vm-103").observeForever(info -> saved[0] = info);
        idleUntil(() -> saved[0] != null);
        assertEquals("Design workstation", saved[0].vmName);
        DtoImageInfo stored = new DtoImageInfo();
        stored.imageData = new byte[]{1, 2};
        stored.order = 2;
        stored.posY = 5;
        // The map is emptied so that putIfAbsent in setVmImage takes the new image.
        ConnectionManager.INSTANCE.vmImages.clear();
        // The entry is fed by hand for the first VM: image bytes 1 and 2, order 2, posY 5, and no
        // posX.
        new CacheEntryObserver(activity, activity.vmList.get(0)).onChanged(stored);
        assertArrayEquals(stored.imageData, ConnectionManager.INSTANCE.getVmImage("alice", "vm-101"));
        // The layout is {order, posX, posY}. The missing posX is stored as 0, giving {2, 0, 5},
        // and 0 is also written back into the entry itself.
        assertArrayEquals(new int[]{2, 0, 5}, ConnectionManager.INSTANCE.vmLayouts.get("alice/vm-101"));
        // The entry also lands in the activity's imageCache under vm-101.
        assertEquals(stored, activity.imageCache.get("vm-101"));
        assertEquals(0, (int) stored.posX);
    }
}
