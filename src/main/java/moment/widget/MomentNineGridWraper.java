/*
 * Nine-grid of attachment pictures: the base class arranges the cells, and this subclass supplies
 * one full-cell WebImageProxyView per item and loads each AttachInfo into it from the given url.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;

public class MomentNineGridWraper extends NineGridWraper<AttachInfo, WebImageProxyView> {

    public MomentNineGridWraper(Context context) {
        this(context, null);
    }

    public MomentNineGridWraper(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
    }

    @Override
    protected WebImageProxyView createItemView() {
        WebImageProxyView view = new WebImageProxyView(getContext());
        // Fills its grid cell and is clickable so taps are received by the item view.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setClickable(true);
        return view;
    }

    @Override
    protected void bindItem(AttachInfo attachInfo, WebImageProxyView view, String url) {
        // Tags the view with the attachment's size before the picture loader runs on it.
        view.setTag(R.id.moment_img_attach_size, attachInfo.getAttachSize());
        // 显示图片
        MomentImageLoader.displayPictureOfSize(attachInfo, view, MomentImageLoader.getDefaultOptions(), url);
    }

    @Override
    protected void clearItems() {
    }
}
