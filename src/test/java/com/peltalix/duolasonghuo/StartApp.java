package com.peltalix.duolasonghuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The start: server stand-in, launcher screen, every screen it leads to; prints and draws the last. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = launch(intent);
            // The loop ends when a screen starts nothing else or after ten hops, so two screens
            // that start each other cannot keep it running; getNextStartedActivity also removes
            // the intent it returns.
            for (int i = 0; i < 10 && (intent = shadowOf(activity).getNextStartedActivity()) != null; i++) {
                activity = launch(intent);
            }
            System.out.println("Screen: " + activity.getClass().getName());
            View decor = activity.getWindow().getDecorView();
            print(decor, "");
            // Exact specs lay the decor out at a fixed 480 by 800 whatever the emulated device is,
            // so the drawing fills the bitmap made below.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The file goes to the working directory of the test run and is overwritten on each
            // run.
            try (FileOutputStream out = new FileOutputStream("screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            TestSupport.stopServer(server);
        }
    }

    /** Starts a screen and lets it run (timers, animations, server replies) until it is quiet. */
    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Twenty rounds of idling the main looper for 500 ms of emulated time, with a short real
        // sleep between them, let delayed work and replies from other threads reach the main
        // thread. That is about ten seconds of looper time and one second of real time per screen.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return activity;
    }

    private void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so hidden views and their
        // whole subtrees are left out.
        if (!view.isShown()) {
            return;
        }
        String id = "-";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that have no resource entry, such as ones generated at runtime, fall back to
                // the id in hex.
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = Integer.toHexString(view.getId());
            }
        }
        // Only TextView and its subclasses, such as buttons and edit texts, show their text in
        // quotes after the class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
