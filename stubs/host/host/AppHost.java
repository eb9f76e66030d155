package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app's start (Robolectric host part, stubs/host). Android is the host of this app, and
 * Robolectric stands in for it here; this class does what Android would do and Robolectric does
 * not. {@link #startApp()} turns the Bluetooth adapter on with the stand-in TVs in range (one
 * bonded) and a phone that is not a TV (StandInTv, StandInRadio), creates the launcher activity from the manifest's launcher intent, and then, in
 * {@link #run(Duration)}: runs the main looper, starts each activity and service that the app
 * starts, drops a screen that finishes (the one below comes back), and stops a service the app
 * stops. It prints each screen it reaches with its visible texts, and {@link #writePng(File)}
 * draws the top screen. It makes no taps.
 *
 * <p>Run as the start command (see README): {@code mvn test -Dtest=AppHost}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-xhdpi")
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<StandInTv> tvs = new ArrayList<>();
    /** The app's live screens, bottom first. */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    public final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private String shown;

    @Test
    public void start() throws IOException {
        startApp();
        run(Duration.ofSeconds(20));
        writePng(new File("target/screen.png"));
    }

    /** Bluetooth on with the stand-in TVs in range (the first bonded), then the launcher activity. */
    public AppHost startApp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tvs.add(new StandInTv("Living room TV", "1C:20:19:00:00:01", true, 30).bond());
        tvs.add(new StandInTv("Bedroom TV", "A0:91:A2:00:10:02", true, 20));
        StandInRadio.inRange(tvs.get(0).device(), tvs.get(1).device(),
                StandInRadio.device("Phone", "A4:50:46:00:00:01"));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        return this;
    }

    /** Plays the host for the given time of the main looper's clock. */
    public void run(Duration duration) {
        for (long ms = 0; ms <= duration.toMillis(); ms += 100) {
            step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
        step();
    }

    /** Runs the main looper and does the host's part until nothing more is pending. */
    public void step() {
        ShadowApplication shadowApp = shadowOf(app);
        boolean busy = true;
        while (busy) {
            busy = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                launch(intent);
                busy = true;
            }
            while ((intent = shadowApp.getNextStartedService()) != null) {
                startService(intent);
                busy = true;
            }
            while ((intent = shadowApp.getNextStoppedService()) != null) {
                stopService(intent);
                busy = true;
            }
            busy |= dropFinished();
        }
        Activity top = top();
        String screen = top == null ? null : describe(top);
        if (screen != null && !screen.equals(shown)) {
            shown = screen;
            System.out.println(screen);
        }
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Draws the top screen to a PNG file. */
    public void writePng(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn to " + file);
    }

    /** The screen's name and the texts a user sees on it. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return "== " + activity.getClass().getSimpleName() + " " + texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            System.out.println("-> system page " + (component != null ? component.flattenToShortString() : intent.getAction()));
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().getClass() == type && !screen.get().isFinishing()) {
                    if (screen != screens.get(screens.size() - 1)) {
                        pauseTop();
                        screens.remove(screen);
                        screens.add(screen);
                        screen.restart().resume();
                    }
                    return;
                }
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> screen : screens) {
                screen.get().finish();
            }
        }
        pauseTop();
        screens.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void pauseTop() {
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
            if (!top.get().isFinishing()) {
                top.pause().stop();
            }
        }
    }

    /** Destroys finished screens; the one that comes to the top again is resumed. */
    private boolean dropFinished() {
        boolean dropped = false;
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                boolean wasTop = screen == screens.get(screens.size() - 1);
                screens.remove(screen);
                if (wasTop) {
                    screen.pause();
                }
                screen.stop().destroy();
                if (wasTop && !screens.isEmpty()) {
                    screens.get(screens.size() - 1).restart().resume();
                }
                dropped = true;
            }
        }
        return dropped;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        for (ServiceController<? extends Service> service : services) {
            if (service.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                service.withIntent(intent).startCommand(0, services.size() + 1);
                return;
            }
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void stopService(Intent intent) {
        for (ServiceController<? extends Service> service : new ArrayList<>(services)) {
            if (service.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                service.destroy();
                services.remove(service);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
