/*
 * Base class for the home screen tests under Robolectric. Each test gets a BrokerStandIn broker on
 * a fresh temporary copy of the broker data, saves a server record pointing at that broker, and
 * starts MainActivity with the record's id. Broker answers arrive on other threads and are posted
 * to the main looper, so idleUntil drains the looper and polls a condition. The static helpers
 * read the screen as text, page through the slides, and work the latest dialog.
 */
package com.ralbenia.elcloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralbenia.elcloud.main.SlideModeFragment;
import com.ralbenia.elcloud.main.SlideViewFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cloud.client.app.data.AppDatabase;
import cloud.client.app.data.ImageRepository;
import cloud.client.app.data.entity.ServerInfo;
import standin.BrokerStandIn;

/** Runs the home screen, as the start does, against the broker stand-in on a copy of its data. */
@RunWith(RobolectricTestRunner.class)
public abstract class BrokerTest {
    BrokerStandIn broker;
    Path data;
    ActivityController<MainActivity> controller;

    @Before
    public void startBroker() throws Exception {
        // The broker gets a copy, so a test that appends to the data changes only its own broker.
        data = Files.createTempFile("broker", ".txt");
        Files.write(data, Files.readAllBytes(Path.of("stubs/broker/broker-data.txt")));
        broker = new BrokerStandIn(0, data);
    }

    @After
    public void stopBroker() throws Exception {
        close();
        broker.stop();
    }

    /** Saves a server record for the user, as a sign-in screen would, and starts the home screen on it. */
    MainActivity open(String userId, int serverType) throws Exception {
        ServerInfo server = new ServerInfo();
        server.name = "stand-in";
        server.address = "127.0.0.1";
        // broker.port() is the port this test's broker listens on, so the record points at it.
        server.port = broker.port();
        server.scheme = "http";
        server.serverType = serverType;
        server.userId = userId;
        // The insert runs on ImageRepository.executor and get() waits for it. The record and its
        // generated id therefore exist before the screen starts, and the id is passed on as
        // selectedServerDBID.
        return open(ImageRepository.executor.submit(() -> AppDatabase.get(RuntimeEnvironment.getApplication()).serverDao().insert(server)).get(),
                userId, serverType);
    }

    /** Destroys the screen, so its polls end. */
    void close() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    MainActivity open(long serverDbId, String userId, int serverType) {
        // Only one screen exists at a time; any earlier one is destroyed first.
        close();
        // setup() runs create, start and resume; the wait then lasts until the activity has
        // cleared progressDialog.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("selectedServerDBID", serverDbId)
                .putExtra("selectedUserId", userId).putExtra("selectedServerType", serverType)).setup();
        idleUntil(() -> controller.get().progressDialog == null);
        return controller.get();
    }

    static void idleUntil(BooleanSupplier done) {
        // The loop gives up after 60000 ms. Each round runs every task posted to the main looper,
        // checks done, and sleeps 10 ms so network threads can post more.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The texts of the shown views, in their order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree. Buttons count because they extend TextView, and
        // an empty TextView adds "". For VM slides this yields "alice (3)", "Office desktop", "",
        // "Running", "Connect" first.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    static List<String> screen(MainActivity activity) {
        return texts(activity.findViewById(R.id.container));
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Pages the slides to the VM or app at the position and returns its card. */
    static View card(MainActivity activity, int position) {
        SlideModeFragment slides = (SlideModeFragment) shown(activity);
        // Pages are made lazily, so after a jump without animation the loop waits for the page
        // fragment whose item is the very object at that position.
        slides.slidePager.setCurrentItem(position, false);
        View[] card = new View[1];
        idleUntil(() -> {
            for (Fragment page : slides.getChildFragmentManager().getFragments())
                if (((SlideViewFragment) page).item == slides.pagerAdapter.items.get(position)) card[0] = page.getView();
            return card[0] != null;
        });
        return card[0];
    }

    static AlertDialog dialog() {
        // The most recently shown dialog, read through Robolectric's ShadowDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the latest dialog. */
    static void press(int button) {
        click(dialog().getButton(button));
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted, such as a dialog, or an answer
        // that has already arrived.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
