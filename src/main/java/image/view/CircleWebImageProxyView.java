package image.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;

/**
 * Web image view that always shows its image cut to a circle (avatars).
 */
public class CircleWebImageProxyView extends WebImageProxyView {

    public CircleWebImageProxyView(Context context) {
        super(context);
        setRoundParams(new RoundParams(true));
    }

    public CircleWebImageProxyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setRoundParams(new RoundParams(true));
    }
}
