/*
 * Hosts an ImageEditFragment for one picture. onPreInitView builds a single ImageItem from the
 * srcPath extra and a new output path, and onInitData creates the fragment over that list and
 * places it in the layout container. When the fragment reports a save, the activity asks the media
 * scanner to index the output file, returns its path as dstPath with RESULT_OK and finishes.
 */
package common.gallery_new;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import cn.velmeria.pengpeng.R;

import com.torvedor.imageeditelib.edit.callback.EditCallback;
import com.torvedor.imageeditelib.model.ImageItem;
import com.torvedor.imageeditelib.view.ImageEditFragment;

import common.ui.BaseActivity;

import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class PictureEditUI extends BaseActivity {
    private String srcPath;
    private String dstPath;
    /**
     * Cleared and refilled in onPreInitView so it holds exactly one item when onInitData hands it
     * to the fragment.
     */
    private List<ImageItem> editItems = new ArrayList<>();
    private ImageEditFragment editFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_edit_layout);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        editFragment = ImageEditFragment.newInstance(editItems,true);
        editFragment.setCallback( new EditCallback() {
            @Override
            public void onSaved(List<Bitmap> bitmapList) {
                // The bitmap list is not read. The result is the dstPath chosen in onPreInitView
                // and given to the ImageItem as its output.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + dstPath)));
                Intent intent = new Intent();
                intent.putExtra("dstPath",dstPath);
                showToast(R.string.edit_picture_success);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onPreview(List<Bitmap> bitmaps) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onCancel() {
                // Finishing without setResult leaves Android's default RESULT_CANCELED, which the
                // caller's RESULT_OK check ignores.
                finish();
            }
        });
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.picture_edit_fragment,editFragment);
        // Adds the fragment to the back stack, so a back press pops this transaction before the
        // activity itself is closed.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        editItems.clear();
        srcPath = getIntent().getStringExtra("srcPath");
        // Named by System.currentTimeMillis(), so each launch writes a new file in photosDir
        // instead of overwriting srcPath.
        dstPath = StoragePaths.photosDir() + "/" + System.currentTimeMillis() + ".jpg";
        ImageItem editImage = new ImageItem(Uri.parse(srcPath),dstPath);
        editItems.add(editImage);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
