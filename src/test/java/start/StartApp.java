package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import cn.velmeria.pengpeng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The program's start, with Robolectric as the host (not a test: surefire does not pick it up).
 * Run it with {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 *
 * Robolectric builds the Application that the manifest names and runs its onCreate; this run then
 * launches the manifest's launcher activity and lets the app's own code move on: it runs the main
 * looper (time passes as on a device, while the app's background threads work), builds each
 * activity that the app starts (or, as Android's task does, hands the intent to the current screen
 * when it is that activity's singleTop or singleTask instance), and saves each screen it reaches
 * to target/screens/. The device's part beside Robolectric's is in Host. The user's part is to
 * accept the user protocol dialog of a first start through its own button, to allow the
 * permissions the app asks for, and to sign in on the login screens through their own views (User).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    private static final File SCREENS = new File("target/screens");
    private static final long WAIT_MS = 30_000;
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private int shots;

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        Host.install();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("start: application " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", intent);
        ActivityController<? extends Activity> previous = null;
        for (int screens = 0; intent != null && screens < 16; screens++) {
            if (Host.REQUEST_PERMISSIONS.equals(intent.getAction())) {
                System.out.println("start: the user allows " + String.join(", ", intent.getStringArrayExtra(
                        "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
                Host.allow(previous.get(), intent);
                intent = waitForNextActivity(app, previous.get());
                continue;
            }
            ActivityController<? extends Activity> instance = previous != null && Host.goesToCurrent(previous.get(), intent)
                    ? previous : singleTaskInstance(intent);
            if (instance != null) {
                System.out.println("start: new intent to " + intent.getComponent().getClassName());
                // As Android's task does, the screens above a singleTask instance close.
                while (task.get(task.size() - 1) != instance) {
                    ActivityController<? extends Activity> above = task.remove(task.size() - 1);
                    above.get().finish();
                    above.pause().stop().destroy();
                }
                previous = instance;
                previous.newIntent(intent);
                idle(200);
                save(previous.get(), null, "-newIntent");
                intent = waitForNextActivity(app, previous.get());
                continue;
            }
            System.out.println("start: activity " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> current = Robolectric.buildActivity(type, intent).setup();
            if (previous != null && previous.get().isFinishing()) {
                previous.stop().destroy();
                task.remove(previous);
            }
            task.add(current);
            previous = current;
            idle(200);
            Runnable press = User.fill(current.get());
            save(current.get(), null, "");
            if (press != null) {
                press.run();
            }
            intent = waitForNextActivity(app, current.get());
        }
    }

    /** The instance of a singleTask activity that the task still holds, which the intent goes to. */
    private ActivityController<? extends Activity> singleTaskInstance(Intent intent) throws Exception {
        for (ActivityController<? extends Activity> screen : task) {
            if (!screen.get().isFinishing() && Host.goesToCurrent(screen.get(), intent)
                    && screen.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                return screen;
            }
        }
        return null;
    }

    /** Runs the main looper until the app starts another activity; null when none comes. */
    private Intent waitForNextActivity(Application app, Activity activity) throws Exception {
        Dialog handled = null;
        for (long t = 0; t < WAIT_MS; t += 100) {
            idle(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != handled && dialog.isShowing()) {
                handled = dialog;
                save(activity, dialog, "-dialog");
                View agree = dialog.findViewById(R.id.tv_agree);
                if (agree != null) {
                    System.out.println("start: the user accepts the user protocol");
                    agree.performClick();
                }
            }
        }
        return null;
    }

    private void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        assertFalse("the app ended its own process", ShadowProcess.wasKilled(Process.myPid()));
        Thread.sleep(20);
    }

    /** Draws the activity's window, and a shown dialog's window centred over it, to a PNG. */
    private void save(Activity activity, Dialog dialog, String suffix) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        String name = activity.getClass().getSimpleName() + suffix;
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            if (top.getWidth() == 0) {
                top.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.AT_MOST));
                top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            }
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Math.round(params.dimAmount * 255) << 24);
            }
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen " + file);
    }
}
