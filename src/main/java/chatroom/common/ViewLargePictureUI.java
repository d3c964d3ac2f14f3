/*
 * Shows one picture full screen in an activity started through startWithWebPath or
 * startWithRoomId, which put the source kind, a web path or room id, a local path and a file name
 * into intent extras. onPreInitView copies those extras into fields and derives the large-image
 * path from the local path. onInitData then runs PictureLoadTask on a new thread. loadBitmap
 * decodes a file and passes the bitmap to BitmapShowTask on the UI thread. A tap closes the
 * screen, and a long press on the picture offers a save item that runs SaveImageTask on another
 * new thread.
 */
package chatroom.common;


import cn.velmeria.pengpeng.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.ui.BaseActivity;

import profile.widget.AlbumPhotoView;
import profile.widget.ViewTapListener;

public class ViewLargePictureUI extends BaseActivity implements View.OnLongClickListener, ViewTapListener {

    ProgressBar progressBar;
    AlbumPhotoView photoView;
    int sourceType;
    String webPath;
    long roomId;
    String localPath;
    String fileName;
    String originalLocalPath;

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled here, so false is always returned.
        return false;
    }

    @Override
    protected void onCreate(Bundle saveData) {
        super.onCreate(saveData);
        usePlatformTheme();
        setContentView(R.layout.view_large_picture_ui);
    }

    @Override
    protected void onPreInitView() {
        // The window is made full screen through the flag only when sticky immersive mode is not
        // in use.
        if (!useStickyImmersiveMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // 1: opened with a web path, 2: opened with a room id
        sourceType = getIntent().getIntExtra("from", 1);
        // Any value other than 1 takes the room-id branch, and roomId falls back to 0 if the extra
        // is absent; only one of webPath and roomId is filled.
        if (sourceType == 1) {
            webPath = getIntent().getStringExtra("web_path");
        } else {
            roomId = getIntent().getLongExtra("room_id", 0);
        }
        localPath = getIntent().getStringExtra("local_path");
        fileName = getIntent().getStringExtra("file_name");
        // The path keeps its value as passed, while localPath gets an "_L" suffix, so "/cache/abc"
        // becomes "/cache/abc_L"; with no local_path extra, string concatenation gives "null_L".
        originalLocalPath = localPath;
        localPath += "_L";
    }

    @Override
    protected void onInitView() {
        progressBar = (ProgressBar) findViewById(R.id.progress_waiting);
        photoView = (AlbumPhotoView) findViewById(R.id.view_picture);
        photoView.setOnViewTapListener(this);
        photoView.setOnLongClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onInitData() {
        Dispatcher.runOnNewThread(new PictureLoadTask(this));
    }

    @Override
    protected void onDestroy() {
        // The picture view's image is recycled before the activity is torn down, and System.gc
        // afterwards only requests a collection.
        ImageUtil.recycleImageView(photoView);
        super.onDestroy();
        System.gc();
    }

    /**
     * RGB_565 stores two bytes per pixel instead of ARGB_8888's four, so a 1000x1000 picture takes
     * about 2 MB rather than 4 MB; posting through runOnUiThread lets this method be called from a
     * worker thread.
     */
    final void loadBitmap(String localPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap loadBitmap = BitmapGenerator.decodeFile(localPath, options);
        runOnUiThread(new BitmapShowTask(this, loadBitmap));
    }

    @Override
    public boolean onLongClick(View view) {
        boolean result = false;
        // Only the picture view opens the dialog and consumes the event; any other id returns
        // false so normal long-click handling continues.
        switch (view.getId()) {
            case R.id.view_picture:
                showSaveDialog();
                result = true;
                break;
        }
        return result;
    }

    private void showSaveDialog() {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setItems(new String[] { getString(R.string.common_save_into_photo) }, new SaveDialogListener(this));
        AlertDialog dialog = builder.create();
        // The single-item dialog can be dismissed with back or by touching outside it, without
        // saving.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void saveImage() {
        Dispatcher.runOnNewThread(new SaveImageTask(this));
    }

    public static void startWithWebPath(Context context, String webPath, String localPath, String fileName) {
        Intent intent = new Intent(context, ViewLargePictureUI.class);
        intent.putExtra("from", 1);
        intent.putExtra("web_path", webPath);
        intent.putExtra("local_path", localPath);
        intent.putExtra("file_name", fileName);
        context.startActivity(intent);
    }

    public static void startWithRoomId(Context context, long roomId, String localPath, String fileName) {
        Intent intent = new Intent(context, ViewLargePictureUI.class);
        intent.putExtra("from", 2);
        intent.putExtra("room_id", roomId);
        intent.putExtra("local_path", localPath);
        intent.putExtra("file_name", fileName);
        context.startActivity(intent);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }
}
