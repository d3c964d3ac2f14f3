/*
 * Fresco drawee view adapted to the IWebImageView contract: it stores the identifier and
 * DisplayOptions that the loading side reads back, and turns RoundParams into Fresco
 * RoundingParams on the view hierarchy. Reading round params and the direct image and scale-type
 * setters throw UnsupportedOperationException, so images and scaling are controlled only through
 * the presenter and the options.
 */
package webimage.fresco.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.view.IWebImageView;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageView extends SimpleDraweeView implements IWebImageView {
    /**
     * Opaque tag held for the loading side; nothing here reads or changes it apart from the
     * accessors.
     */
    private Object identifier;
    private DisplayOptions options;

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public Object getIdentifier() {
        return identifier;
    }

    @Override
    public DisplayOptions getOptions() {
        return options;
    }

    @Override
    public RoundParams getRoundParams() {
        // Round params are written into the hierarchy and not kept, so there is nothing to return.
        throw new UnsupportedOperationException("不支持的操作");
    }

    @Override
    public void setIdentifier(Object identifier) {
        this.identifier = identifier;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Throws for any bitmap, null included; the drawable, resource and scale-type setters
        // below do the same.
        throw new UnsupportedOperationException("不支持直接调用setImageBitmap，请通过WebImagePresenter控制加载");
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        throw new UnsupportedOperationException("不支持直接调用setImageDrawable，请通过WebImagePresenter控制加载");
    }

    @Override
    public void setImageResource(int resId) {
        throw new UnsupportedOperationException("不支持直接调用setImageResource，请通过WebImagePresenter控制加载");
    }

    @Override
    public void setOptions(DisplayOptions options) {
        this.options = options;
    }

    @Override
    public void setRoundParams(RoundParams roundParams) {
        if (roundParams == null) {
            // Null removes rounding from the hierarchy entirely.
            getHierarchy().setRoundingParams(null);
        } else {
            RoundingParams ro = new RoundingParams();
            ro.setRoundAsCircle(roundParams.getAsCircle());
            ro.setOverlayColor(roundParams.getOverlayColor());
            ro.setBorderColor(roundParams.getBorderColor());
            ro.setBorderWidth(roundParams.getBorderWidth());
            ro.setPadding(roundParams.getPadding());
            // Fresco takes the radii clockwise from top-left, which is why bottom-right comes
            // before bottom-left.
            ro.setCornersRadii(roundParams.getTopLeftCornerRadius(), roundParams.getTopRightCornerRadius(),
                    roundParams.getBottomRightCornerRadius(), roundParams.getBottomLeftCornerRadius());
            // OVERLAY_COLOR paints the corners with the overlay color; every other method maps to
            // BITMAP_ONLY with bitmap filtering turned on for the scaled, rounded bitmap.
            if (roundParams.getMethod() == RoundMethod.OVERLAY_COLOR) {
                ro.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
            } else {
                ro.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
                ro.setPaintFilterBitmap(true);
            }
            getHierarchy().setRoundingParams(ro);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        throw new UnsupportedOperationException("不支持直接调用setScaleType，请通过DisplayOptions控制");
    }
}
