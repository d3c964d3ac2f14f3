/*
 * SVGAImageView that acts as its own LoadListener. Play methods set the loop count and hand a URL,
 * file or asset to SvgaManager, and a result normally becomes the view's drawable, followed by
 * t(). playLooping and playLoopingWithListener instead use a separate listener stored in a field.
 * The view's own onError and the one in playLooping show a download-failed toast and report
 * onFinished to any SVGACallback set on the view.
 */
package common.svga;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.e_2;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;

import common.toast.ToastUtil;

public class YWSVGAView extends SVGAImageView implements SvgaManager.LoadListener {
    /**
     * Keeps the latest wrapper listener strongly reachable, since SvgaManager holds it only
     * weakly; each playLooping or playLoopingWithListener call replaces it.
     */
    private SvgaManager.LoadListener listener = null;

    public YWSVGAView(Context context) {
        this(context, null);
    }

    public YWSVGAView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YWSVGAView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A loop count of 1 stays in force until a play method sets another.
        setSingleLoop();
    }

    private void playInternal(String url, String filePath, final SVGADynamicEntity dynamicEntity) {
        // A null entity goes through startAnimation; any other entity goes through
        // downloadAndStart, which applies it.
        if (dynamicEntity == null) {
            SvgaManager.getInstance().startAnimation(url, filePath, this);
        } else {
            SvgaManager.getInstance().downloadAndStart(url, filePath, dynamicEntity, this);
        }
    }

    /**
     * 设置为只播放一次
     */
    private void setSingleLoop() {
        setLoops(1);
    }

    /**
     * 循环播放内置的效果动画
     */
    public void playAssetLooping(String assetPath) {
        playAsset(assetPath, -1);
    }

    /**
     * 播放内置的效果动画
     */
    public void playAsset(String assetPath, int loops) {
        setLoops(loops);
        // The view itself is the listener, so the result installs the drawable through onResult
        // below.
        SvgaManager.getInstance().loadAssetAnimation(assetPath, this);
    }

    public void playLooping(String assetPath, final SvgaManager.LoadListener callback) {
        setLoops(-1);
        listener = new SvgaManager.LoadListener() {
            @Override
            public void onResult(SvgaResult result) {
                e_2 drawable = result.getSvgaDrawable();
                YWSVGAView.this.setImageDrawable(drawable);
                // The drawable is installed and started before the caller's callback sees the
                // result.
                YWSVGAView.this.t();
                if (null != callback) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onError() {
                ToastUtil.show(R.string.common_toast_dowload_failed);
                if (null != YWSVGAView.this.getCallback()) {
                    YWSVGAView.this.getCallback().onFinished();
                }
                if (null != callback) {
                    callback.onError();
                }
            }
        };
        SvgaManager.getInstance().loadAssetAnimation(assetPath, listener);
    }

    public void playOnce(String url, String filePath, final SVGADynamicEntity dynamicEntity, SVGACallback callback) {
        setLoops(1);
        // Set before the load so that a failure can report onFinished to this callback.
        YWSVGAView.this.setCallback(callback);
        playInternal(url, filePath, dynamicEntity);
    }

    public void playLoopingWithListener(String url, String filePath,
                                        final SVGAParser.d_2 parseCallback) {
        setLoops(-1);
        // Clears any earlier SVGACallback; this variant never installs a drawable and only passes
        // result.getSvgaDrawable().e() to parseCallback.a.
        YWSVGAView.this.setCallback(null);
        listener = new SvgaManager.LoadListener() {
            @Override
            public void onResult(SvgaResult result) {
                if (parseCallback != null) {
                    parseCallback.a(result.getSvgaDrawable().e());
                }
            }

            @Override
            public void onError() {
                if (parseCallback != null) {
                    parseCallback.onError();
                }
            }
        };
        // startAnimation keys the result by the URL, though this listener ignores the key.
        SvgaManager.getInstance().startAnimation(url, filePath, listener);
    }

    @Override
    public void draw(Canvas canvas) {
        // Exceptions from drawing are printed and swallowed instead of leaving the draw pass.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(SvgaResult result) {
        setImageDrawable(result.getSvgaDrawable());
        t();
    }

    @Override
    public void onError() {
        ToastUtil.show(R.string.common_toast_dowload_failed);
        if (null != YWSVGAView.this.getCallback()) {
            YWSVGAView.this.getCallback().onFinished();
        }
    }
}
