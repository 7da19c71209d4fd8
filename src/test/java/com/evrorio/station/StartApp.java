/*
 * Drives the app from its launcher activity through each activity it starts in turn, then reports
 * the last one. The backend is started first and stopped last so the app's requests find it, and
 * ApiConstants.BASE_URL points there while the run lasts.
 */
package com.evrorio.station;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command, not a test: starts the stand-in backend, launches the app's launcher activity in
 * Robolectric (a host with an MP3 decoder that outputs silence), follows the activities it starts,
 * prints the one on screen with its texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StationTestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // The decoder is installed before any activity starts, so the player finds it when it
        // first looks up decoders.
        StationTestSupport.silentMp3Decoder();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        // The resolved launcher class gives the implicit launcher intent an explicit component,
        // which the loop reads.
        intent.setClassName(app, launcher.activityInfo.name);
        ActivityController<? extends Activity> screen = null;
        while (intent != null) {
            // Each round is an idle plus a 50 ms sleep: the first screen gets up to 400 rounds,
            // about 20 s, and later ones 40, about 2 s.
            int wait = screen == null ? 400 : 40;
            // setup() runs the activity through create, start and resume, with the started intent
            // so it sees its extras.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            intent = null;
            for (int i = 0; i < wait && intent == null; i++) {
                StationTestSupport.idle();
                Thread.sleep(50);
                Intent next = shadowOf(app).getNextStartedActivity();
                // Intents without a component, such as a browser view intent, are skipped and the
                // wait goes on.
                if (next != null && next.getComponent() != null) intent = next;
            }
        }
        Activity activity = screen.get();
        // The push is delivered to the settled final screen, before its texts are printed.
        SendPush.fromProperty(activity);
        System.out.println("On screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode lets drawing
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
        screen.pause().stop().destroy();
        StationTestSupport.stopBackend();
    }

    private static void printTexts(View view) {
        // Only shown TextViews with non-empty text are printed, and all children of groups are
        // searched recursively.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
