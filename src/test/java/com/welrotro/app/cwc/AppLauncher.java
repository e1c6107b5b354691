/*
 * Boots the local BackendServer, starts SplashActivity through Robolectric with a launcher intent,
 * then steps the main looper in real time and builds every activity the app asks to start, so the
 * screen reported is whichever one the app reaches without input. The last activity's view tree,
 * and that of each dialog still showing, is printed as text. The last of those windows is drawn
 * into target/screen.png.
 */
package com.welrotro.app.cwc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrotro.app.cwc.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (README): starts the backend stand-in, launches SplashActivity in Robolectric
 * as the launcher would, runs the main looper for a while so the app goes on by itself, opening each
 * activity it starts, then prints the screen reached with its texts and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void startServer() {
        // Integer.getInteger falls back to 0 when cwc.port is absent or not a number.
        BackendServer server = BackendServer.start(Integer.getInteger("cwc.port", 0));
        // Both the cwc and ipd base URLs point at the one server, and @BeforeClass sets them
        // before any activity is built.
        System.setProperty("cwc.server", server.baseUrl());
        System.setProperty("ipd.server", server.baseUrl());
        System.out.println("backend stand-in: " + server.baseUrl());
    }

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity shown = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The loop runs ten 100 ms steps per second, so the default of 5 gives 50 steps.
        long seconds = Long.getLong("cwc.seconds", 5);
        for (int i = 0; i < seconds * 10; i++) {
            // The real sleep gives work on other threads time to progress. idleFor then advances
            // the paused main looper by the same 100 ms, so messages posted or delayed within that
            // span run.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // One started intent is taken per step. If two activities are started in the same
            // step, the second is built on a later step.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // setup() takes the new activity through create, start and resume so it becomes
                // the shown screen; the previous activity is left as it was.
                shown = Robolectric.buildActivity(clazz, next).setup().get();
            }
        }

        // screen is replaced by each showing dialog's decor view, so the PNG shows the last
        // showing dialog if there is one, otherwise the activity.
        View screen = shown.getWindow().getDecorView();
        System.out.println("screen: " + shown.getClass().getName());
        printTexts(screen, "  ");
        // The shown-dialogs list can still hold dismissed dialogs, so isShowing picks out the ones
        // on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                screen = dialog.getWindow().getDecorView();
                System.out.println("dialog:");
                printTexts(screen, "  ");
            }
        }
        // The window must already be laid out, because Bitmap.createBitmap rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist relative to the working directory, or FileOutputStream
        // throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    /**
     * Depth-first walk that prints every visible TextView's text, falling back to its hint when
     * the text is empty. A view that is not VISIBLE hides its whole subtree. The indent is passed
     * down unchanged, so every line gets the same indent whatever its depth.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, which may be null; the next check drops both null
            // and empty values.
            CharSequence value = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (value != null && value.length() > 0) {
                System.out.println(indent + value);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
