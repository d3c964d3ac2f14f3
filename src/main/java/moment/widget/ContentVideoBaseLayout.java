/*
 * Shows a moment's video with its caption. setData wires the caption listeners and lets
 * setVideoText apply the fold and text. It then sizes the player box from the first attachment's
 * aspect ratio. With at least two attachments, it shows the first as the thumbnail and plays the
 * second from a local file or through a caching proxy URL. The constructor creates the player
 * muted with a list controller, and a tap opens the full video screen with the current ratio.
 * Subclasses supply the layout resource and the caption text.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.FileUtil;

import common.log.LogUtil;

import friend.FriendHomeUI;

import home.FrameworkUI;


import moment.MomentTopicNewUI;
import moment.MomentVideoUI;
import moment.data.MediaUtils;
import moment.data.MomentHelper;
import moment.image2.MomentImageLoader;
import moment.image2.VideoCacheProxy;
import moment.model.AttachInfo;
import moment.model.AtUser;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPlazaUI;
import moment.video.MomentListController;
import moment.video.YwVideoPlayer;

/**
 * 视频内容容器
 */
abstract class ContentVideoBaseLayout extends LinearLayout implements View.OnLongClickListener, MomentLinkTextView.LinkClickListener, MomentLinkTextView.UserNameClickListener, MomentLinkTextView.ReferClickListener {
    /**
     * Width divided by height. The field keeps the last bound value, so a null first attachment
     * reuses the previous ratio.
     */
    private float aspectRatio = 0.5625F;  //宽:高
    /**
     * These four thresholds split the ratio into five size buckets in setData.
     */
    private float ratioLow = 2.0F / 3.0F;
    private float ratioMid = 3.0F / 4.0F;
    private float ratioHigh = 4.0F / 3.0F;
    private float ratioMax = 3.0F / 2.0F;
    /**
     * Box widths in pixels for 165 dp and 240 dp, computed once at construction.
     */
    private int smallWidth;
    private int largeWidth;
    protected MomentLinkTextView videoText;
    protected TextView videoTextMore;
    protected YwVideoPlayer videoPlayer;
    protected MomentInfo momentData;
    protected boolean showTextMore = true;
    private MomentListController listController;

    public ContentVideoBaseLayout(Context context) {
        this(context, null);
    }

    public ContentVideoBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // getLayoutID is called from the base constructor, so subclasses return a constant.
        LayoutInflater.from(context).inflate(getLayoutID(), this);

        videoText = findViewById(R.id.video_text);
        videoTextMore = findViewById(R.id.video_text_more);
        videoTextMore.setVisibility(GONE);
        videoPlayer = findViewById(R.id.video_view);
        // The controller provides the thumbnail view used for the first attachment in setData.
        listController = new MomentListController(getContext());
        videoPlayer.setController(listController);
        videoPlayer.setMute(true);
        smallWidth = ViewHelper.dp2px(context, 165.0F);
        largeWidth = ViewHelper.dp2px(context, 240.0F);
    }

    protected abstract int getLayoutID();


    private void openMomentDetail(MomentInfo moment, View v) {
        MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(moment);
        MomentDetailsNewUI.launch(getContext(), launcher);
    }

    /**
     * Lifts the cap to 100 lines and hides the button.
     */
    private void expandText(View view) {
        videoText.setMaxLines(100);
        videoTextMore.setVisibility(View.GONE);
    }

    /**
     * Shows the button only when the caption reports more than 12 lines. It is called 100 ms after
     * setVideoText so the text has been laid out.
     */
    private void updateMoreButton() {

        if (videoText.getLineCount() > 12) {
            videoTextMore.setVisibility(View.VISIBLE);

        } else {
            videoTextMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserNameClick(View v) {
        // Uses momentData, so it works only after setData.
        Class<?> sourceStartUiClass = getContext() instanceof FrameworkUI
                ? MomentPlazaUI.class : getContext().getClass();

        FriendHomeUI.openFriendHomeFrom(
                getContext(),
                momentData.getUserId(),
                23,
                12,
                sourceStartUiClass.getSimpleName()
        );
    }

    @Override
    public void onLinkClick(String linkText) {
        MomentTopicNewUI.launchByTitle(getContext(), linkText);
    }

    @Override
    public void onReferClick(AtUser referUserInfo) {
        if (referUserInfo != null && referUserInfo.getUserId() > 0) {
            Class<?> sourceStartUiClass = getContext() instanceof FrameworkUI
                    ? MomentPlazaUI.class : getContext().getClass();

            FriendHomeUI.openFriendHomeFrom(
                    getContext(),
                    referUserInfo.getUserId(),
                    23,
                    12,
                    sourceStartUiClass.getSimpleName()
            );
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the moment's own content, not the displayed caption; returning false leaves the
        // long press unconsumed.
        MomentHelper.copyContent(getContext(), momentData.getContent());
        return false;
    }

    public void setData(final MomentInfo moment) {
        // A null moment leaves the previous binding untouched.
        if (moment == null) {
            return;
        }
        //设置点击事件
        momentData = moment;
        // Listeners are attached on every bind; the mention list is set only when there is one.
        if (moment.getAtUsers() != null && moment.getAtUsers().getValue() != null) {
            videoText.setReferInfos(moment.getAtUsers().getValue());
        }
        videoText.setOnClickUserNameListener(this);
        videoText.setOnLongClickListener(this);
        videoText.setOnClickLinkListener(this);
        videoText.setOnClickReferListener(this);
        videoText.setOnClickListener(v -> openMomentDetail(moment, v));
        //设置文字
        setVideoText(moment);
        // The existing params are changed in place and assigned back below.
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        // Sizing happens only when there is an attachment; otherwise the player keeps its current
        // size.
        if (momentData.getAttachGroup().getValue().size() > 0) {
            AttachInfo attachInfo = momentData.getAttachGroup().getValue().get(0);
            if (attachInfo != null) {
                aspectRatio = attachInfo.getAttachSize();
                // A ratio of 0 or 1 is replaced by 9:16.
                if (aspectRatio == 1 || aspectRatio == 0) {
                    aspectRatio = 9.0f / 16.0f;
                }
            }
            if (aspectRatio != 1) {
                // Worked example with smallWidth = 330 px and largeWidth = 480 px: 0.5625 is at
                // most 2/3, giving 330 by 495; 0.7 gives 330 by 440; 1.2 gives a 330 square; 1.4
                // gives 480 by 360; 1.78 gives 480 by 320. Heights are truncated to int.
                if (aspectRatio <= ratioLow) {
                    params.width = smallWidth;
                    params.height = (int) (params.width / ratioLow);
                } else if (aspectRatio <= ratioMid) {
                    params.width = smallWidth;
                    params.height = (int) (params.width / ratioMid);
                } else if (aspectRatio < ratioHigh) {
                    params.width = smallWidth;
                    params.height = smallWidth;
                } else if (aspectRatio < ratioMax) {
                    params.width = largeWidth;
                    params.height = (int) (params.width / ratioHigh);
                } else {
                    params.width = largeWidth;
                    params.height = (int) (params.width / ratioMax);
                }
            } else {
                params.width = smallWidth;
                params.height = smallWidth;
            }
        }
        videoPlayer.setLayoutParams(params);
        videoPlayer.setNeedCrop(true);
        // The video needs two attachments: index 0 is shown as the thumbnail at size "l", and
        // index 1 is the video file.
        if (momentData != null && momentData.getAttachGroup().getValue().size() > 1) {
            MomentImageLoader.displayPictureOfSize(momentData.getAttachGroup().getValue().get(0), listController.getThumbView(), MomentImageLoader.getDefaultOptions(), "l");
            String path = MediaUtils.buildMomentMediaPath(momentData.getAttachGroup().getValue().get(1));
            boolean exists = FileUtil.exists(path);
            // A cached local file is played directly; otherwise the remote URL is routed through
            // VideoCacheProxy.
            if (exists) {
                videoPlayer.setUp(path, null, true);
            } else {
                String url = MediaUtils.getMomentUrl(momentData.getAttachGroup().getValue().get(1));
                String proxyUrl = VideoCacheProxy.getInstance()
                        .getProxyServer()
                        .getProxyUrl(url, true);
                LogUtil.info("ContentVideoBaseLayout", "set data video url");
                videoPlayer.setUp(proxyUrl, null, true);
            }
        }
        // OnSingleClickListener handles the tap, and the ratio passed is the one computed in this
        // bind.
        videoPlayer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MomentVideoUI.launchWithMoment(getContext(), momentData, v, aspectRatio);
            }
        });
    }

    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }

    /**
     * Sets only the fold; subclasses call super and then set the caption text.
     */
    protected void setVideoText(MomentInfo moment) {
        if (showTextMore) {
            videoText.setMaxLines(12);
            videoTextMore.setOnClickListener(view -> expandText(view));
            // Deferred 100 ms because the line count is not known until layout.
            videoText.postDelayed(() -> updateMoreButton(), 100);
        } else {
            videoText.setMaxLines(100);
        }
    }
}
