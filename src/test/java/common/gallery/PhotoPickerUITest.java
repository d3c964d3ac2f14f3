package common.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.gallery.model.GalleryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import moment.MomentEditUI;
import moment.data.MomentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

/** The photo picker as the moment editor's picture tile opens it, over pictures put on the device. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoPickerUITest {
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        app = RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        MomentHelper.getSelectedPhotos().clear();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A picture put on the device's Pictures folder, indexed as the device's media scanner does. */
    private String putPicture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start.Host.scan(app, file);
        return file.getPath();
    }

    @Test
    public void picturesOnTheDeviceShowOnceInTheGridAndAChosenOneReachesTheMomentEditor() throws Exception {
        List<String> pictures = Arrays.asList(putPicture("a.png"), putPicture("b.png"), putPicture("c.png"));
        MomentEditUI.startActivity(app);
        MomentEditUI editor = open(MomentEditUI.class, shadowOf(app).getNextStartedActivity());
        editor.findViewById(R.id.item_moment_edit_picture_add).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        PhotoPickerUI picker = open(PhotoPickerUI.class, pick);

        GridView grid = picker.findViewById(R.id.gallery_folder_container);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            shown.add(((GalleryItem) grid.getAdapter().getItem(i)).getPath());
        }
        assertEquals(new HashSet<>(pictures), new HashSet<>(shown));

        // The first picture's cell, beside the camera's
        grid.getChildAt(1).findViewById(R.id.item_gallery_folder_checkbox).performClick();
        picker.findViewById(R.id.photo_picker_complete).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(shown.get(0)), result.getStringArrayListExtra("PhotoPickerUI_Path_List"));

        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), result);
        waitFor(() -> MomentHelper.getSelectedPhotos().contains(shown.get(0)));
        GridView editorPictures = editor.findViewById(R.id.moment_edit_picture_container);
        waitFor(() -> editorPictures.getAdapter().getCount() == 2);
    }

    @Test
    public void withoutAMountedStorageThePickerClosesAsItOpens() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PhotoPickerUI picker = open(PhotoPickerUI.class, PhotoPicker.builder().createIntent(app));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
