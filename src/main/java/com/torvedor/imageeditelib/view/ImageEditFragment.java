/*
 * Concrete editor that reads an ImageItem list and a cache flag from its arguments and builds one
 * IMGView and one downsampled bitmap per item. Menu actions from the base class are forwarded to
 * the IMGView of the current pager page, except clip cancel, which is applied to every page. On
 * Done, the cache flag decides the outcome. With it on, each edited bitmap is written as a JPEG to
 * its item's savePath and the EditCallback gets onSaved. With it off, the bitmaps are collected in
 * memory and passed to onPreview.
 */
package com.torvedor.imageeditelib.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.torvedor.imageeditelib.model.ImageItem;
import com.torvedor.imageeditelib.edit.callback.EditCallback;
import com.torvedor.imageeditelib.core.model.EditMode;
import com.torvedor.imageeditelib.core.model.MosaicMode;
import com.torvedor.imageeditelib.core.text.HarvestViewModel;
import com.torvedor.imageeditelib.core.util.AssetUriSource;
import com.torvedor.imageeditelib.core.util.FileUriSource;
import com.torvedor.imageeditelib.core.util.ImageSource2;
import com.torvedor.imageeditelib.core.util.ImageUtil2;
import com.torvedor.imageeditelib.core.util.UriUtil;
import com.torvedor.imageeditelib.widget.IMGView;

import app.FileUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageEditFragment extends ImageEditBaseFragment{

    /**
     * Same order as imageViews and bitmaps, so index i names the same picture in all three lists.
     */
    private List<ImageItem> images;
    /**
     * Optional; every use checks it for null first.
     */
    private EditCallback callback;
    private Boolean cacheEnabled;
    private List<Bitmap> resultBitmaps;

    /**
     * images must be an ArrayList of Parcelable items, or the cast throws. cacheEnabled selects
     * writing to disk on Done.
     */
    public static ImageEditFragment newInstance(List<ImageItem> images,Boolean cacheEnabled) {
        // The keys IMAGE_DATA and IMAGE_CACHE written here are read back by createImageViews and
        // onDone.
        ImageEditFragment fragment = new ImageEditFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("IMAGE_DATA", (ArrayList<? extends Parcelable>) images);
        args.putBoolean("IMAGE_CACHE",cacheEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(EditCallback editCallback) {
        this.callback = editCallback;
    }


    @Override
    public void onDone() {
        // The flag is re-read from the arguments on every Done and defaults to false when the key
        // is absent.
        cacheEnabled = getArguments().getBoolean("IMAGE_CACHE",false);
        resultBitmaps = null;
        // Walks images and imageViews in parallel by index.
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).savePath;
            Bitmap bitmap = imageViews.get(i).getEditedBitmap();
            if (cacheEnabled == true) {
                // An empty save path stops the whole Done: the error is reported and no success
                // callback fires, though files written for earlier indexes stay on disk.
                if (TextUtils.isEmpty(path)){
                    if (callback != null){
                        callback.onError("当前传入的存储路径为空!"+"+位置是......."+i);
                    }
                    return;
                }
                // In cache mode a null edited bitmap is skipped without a report.
                if (bitmap != null) {
                    FileOutputStream fos = null;
                    try {
                        // Writes JPEG at quality 100, replacing any file already at the path.
                        fos = new FileOutputStream(path);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        if (ImageUtil2.DEBUG){
                            Log.e("onDoneClick()", "当前图片存储位置为.........." + path);
                        }
                    } catch (FileNotFoundException e) {
                        if (callback != null){
                            callback.onError("FileNotFoundException......."+e);
                        }
                        e.printStackTrace();
                        return;
                    } finally {
                        // Closing happens in finally so the stream is released on both paths; a
                        // failure to close is only printed.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }else {
                // A null bitmap is reported but still added below, so the list keeps one entry per
                // image, aligned by index.
                if (bitmap == null){
                    if (callback != null){
                        callback.onError("资源错误.......bitmap异常"+i);
                    }
                }
                // The list is created lazily, so with zero images onPreview receives null.
                if (resultBitmaps == null){
                    resultBitmaps = new ArrayList<>();
                }
                resultBitmaps.add(bitmap);
            }
        }
        if (callback != null){
            if (cacheEnabled == false) {
                callback.onPreview(resultBitmaps);
            }else {
                callback.onSaved(resultBitmaps);
            }
        }
    }

    @Override
    public void onCancel() {
        if (callback != null){
            callback.onCancel();
        }
        // The callback is notified before the back press, so it sees the cancel while the fragment
        // is still attached.
        Activity activity = getActivity();
        activity.onBackPressed();
    }

    @Override
    public void onClipReset() {
        imageViews.get(viewPager.getCurrentItem()).resetClip();
    }

    @Override
    public void onClipRotate() {
        imageViews.get(viewPager.getCurrentItem()).rotateClip();
    }

    @Override
    public void onUndo() {
        // Undo only has an effect in DOODLE or MOSAIC; in any other mode it does nothing.
        EditMode mode = imageViews.get(viewPager.getCurrentItem()).getMode();
        if (mode == EditMode.DOODLE) {
            imageViews.get(viewPager.getCurrentItem()).undoDoodle();
        } else if (mode == EditMode.MOSAIC) {
            imageViews.get(viewPager.getCurrentItem()).undoMosaic();
        }
    }

    @Override
    public void onClipDone() {
        imageViews.get(viewPager.getCurrentItem()).doneClip();
        // 关闭裁剪模式
        switchOpPage(imageViews.get(viewPager.getCurrentItem()).getMode() == EditMode.CLIP ? 1 : 0);
    }

    @Override
    public void onClipCancel() {
        // Cancels clipping on every page, not just the current one. Because switchOpPage runs
        // inside the loop, the last page's mode decides which operation page ends up shown.
        for (int i = 0; i < images.size(); i++) {
            imageViews.get(i).cancelClip();
            switchOpPage(imageViews.get(i).getMode() == EditMode.CLIP ? 1 : 0);
        }
    }

    /**
     * 文字输入完毕回调接口实现
     */
    @Override
    public void onTextDone(HarvestViewModel operation) {
        // Text from the dialog is added to whichever page is current when it closes.
        imageViews.get(viewPager.getCurrentItem()).addTextOperation(operation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (images != null){
            images = null;
        }
        if (resultBitmaps != null){
            resultBitmaps = null;
        }
        if (viewPager != null){
            viewPager = null;
        }
        if (imageViews != null){
            imageViews = null;
        }
    }

    @Override
    public void setEditMode(EditMode editMode) {
        // Picking the mode that is already active toggles it off. For example, a page in DOODLE
        // receiving DOODLE ends in NONE, and syncModeView then clears the menu and hides the
        // submenu.
        if (imageViews.get(viewPager.getCurrentItem()).getMode() == editMode) {
            editMode = EditMode.NONE;
        }
        imageViews.get(viewPager.getCurrentItem()).setMode(editMode);
        syncModeView();
        // Only CLIP changes the operation page here; other modes leave it as it is.
        if (editMode == EditMode.CLIP) {
            switchOpPage(1);
        }
    }

    @Override
    public void setMosaicMode(MosaicMode mosaicMode) {
        // The edit mode is forced to MOSAIC along with the sub-mode, so picking blur or normal
        // also enters mosaic mode.
        imageViews.get(viewPager.getCurrentItem()).setMosaicMode(EditMode.MOSAIC, mosaicMode);
        syncMosaicMode();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        imageViews.get(viewPager.getCurrentItem()).setPenColor(checkedColor);
    }

    @Override
    public List<IMGView> createImageViews() {
        // The list stored by newInstance comes back from the same IMAGE_DATA key.
        images = getArguments().getParcelableArrayList("IMAGE_DATA");
        imageViews = new ArrayList<IMGView>();
        // bitmaps is reused if it already exists and is emptied, so a second call does not pile up
        // stale entries.
        if (bitmaps == null){
            bitmaps = new ArrayList<>();
        }
        if (imageViews.size() > 0){
            imageViews.clear();
        }
        if (bitmaps.size() > 0){
            bitmaps.clear();
        }
        for (ImageItem item:images ){
            final IMGView view = new IMGView(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            view.setBackgroundColor(Color.BLACK);
            // A tap toggles optLayout outside clip mode and clipLayout inside it. The undo and
            // clip-reset states reported by the view are passed on to the base class buttons.
            view.setOnCancelSwitchListener(new IMGView.OnCancelSwitchListener() {
                @Override
                public void toggleLayout() {
                    if (view.getMode() != EditMode.CLIP) {
                        if (optLayout.getVisibility() == View.VISIBLE) {
                            optLayout.setVisibility(View.GONE);
                        } else {
                            optLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (clipLayout.getVisibility() == View.VISIBLE) {
                            clipLayout.setVisibility(View.GONE);
                        } else {
                            clipLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onUndoEnabled(Boolean value) {
                    setUndoEnabled(value);
                }

                @Override
                public void onClipResetEnabled(Boolean value) {
                    setClipResetEnabled(value);
                }
            });
            // Decoding runs synchronously here, and a null result is still added so the bitmaps
            // stay aligned with imageViews.
            bitmaps.add(loadBitmap(item));
            imageViews.add(view);
        }
        return imageViews;
    }

    public Bitmap loadBitmap(ImageItem item){
        ImageSource2 imageSource = null;
        Uri uri = item.uri;
        String uriString = uri.getPath();
        if (!TextUtils.isEmpty(uriString)){
            if (uri.getScheme() == null){
                Uri parse = Uri.parse(UriUtil.toUriString(uriString));
                imageSource = new FileUriSource(parse);
            }else {
                String scheme = uri.getScheme();
                switch (scheme) {
                    case "file":
                        imageSource = new FileUriSource(uri);
                        break;
                    case "asset":
                        imageSource = new AssetUriSource(getActivity(),uri);
                        break;
                    case "content":
                        String path = FileUtil.getFilePath(getActivity(), uri);
                        Uri parse = Uri.parse("file:///" + path);
                        imageSource = new FileUriSource(parse);
                        break;
                }
            }
        }
        Bitmap bitmap = null;
        if (imageSource != null){
            // Two-pass decode: the first pass reads only the bounds, and the second decodes with
            // the chosen sample size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            imageSource.decode(options);
            // A side over 1024 pixels sets the sample size. For example, a width of 3000 gives
            // 3000/1024 = 2.93, which rounds to 3 and is passed to getSampleSize; the height is
            // handled the same way, and the larger of the two results is kept.
            if (options.outWidth > 1024){
                options.inSampleSize = ImageUtil2.getSampleSize(Math.round(options.outWidth*1.0f/1024));
            }
            if (options.outHeight > 1024){
                options.inSampleSize = Math.max(options.inSampleSize,ImageUtil2.getSampleSize(Math.round(options.outHeight*1.0f/1024)));
            }
            options.inJustDecodeBounds = false;
            bitmap = imageSource.decode(options);
            // A failed second decode also returns null.
            if (bitmap != null){
                return bitmap;
            }else {
                return null;
            }
        }else {
            if (ImageUtil2.DEBUG){
               Log.e("ImageEditFragment", "传入的uri格式错误");
            }
            return null;
        }
    }


}
