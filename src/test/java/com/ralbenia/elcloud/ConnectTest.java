package com.ralbenia.elcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import cloud.client.app.data.entity.DtoImageInfo;
import cloud.client.core.ConnectionManager;
import cloud.client.core.api.DeviceInfo;
import cloud.client.core.display.RemoteDisplayActivity;

public class ConnectTest extends BrokerTest {
    /** Waits until the remote display opens, closes the progress, and shows the VM or app. */
    private static RemoteDisplayActivity display(MainActivity activity, String shown) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null && started[0].getComponent() != null);
        Intent intent = started[0];
        assertEquals(RemoteDisplayActivity.class.getName(), intent.getComponent().getClassName());
        RemoteDisplayActivity display = Robolectric.buildActivity(RemoteDisplayActivity.class, intent).setup().get();
        idleUntil(() -> activity.progressDialog == null);
        assertEquals(shown + "\n(" + intent.getStringExtra("vmId") + ")", texts(display.getWindow().getDecorView()).get(0));
        return display;
    }

    private void command(String vmId, String vdCmd, String then) {
        broker.answer("changeVmStatus", Map.of("deviceId", DeviceInfo.getDeviceId(controller.get()), "vmId", vmId, "vdCmd", vdCmd));
        idleUntil(() -> broker.answer("vmStatus", Map.of("loginId", "alice", "vmId", vmId)).contains("\"status\":\"" + then));
    }

    @Test
    public void connectsToARunningVm() throws Exception {
        MainActivity activity = open("alice", 1);
        card(activity, 0).findViewById(R.id.connected).performClick();
        assertNotNull(activity.progressDialog);
        assertTrue(display(activity, "Office desktop").connection.isOpen());
    }

    @Test
    public void aStoppedVmIsStartedOnYesThenConnected() throws Exception {
        MainActivity activity = open("alice", 1);
        click(card(activity, 1).findViewById(R.id.connected));
        assertEquals(activity.getString(R.string.E_501), message());
        click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("1", activity.findVmInfo("vm-102").status);
        click(card(activity, 1).findViewById(R.id.connected));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("4", activity.findVmInfo("vm-102").status);
        idleUntil(() -> "Changing (start)".equals(activity.vmViewModel.diskInfo.getValue()));
        display(activity, "Build machine");
        assertEquals("0", activity.findVmInfo("vm-102").status);
    }

    @Test
    public void aRefusedSessionShowsItsErrorWithRetry() throws Exception {
        MainActivity activity = open("alice", 1);
        command("vm-101", "stop", "1");
        click(card(activity, 0).findViewById(R.id.connected));
        idleUntil(() -> activity.progressDialog == null);
        assertEquals("VD vm-101 is not running (501)", message());
        command("vm-101", "start", "0");
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        display(activity, "Office desktop");
    }

    @Test
    public void powerActionsShowChangingThenTheBrokersStatus() throws Exception {
        MainActivity activity = open("alice", 1);
        int[] actions = {1, 0, 2}; // stop the running one, start and restart the stopped ones
        for (int i = 0; i < 3; i++) {
            click(card(activity, i).findViewById(R.id.moreBtn));
            dialog().getListView().performItemClick(null, actions[i], actions[i]);
            idleUntil(() -> activity.vmViewModel.diskInfo.getValue() != null);
            assertEquals("4", activity.vmList.get(i).status);
        }
        assertEquals("Changing (restart)", ((TextView) card(activity, 2).findViewById(R.id.vmStatus)).getText().toString());
        idleUntil(() -> !activity.vmList.get(2).status.equals("4"));
        assertEquals("1", activity.vmList.get(0).status);
        assertEquals("0", activity.vmList.get(1).status);
        assertEquals("0", activity.vmList.get(2).status);
    }

    @Test
    public void backOnTheDisplayAsksBeforeDisconnecting() throws Exception {
        MainActivity activity = open("alice", 1);
        click(card(activity, 0).findViewById(R.id.connected));
        RemoteDisplayActivity display = display(activity, "Office desktop");
        display.onBackPressed();
        assertEquals(activity.getString(R.string.alert_dialog_disconnect_msg), message());
        click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(display.connection.isOpen());
        display.onBackPressed();
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(display::isFinishing);
        assertFalse(ConnectionManager.INSTANCE.connections.containsKey("vm-101"));
    }

    @Test
    public void appCardsShowTheirVmStatusDetailsAndConnect() throws Exception {
        MainActivity activity = open("bob", 0);
        TextView paintStatus = card(activity, 2).findViewById(R.id.vmStatus);
        idleUntil(() -> paintStatus.getText().toString().equals("Stopped"));
        click(card(activity, 0).findViewById(R.id.moreBtn));
        assertEquals("Group: Office\nApp: app-1\nVD: vm-201", message());
        click(card(activity, 0).findViewById(R.id.connected));
        display(activity, "Word");
    }

    @Test
    public void storedImageInfoReachesTheConnectionManager() throws Exception {
        MainActivity activity = open("alice", 1);
        DtoImageInfo[] saved = new DtoImageInfo[1];
        activity.imageViewModel.getImageInfo("vm-103").observeForever(info -> saved[0] = info);
        idleUntil(() -> saved[0] != null);
        assertEquals("Design workstation", saved[0].vmName);
        DtoImageInfo stored = new DtoImageInfo();
        stored.imageData = new byte[]{1, 2};
        stored.order = 2;
        stored.posY = 5;
        ConnectionManager.INSTANCE.vmImages.clear();
        new CacheEntryObserver(activity, activity.vmList.get(0)).onChanged(stored);
        assertArrayEquals(stored.imageData, ConnectionManager.INSTANCE.getVmImage("alice", "vm-101"));
        assertArrayEquals(new int[]{2, 0, 5}, ConnectionManager.INSTANCE.vmLayouts.get("alice/vm-101"));
        assertEquals(stored, activity.imageCache.get("vm-101"));
    }
}
