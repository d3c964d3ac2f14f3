/*
 * Pages through image messages as zoomable full-screen pictures in a ViewPager. Each page is
 * inflated when needed, its picture view tagged with the image body and its spinner tagged with
 * the message, and the actual image loading is handed to the PictureListener together with options
 * from one shared builder. A tap on a picture finishes the hosting Activity. A long press asks the
 * listener for a local path and offers a one-item dialog; saving copies that file on a background
 * thread into the pictures directory and asks the media scanner to index it.
 */
package message.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnViewTapListener;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;

import java.util.List;

import message.d.ImageMessageBody;
import message.d.MessageEntry;

import moment.d.MomentActions;

public class MessagePictureAdapter extends PagerAdapter implements View.OnLongClickListener, OnViewTapListener {
    private Context                context;
    private List<MessageEntry>     pictures;
    /**
     * One builder is kept for all pages; instantiateItem sets a fresh onLoadEnd callback on it
     * right before each build(), so the options handed to the listener are built with that page's
     * callback.
     */
    private ImageOptions.Builder   imageOptionsBuilder;
    private MessagePictureAdapter.PictureListener listener;

    public MessagePictureAdapter(Context context, List<MessageEntry> pictures, PictureListener listener) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
        imageOptionsBuilder = new ImageOptions.Builder();
        imageOptionsBuilder.isRounded(false);
        imageOptionsBuilder.isResetView(false);
        imageOptionsBuilder.showImageOnLoading(R.drawable.moment_default_pic);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.ui_group_large_picture, container, false);
        // The inflated page is both added to the container and returned as the page key, which
        // isViewFromObject matches by identity and destroyItem removes again.
        container.addView(view);
        final View          progressView = view.findViewById(R.id.group_large_picture_progress);
        final PhotoDraweeView photoView    = (PhotoDraweeView) view.findViewById(R.id.group_large_picture_image);
        final MessageEntry entry        = pictures.get(position);
        final ImageMessageBody imageBody = entry.getBody(ImageMessageBody.class);
        photoView.setOnViewTapListener(this);
        // The image body is stored as the tag so onLongClick can recover it from the view alone.
        photoView.setTag(imageBody);
        photoView.setOnLongClickListener(this);
        progressView.setTag(entry);
        imageOptionsBuilder.onLoadEnd(new ImageOptions.OnLoadEnd() {
            @Override
            public void onLoadEnd(int status, final int width, final int height) {
                // The load callback may arrive off the main thread, so the view changes are posted
                // to the UI thread.
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is hidden only when its tagged message id equals this page's
                        // message id, while photoView.update runs in every case; status is not
                        // checked, so the spinner also goes away when loading ends without
                        // success.
                        if (((MessageEntry) progressView.getTag()).getMessageId() == entry.getMessageId()) {
                            progressView.setVisibility(View.GONE);
                        }
                        photoView.update(width, height);
                    }
                });
            }
        });
        // The listener is required: it is called for every page without a null check.
        listener.loadPicture(imageBody, photoView, imageOptionsBuilder.build());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MomentActions.debug("destroyItem : " + position);
        // The object received here is the page View returned by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * A single tap anywhere on a picture closes the screen; the context passed to the constructor
     * must be an Activity or this cast fails.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        ((Activity) context).finish();
    }

    @Override
    public boolean onLongClick(View view) {
        // Views without an image body, or a body whose save path is null or empty, return false so
        // normal long-click handling continues and no dialog appears.
        ImageMessageBody body = (ImageMessageBody) view.getTag();
        if (body != null) {
            String path = listener.getSavePath(body);
            if (!TextUtils.isEmpty(path)) {
                showSaveDialog(path);
                return true;
            }
        }
        return false;
    }

    private void showSaveDialog(final String path) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        // The dialog lists a single entry, so index 0 is the only case that triggers a save.
        builder.setItems(new String[] {
                context.getString(R.string.group_chat_save_photo)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                switch (witch) {
                case 0: {
                    savePicture(path);
                    break;
                }
                }
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog can be dismissed with the back key or by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void savePicture(final String path) {
        // The file copy and broadcast run on a new thread to keep file IO off the UI thread.
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                String directory = StoragePaths.getPicturesDir();
                // The copy is named by the current time in milliseconds followed by .jpg, inside
                // the pictures directory.
                String fileName  = System.currentTimeMillis() + ".jpg";
                String destination = directory + "/" + fileName;
                StorageUtil.copy(path, destination);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + destination)));
                AppUtils.showToast(R.string.group_chat_save_photo_success);

            }
        });
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and re-create every page instead
        // of keeping existing views.
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Supplied by the host: loadPicture fills the given view using the given options, and
     * getSavePath returns the local file to copy, where null or empty disables saving.
     */
    public interface PictureListener {
        void loadPicture(ImageMessageBody body, RecyclingImageView imageView, ImageOptions options);

        String getSavePath(ImageMessageBody body);
    }
}
