/*
 * Runs the app in Robolectric as a scripted session rather than a test with asserts. After
 * starting the local servers and binding services, it launches one activity. For a set number of
 * seconds it then idles the main looper, follows each activity the current one starts, and
 * otherwise taps the configured views. snapshot saves every screen reached as a PNG plus its
 * visible texts, numbered in order in the output folder, and the screen counter and remaining taps
 * are instance state these steps share.
 */
package com.talviren.yunjoy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host. It starts the local servers from stubs/, lets Robolectric
 * create MyApplication from the manifest, launches the manifest's launcher activity (or -Dactivity=CLASS), runs the
 * main looper and follows each activity the app starts, and writes a PNG and the texts of each screen it reaches to
 * target/start/. Not matched by surefire's name patterns: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Output goes to the start folder under the yj.build property, or under target when that is
     * unset.
     */
    private final File out = new File(System.getProperty("yj.build", "target"), "start");
    private int screens = 0;
    /**
     * The list is mutable: each name is removed once tapped, so a view is clicked at most once per
     * run.
     */
    private final java.util.List<String> taps = new java.util.ArrayList<>(
            java.util.Arrays.asList(System.getProperty("tap", "guide_confirm_btn").split(",")));

    @After
    public void resetStatics() {
        RoboFixes.resetXutils();
    }

    @Test
    public void start() throws Exception {
        StartHost.startServers();
        StartHost.bindServices();
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // Without -Dactivity the manifest's launcher intent is used. A name starting with a dot,
        // such as .MainActivity, gets the application's package name in front, and any other name
        // is taken as a full class name.
        Intent intent = name == null || name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        Activity activity = launch(intent);
        // Defaults to 8 rounds; each round advances one second of looper time plus about 100 ms of
        // real time.
        long seconds = Long.getLong("seconds", 8);
        for (int s = 0; s < seconds && activity != null; s++) {
            // Advances the main looper by one second, sleeps so other threads can post work back,
            // then idles again to run that work.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            StartHost.startServices();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only an intent with an explicit component is followed, since launch needs its class
            // name; when nothing new started, the current screen is offered the taps.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            } else {
                tap(activity);
            }
        }
        // The last activity's final state is saved again as one more numbered screen.
        snapshot(activity);
    }

    /** The user's part: taps the views named by -Dtap (id names, comma separated) once each, when shown. */
    private void tap(Activity activity) {
        // Iterates a copy because taps shrinks inside the loop; names whose views aren't shown yet
        // stay for a later round.
        for (String name : taps.toArray(new String[0])) {
            View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            if (view != null && view.isShown()) {
                taps.remove(name);
                System.out.println("StartApp: tap " + name);
                view.performClick();
            }
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, and the looper is
        // then idled to run what it posted.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        snapshot(activity);
        return activity;
    }

    private void snapshot(Activity activity) throws Exception {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        // When the decor hasn't been laid out, 720 × 1280 pixels is used, matching 360 × 640 dp at
        // the xhdpi factor of 2.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720, h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // ++screens numbers files in capture order, so the first MainActivity screen becomes
        // 01-MainActivity.png and 01-MainActivity.txt.
        String base = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        try (FileOutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(new File(out, base + ".txt"), "UTF-8")) {
            collectTexts(decor, texts);
        }
        // Screens whose activity is already finishing are marked as such.
        System.out.println("StartApp: screen " + base + (activity.isFinishing() ? " (finishing)" : ""));
    }

    private static void collectTexts(View view, PrintWriter texts) {
        // A view that isn't VISIBLE ends the walk for its whole subtree, so texts inside hidden
        // containers are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses count too; each non-empty text takes one line, in
        // tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
