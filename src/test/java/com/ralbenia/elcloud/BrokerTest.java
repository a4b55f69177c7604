package com.ralbenia.elcloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import cloud.client.app.data.AppDatabase;
import cloud.client.app.data.ImageRepository;
import cloud.client.app.data.entity.ServerInfo;
import standin.BrokerStandIn;

/** Runs the home screen against the broker stand-in, on a copy of its data. */
@RunWith(RobolectricTestRunner.class)
public abstract class BrokerTest {
    protected BrokerStandIn broker;
    protected Path data;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startBroker() throws Exception {
        data = Files.createTempFile("broker", ".txt");
        Files.copy(Path.of("stubs/broker/broker-data.txt"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        broker = BrokerStandIn.start(0, data);
    }

    @After
    public void stopBroker() throws Exception {
        broker.stop();
    }

    /** Saves a server record for the user, as a sign-in screen would, and returns its id. */
    protected long saveServer(String userId, int serverType) throws Exception {
        ServerInfo server = new ServerInfo();
        server.name = "stand-in";
        server.address = "127.0.0.1";
        server.port = broker.port();
        server.scheme = "http";
        server.serverType = serverType;
        server.userId = userId;
        return ImageRepository.executor.submit(() -> AppDatabase.get(RuntimeEnvironment.getApplication()).serverDao().insert(server)).get();
    }

    /** Starts the home screen on a saved record and waits until its progress has closed. */
    protected MainActivity open(long serverDbId, String userId, int serverType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("selectedServerDBID", serverDbId).putExtra("selectedUserId", userId).putExtra("selectedServerType", serverType);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        idleUntil(() -> activity.progressDialog == null);
        return activity;
    }

    protected MainActivity open(String userId, int serverType) throws Exception {
        return open(saveServer(userId, serverType), userId, serverType);
    }

    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** The texts that the shown views of the screen hold, in their order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
