package com.ralbenia.elcloud;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start (README): -Duser's home screen on a -Dtype server, printed and drawn. Not a test. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStart extends BrokerTest {
    @Test
    public void start() throws Exception {
        String user = System.getProperty("user", "alice");
        MainActivity activity = open(user, Integer.getInteger("type", 1));
        for (String text : screen(activity)) System.out.println("| " + text.replace("\n", " "));
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home-" + user + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
