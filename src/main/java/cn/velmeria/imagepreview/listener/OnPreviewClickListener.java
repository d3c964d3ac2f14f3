/*
 * Callback for a tap on a preview page's image, given the host activity, its hosting, the tapped
 * view, page position and data.
 */
package cn.velmeria.imagepreview.listener;

import android.app.Activity;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;

public interface OnPreviewClickListener {

    void onPreviewClick(Activity activity, IActivityHosting hosting, BigImageView imageView, int position, PreviewData previewData);
}
