/*
 * Shows a shared item inside a chat bubble, either a web link or a shared moment, and opens it on
 * tap. The constructors read a layout style attribute that picks the left or right inflated layout
 * and bubble. bindMessage then tries the link data first and the moment data second, and returns
 * false when the message holds neither. For a moment, the title starts as the numeric user id and
 * is replaced when the user card query reports back through onGetUserCard. That is why the view
 * implements UserCardCallback and keeps the id in a field. The bubble background is redrawn on
 * every successful bind from the show style combined with the layout style.
 */
package message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.toast.ToastUtil;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import message.data.Message2;
import message.data.ShareLinkData;
import message.data.ShareMomentData;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

public class MessageShareLinkView extends RelativeLayout implements UserCardCallback{
    private WebImageProxyView    shareImage;
    private View                 recordIcon;
    private View                 videoIcon;
    private TextView             titleView;
    private TextView             subTitleView;
    private TextView             contentView;

    /**
     * User id of the last bound moment share; getUserID returns it, and onGetUserCard uses it as
     * the title when the card has no name.
     */
    private int userId;

    /**
     * 0 selects the left layout and bubbles, 1 the right ones; it is read once during
     * construction.
     */
    private int layoutStyle = 0;

    public MessageShareLinkView(Context context) {
        super(context);
        // With no attributes the style stays 0, so instances created in code always use the left
        // layout.
        parseAttributes(context, null);
    }

    public MessageShareLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    private void initLeftLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_share_left, this);
        setBackgroundResource(R.drawable.share_link_bubble_left);
        setClipToPadding(false);
        shareImage = findViewById(R.id.share_image);
        recordIcon = findViewById(R.id.is_record);
        videoIcon = findViewById(R.id.is_video);
        titleView = findViewById(R.id.share_link_title);
        subTitleView = findViewById(R.id.share_link_sub_title);
        contentView = findViewById(R.id.share_link_content);
    }

    private void initRightLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_share_right, this);
        setBackgroundResource(R.drawable.share_link_bubble_right);
        setClipToPadding(false);
        shareImage = findViewById(R.id.share_image);
        recordIcon = findViewById(R.id.is_record);
        videoIcon = findViewById(R.id.is_video);
        titleView = findViewById(R.id.share_link_title);
        subTitleView = findViewById(R.id.share_link_sub_title);
        contentView = findViewById(R.id.share_link_content);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 of the styleable array is read as the style with a default of 0, and the
            // array is recycled right after.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageShareLinkView);
            layoutStyle = ta.getInt(0, 0);
            ta.recycle();
        }

        // Values other than 0 and 1 inflate neither layout.
        if (layoutStyle == 0) {
            initLeftLayout();
        } else if (layoutStyle == 1) {
            initRightLayout();
        }
    }

    private boolean bindLinkMessage(final Message2 msg, int showStyle) {
        if (msg == null) {
            return false;
        }
        final ShareLinkData link = msg.findData(ShareLinkData.class);
        if (link != null) {
            // Link bubbles always show the round app icon rather than an image from the link data.
            setBackgroundBubble(showStyle);
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.app_icon_round, shareImage);
            recordIcon.setVisibility(GONE);
            videoIcon.setVisibility(GONE);
            titleView.setText(link.getTitle());
            subTitleView.setVisibility(GONE);
            // Links allow two content lines; moment shares allow only one.
            contentView.setMaxLines(2);
            contentView.setText(link.getContent());
            setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    BrowserUI.LaunchOptions options = new BrowserUI.LaunchOptions();
                    // The browser opens in guest mode when the current master id is one of the
                    // special user ids.
                    options.setGuest(UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
                    BrowserUI.openUrl(getContext(), link.getUrl(), options);
                }
            });
            return true;
        }
        return false;
    }

    private boolean bindShareMessage(final Message2 msg, int showStyle) {
        if (msg == null) {
            return false;
        }
        final ShareMomentData share = msg.findData(ShareMomentData.class);
        if (share != null) {
            try {
                AttachInfo attachInfo=new AttachInfo();
                // The image string is split on "/", so a leading "/" yields an empty parts[0].
                // Fields 1 to 5 are read as moment id, user id, attach type, commit time and
                // attach name.
                String[] parts = share.getImage().split("/");
                // Example: "/m1/42/2/100/a.jpg" splits into six parts, giving moment id m1, user
                // id 42, type 2, time 100 and name a.jpg. Too few parts or a non-numeric field
                // throws and lands in the catch below.
                attachInfo.setMomentId(parts[1]);
                attachInfo.setUserId(Integer.parseInt(parts[2]));
                attachInfo.setAttachType(Integer.parseInt(parts[3]));
                attachInfo.setCommitDT(Long.parseLong(parts[4]));
                attachInfo.setAttachName(parts[5]);
                MomentImageLoader.displayPictureWithOptions(attachInfo, shareImage, MomentImageLoader.getDefaultOptions());
            } catch (Exception e) {
                // On any parsing or display failure, the image falls back to the sharer's avatar,
                // keyed by the share's user id.
                WebImageFacade.getEmptyDisplayCompanion().displayAvatarWithOptions(share.getUserId(), shareImage, MomentImageLoader.getDefaultOptions());
            }
            // Type2 values 2, 3 and 4 show the record icon, 6 and 10 show the video icon, and
            // every other value shows the plain text subtitle with both icons hidden.
            if (share.getType2() == 2 || share.getType2() == 3 || share.getType2() == 4) {
                recordIcon.setVisibility(VISIBLE);
                videoIcon.setVisibility(GONE);
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setText(R.string.moment_share_record);
            } else if (share.getType2() == 6 || share.getType2() == 10) {
                recordIcon.setVisibility(GONE);
                videoIcon.setVisibility(VISIBLE);
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setText(R.string.moment_share_video);
            }else{
                recordIcon.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setText(R.string.moment_share_text);
            }
            setBackgroundBubble(showStyle);
            // The id is shown as text until onGetUserCard supplies a name.
            titleView.setText(String.valueOf(share.getUserId()));
            this.userId = share.getUserId();
            // The card reaches onGetUserCard later. userId is stored on the line above first, so
            // getUserID already returns this sharer's id by then.
            FriendUiHelper.queryUserCard(share.getUserId(), new UserInfoDispatcher(this), 2);
            contentView.setMaxLines(1);
            contentView.setText(ParseIOSEmoji.getContainFaceString(getContext(), share.getContent(), ParseIOSEmoji.EmojiType.SMALL));
            setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // When no connection is available, the helper reports it and the tap does
                    // nothing more.
                    if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
                        return;
                    }
                    // Moment details are fetched by sharer id and topic id. On success the details
                    // screen opens with the returned info; otherwise a toast says the moment is
                    // invalid.
                    MomentApi.getMomentDetail(share.getUserId(), share.getTopicId(), new ResultCallback<MomentInfo>() {
                        @Override
                        public void onResult(ApiResult<MomentInfo> result) {
                            if (result.isSuccess()) {
                                MomentInfo info = result.getResult();
                                MomentDetailsNewUI.Launcher l = new MomentDetailsNewUI.Launcher(info);
                                MomentDetailsNewUI.launch(getContext(), l);
                            } else {
                                ToastUtil.showToast(R.string.moment_invalid);
                            }
                        }
                    });
                }
            });
            return true;
        }
        return false;
    }

    private void setBackgroundBubble(int bubbleType) {
        // Show style 0 uses the normal bubbles and 1 to 3 the day variants; any other value keeps
        // the current background.
        if (bubbleType == 0) {
            if (layoutStyle == 0) {
                setBackgroundResource(R.drawable.share_link_bubble_left);
            } else if (layoutStyle == 1) {
                setBackgroundResource(R.drawable.share_link_bubble_right);
            }
        } else if (bubbleType == 1 || bubbleType == 2 || bubbleType == 3) {
            if (layoutStyle == 0) {
                setBackgroundResource(R.drawable.share_link_bubble_left_for_day);
            } else if (layoutStyle == 1) {
                setBackgroundResource(R.drawable.share_link_bubble_right_for_day);
            }
        }
    }

    public boolean bind(Message2 msg) {
        // Binds with show style 0, which gives the normal bubble.
        return bindMessage(msg, 0);
    }

    public boolean bindMessage(Message2 message, int showStyle) {
        // Link data wins when a message carries both kinds of data.
        boolean result = bindLinkMessage(message, showStyle);
        if (result) {
            return true;
        }
        result = bindShareMessage(message, showStyle);
        if (result) {
            return true;
        }

        return false;
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // An empty user name falls back to the numeric id, matching what bindShareMessage showed
        // at first.
        if (TextUtils.isEmpty(userCard.getUserName())) {
            titleView.setText(String.valueOf(userId));
        } else {
            titleView.setText(ParseIOSEmoji.getContainFaceString(getContext(), userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        }
    }
}
