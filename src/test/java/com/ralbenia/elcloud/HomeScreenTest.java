package com.ralbenia.elcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import com.ralbenia.elcloud.main.ListModeFragment;
import com.ralbenia.elcloud.main.SlideModeFragment;
import com.ralbenia.elcloud.main.TileModeFragment;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class HomeScreenTest extends BrokerTest {
    @Test
    public void opensTheSavedServersVmsOrApps() throws Exception {
        MainActivity vds = open("alice", 1);
        assertTrue(vds.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SlideModeFragment);
        assertEquals(List.of("alice (3)", "Office desktop", "", "Running", "Connect"), screen(vds).subList(0, 5));
        assertTrue(screen(vds).containsAll(List.of("Office desktop", "Running", "Windows 10", "8GB", "102GB")));
        MainActivity apps = open("bob", 0);
        assertEquals(List.of("bob", "Office", "Word"), screen(apps).subList(0, 3));
        assertTrue(screen(apps).containsAll(List.of("Word", "Office")));
    }

    @Test
    public void aMissingRecordOrARefusedUserEndsInAnError() throws Exception {
        open("mallory", 1);
        assertEquals("unknown user mallory (401)", message());
        assertNull(open(9999, "alice", 1).currentUser);
        assertEquals("The saved server was not found. (404)", message());
    }

    @Test
    public void viewModesShowTheSameItemsAndAreKept() throws Exception {
        MainActivity activity = open("alice", 1);
        click(activity.tileModeButton);
        TileModeFragment tiles = (TileModeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, tiles.gridView.getAdapter().getCount());
        assertEquals(R.drawable.icon_tile_select, shadowOf(activity.tileModeButton.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_slide_default, shadowOf(activity.slideModeButton.getBackground()).getCreatedFromResId());
        click(activity.listModeButton);
        ListModeFragment list = (ListModeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Office desktop", "Running", "Connect", "Build machine", "Stopped", "Connect"), screen(activity).subList(1, 7));
        controller.recreate();
        MainActivity again = controller.get();
        idleUntil(() -> again.progressDialog == null);
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListModeFragment);
        assertEquals(R.drawable.icon_list_select, shadowOf(again.listModeButton.getBackground()).getCreatedFromResId());
        click(again.slideModeButton);
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SlideModeFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aTabletHasNoSlideMode() throws Exception {
        MainActivity activity = open("alice", 1);
        assertEquals(View.GONE, activity.slideModeButton.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TileModeFragment);
    }

    @Test
    public void tabsShowUserInfoHelpAndARefreshedList() throws Exception {
        MainActivity activity = open("alice", 1);
        activity.bottomNav.setSelectedItemId(R.id.tab_userinfo);
        idleUntil(() -> screen(activity).get(0).startsWith("User: alice"));
        assertEquals(List.of("User: alice\nServer: stand-in\nAddress: http://127.0.0.1:" + broker.port(), "Back to my VDs"), screen(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
        activity.bottomNav.setSelectedItemId(R.id.tab_help);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen(activity).get(0).startsWith(activity.getString(R.string.help_text).substring(0, 20)));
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.recreate();
        MainActivity recreated = controller.get();
        assertEquals(activity.selectedServerDbId, recreated.selectedServerDbId);
        assertEquals(R.id.tab_userinfo, recreated.selectedItemId);
        assertTrue(recreated.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserInfoFragment);
        idleUntil(() -> recreated.progressDialog == null);
        assertEquals(R.id.tab_myVD, recreated.selectedItemId);
        recreated.onBackPressed();
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedForWithARationaleWhereDue() throws Exception {
        MainActivity activity = open("alice", 1);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.alert_dialog_permission_msg), message());
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(cloud.client.app.PermissionRationaleRunnable.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
