/*
 * An avatar with layered decorations. It builds four full-size children in code: a circular avatar
 * image, a static ornament image, an SVGA ornament view and a mask view hidden by default. Avatar
 * and mask are inset by avatarPadding, both ornament layers by ornamentPadding, and later-added
 * layers draw over earlier ones. Callers get the layers through the getters to load content, clear
 * them with releaseOrnament or resetAll, and keep ornamentId, userId and the loadSvga flag here
 * for their own use.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import app.image.FrescoWebImageEngine;

/**
 * <p>
 * 带装饰头像
 */
public class OrnamentAvatarView extends RelativeLayout {

    private WebImageProxyView avatarView;
    private WebImageProxyView ornamentView;
    private YWSVGAView svgaOrnamentView;
    private View avatarMaskView;

    /**
     * Stored before initViews runs, since initViews creates every child with this context.
     */
    private Context context;

    private int avatarPadding = 0;
    private int ornamentPadding = 0;
    private int ornamentId = 0;
    private int userId;

    private boolean loadSvga;


    public OrnamentAvatarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrnamentAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrnamentAvatarView);
        // Insets are read by index and must be set before initViews applies them as margins; a
        // view built in code keeps both at 0.
        avatarPadding = typedArray.getDimensionPixelSize(0, 0);
        ornamentPadding = typedArray.getDimensionPixelSize(1, 0);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Set true here, false by resetAll, or by the setter; this class only stores the flag for
        // callers.
        loadSvga = true;
        avatarView = new CircleWebImageProxyView(context);
        ornamentView = new WebImageProxyView(context);
        svgaOrnamentView = new YWSVGAView(context);
        avatarMaskView = new View(context);
        avatarMaskView.setBackgroundResource(R.drawable.chat_room_owner_avatar_mask);

        // Each layer fills the view, minus its own padding, so the ornaments
        // can be inset differently from the avatar.
        LayoutParams avatarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams ornamentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams svgaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        avatarParams.addRule(CENTER_IN_PARENT);
        avatarParams.setMargins(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
        // The order of the addView calls fixes drawing order: avatar, ornament image, SVGA
        // ornament, and the mask on top.
        addView(avatarView, avatarParams);

        ornamentParams.addRule(CENTER_IN_PARENT);
        ornamentParams.setMargins(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
        addView(ornamentView, ornamentParams);

        svgaParams.addRule(CENTER_IN_PARENT);
        svgaParams.setMargins(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
        addView(svgaOrnamentView, svgaParams);

        maskParams.addRule(CENTER_IN_PARENT);
        maskParams.setMargins(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
        addView(avatarMaskView, maskParams);

        avatarMaskView.setVisibility(View.GONE);

        // With clipping off, children are not cut to their bounds or to this view's padding when
        // they draw.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public boolean isLoadSvga() {
        return loadSvga;
    }

    /**
     * Clears only the two ornament layers; the avatar image, ornamentId, userId and loadSvga stay
     * as they are.
     */
    public void releaseOrnament() {
        if (ornamentView != null) {
            FrescoWebImageEngine.ImageLoaderHolder.getPresenter().reset(ornamentView);
        }
        if (svgaOrnamentView != null) {
            // The drawable is cleared after this call, so the SVGA layer shows nothing until it is
            // loaded again.
            svgaOrnamentView.x(true);
            svgaOrnamentView.setImageDrawable(null);
        }
    }

    /**
     * Goes further than releaseOrnament: it also clears the avatar, sets loadSvga to false and
     * ornamentId to 0, but leaves userId unchanged.
     */
    public void resetAll() {
        loadSvga = false;
        ornamentId = 0;
        if (avatarView != null) {
            FrescoWebImageEngine.ImageLoaderHolder.getPresenter().reset(avatarView);
        }
        if (ornamentView != null) {
            FrescoWebImageEngine.ImageLoaderHolder.getPresenter().reset(ornamentView);
        }
        if (svgaOrnamentView != null) {
            svgaOrnamentView.x(true);
            svgaOrnamentView.setImageDrawable(null);
        }

    }

    public void setMaskVisible(boolean visible) {
        if (avatarMaskView != null) {
            // Hidden means GONE, the state initViews gives the mask.
            avatarMaskView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public WebImageProxyView getAvatarView() {
        return avatarView;
    }

    public int getOrnamentId() {
        return ornamentId;
    }

    public WebImageProxyView getOrnamentView() {
        return ornamentView;
    }

    public YWSVGAView getSVGAOrnamentView() {
        return svgaOrnamentView;
    }

    public int getUserId() {
        return userId;
    }

    public void setLoadSVAGA(boolean loadSvga){
        this.loadSvga = loadSvga;
    }

    /**
     * Only stored; nothing in this class loads an ornament from it.
     */
    public void setOrnamentId(int ornamentId) {
        this.ornamentId = ornamentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
