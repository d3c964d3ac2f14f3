/*
 * Hosts ImageEditFragment to edit one picture. onPreInitView builds a single ImageItem from the
 * srcPath extra and a new timestamp-named .jpg under the photos directory, and onInitData attaches
 * the fragment with a callback. Saving requests a media scan of the output file and returns it as
 * dstPath with RESULT_OK, while cancelling finishes without setting a result.
 */
package common.gallery;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import cn.velmeria.pengpeng.R;

import com.torvedor.imageeditelib.model.ImageItem;
import com.torvedor.imageeditelib.edit.callback.EditCallback;
import com.torvedor.imageeditelib.view.ImageEditFragment;

import common.ui.BaseActivity;
import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class PictureEditUI extends BaseActivity {
    private String srcPath;
    private String dstPath;
    private ImageEditFragment editFragment;
    /**
     * Cleared in onPreInitView so it holds exactly the one item being edited.
     */
    private List<ImageItem> editList = new ArrayList<>();

    @Override
    protected boolean handleMessage(Message message) {
        // Reports every message as unhandled.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_edit_layout);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        editList.clear();
        srcPath = getIntent().getStringExtra("srcPath");
        // A millisecond timestamp name gives each edit session its own output file.
        dstPath = StoragePaths.photosDir() + "/" + System.currentTimeMillis() + ".jpg";
        ImageItem item = new ImageItem(Uri.parse(srcPath),dstPath);
        editList.add(item);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        editFragment = ImageEditFragment.newInstance(editList, true);
        editFragment.setCallback(new EditCallback() {
            @Override
            public void onSaved(List<Bitmap> list) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dstPath)));
                Intent intent = new Intent();
                intent.putExtra("dstPath", dstPath);
                showToast(R.string.edit_picture_success);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onPreview(List<Bitmap> bitmaps) {

            }

            @Override
            public void onError(String message) {

            }
        });

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.picture_edit_fragment, editFragment);
        // Placed on the back stack, so a back press pops this transaction before leaving the
        // activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
