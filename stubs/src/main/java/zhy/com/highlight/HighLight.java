// Stand-in (stubs/) for HighLight, which no registry here serves; see README "stubs/".
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.view.HightLightView;

/**
 * Stand-in for HighLight (com.isanwenyu.highlight is not served): a guide layer over an
 * activity's content that dims the screen, cuts a hole over each highlighted view and places a
 * tip layout beside it where its position callback says. A tap on the layer runs the click
 * callback, then the next callback, and removes the layer when autoRemove is on; with intercept
 * off, taps pass through to the screen. Members carry both names the code uses: the real ones and
 * the minified h (autoRemove), g (intercept), i (maskColor), f / e (addHighLight by view / by id),
 * q (click callback), r (next callback), s (show), k (remove), a (the layer). The callbacks are
 * the library's own interfaces in zhy.com.highlight.a.a.
 */
public class HighLight implements zhy.com.highlight.a.a {
    /** Margins of a tip layout in the layer, as a position callback sets them. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places a tip layout: given the highlighted view's rectangle and its right and bottom margins in the layer. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Cuts the hole over a highlighted view. */
    public interface LightShape {
        void shape(android.graphics.Canvas canvas, RectF rect, android.graphics.Paint paint);
    }

    private static final class Target {
        View view;
        int viewId;
        int decorLayoutId;
        OnPosCallback posCallback;
        LightShape shape;
    }

    private final Context context;
    private final List<Target> targets = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean intercept = true;
    private int maskColor = 0xCC000000;
    private zhy.com.highlight.a.a.b clickCallback;
    private zhy.com.highlight.a.a.c nextCallback;
    private HightLightView hightLightView;
    private ViewGroup anchor;
    private View lastTarget;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight h(boolean autoRemove) {
        return autoRemove(autoRemove);
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight g(boolean intercept) {
        return intercept(intercept);
    }

    public HighLight maskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public HighLight i(int maskColor) {
        return maskColor(maskColor);
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback posCallback, LightShape shape) {
        Target target = new Target();
        target.view = view;
        target.decorLayoutId = decorLayoutId;
        target.posCallback = posCallback;
        target.shape = shape;
        targets.add(target);
        return this;
    }

    public HighLight f(View view, int decorLayoutId, OnPosCallback posCallback, LightShape shape) {
        return addHighLight(view, decorLayoutId, posCallback, shape);
    }

    /** Highlights the view with this id in the activity's content, found when shown. */
    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback posCallback, LightShape shape) {
        addHighLight((View) null, decorLayoutId, posCallback, shape);
        targets.get(targets.size() - 1).viewId = viewId;
        return this;
    }

    public HighLight e(int viewId, int decorLayoutId, OnPosCallback posCallback, LightShape shape) {
        return addHighLight(viewId, decorLayoutId, posCallback, shape);
    }

    public HighLight setClickCallback(zhy.com.highlight.a.a.b callback) {
        this.clickCallback = callback;
        return this;
    }

    public HighLight q(zhy.com.highlight.a.a.b callback) {
        return setClickCallback(callback);
    }

    public HighLight setOnNextCallback(zhy.com.highlight.a.a.c callback) {
        this.nextCallback = callback;
        return this;
    }

    public HighLight r(zhy.com.highlight.a.a.c callback) {
        return setOnNextCallback(callback);
    }

    /** Puts the layer over the activity's content. */
    public HighLight show() {
        if (hightLightView != null) {
            return this;
        }
        Activity activity = activity(context);
        if (activity == null) {
            return this;
        }
        anchor = activity.findViewById(android.R.id.content);
        if (anchor == null) {
            return this;
        }
        final HightLightView layer = new HightLightView(context, maskColor);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        for (Target target : targets) {
            View view = target.view != null ? target.view : anchor.findViewById(target.viewId);
            if (view == null) {
                continue;
            }
            lastTarget = view;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            RectF rect = new RectF(location[0] - anchorLocation[0], location[1] - anchorLocation[1],
                    location[0] - anchorLocation[0] + view.getWidth(), location[1] - anchorLocation[1] + view.getHeight());
            layer.addHole(rect, target.shape);
            if (target.decorLayoutId != 0) {
                View tip = LayoutInflater.from(context).inflate(target.decorLayoutId, layer, false);
                MarginInfo margins = new MarginInfo();
                if (target.posCallback != null) {
                    target.posCallback.getPos(anchor.getWidth() - rect.right, anchor.getHeight() - rect.bottom, rect, margins);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(tip.getLayoutParams() != null
                        ? tip.getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = (int) margins.leftMargin;
                lp.topMargin = (int) margins.topMargin;
                lp.rightMargin = (int) margins.rightMargin;
                lp.bottomMargin = (int) margins.bottomMargin;
                lp.gravity = (margins.rightMargin != 0 && margins.leftMargin == 0 ? Gravity.RIGHT : Gravity.LEFT)
                        | (margins.bottomMargin != 0 && margins.topMargin == 0 ? Gravity.BOTTOM : Gravity.TOP);
                layer.addView(tip, lp);
            }
        }
        layer.setClickable(intercept);
        layer.setOnClickListener(intercept ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayerClicked(layer);
            }
        } : null);
        hightLightView = layer;
        anchor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public HighLight s() {
        return show();
    }

    private void onLayerClicked(HightLightView layer) {
        if (clickCallback != null) {
            clickCallback.a();
        }
        if (nextCallback != null) {
            nextCallback.a(layer, lastTarget, layer);
        }
        if (autoRemove) {
            remove();
        }
    }

    /** Takes the layer off the screen. */
    public void remove() {
        if (hightLightView != null && anchor != null) {
            anchor.removeView(hightLightView);
        }
        hightLightView = null;
    }

    public void k() {
        remove();
    }

    public HightLightView getHightLightView() {
        return hightLightView;
    }

    @Override
    public HightLightView a() {
        return getHightLightView();
    }

    /** The view the layer is put over. */
    @Override
    public View b() {
        return anchor;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
