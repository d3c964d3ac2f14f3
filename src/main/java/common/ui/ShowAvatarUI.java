/*
 * Shows a user, room or group picture full screen, growing out of the small view it was tapped on
 * and shrinking back into it on close. launch measures the source view into a ViewLocation and
 * passes it as an intent extra, along with the id and source type. onPreInitView reads these
 * extras back, onInitView plays the enter animation from that location, and onInitData picks an
 * image loader by type. A tap on the container or the image runs the overridden finish, which
 * plays the reverse animation and only then closes the activity, while a long press saves the
 * cached picture.
 */
package common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.AppContextHolder;

import chatroom.core.skin.SkinManager;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayResizeOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnViewTapListener;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.device.ScreenUtils;

import group.avatar.GroupAvatarHelper;

import helper.avatar.AvatarUrls;

import image.view.GestureWebImageProxyView;

import java.io.Serializable;

import loader.ImageLoaderManager;

import misc.util.AvatarKeys;

import storage.ImageSaver;

public class ShowAvatarUI extends BaseActivity implements View.OnClickListener, OnViewTapListener {

    /**
     * Message id registered in onCreate and posted by onInitData as the loading timeout;
     * handleMessage matches on the same value.
     */
    private final int[] messageIds = new int[]{32766};
    private int userId;
    private int type;
    private GestureWebImageProxyView avatarView;
    private ProgressBar progressBar;
    /**
     * Start size and pivot of the source view as fractions of the screen, used by both the enter
     * and the exit animation, so it must be set before onInitView runs.
     */
    private ViewLocation location;
    private View avatarContainer;
    private View backgroundMask;

    /**
     * @param type 图片来源，1代表头像，2代表房间图片，3代表群组图片
     */
    public static void launch(Activity activity, int userId, ImageView avatarView, int type) {
        // The location is measured from the source view before the activity starts, while that
        // view is still laid out on screen, and travels as a Serializable extra under
        // "keyLocation".
        ViewLocation avatarLocation = ViewLocation.fromView(activity, avatarView);

        Intent intent = new Intent(activity, ShowAvatarUI.class);
        intent.putExtra("keyUserId", userId);
        intent.putExtra("type", type);
        intent.putExtra("keyLocation", avatarLocation);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usePlatformTheme();
        setContentView(R.layout.ui_show_avatar);
        registerMessages(messageIds);
    }

    @Override
    protected void onPreInitView() {
        // Missing extras give user id 0 and type 1; a missing "keyLocation" leaves location null,
        // which onInitView and finish dereference, so this screen must be opened through launch.
        userId = getIntent().getIntExtra("keyUserId", 0);
        type = getIntent().getIntExtra("type", 1);  // 默认是头像
        location = (ViewLocation) getIntent().getSerializableExtra("keyLocation");
    }

    @Override
    protected void onInitView() {
        avatarView = (GestureWebImageProxyView) findViewById(R.id.show_avatar_avatar);
        progressBar = (ProgressBar) findViewById(R.id.show_avatar_progressBar);
        avatarContainer = findViewById(R.id.avatar_container);
        backgroundMask = findViewById(R.id.background_mask);

        avatarView.setOnLongClickListener(view -> saveAvatar(view));

        // Grows the container from the source view's relative size to full size around the pivot,
        // using the same width-based scale on both axes. With a 180 px wide view on a 1080 px
        // screen, scale is about 0.167, so the picture starts at one sixth of its final size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(location.scale, 1, location.scale, 1,
                Animation.RELATIVE_TO_SELF, location.pivotX,
                Animation.RELATIVE_TO_SELF, location.pivotY);
        scaleAnimation.setDuration(300);
        avatarContainer.startAnimation(scaleAnimation);
        // The mask fades in over the same 300 ms as the scale so both end together.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        backgroundMask.startAnimation(alphaAnimation);

        avatarContainer.setOnClickListener(this);
        avatarView.setOnViewTapListener(this);
    }

    @Override
    protected void onInitData() {
        progressBar.setVisibility(View.VISIBLE);
        DisplayOptions options = new DisplayOptions();
        options.setFailureImageResID(R.drawable.default_avatar_failed);
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setScaleType(DisplayScaleType.FIT_CENTER);
        options.setFadeDuration(100);

        // Caps the decoded size at 540 by 960, so a large original is downsampled before display.
        options.setResizeOptions(new DisplayResizeOptions(540, 960));

        options.setListener(new DisplayListener() {
            @Override
            public void onCompleted(int i, int i1, Animatable animatable) {
                // Either callback hides the spinner; on success the two reported sizes are handed
                // to avatarView.update so the gesture view can fit the loaded picture.
                progressBar.setVisibility(View.GONE);
                avatarView.update(i, i1);
            }

            @Override
            public void onFailure(Throwable throwable) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Types 1 and 2 use the image loader and type 3 uses getVideoLoader, all with the "l" size
        // key; any other type loads nothing, so the spinner stays until the timeout hides it.
        switch (type) {
            case 1: // 头像
                ImageLoaderManager.getImageLoader().display(userId, avatarView, "l", options);
                break;
            case 2: // 房间图片
                ImageLoaderManager.getImageLoader().display(userId, avatarView, "l", options);
                break;
            case 3: // 群组图片
                ImageLoaderManager.getVideoLoader().display(userId, avatarView, "l", options);
                break;
            default:
                break;
        }
        // 超时后隐藏加载进度
        getHandler().sendEmptyMessageDelayed(32766, 15 * 1000);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Only the timeout id is acted on, and false is returned for every message, including this
        // one.
        if (msg.what == 32766) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Long-press handler that rebuilds the source URI for the current type, either a keyed avatar
     * URL, the skin room image or the group cache's original, then saves the file Fresco already
     * holds in its disk cache. It always returns false, so the long press is not reported as
     * consumed, and an unknown type saves nothing.
     */
    private boolean saveAvatar(View view) {
        Uri uri = null;
        switch (type) {
            case 1:
                //头像
                uri = Uri.parse(AvatarUrls.getAvatarUrl(userId, AvatarKeys.getKey(userId), "l"));
                break;
            case 2:
                //房间图片
                uri = SkinManager.getRoomImageUri(userId);
                break;
            case 3:
                //群组图片
                uri = group.avatar.AvatarCache.getOriginalUri(userId);
                break;
            default:
                return false;
        }
        String picturePath = FrescoHelper.getDiskCacheFilePath(uri);
        ImageSaver.saveImage(picturePath, getContext(), 2, type);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the system window transition so only the custom scale and fade animations are
        // seen when the activity leaves.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Hides the spinner first so it does not float over the shrinking picture.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        // Reverse of the enter animation: the container shrinks back to the source view's scale
        // and pivot over 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, location.scale, 1, location.scale,
                Animation.RELATIVE_TO_SELF, location.pivotX,
                Animation.RELATIVE_TO_SELF, location.pivotY);
        scaleAnimation.setDuration(300);

        // Starts at 225 ms and lasts 75 ms, so the container dims to 30 percent during the last
        // quarter of the shrink and ends with it at 300 ms.
        AlphaAnimation alphaAnimation0 = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation0.setDuration(75);
        alphaAnimation0.setStartOffset(225);

        // true makes the scale and the alpha share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation0);

        avatarContainer.startAnimation(animationSet);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        // Fill-after keeps the mask transparent once the fade ends, so it does not reappear before
        // the views are hidden.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The real finish runs only after the mask fade ends, posted to the handler
                // instead of being called inside the animation callback. super.finish is required
                // here because calling this override again would only restart the animation.
                avatarView.setVisibility(View.GONE);
                backgroundMask.setVisibility(View.GONE);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ShowAvatarUI.super.finish();
                    }
                });
            }
        });

        backgroundMask.startAnimation(alphaAnimation);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    /**
     * Serializable snapshot of a source view's content box, stored as fractions of the screen so
     * the animations can scale and pivot relative to the container.
     */
    private static class ViewLocation implements Serializable {

        private static final long serialVersionUID = 1L;

        float scale;
        public float pivotX;
        public float pivotY;

        private ViewLocation(float width, float pivotX, float pivotY) {
            // Example: a content width of 180 on a 1080 px wide screen gives scale 180 / 1080 ≈
            // 0.167, and a pivot of (200, 350) on a 1080 by 1920 screen gives pivotX ≈ 0.185 and
            // pivotY ≈ 0.182.
            scale = width / ScreenUtils.getScreenWidth(AppContextHolder.getContext());
            this.pivotX = pivotX / ScreenUtils.getScreenWidth(AppContextHolder.getContext());
            this.pivotY = pivotY / ScreenUtils.getScreenHeight(AppContextHolder.getContext());
        }

        public static ViewLocation fromView(Activity activity, ImageView imageView) {
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);

            // Width of the content with padding removed; it is both the scale source and the base
            // of the half-width pivot offset.
            int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();

            // pivotX is the horizontal centre of the content and pivotY its top edge, shifted up
            // by the status bar height. Example: location (100, 400), left and top padding 10,
            // width 180 and status bar 60 give pivotX 100 + 10 + 90 = 200 and pivotY 400 - 60 + 10
            // = 350. width / 2 is integer division, so an odd width rounds down.
            return new ViewLocation(width, location[0] + imageView.getPaddingLeft() + width / 2,
                    location[1] - ViewHelper.getStatusBarHeight(activity) + imageView.getPaddingTop());
        }
    }
}
