/*
 * Full-screen player for one video, opened for a moment (from 0), a chat message (from 2) or a
 * file path (any other from value; only from 1 shows the header and its delete icon).
 * onPreInitView reads the intent into fields, onInitView builds the header, controller, long-press
 * menu and cover size, and onInitData picks the video source, so they must run in that order. For
 * moments and chat videos the cover grows from the tapped thumbnail's rectangle before playback
 * starts, and exit shrinks the player back using the saved deltas and scales. A moment's comments
 * are paged in by cursor and shown as danmu.
 */
package moment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import booter.netstate.NetworkType;

import app.FileUtil;
import app.StatusBarUtils;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.pengpeng.R;

import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.audio.session.PluginRegistry;
import common.audio.session.ScreenUtils;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.AnalyticsLogger;
import common.util.StoragePaths;
import common.util.UserCardManager;

import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;

import com.velmeria.video.util.DisplayUtils;

import friend.FriendSelectorUI;
import friend.focus.FriendManager;

import app.webapi.ApiResult;
import app.webapi.MessageApi;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import app.webapi.UiDispatchCallback;

import group.image.ImageDisplayHelper;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import message.MessageForwardUI;
import message.data.AltData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.VideoAttachmentData;
import message.manager.MessageManager;

import moment.data.AudioPlayerManager;
import moment.data.MediaUtils;
import moment.data.MomentManager;
import moment.image2.MomentImageLoader;
import moment.image2.VideoCacheProxy;
import moment.model.AttachInfo;
import moment.model.MomentInfo;
import moment.model.MomentList;
import moment.model.TopicInfo;
import moment.video.MomentController;
import moment.video.YwVideoPlayer;
import moment.widget.DanmuView;

import preview.image.SaveImageUtil;

public class MomentVideoUI extends BaseActivity2 implements View.OnClickListener, DanmuView.OnDanmuWillEndListener, ResultCallback<MomentList> {
    /**
     * saveVideo asks for both read and write storage together before a video is copied out.
     */
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private MomentController controller;
    private YwVideoPlayer videoPlayer;
    private ColorDrawable backgroundDrawable;
    /**
     * Position of the tapped thumbnail: left and top are its screen coordinates, but right and
     * bottom hold its width and height, as the launch methods build it. It stays null when
     * launched by path, which makes exit skip the animation.
     */
    private Rect startRect;
    /**
     * Offset from the cover's own screen position to the thumbnail's. startEnterAnimation sets it
     * and startExitAnimation reads it again to return there.
     */
    private int leftDelta, topDelta;
    /**
     * Thumbnail size divided by cover size. The cover starts at these scales and the player
     * shrinks back to them on exit.
     */
    private float widthScale, heightScale;
    private View rootLayout;
    /**
     * 0 for a moment, 2 for a chat video, anything else for a file path. It is read from the
     * "from" extra with 0 as the default.
     */
    private int fromType = 0;
    private String videoPath;
    private AttachInfo currentMedia;
    private boolean isLastPage;
    private MomentInfo momentInfo;
    private Message2 messageInfo;
    private DisplayOptions displayOptions;
    private DanmuView danmuView;
    /**
     * Set only when onCreate paused a playing AudioPlayerManager, so finish resumes just the audio
     * this screen stopped.
     */
    private boolean momentModeEntered;
    private float heightWidthRatio = (float) 0.5625;//高宽比
    /**
     * Comment page cursor: "0" asks for the first page, and an empty value stops loadComments from
     * asking again.
     */
    private String pageCursor = "0";

    /**
     * No location_info is put, so startRect stays null and the video opens and closes without the
     * grow and shrink animation.
     */
    public static void launchWithPath(Context context, String path, int from, float width_height) {
        Intent intent = new Intent(context, MomentVideoUI.class);
        intent.putExtra("video_path", path);
        intent.putExtra("from", from);
        intent.putExtra("height_width_ratio", width_height);
        context.startActivity(intent);
    }

    public static void launchWithMessage(Context context, Message2 messageInfo, int from, View view, float width_height) {
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        // The Rect's right and bottom take the view's width and height rather than its edges, and
        // startEnterAnimation divides them by the cover size on that basis.
        Rect rect = new Rect(screenLocation[0], screenLocation[1], view.getWidth(), view.getHeight());
        Intent intent = new Intent(context, MomentVideoUI.class);
        intent.putExtra("extra_message_info", messageInfo);
        intent.putExtra("from", from);
        intent.putExtra("location_info", rect);
        intent.putExtra("height_width_ratio", width_height);
        context.startActivity(intent);
    }

    /**
     * No "from" extra is sent, so the screen reads fromType 0. context must be an Activity for the
     * cast below, and recordMomentView is called right after the start.
     */
    public static void launchWithMoment(Context context, MomentInfo momentInfo, View view, float width_height) {
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        Rect rect = new Rect(screenLocation[0], screenLocation[1], view.getWidth(), view.getHeight());
        Intent intent = new Intent(context, MomentVideoUI.class);
        intent.putExtra("moment_info", momentInfo);
        intent.putExtra("location_info", rect);
        intent.putExtra("height_width_ratio", width_height);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        MomentManager.recordMomentView(momentInfo);
    }

    private void loadMomentVideo() {
        // Returns before any view is touched when there is nothing to play, so later steps may
        // assume the cover and the video attachments.
        if (momentInfo == null || momentInfo.getAttachGroup() == null || momentInfo.getAttachGroup().getAttachList().size() < 2) {
            finish();
            return;
        }
        // Index 1 is taken as the video and index 0 as the cover. A list holding fewer than two
        // attachments is turned away by the size check above.
        currentMedia = momentInfo.getAttachGroup().getAttachList().get(1);
        String momentPath = MediaUtils.buildMomentMediaPath(currentMedia);
        videoPath = MediaUtils.getMomentUrl(currentMedia);
        // The cover is attachment 0 at size "l". It shows while the player prepares, and it is the
        // view the enter animation moves.
        MomentImageLoader.displayPictureOfSize(momentInfo.getAttachGroup().getAttachList().get(0), controller.getCoverView(), MomentImageLoader.getDefaultOptions(), "l");

        //如果本地有视频就直接播放否则就缓存
        if (FileUtil.exists(momentPath)) {
            videoPath = "file://" + momentPath;
            videoPlayer.setUp("file://" + momentPath, null, heightWidthRatio, true);
        } else {
            // Remote videos are played through the cache proxy URL, while videoPath keeps the
            // plain remote URL for the long-press menu to map again.
            String proxyHttpUri = VideoCacheProxy.getInstance().getProxyServer().getProxyUrl(videoPath, true);
            videoPlayer.setUp(proxyHttpUri, null, heightWidthRatio, true);
        }
        final WebImageProxyView proxyView = controller.getCoverView();
        if (proxyView != null) {
            // Width is zero before layout, so the animation waits for the first pre-draw with a
            // measured cover. The listener removes itself so the animation runs once, and
            // returning true lets every draw go ahead.
            proxyView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (proxyView.getWidth() > 0) {
                        proxyView.getViewTreeObserver().removeOnPreDrawListener(this);
                        startEnterAnimation();
                    }
                    return true;
                }
            });
        }


    }

    /**
     * Puts the cover at the thumbnail's place and size, then animates it to its laid-out place in
     * 200 ms while the black background fades in. Example: startRect (40, 600, 270, 480) and a
     * 1080 x 1920 cover at (0, 0) give leftDelta 40, topDelta 600, widthScale 0.25 and heightScale
     * 0.25.
     */
    private void startEnterAnimation() {
        if (startRect == null) {
            return;
        }
        WebImageProxyView proxyView = controller.getCoverView();
        if (proxyView == null) {
            return;
        }
        proxyView.setVisibility(View.VISIBLE);
        int viewWidth = proxyView.getWidth();
        int viewHeight = proxyView.getHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        float screenHeight = ScreenUtils.getScreenHeight();
        // Screen height over width, for example 1920 / 1080 ≈ 1.78, compared with heightWidthRatio
        // below.
        float mScreenRatio = (screenHeight * 1.0F / screenWidth) * 1.0F;

        int[] screenLocation = new int[2];
        proxyView.getLocationOnScreen(screenLocation);
        LogUtil.info("video_test", "screenLocation[0] = " + screenLocation[0] + ", screenLocation[1] = " + screenLocation[1]);
        leftDelta = startRect.left - screenLocation[0];
        topDelta = startRect.top - screenLocation[1];
        widthScale = (1.0F * startRect.right) / viewWidth;
        heightScale = (1.0F * startRect.bottom) / viewHeight;
        LogUtil.info("video_test", "mLeftDelta = " + leftDelta + ", mTopDelta = " + topDelta + ", mWidthScale = " + widthScale + ", mHeightScale = " + heightScale + ", screenRatio = " + mScreenRatio + ", mHeightWidthRatio = " + heightWidthRatio);
        // A pivot at the top-left corner makes scale and translation line up that corner with
        // startRect's left and top.
        proxyView.setPivotX(0);
        proxyView.setPivotY(0);
        proxyView.setScaleX(widthScale);
        proxyView.setScaleY(heightScale);
        proxyView.setTranslationX(leftDelta);
        proxyView.setTranslationY(topDelta);

        //聊天视频要调整退出动画的位置和缩放
        if (fromType == 2) {
            if (heightWidthRatio < mScreenRatio) {
                float newHeightScale = heightScale / heightWidthRatio * mScreenRatio;
                topDelta = (int) (topDelta + (heightScale - newHeightScale) * viewHeight / 2);
                heightScale = newHeightScale;
                LogUtil.info("video_test", "mLeftDelta = " + leftDelta + ", mTopDelta = " + topDelta + ", mWidthScale = " + widthScale + ", mHeightScale = " + heightScale);
            } else {
                // This is the width the video would take when filling the screen height. When that
                // is narrower than the screen, widthScale grows by screenWidth over it and
                // leftDelta shifts by half the extra width, in the same way as the height case.
                float screenHeightRatio = screenHeight / heightWidthRatio;
                if (screenHeightRatio < screenWidth) {
                    float newWidthScale = widthScale * screenWidth / screenHeightRatio;
                    leftDelta = (int) (leftDelta + (widthScale - newWidthScale) * viewWidth / 2);
                    widthScale = newWidthScale;
                }
            }
        }

        // The background starts fully transparent so the black fades in with the cover's growth
        // instead of covering the screen at once.
        backgroundDrawable.setAlpha(0);
        LinearInterpolator interpolator = new LinearInterpolator();
        // For moment and chat videos this end action is what starts playback, once the cover
        // reaches full size.
        proxyView.animate().setDuration(200).scaleX(1.0F).scaleY(1.0F).translationX(0.0F).translationY(0.0F).setInterpolator(interpolator).withEndAction(() -> {
            startPlayback();
        });

        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 255);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    /**
     * Shrinks the player, not the cover, back to the saved thumbnail place over 200 ms while the
     * background fades from 255 to 0, then runs runnable. Without a player it falls back to a
     * plain fade finish, and runnable is not run.
     */
    private void startExitAnimation(Runnable runnable) {
        if (videoPlayer != null) {
            controller.setVisibility(View.GONE);
            videoPlayer.setPivotX(0);
            videoPlayer.setPivotY(0);

            LinearInterpolator interpolator = new LinearInterpolator();
            videoPlayer.animate().setDuration(200).scaleX(this.widthScale).scaleY(this.heightScale).translationX(this.leftDelta).translationY(this.topDelta).setInterpolator(interpolator).withEndAction(runnable);

            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 255, 0);
            objectAnimator.setInterpolator(interpolator);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }


    /**
     * There are three ways out. Landscape closes with a fade, and no startRect closes at once.
     * Otherwise the shrink animation runs and then finishes with no window transition, so the
     * shrink is the only motion.
     */
    private void exit() {
        if (DisplayUtils.isLandscape(this)) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (startRect == null) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            startExitAnimation(() -> {
                finishWithoutAnimation();
            });
        }
    }

    private String buildDanmuText(MomentInfo momentInfo) {
        // Returns the name part from buildUserNameSpan followed by the comment's content, as a
        // String for one danmu.
        return buildUserNameSpan(momentInfo).append(momentInfo.getContent()).toString();
    }


    /**
     * 加载评论
     */
    private void loadComments() {
        // Nothing is asked once the server has reported the last page or the cursor is empty.
        // Results arrive in onResult.
        if (!isLastPage) {
            if (!TextUtils.isEmpty(pageCursor)) {
                MomentApi.getCommentPage(momentInfo.getUserId(), momentInfo.getMomentId(), pageCursor, new UiDispatchCallback<>(this));
            }
        }
    }

    private SpannableStringBuilder buildUserNameSpan(MomentInfo momentInfo) {
        // The name lookup falls back in order: friend name, then the user card, then the name
        // stored on the moment.
        String userName = FriendManager.getFriendName(momentInfo.getUserId());
        if (TextUtils.isEmpty(userName)) {
            userName = UserCardManager.getOrCreateCard(momentInfo.getUserId()).getUserName();
        }
        if (TextUtils.isEmpty(userName)) {
            userName = momentInfo.getUserName();
        }
        SpannableStringBuilder span = new SpannableStringBuilder(userName);
        // Colour and bold cover the whole name. With SPAN_INCLUSIVE_EXCLUSIVE, text appended at
        // the end is not covered, so each later part gets its own spans.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // getTopicInfo must not return null here. The reply form is used when the topic id is
        // non-zero and its name differs from the moment's topic name. The topic id is then looked
        // up like a user id with the same fallbacks, ending at the topic URL.
        TopicInfo topicInfo = momentInfo.getTopicInfo();
        if (topicInfo.getTopicId() != 0 && !topicInfo.getTopicName().equals(momentInfo.getTopicName())) {
            String replyed = getResources().getString(R.string.moment_replyed);
            span.append(" ").append(replyed).append(" ");

            // l marks where the second name starts, so only that name and the ":  " after it are
            // styled, not the moment_replyed text.
            int l = span.length();
            String topicUserName = FriendManager.getFriendName(topicInfo.getTopicId());
            if (TextUtils.isEmpty(topicUserName)) {
                topicUserName = UserCardManager.getOrCreateCard(topicInfo.getTopicId()).getUserName();
            }
            if (TextUtils.isEmpty(topicUserName)) {
                topicUserName = topicInfo.getTopicUrl();
            }
            span.append(topicUserName).append(":  ");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), l, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), l, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // In this case only the ":  " separator gets the name styling.
            int index = span.length();
            span.append(":  ");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), index, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), index, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    @Override
    public void onClick(View v) {
        // Any click on the controller closes the screen.
        exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_video);
        StatusBarUtils.setStatusBarTranslucent(this, 0, true);
        // Audio that is already playing is paused and remembered, so finish resumes it only in
        // that case.
        if (AudioPlayerManager.getInstance().isPlaying()) {
            momentModeEntered = true;
            AudioPlayerManager.getInstance().pause();
        }
        PluginRegistry.Plugin availablePlugin = PluginRegistry.getAvailablePlugin();
        if (availablePlugin != null && availablePlugin.getPriority() == 1) {
            // The room's sound and the user's mic are paused while the video plays.
            ServiceLocator.getTelephonyAwarePlayer().pause();
        }
        BluetoothAudioRouter.getInstance().setSpeakerOn(true, false);
        MessageProxy.sendEmptyMessage(40120350);
    }

    /**
     * Called at the end of the enter animation. onForeground here pairs with onBackground in
     * onPause.
     */
    private void startPlayback() {
        videoPlayer.start();
        videoPlayer.onForeground();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        FileUtil.deleteFile(videoPath.replace("file://", ""));
        MessageProxy.sendMessage(40200035);
        finish();
    }

    @Override
    protected void onInitData() {
        // Only the default case starts playback itself; the other two wait for the enter animation
        // to end.
        switch (fromType) {
            case 0:
                //朋友圈视频
                loadMomentVideo();
                break;
            case 2:
                //聊天视频消息
                loadMessageVideo();
                break;
            // Covers fromType 1 and any value other than 0 and 2.
            default:
                //文件路径
                if (TextUtils.isEmpty(videoPath)) {
                    finish();
                } else {
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.setUp(videoPath, null, heightWidthRatio, true);
                    videoPlayer.start();
                    videoPlayer.onForeground();
                }
                break;
        }
    }

    private void loadMessageVideo() {
        // Both the message and its video data are required. Without them the screen closes before
        // any view is touched.
        if (messageInfo == null || messageInfo.findData(VideoAttachmentData.class) == null) {
            finish();
            return;
        }

        VideoAttachmentData data = messageInfo.findData(VideoAttachmentData.class);
        // When this switch is on and detectNetworkType returns 2, the switch is turned off and the
        // common_net_not_wifi toast shown. The toast therefore appears again only after the switch
        // is set back on.
        if (MessageManager.isEnabled() && NetworkType.detectNetworkType() == 2) {
            MessageManager.setEnabled(false);
            showToast(R.string.common_net_not_wifi);
        }

        if (controller.getCoverView() != null) {
            // The cover reuses the picture display by copying the video's thumb, save and cover
            // paths into a PictureAttachmentData, with its size taken from getAccessRight.
            PictureAttachmentData attachmentData = new PictureAttachmentData();
            attachmentData.setSize(data.getAccessRight());
            attachmentData.setThumbPath(data.getThumbPath());
            attachmentData.setSavePath(data.getSavePath());
            attachmentData.setCoverPath(data.getCoverPath());
            ImageDisplayHelper.displayAttachmentWeb(attachmentData, controller.getCoverView(), getDisplayOptions());
            final WebImageProxyView proxyView = controller.getCoverView();
            if (proxyView != null) {
                proxyView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (proxyView.getWidth() > 0) {
                            proxyView.getViewTreeObserver().removeOnPreDrawListener(this);
                            startEnterAnimation();
                        }
                        return true;
                    }
                });
            }
        }

        // The default local copy is the chat video file for the sender and thumb path. For a
        // message with ioType 0 and state 5, the video's own save path is used instead.
        String localPath = StoragePaths.chatVideoFile(messageInfo.getUserId(), data.getThumbPath());
        if (messageInfo.getIoType() == 0 && messageInfo.getState() == 5) {
            localPath = data.getVideoSavePath();
        }
        if (FileUtil.exists(localPath)) {
            videoPath = "file://" + localPath;
            videoPlayer.setUp(videoPath, null, heightWidthRatio, true);
        } else {
            // When nothing is found locally, the chat video web URL is played through the cache
            // proxy, and videoPath keeps the plain URL.
            videoPath = MessageApi.getChatVideoWebUrl(data.getVideoFileName());
            String proxyServerUri = VideoCacheProxy.getInstance().getProxyServer().getProxyUrl(videoPath, true);
            videoPlayer.setUp(proxyServerUri, null, heightWidthRatio, true);
        }

    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.NONE, HeaderMode.ICON);
        getHeader().getRootLayout().setBackgroundResource(R.drawable.gallery_viewer_title_bg);
        getHeader().getLeftIcon().setImageResource(R.drawable.chat_room_back_icon);
        getHeader().getTitleText().setTextColor(Color.WHITE);
        getHeader().getRightIcon().setImageResource(R.drawable.moment_picture_delete_selector);
        // The header is shown only in path mode with fromType 1.
        if (fromType == 1) getHeader().getRootLayout().setVisibility(View.VISIBLE);
        else getHeader().getRootLayout().setVisibility(View.GONE);
        rootLayout = findViewById(R.id.root_layout);
        danmuView = findViewById(R.id.moment_video_danmu);
        // Kept in a field so both animations can change its alpha.
        backgroundDrawable = new ColorDrawable(Color.BLACK);
        rootLayout.setBackground(backgroundDrawable);

        danmuView.setOnDanMuisWillendNotify(this);
        // Comments are loaded only when momentInfo is set, which happens only in moment mode.
        if (momentInfo != null) {
            loadComments();
        }

        // The player and controller are created here, and onInitData uses them, so it must not run
        // before this method.
        videoPlayer = findViewById(R.id.video_yw_viedoplayer);
        controller = new MomentController(this);
        videoPlayer.setController(controller);
        controller.setOnClickListener(this);
        controller.setOnLongClickListener(v -> {
            String url = videoPath;
            if (!url.startsWith("file:///")) {
                url = VideoCacheProxy.getInstance().getProxyServer().getProxyUrl(videoPath, true);
            }
            MenuDialog.Builder builder = new MenuDialog.Builder();
            String finalUrl = url;
            builder.addItem(new MenuItem(getString(R.string.group_chat_save_photo), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    if (fromType == 0) {
                        AnalyticsLogger.logTraceTemp(16);
                    } else if (fromType == 2) {
                        AnalyticsLogger.logTraceTemp(17);
                    }
                    if (!finalUrl.startsWith("file:///")) {
                        return;
                    }
                    saveVideo(finalUrl);
                }
            }));
            // Forward is offered only for chat videos.
            if (fromType == 2) {
                builder.addItem(new MenuItem(getString(R.string.common_forward), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        // With messageInfo, the message is forwarded as it is. Without it, a local
                        // file is required and one friend is picked; the answer comes to
                        // onActivityResult with request code 0.
                        if (messageInfo != null) {
                            MessageForwardUI.startForwardActivity((Activity) getContext(), messageInfo);
                        } else {
                            if (!finalUrl.startsWith("file:///")) {
                                ToastUtil.show(R.string.group_chat_forward_video_failure);
                                return;
                            }
                            FriendSelectorUI.FriendSelectorParams params = new FriendSelectorUI.FriendSelectorParams();
                            params.title = getContext().getString(R.string.chat_room_title_friends);
                            params.confirmText = getContext().getString(R.string.common_ok);
                            params.multiSelect = false;
                            params.maxCount = 1;
                            params.selectedIds = new ArrayList<>();
                            FriendSelectorUI.startForResult(MomentVideoUI.this, params, 0);
                        }
                    }
                }));
            }

            builder.setTitle(getString(R.string.common_please_select));
            builder.show(this);

            // Returns true, so the long press is marked as consumed.
            return true;
        });

        switch (fromType) {
            case 0:
            case 1:
                // Moments and files pass width / height, chat videos height / width (the access
                // right / 100), so both fix the height only for a video wider than tall. Here
                // height = screen width / ratio, for example 1080 / 1.5 = 720; for chat videos
                // height = screen width * ratio, for example 1080 * 0.5625 = 607.
                if (heightWidthRatio > 1.0f && controller.getCoverView() != null) {
                    ViewGroup.LayoutParams videoLayoutParams = controller.getCoverView().getLayoutParams();
                    videoLayoutParams.height = (int) (DisplayUtils.getScreenWidth(getApplicationContext()) / heightWidthRatio);
                    controller.getCoverView().setLayoutParams(videoLayoutParams);
                }
                break;
            case 2:
                if (heightWidthRatio < 1.0f && controller.getCoverView() != null) {
                    ViewGroup.LayoutParams videoLayoutParams = controller.getCoverView().getLayoutParams();
                    videoLayoutParams.height = (int) (DisplayUtils.getScreenWidth(getApplicationContext()) * heightWidthRatio);
                    controller.getCoverView().setLayoutParams(videoLayoutParams);
                }
                break;
            default:
                break;
        }
    }

    private void saveVideo(final String path) {
        PermissionHelper.getInstance().requestPermissions(this, STORAGE_PERMISSIONS, new PermissionCallback() {
            @Override
            public void onShowRationale(String permission) {

            }

            @Override
            public void onGranted(String permission) {
                SaveImageUtil.saveToCustomDir(getContext(), path.replace("file://", ""), "mp4");
                ToastUtil.show(R.string.common_save_success);
            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showDialog(MomentVideoUI.this, R.string.permission_denied_dialog_content, (dialog, ok) -> {

                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key-up and other actions keep the default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return super.onKeyDown(keyCode, event);
        // Back runs exit, so the shrink animation plays instead of the default close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video is paused, but onBackground runs whenever the player exists.
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pausePlayback();
            }
            videoPlayer.onBackground();
        }
    }

    @Override
    protected void onPreInitView() {
        // A missing "from" gives 0, the moment mode.
        fromType = getIntent().getIntExtra("from", 0);
        if (fromType == 0) {
            momentInfo = (MomentInfo) getIntent().getSerializableExtra("moment_info");
            startRect = getIntent().getParcelableExtra("location_info");
        } else if (fromType == 2) {
            messageInfo = getIntent().getParcelableExtra("extra_message_info");
            startRect = getIntent().getParcelableExtra("location_info");
        } else {
            videoPath = getIntent().getStringExtra("video_path");
        }
        // Defaults to 0.5625 (9 / 16) when the extra is absent.
        heightWidthRatio = getIntent().getFloatExtra("height_width_ratio", (float) 0.5625);
        // Closes when no mode has anything to play.
        if (momentInfo == null && messageInfo == null && TextUtils.isEmpty(videoPath)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            // Resumes only when the player reports paused playback, matching the pause in onPause.
            if (videoPlayer.isPlaybackPaused()) {
                videoPlayer.resumePlayback();
            }
            videoPlayer.onForeground();
        }
    }

    /**
     * Built once on first use and reused for every later cover: placeholder and failure image,
     * centre crop, no auto-played animation, and a 100 ms fade.
     */
    public DisplayOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayOptions();
            displayOptions.setPlaceholderImageResID(R.drawable.moment_default_pic);
            displayOptions.setFailureImageResID(R.drawable.moment_default_pic);
            displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
            displayOptions.setAutoPlayAnimation(false);
            displayOptions.setFadeDuration(100);
        }
        return displayOptions;
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    private void showDanmuComments(MomentList momentList) {
        // An empty page asks for the next page at once only when the cursor has moved on. A failed
        // or repeated page, and the isLastPage and empty-cursor checks in loadComments, end this loop.
        if (momentList == null || momentList.getMoments() == null || momentList.getMoments().size() == 0) {
            String nextCursor = momentList == null ? null : momentList.getCursor();
            if (!TextUtils.equals(nextCursor, pageCursor)) {
                pageCursor = nextCursor;
                loadComments();
            }
        } else {
            // The cursor advances to this page's cursor first. Each comment then becomes one
            // danmu, and start runs once the whole page is added.
            pageCursor = momentList.getCursor();
            for (int i = 0; i < momentList.getMoments().size(); i++) {
                danmuView.addDanmu(buildDanmuText(momentList.getMoments().get(i)));
            }
            danmuView.start();
        }
    }


    @Override
    public void onResult(ApiResult<MomentList> momentListApiResult) {
        // A null result is ignored. isLastPage is set before showDanmuComments, so a loadComments
        // made from there already sees the new value.
        if (momentListApiResult != null) {
            isLastPage = momentListApiResult.isFinished();
            showDanmuComments(momentListApiResult.getResult());
        }
    }

    @Override
    public boolean hasMoreDanmu() {
        loadComments();
        return false;
    }

    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Every close passes through here, including the early finish calls, so the plugin audio
        // paused in onCreate is given back here.
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        if (plugin != null && plugin.getPriority() == 1) {
            // What the video paused in the room is given back: the mic, then the room's sound.
            ServiceLocator.getTelephonyAwarePlayer().onIncallEnded();
            ServiceLocator.getTelephonyAwarePlayer().resumeWithSpeaker();
        }
        // Resumes only audio this screen paused, and only while AudioPlayerManager's state is 5.
        // The flag is cleared first, so a second finish does not resume again.
        if (momentModeEntered && AudioPlayerManager.getInstance().getState() == 5) {
            momentModeEntered = false;
            AudioPlayerManager.getInstance().resume();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player and danmu view are released here; onPause has already sent the player to the
        // background.
        if (videoPlayer != null) videoPlayer.release();
        if (danmuView != null) danmuView.release();
        MessageProxy.sendEmptyMessage(40120351);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the friend picker opened by the forward item.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            int[] friendList = data.getIntArrayExtra("friend_selector_userid_list");
            if (friendList != null && friendList.length > 0) {
                // Only the first selected id is used, and the picker allows just one. The AltData
                // is removed before a copy of messageInfo is sent to that user.
                int userId = friendList[0];
                messageInfo.removeDataOfType(AltData.class);
                MessageManager.sendWithoutGroup(userId, new Message2(messageInfo, false));
                ToastUtil.show(R.string.message_forwarded_toast);
            }
        }

    }

}
