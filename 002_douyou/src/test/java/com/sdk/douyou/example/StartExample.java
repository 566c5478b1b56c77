/*
 * Starts the game, follows the screen the SDK opens and waits until it shows a generated account
 * name. It then prints the screen's texts and draws its decor view into a PNG under
 * target/screens/. Native graphics mode is needed so drawing yields real pixels.
 */
package com.sdk.douyou.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sdk.douyou.GameTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game against the stand-in server, follows the screen the SDK opens, prints its texts
 * and saves a picture of it under target/screens/. Run with the README's example command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends GameTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("[example] stand-in server at " + server.url());
        startGame();
        Activity screen = openLogin();
        // Waits for the registration request first, then for a text of six or more word
        // characters, matching SdkRulesTest's minimum user-name length.
        await(() -> server.lastRequest("api/Apply/regMemberInfo") != null);
        await(() -> texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("\\w{6,}")));
        System.out.println("[example] the SDK opened " + screen.getClass().getSimpleName() + ":");
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("[screen]   " + text);
        }
        View root = screen.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height would make createBitmap
        // fail.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        // The path is relative to the working directory, and mkdirs creates target/screens when it
        // doesn't exist yet.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[example] picture saved to " + png.getAbsolutePath());
    }
}
