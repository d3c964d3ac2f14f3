/*
 * Runs the photo picker in Robolectric over PNG files it writes to the device's Pictures folder
 * and has start.Host index. Activities are opened through open, which keeps their controllers so
 * tearDown can pause, stop and destroy each one. Results are polled with waitFor, which advances
 * the main looper and real time together. The tests follow a picture from the moment editor's tile
 * into the editor's grid, and from the avatar through CropImageActivity into the avatar file. They
 * also follow a camera photo across a rebuilt picker, and check that without mounted storage the
 * picker cancels at once.
 */
package common.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.soundcloud.android.crop.CropImageActivity;

import common.gallery.model.GalleryItem;
import common.ui.Finger;
import common.util.StoragePaths;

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

import profile.functionui.ModifyProfileUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The photo picker as the moment editor's picture tile opens it, over pictures put on the device. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoPickerUITest {
    private Application app;
    /**
     * This holds the controller of each activity opened through open, in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        app = RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // Storage permissions are granted up front so the picker can read the Pictures folder
        // without a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // MomentHelper's selected photos are reached through a static call, so they are cleared to
        // keep one test's pick out of the next.
        MomentHelper.getSelectedPhotos().clear();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 50 ms and sleeps 50 ms of real time. After at most 200
        // rounds, about 10 seconds, the final assert fails if the condition still does not hold.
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
            // A 4 by 3 bitmap is written as a PNG, so the file decodes as a picture.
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
        // The count reaches 4 when the camera cell at position 0 and all three pictures are
        // loaded.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            shown.add(((GalleryItem) grid.getAdapter().getItem(i)).getPath());
        }
        // The sets are compared because the test does not fix the order in which the grid shows
        // the pictures.
        assertEquals(new HashSet<>(pictures), new HashSet<>(shown));

        // The first picture's cell, beside the camera's
        grid.getChildAt(1).findViewById(R.id.item_gallery_folder_checkbox).performClick();
        // Completing finishes the picker with only the ticked path in the PhotoPickerUI_Path_List
        // extra.
        picker.findViewById(R.id.photo_picker_complete).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(shown.get(0)), result.getStringArrayListExtra("PhotoPickerUI_Path_List"));

        // The picker's result is handed to the editor here, since it reaches the editor only
        // through this call.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), result);
        waitFor(() -> MomentHelper.getSelectedPhotos().contains(shown.get(0)));
        GridView editorPictures = editor.findViewById(R.id.moment_edit_picture_container);
        // The count of 2 is the chosen picture plus the add cell.
        waitFor(() -> editorPictures.getAdapter().getCount() == 2);
        // The picture's cell and the add cell share the first row, the picture filling its cell
        waitFor(() -> editorPictures.getChildCount() == 2);
        View picture = editorPictures.getChildAt(0).findViewById(R.id.item_moment_edit_picture_display);
        assertEquals(editorPictures.getChildAt(0).getWidth(), picture.getWidth());
        // Less than half the grid width means at least two cells fit in a row.
        assertTrue(picture.getWidth() < editorPictures.getWidth() / 2);
        assertEquals(editorPictures.getChildAt(0).getTop(), editorPictures.getChildAt(1).getTop());
        // The emoji panel starts hidden, so the first touch of its button shows it
        Finger.tap(editor.findViewById(R.id.emoji));
        assertTrue(editor.findViewById(R.id.emoji_container).isShown());
    }

    @Test
    public void aPictureTouchedForTheAvatarIsCroppedIntoTheAvatarFile() throws Exception {
        // There is one picture, so the picker's grid holds the camera cell and this picture's
        // cell.
        putPicture("me.png");
        ModifyProfileUI profile = open(ModifyProfileUI.class, new Intent());
        Finger.tap(profile.findViewById(R.id.layout_avatar));
        // The avatar tap starts the picker for a result, and that intent is what opens the picker
        // here.
        PhotoPickerUI picker = open(PhotoPickerUI.class, shadowOf(profile).getNextStartedActivityForResult().intent);
        GridView grid = picker.findViewById(R.id.gallery_folder_container);
        waitFor(() -> grid.getChildCount() == 2);

        // Child 1 is the picture, since child 0 is the camera cell.
        Finger.tap(grid.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a list performs a tapped row's click once its pressed state has shown
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        // For the avatar, tapping a picture starts CropImageActivity instead of finishing the
        // picker.
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = open(CropImageActivity.class, crop.intent);
        // This waits for layout, so the crop view has a size before the crop frame is placed.
        waitFor(() -> cropper.findViewById(R.id.crop_image).getWidth() > 0);
        // OK does nothing until a background job has put the crop frame on; its waiting dialog closes after that
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Finger.tap(cropper.findViewById(R.id.crop_ok));
        waitFor(cropper::isFinishing);
        Thread.sleep(100); // the crop's background job hands its clean-up to the main thread once it has finished
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop writes into the avatar upload file, which must now hold bytes.
        assertTrue(new File(StoragePaths.uploadAvatarDir()).length() > 0);

        // Handing the crop's OK result back makes the picker finish with OK as well.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void aPhotoTakenWhileThePickersProcessWasGoneReachesTheCaller() throws Exception {
        putPicture("a.png");
        // The builder's default intent is kept, so the rebuilt picker receives the same one.
        Intent pick = PhotoPicker.builder().createIntent(app);
        ActivityController<PhotoPickerUI> controller = Robolectric.buildActivity(PhotoPickerUI.class, pick).setup();
        GridView grid = controller.get().findViewById(R.id.gallery_folder_container);
        waitFor(() -> grid.getChildCount() == 2);
        Finger.tap(grid.getChildAt(0)); // the camera's cell
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This is the path the camera was asked to write to, read from the extra_output_path extra
        // of the intent the picker started.
        String photo = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getStringExtra("extra_output_path");

        // The system ends the app's process while the camera shows, then brings the picker back from its saved state
        Bundle saved = new Bundle();
        // The picker's state is saved into the bundle before the activity is destroyed.
        controller.pause().stop().saveInstanceState(saved).destroy();
        // With the static path cleared, the photo path can now come only from the saved bundle.
        ReflectionHelpers.setStaticField(PhotoPickerUI.class, "tempPhotoPath", null);
        // setup(saved) recreates the picker with the bundle as its saved instance state.
        ActivityController<PhotoPickerUI> restored = Robolectric.buildActivity(PhotoPickerUI.class, pick).setup(saved);
        opened.add(restored);
        PhotoPickerUI picker = restored.get();
        // The camera's OK result is delivered straight to the rebuilt picker, with an empty intent
        // as its data.
        shadowOf(picker).callOnActivityResult(32765, Activity.RESULT_OK, new Intent());
        assertTrue(picker.isFinishing());
        // The returned path equals the one recorded before the rebuild, so it was restored from
        // the saved state.
        assertEquals(Arrays.asList(photo), shadowOf(picker).getResultIntent().getStringArrayListExtra("PhotoPickerUI_Path_List"));
    }

    @Test
    public void withoutAMountedStorageThePickerClosesAsItOpens() {
        // With MEDIA_REMOVED, external storage reports as not mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PhotoPickerUI picker = open(PhotoPickerUI.class, PhotoPicker.builder().createIntent(app));
        assertTrue(picker.isFinishing());
        // The picker finishes with a cancelled result and no path list.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
