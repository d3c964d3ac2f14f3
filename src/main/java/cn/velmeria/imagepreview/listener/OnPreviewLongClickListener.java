/*
 * Optional callback for a long press on a preview image; the adapter skips the press when the
 * builder supplies no listener.
 */
package cn.velmeria.imagepreview.listener;

import android.app.Activity;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;

public interface OnPreviewLongClickListener {

    void onPreviewLongClick(Activity activity, IActivityHosting hosting, BigImageView imageView, int position, PreviewData previewData);
}
