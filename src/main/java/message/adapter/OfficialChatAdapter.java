/*
 * Renders the message list of an official-account chat as a list adapter. Each Message2 is mapped
 * to a view type from its media type and direction, a matching holder is built once and kept in
 * the row's tag, and bindViewHolder refills it on every getView. Received messages go through
 * bindContent, which picks a binder by holder class; outgoing messages get an avatar, a long-press
 * menu and a resend badge; tips rows are drawn by MessageTipsView. Taps on content lead to
 * handleClick, which routes on ActionData.getTid() to a browser, a call room, a friend's home
 * page, the main framework screen, the medal screen or a gift page.
 */
package message.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.request.MessageRequests;
import app.webapi.MessageApi;

import booter.router.Router;
import booter.router.UrlRouterKt;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseActivity2;
import common.ui.BaseListAdapter;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;

import friend.FriendHomeUI;

import group.image.ImageDisplayHelper;

import home.FrameworkUI;
import home.rank2.UrlHelper;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.List;

import message.data.ArticleData;
import message.data.ActionData;
import message.data.LongTextAttachmentData;
import message.data.MatchGameData2;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.manager.MessageHelper;
import message.manager.MessageManager;
import message.manager.MessageUtils;
import message.widget.MessageLayout;
import message.widget.MessageShareLinkView;
import message.widget.MessageTipsView;

import share.ShareTextUtils;

import task.MedalUI;

/**
 * 官方帐号聊天消息的适配器
 */
public class OfficialChatAdapter extends BaseListAdapter<Message2> {

    public OfficialChatAdapter(Context context) {
        this(context, null);
    }

    /**
     * Passes context and list to BaseListAdapter, whose getItem, getContext and getLayoutInflater
     * all later methods depend on.
     */
    public OfficialChatAdapter(Context context, List<Message2> messageList) {
        super(context, messageList);
        // radius is default to half of height
        int bgRadius = context.getResources()
                .getDrawable(R.drawable.message_left_bubble).getIntrinsicHeight() / 2;
        ViewHelper.dp2px(getContext(), 2);
        context.getResources()
                .getDimension(R.dimen.text_message_item_max_width);

        ImageOptions.Builder optionsBuilder = new ImageOptions.Builder();
        optionsBuilder.isRounded(true);
        optionsBuilder.RoundedType(ImageOptions.RoundedType.Full);
        optionsBuilder.showImageOnLoading(R.drawable.default_avatar_failed);
        optionsBuilder.showImageOnFail(R.drawable.default_avatar_failed);
        optionsBuilder.build();
    }

    /**
     * Must cover every value getItemViewType returns (0 through 7), because a list only recycles a
     * row into a row of the same type and a type at or above this count is not allowed.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Media type is checked before direction: -1 and 8 give the tips type 3, 11 gives 6 when the
     * message carries any ArticleData and 5 otherwise, and 15 gives 7. Any other media type falls
     * through to direction: ioType 1 from sender 10001 gives 4, other ioType 1 messages give 0,
     * and every other ioType gives 1. For example, a media type 11 message without articles
     * returns 5 and is drawn with the single pic-text layout.
     */
    @Override
    public int getItemViewType(int position) {
        Message2 message = getItem(position);

        switch (message.getMediaType()) {
            case -1:
            case 8:
                return 3;
            case 11:
                if (message.findData(ArticleData.class) != null) {
                    return 6;
                }
                return 5;
            case 15:
                return 7;
            default:
                break;
        }
        if (message.getIoType() == 1) {
            if (message.getSenderId() == 10001) {
                return 4;
            }
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * A layout is inflated and a holder built only when the list passes no recycled row. The
     * holder is stored as the row's tag, so a recycled convertView, which the list supplies from
     * the same view type, is cast back and rebound without new findViewById lookups.
     */
    @Override
    public View getView(Message2 data, int position, View convertView, ViewGroup parent) {
        MessageHolder holder;

        // The type picks both the layout and the holder class, and bindContent later dispatches on
        // that holder class, so the two mappings have to stay in step.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    // Types 0 and 1 inflate with the parent for layout params but without
                    // attaching, which AdapterView needs; the other layouts inflate with a null
                    // parent, so attributes on their root layout params are not applied.
                    convertView = getLayoutInflater().inflate(R.layout.item_official_chat_message_left, parent, false);
                    holder = new LeftMessageHolder(convertView);
                    break;
                case 1:
                    convertView = getLayoutInflater().inflate(R.layout.item_official_chat_message_right, parent, false);
                    holder = new RightMessageHolder(convertView);
                    break;
                case 2:
                    convertView = getLayoutInflater().inflate(R.layout.view_message_left_pic_text, null);
                    holder = new PicTextHolder(convertView);
                    break;
                case 3:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_tips, null);
                    holder = new TipsHolder(convertView);
                    break;
                case 4:
                    convertView = getLayoutInflater().inflate(R.layout.view_message_action_msg, null);
                    holder = new ActionHolder(convertView);
                    break;
                case 5:
                    convertView = getLayoutInflater().inflate(R.layout.view_official_single_pic_text_msg, null);
                    holder = new SinglePicTextHolder(convertView);
                    break;
                case 6:
                    convertView = getLayoutInflater().inflate(R.layout.view_official_multi_pic_text_msg, null);
                    holder = new MultiPicTextHolder(convertView);
                    break;
                case 7:
                    convertView = getLayoutInflater().inflate(R.layout.view_message_match_game_msg, null);
                    holder = new MatchGameHolder(convertView);
                    break;
                default:
                    holder = null;
            }
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }

        bindViewHolder(data, holder, position);
        return convertView;
    }

    /**
     * Every row gets its date header first, then is bound by media type and then by direction.
     */
    private void bindViewHolder(Message2 data, MessageHolder holder, int position) {
        bindDateHeader(holder, data, position);
        // Media types -1 and 8 get the tips layout from getItemViewType, so both are bound as
        // tips here.
        if (data.getMediaType() == 8 || data.getMediaType() == -1) {
            bindTips(data, (TipsHolder) holder);
            // Clearing the listener leaves a long press on a tips row with no handler, even on a
            // row whose bubble was used before.
            holder.bubbleView.setOnLongClickListener(null);
        } else if (data.getIoType() == 1) {
            // ioType 1 marks a received message; anything else is bound as sent by the current
            // user.
            bindContent(data, holder, position);
        } else {
            bindSelfMessage(data, holder, position); // 自己发出去的消息
        }
    }

    /**
     * Only RightMessageHolder rows are bound here. A non-1 ioType message whose media type gave it
     * another holder, such as media type 11 with ioType 0, which gets a pic-text holder, ends up
     * with only its date header.
     */
    private void bindSelfMessage(Message2 data, MessageHolder holder, int position) {
        if (holder instanceof RightMessageHolder) {
            bindAvatar(data, holder);
            bindLongClick(data, holder);
            bindSendFailure(data, (RightMessageHolder) holder);
        }
    }

    private void bindTips(Message2 data, TipsHolder holder) {
        holder.tipsView.bind(data, 5);
    }

    // 发送失败的消息重发
    private void bindSendFailure(final Message2 data, RightMessageHolder messageHolder) {
        // While isInProgress is true, the state badge is shown with the send-fail drawable and
        // empty text, and tapping it calls resendMessage, which checks the network and login state
        // first. Otherwise the badge is hidden, so a recycled row does not keep a badge from its
        // previous message.
        if (data.isInProgress()) {
            messageHolder.stateText.setVisibility(View.VISIBLE);
            messageHolder.stateText.setText("");
            messageHolder.stateText.setBackgroundResource(R.drawable.message_send_fail);
            messageHolder.stateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendMessage(data);
                }
            });
        } else {
            messageHolder.stateText.setVisibility(View.GONE);
        }
    }

    // 收到的消息
    private void bindContent(final Message2 message, MessageHolder holder, int position) {
        // Dispatch is by holder class, which getView chose from the view type. The order matters:
        // PicTextHolder and SinglePicTextHolder both extend ActionHolder, so an ActionHolder test
        // placed earlier would catch them. Only LeftMessageHolder rows reach bindLongClick here,
        // and every row then goes to bindAvatar, which returns early when the layout has no avatar
        // view.
        if (holder instanceof MultiPicTextHolder) {
            bindMultiPicText(message, (MultiPicTextHolder) holder, position);
        } else if (holder instanceof SinglePicTextHolder) {
            bindSinglePicText(message, (SinglePicTextHolder) holder, position);
        } else if (holder instanceof PicTextHolder){
            bindPicText(message, (PicTextHolder) holder);
        } else if (holder instanceof ActionHolder) {
            bindActionMessage(message, (ActionHolder)holder);
        } else if (holder instanceof MatchGameHolder) {
            bindMatchGame(message, (MatchGameHolder) holder);
        }
        else{
            bindLongClick(message, holder);
        }
        bindAvatar(message, holder);
    }

    /**
     * Tries the share-link view first and falls back to the plain message layout, so a message
     * that MessageShareLinkView accepts is not also shown as text. Whichever view accepts the
     * message gets the long-press menu. Returning false reports the long press as not consumed, so
     * the view also treats the release as a normal click. When neither bind returns true,
     * visibility and listeners stay as the row's previous use left them.
     */
    private void bindLongClick(final Message2 message, final MessageHolder holder){
        if (holder.shareLinkView.bind(message)) {
            holder.messageLayout.setVisibility(View.GONE);
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showContextMenu(holder, message);
                    return false;
                }
            });
        } else if (holder.messageLayout.bind(message, 0)) {
            holder.shareLinkView.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showContextMenu(holder, message);
                    return false;
                }
            });

        }
    }
    // 消息的时间线
    private void bindDateHeader(MessageHolder holder, Message2 data, int position) {
        // The first row always shows its time. Later rows show it only when their getLeaveTime
        // exceeds the previous row's by more than 300 (5 * 60), in whatever units getLeaveTime
        // uses. With previous 1000 and current 1301 the gap is 301 and the header shows; with
        // current 1300 the gap is exactly 300 and it is hidden. Visibility is set in both branches
        // because the row may have shown a header before.
        if (position == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(MessageHelper.formatTime(getContext(), data.getLeaveTime()));
        } else {
            Message2 prevMessage = getItem(position - 1);
            long timeDiff = data.getLeaveTime() - prevMessage.getLeaveTime();
            if (timeDiff > 5 * 60) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageHelper.formatTime(getContext(), data.getLeaveTime()));
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
    }


    // 绑定图片文字消息
    @SuppressWarnings("Duplicates")
    private void bindPicText(final Message2 message, PicTextHolder holder){

        // 标题
        TextData title = message.findDataWithId(TextData.class, 1);
        // The title is the TextData with id 1 and the body is the one with id 2. When a title is
        // present the body shrinks to 13sp, otherwise it uses 14sp; size and visibility are both
        // reset on every bind because the row can be reused.
        if (title != null) {
            holder.titleText.setText(title.getText());
            holder.titleText.setVisibility(View.VISIBLE);
            holder.contentText.setTextSize(13);
        } else {
            holder.titleText.setVisibility(View.GONE);
            holder.contentText.setTextSize(14);
        }

        // 内容
        TextData content = message.findDataWithId(TextData.class, 2);
        if (content != null) {
            holder.contentText.setText(content.getText());
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // 图片
        PictureAttachmentData pictureData = message.findData(PictureAttachmentData.class);
        // The picture gets the banner placeholder while loading and on failure, with 16 dp passed
        // as the first two corner radii and 0 as the last two.
        if (pictureData != null) {
            holder.pictureImage.setVisibility(View.VISIBLE);

            ImageOptions.Builder optionsBuilder = createBannerOptions();
            int radiusDp = ViewHelper.dp2px(getContext(), 16);
            optionsBuilder.isRounded(true);
            optionsBuilder.RoundedType(ImageOptions.RoundedType.Corner);
            optionsBuilder.setRoundedRadius(
                    radiusDp,
                    radiusDp,
                    0,
                    0);
            ImageDisplayHelper.displayAttachment(pictureData, holder.pictureImage, optionsBuilder.build());
        } else {
            holder.pictureImage.setVisibility(View.GONE);
        }

        // 链接
        ActionData action = message.findData(ActionData.class);
        // Divider and detail text are toggled only for tid 1 or 4, the tids that handleClick opens
        // in the browser, and are shown only when the address is non-empty. For any other tid they
        // keep the visibility the row had before.
        if (action != null) {
            if (action.getTid() == 1 || action.getTid() == 4) {
                if (!TextUtils.isEmpty(action.getAddr())) {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    holder.detailText.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLine.setVisibility(View.GONE);
                    holder.detailText.setVisibility(View.GONE);
                }
            }
            // The action is carried as the view tag and read back inside the listener, so the
            // click uses the action from this bind.
            holder.pictureImage.setTag(action);
            holder.pictureImage.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ActionData action = (ActionData) v.getTag();
                    handleClick(message, action);
                }
            });
        } else {
            holder.dividerLine.setVisibility(View.GONE);
            holder.detailText.setVisibility(View.GONE);
        }

        holder.detailText.setTag(message);
        // The bubble is made clickable even when action is null; handleClick then returns at once.
        holder.bubbleView.setTag(action);
        holder.bubbleView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionData action = (ActionData) v.getTag();
                handleClick(message, action);
            }
        });

    }

    /**
     * Text data id 1 drives both the text and the trailing arrow, the picture uses the same
     * two-corner 16 dp banner options as bindPicText, and the whole bubble sends the message's
     * ActionData to handleClick. There is no title or divider handling here.
     */
    private void bindSinglePicText(final Message2 message, SinglePicTextHolder holder, int position){
        // 内容
        TextData content = message.findDataWithId(TextData.class, 1);
        if (content != null) {
            holder.contentText.setText(content.getText());
            holder.contentText.setVisibility(View.VISIBLE);
            holder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
        }

        PictureAttachmentData picture = message.findData(PictureAttachmentData.class);
        if(picture != null){
            holder.pictureImage.setVisibility(View.VISIBLE);
            holder.pictureImage.setTag(message);
            ImageOptions.Builder optionsBuilder = createBannerOptions();
            int radiusDp = ViewHelper.dp2px(getContext(), 16);
            optionsBuilder.isRounded(true);
            optionsBuilder.RoundedType(ImageOptions.RoundedType.Corner);
            optionsBuilder.setRoundedRadius(
                    radiusDp,
                    radiusDp,
                    0,
                    0);
            ImageDisplayHelper.displayAttachment(picture, holder.pictureImage, optionsBuilder.build());
        } else {
            holder.pictureImage.setVisibility(View.GONE);
        }

        ActionData action = message.findData(ActionData.class);
        holder.bubbleView.setTag(action);
        holder.bubbleView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionData action = (ActionData) v.getTag();
                handleClick(message, action);
            }
        });
    }

    /**
     * Builds the article list from scratch on each bind: all child views are removed and one
     * item_official_msg_article_pic view is inflated per ArticleData, so rebinding a recycled row
     * does not pile up entries. Each article row opens the ActionData stored as its attachment,
     * while the bubble opens the message-level ActionData.
     */
    @SuppressWarnings("Duplicates")
    private void bindMultiPicText(final Message2 message, MultiPicTextHolder holder, int position){
        // 图片
        PictureAttachmentData pictureData = message.findData(PictureAttachmentData.class);
        if (pictureData != null) {
            ImageOptions.Builder optionsBuilder = createBannerOptions();
            int radiusDp = ViewHelper.dp2px(getContext(), 16);
            optionsBuilder.isRounded(true);
            optionsBuilder.RoundedType(ImageOptions.RoundedType.Corner);
            optionsBuilder.setRoundedRadius(
                    radiusDp,
                    radiusDp,
                    0,
                    0);
            ImageDisplayHelper.displayAttachment(pictureData, holder.pictureImage, optionsBuilder.build());
        }

        // 标题
        TextData title = message.findDataWithId(TextData.class, 1);
        if (title != null) {
            holder.titleText.setText(title.getText());
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        List<ArticleData> articles = message.findAllData(ArticleData.class);
        // 列表
        holder.itemLayout.removeAllViews();
        // The counter is advanced inside the body rather than in the for header, so the later
        // check i == articles.size() after ++i marks the last article. With three articles, i is
        // 0, 1 and 2 on entry: the first hides its separator line, and only the third gets the
        // bottom background.
        for (int i = 0; i < articles.size(); ){
            final ArticleData article = articles.get(i);
            View articleView = View.inflate(getContext(), R.layout.item_official_msg_article_pic, null);
            View lineView = articleView.findViewById(R.id.article_line);
            LinearLayout.LayoutParams lineLp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            View articleLayoutView = articleView.findViewById(R.id.article_lay);
            TextView articleTitle = articleView.findViewById(R.id.article_title);
            RecyclingImageView articleImage = articleView.findViewById(R.id.article_image);
            ImageView articleArrow = articleView.findViewById(R.id.article_arrow);
            if(i == 0){
                lineView.setVisibility(View.GONE);
            }else{
                lineView.setVisibility(View.VISIBLE);
            }
            // The icon key comes from the message-level picture, so an article can show a
            // thumbnail only when the message has a PictureAttachmentData.
            String iconKey = null;
            if(pictureData != null){
                iconKey = pictureData.getIconKey();
            }

            // 有图片地址，子消息有切图尺寸，则展示铺满文字尾部的图片
            if(!TextUtils.isEmpty(article.getFooter()) && !TextUtils.isEmpty(iconKey)){
                lineLp.leftMargin = ViewHelper.dp2px(16);
                lineLp.rightMargin = ViewHelper.dp2px(getContext(), 74);
                String uri = MessageApi.getGroupThumbUrl(iconKey, article.getFooter());

                articleArrow.setVisibility(View.GONE);
                articleImage.setVisibility(View.VISIBLE);
                ImageOptions.Builder optionsBuilder = createBannerOptions();
                int radiusDp = ViewHelper.dp2px(getContext(), 6);
                optionsBuilder.isRounded(true);
                optionsBuilder.RoundedType(ImageOptions.RoundedType.Corner);
                optionsBuilder.setRoundedRadius(
                        radiusDp,
                        radiusDp,
                        radiusDp,
                        radiusDp);
                ImageDisplayHelper.displayUriWithOptions(uri, articleImage, optionsBuilder.build());
            }else{
                lineLp.leftMargin = ViewHelper.dp2px(16);
                lineLp.rightMargin = ViewHelper.dp2px(16);
                articleArrow.setVisibility(View.VISIBLE);
                articleImage.setVisibility(View.GONE);
            }

            // The margins were changed on the LayoutParams object itself; setting it back makes
            // the view lay out again with the new values.
            lineView.setLayoutParams(lineLp);
            articleTitle.setText(article.getAttachmentName());

            articleLayoutView.setTag(article.getAttachment());
            articleLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionData action = (ActionData) v.getTag();
                    handleClick(message, action);
                }
            });

            // Article rows are not long-clickable, so a long press on them opens no context menu.
            articleLayoutView.setLongClickable(false);

            // 外容器背景
            ++i;
            // After the increment, i equals the size only for the last article, which gets the
            // bottom background.
            if( i == articles.size()){
                articleLayoutView.setBackgroundResource(R.drawable.bg_official_pic_text_msg_item_bottom);
            }
            holder.itemLayout.addView(articleView);
        }

        // Bubble taps use the message-level ActionData; handleClick ignores a null one.
        ActionData action = message.findData(ActionData.class);
        holder.bubbleView.setTag(action);
        holder.bubbleView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionData action = (ActionData) v.getTag();
                handleClick(message, action);
            }
        });

    }

    /**
     * Returns a new builder on each call, so callers can add their own rounding without affecting
     * other images. It turns on async processing and view reset and uses the official banner
     * drawable both while loading and on failure.
     */
    private static ImageOptions.Builder createBannerOptions() {
        ImageOptions.Builder optionsBuilder = new ImageOptions.Builder();
        optionsBuilder.isProcessAsync(true);
        optionsBuilder.isResetView(true);
        optionsBuilder.showImageOnFail(R.drawable.ic_official_banner_default);
        optionsBuilder.showImageOnLoading(R.drawable.ic_official_banner_default);
        return optionsBuilder;
    }

    /**
     * Checks run in order, and each failure stops the call: no network (the activity shows its own
     * prompt), user not online, then a system phone call in progress. Only then is a JoinRoom
     * built from the user id and 5 and handed to RoomJoinHelper. The context must be a
     * BaseActivity2, or the cast throws ClassCastException.
     */
    private void startCall(int userId) {
        BaseActivity2 activity = ((BaseActivity2) getContext());
        if (activity.showNetworkUnavailableIfNeed()) {
            return;
        }

        if (!MasterManager.isUserOnline()) {
            activity.showToast(R.string.common_network_poor);
            return;
        }

        if (PhoneHelper.isSystemCalling(activity)) {
            activity.showToast(R.string.message_sys_tel_be_used);
            return;
        }
        JoinRoom joinRoom = new JoinRoom(userId, 5);
        RoomJoinHelper.joinRoomIfOnline(activity, joinRoom);
    }

    /**
     * The value 3 is passed to UrlHelper.buildUrl and also set as the launch options' url-from
     * value. The browser opens in guest mode when UserCardManager flags the current user's id as
     * special.
     */
    private void openUrl(String url) {
        Context context = getContext();
        url = UrlHelper.buildUrl(url, 3);
        BrowserUI.LaunchOptions launchOptions = new BrowserUI.LaunchOptions();
        launchOptions.setUrlFrom(3);
        launchOptions.setGuest(UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
        BrowserUI.openUrl(context, url, launchOptions);
    }

    /**
     * Opens the current user's own home page, passing the context class's simple name as the
     * source label.
     */
    private void openFriendHome(View view) {
        FriendHomeUI.openFriendHomeFrom(getContext(), MasterManager.getMasterId(), 0, 2, getContext().getClass().getSimpleName());
    }

    /**
     * Routes by tid. Tid 1 decodes the address with ShareTextUtils first and tid 4 uses it as is;
     * both open it in the browser and report the click. Tids 3 and 2 parse the address as a user
     * id to start a call or to open that friend's home page, and only print non-numeric text. Tid
     * 5 opens FrameworkUI through the router, tid -1 opens the medal page for the current user,
     * and tid 8 builds a gift URL. Unknown tids do nothing.
     */
    private void handleClick(Message2 message, ActionData action) {
        if (action == null) {
            return;
        }
        String addr = action.getAddr();
        final int type = action.getTid();
        switch (type){
            case 1:
                try {
                    // A failed decode returns before any browser opens or any report is sent.
                    addr = ShareTextUtils.decodeText(addr);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                openUrl(addr);
                markMessageClicked(message);
                break;
            case 4:
                openUrl(addr);
                markMessageClicked(message);
                break;
            case 3:
                try {
                    startCall(Integer.parseInt(addr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    int friendId = Integer.parseInt(addr);
                    // This path casts the context to Activity, startCall needs a BaseActivity2 and
                    // showContextMenu a FragmentActivity, so the adapter has to be created with
                    // such an activity.
                    FriendHomeUI.openFriendHomeFrom((Activity) getContext(),friendId,19,2,getContext().getClass().getSimpleName());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                getContext().startActivity(Router.wrapIntent(getContext(), new Intent(getContext(), FrameworkUI.class), true));
                break;
            case -1:
                MedalUI.startActivity(getContext(), MasterManager.getMasterId());
                break;
            case 8:
                // The configured base gift URL must be non-empty or nothing happens. The query is
                // appended before formatting: with master id 42 and address "7", the result is the
                // base URL followed by ?ywuserid=42&pack_id=7.
                String url = ConfigKey.getString(ConfigKey.SERVER_UPDATE_GIFT_URL, "");
                if(TextUtils.isEmpty(url)){
                    return;
                }
                String myUserid = String.valueOf(MasterManager.getMasterId());
                String giftId = addr;
                String giftUrl = String.format(url + "?ywuserid=%s&pack_id=%s", myUserid, giftId);
                openUrl(giftUrl);
                markMessageClicked(message);
                break;
            default:
                break;
        }
    }

    /**
     * Reports the view only for messages with a positive timestamp, and that timestamp is the
     * value sent. The current user's honor is fetched first; when none comes back a new UserHonor
     * stands in, so the report is still sent.
     */
    private void markMessageClicked(Message2 message) {

        if (message == null || message.getTimestamp() <= 0) return;

        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (card, honor)->{
            if (honor == null) {
                honor = new UserHonor();
            }

            MessageRequests.reportSysSmsPv(message.getTimestamp(), honor);

        }, false);

    }

    /**
     * Refuses to resend when the device has no connection or the user is not online, with a
     * different toast for each case; only then is the message handed to MessageManager. Both the
     * state badge and the context-menu resend entry come through here.
     */
    private void resendMessage(Message2 message) {
        if (!NetworkHelper.isConnected(getContext())) {
            ((BaseActivity2) getContext()).showToast(R.string.common_network_unavailable);
            return;
        }

        if (!MasterManager.isUserOnline()) {
            ((BaseActivity2) getContext()).showToast(R.string.common_network_error);
            return;
        }
        MessageManager.resendMessage(message);
    }

    /**
     * ActionData supplies the title through getSn and the highlight, and the first TextData
     * supplies the body. As in bindPicText, a present title shrinks the body to 13sp, and a
     * missing one gives 14sp.
     */
    private void bindActionMessage(final Message2 message, ActionHolder holder){

        final ActionData action = message.findData(ActionData.class);

        // 标题
        if (!TextUtils.isEmpty(action.getSn())) {
            holder.titleText.setText(action.getSn());
            holder.titleText.setVisibility(View.VISIBLE);
            holder.contentText.setTextSize(13);
        } else {
            holder.titleText.setVisibility(View.GONE);
            holder.contentText.setTextSize(14);
        }

        // 内容
        TextData content = message.findData(TextData.class);
        if (content != null) {
            holder.contentText.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(content.getText());

            int color = getResources().getColor(R.color.v5_theme_color_light);
            String highLight = action.getHighlight();
            // 显示尾标，展示文案
            if(!TextUtils.isEmpty(highLight)){
                // The clickable span covers the last occurrence of the highlight in the body: for
                // body "Tap here now" and highlight "here", index 4 gives the span 4..8. When the
                // highlight is absent it is appended and the span is placed on the tail: "Hello"
                // plus "Go" gives "HelloGo" with the span 5..7.
                int index = content.getText().lastIndexOf(highLight);
                final ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A tap first tries the app's URL router on the action address; only when
                        // routing returns false does it fall back to handleClick and its tid-based
                        // routing.
                        if(!UrlRouterKt.routeUrl(getContext(), action.getAddr())){
                            handleClick(message, action);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                };
                if(index != -1){
                    spannableString.setSpan(clickableSpan, index, index + highLight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    String newContent = content.getText() + highLight;
                    spannableString = new SpannableString(newContent);
                    index = newContent.lastIndexOf(highLight);
                    spannableString.setSpan(clickableSpan, index, index + highLight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // ClickableSpan.onClick only receives taps when the TextView has
                // LinkMovementMethod as its movement method.
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // What is displayed is the emoji-parsed form of the spannable, using the big emoji
            // type.
            holder.contentText.setText(ParseIOSEmoji.getContainFaceString(getContext(),
                    spannableString,
                    ParseIOSEmoji.EmojiType.BIG));

            MessageHelper.setupTextView(holder.contentText);
        } else {
            // With no TextData the body is emptied but its visibility is not changed.
            holder.contentText.setText("");
        }

        // Action rows always hide the divider and the detail text.
        holder.dividerLine.setVisibility(View.GONE);
        holder.detailText.setVisibility(View.GONE);

        holder.detailText.setTag(message);
        holder.bubbleView.setTag(action);
        holder.bubbleView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionData action = (ActionData) v.getTag();
                handleClick(message, action);
            }
        });

    }

    /**
     * userId is reset first, so getUserID reports 0 when the message has no match data. The title
     * shows the match user's name in brackets; when no cached name exists, the numeric id is shown
     * and a user card is requested, with the holder wrapped in UserInfoDispatcher as the callback.
     * The fixed suffix string is then appended in white.
     */
    private void bindMatchGame(final Message2 message, MatchGameHolder holder){
        holder.userId = 0;
        MatchGameData2 data = message.findData(MatchGameData2.class);
        if (data != null) {
            String name = UserCardManager.getUserName2(data.getMatchId());
            holder.userId = data.getMatchId();
            if (TextUtils.isEmpty(name)) {
                FriendUiHelper.queryUserCard(data.getMatchId(), new UserInfoDispatcher(holder), 2);
                name = String.valueOf(data.getMatchId());
            }
            // For example, id 123 with no cached name shows "[123]" followed by the suffix until
            // the card arrives.
            holder.titleText.setText("[" + name + "]");
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setTextSize(13);

            SpannableString title = new SpannableString(getString(R.string.match_game_sys_msg));
            ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.white));
            title.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleText.append(title);
        } else {
            holder.titleText.setVisibility(View.GONE);
            holder.titleText.setTextSize(13);
        }

        // The avatar and the tap through to the match user's home page are set up only for a
        // non-zero match id; otherwise the avatar is hidden.
        if (data != null && data.getMatchId() != 0) {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getMatchId(), holder.avatarView, "xxs");
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.bubbleView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    FriendHomeUI.openFriendHomeFrom(getContext(), data.getMatchId(), 19, 2, getContext().getClass().getSimpleName());
                }
            });
        } else {
            holder.avatarView.setVisibility(View.GONE);
        }


    }

    /**
     * Received messages use a bundled drawable: one for user id 10002 and a generic one for any
     * other sender. Own messages load the current user's avatar. On right rows that have a noble
     * view, the badge is set INVISIBLE, which keeps its layout space, and loadBadge is called with
     * the noble value once an honor arrives. A tap on the own avatar opens the user's home page.
     */
    private void bindAvatar(final Message2 message, final MessageHolder holder) {
        if (holder.avatar == null) {
            return;
        }

        if (message.getIoType() == 1) {
            // 系统消息
            if(message.getUserId() == 10002){
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.torvedor_official_avatar, holder.avatar);
            }else{
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.icon_message_sys_msg, holder.avatar);
            }
        } else {
            // 自己
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(MasterManager.getMasterId(), holder.avatar, "xxs");
            if(holder instanceof RightMessageHolder &&
                    ((RightMessageHolder) holder).nobleIcon != null) {
                ((RightMessageHolder) holder).nobleIcon.setVisibility(View.INVISIBLE);
                FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (card, honor)->{
                    if (honor != null) {
                        FriendUiHelper.loadBadge(((RightMessageHolder) holder).nobleIcon, honor.getNoble());
                    }
                }, false);
            }
            holder.avatar.setOnClickListener(v->openFriendHome(v));
        }
    }

    /**
     * Builds the menu for this message: Copy only when it has TextData or LongTextAttachmentData,
     * and a delete entry that hands the message to MessageManager.updateMessage. Resend is added
     * only for an outgoing (ioType 0) message still marked in progress with no send under way for
     * its seq id, followed by any items the MessageLayout adds. A FragmentActivity context is
     * needed to show it.
     */
    private void showContextMenu(MessageHolder messageHolder, final Message2 message) {
        MenuDialog.Builder builder = new MenuDialog.Builder();
        boolean hasText = message.findData(TextData.class) != null;
        if (!hasText) {
            hasText = message.findData(LongTextAttachmentData.class) != null;
        }
        if (hasText) {
            builder.addItem(new MenuItem(getString(R.string.common_copy), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    MessageUtils.copyMessageText(message);
                }
            }));
        }
        builder.addItem(new MenuItem(getString(R.string.common_delete), new MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                MessageManager.updateMessage(message);
            }
        }));

        if (message.getIoType() == 0
                && message.isInProgress()
                && !MessageManager.hasSending(message.getSeqId())) {
            builder.addItem(new MenuItem(getString(R.string.common_resend), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    resendMessage(message);
                }
            }));
        }

        // messageLayout is set only by the left and right holders, which are also the only holders
        // that get this menu through bindLongClick.
        for (MenuItem item : messageHolder.messageLayout.getContextMenuItem1()) {
            builder.addItem(item);
        }
        builder.setTitle(getString(R.string.common_please_select));

        builder.show((FragmentActivity) getContext());
    }

    /**
     * The bubble view itself is the MessageLayout, so layout_bubble in the left layout must be a
     * MessageLayout or the cast throws.
     */
    private static class LeftMessageHolder extends MessageHolder {

        public LeftMessageHolder(View itemView) {
            super(itemView);
            messageLayout = (MessageLayout) bubbleView;
        }

    }

    /**
     * Like the left holder, plus the send-state badge and the noble badge view. The noble icon is
     * looked up only here, so the badge logic in bindAvatar applies to right rows alone.
     */
    private static class RightMessageHolder extends MessageHolder{

        TextView stateText;

        public RightMessageHolder(View itemView) {
            super(itemView);
            messageLayout = (MessageLayout) bubbleView;
            stateText = itemView.findViewById(R.id.text_state);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
        }

    }

    /**
     * Extends ActionHolder but replaces all four of its views with the pic-text layout's ids, so
     * bindPicText can use the shared fields; the picture view is added on top.
     */
    private static class PicTextHolder extends ActionHolder{

        RecyclingImageView pictureImage;

        public PicTextHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.message_pic_text_title);
            contentText = itemView.findViewById(R.id.message_pic_text_content);
            detailText = itemView.findViewById(R.id.message_pic_text_detail);
            pictureImage = itemView.findViewById(R.id.message_pic_text_image);
            dividerLine = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * Replaces only contentText; titleText, detailText and dividerLine keep whatever the
     * ActionHolder ids found in this layout, and bindSinglePicText leaves them alone.
     */
    private static class SinglePicTextHolder extends ActionHolder{

        RecyclingImageView pictureImage;
        ImageView arrowImage;

        public SinglePicTextHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.message_pic_text_content);
            pictureImage = itemView.findViewById(R.id.message_pic_text_image);
            arrowImage = itemView.findViewById(R.id.message_pic_arrow);
        }
    }

    /**
     * itemLayout is the container that bindMultiPicText empties and refills with one view per
     * article.
     */
    private static class MultiPicTextHolder extends MessageHolder {

        TextView titleText;
        RecyclingImageView pictureImage;
        LinearLayout itemLayout;

        public MultiPicTextHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.message_pic_text_title);
            pictureImage = itemView.findViewById(R.id.message_pic_text_image);
            itemLayout = itemView.findViewById(R.id.item_layout);
            ViewGroup picLayout = itemView.findViewById(R.id.pic_layout);
        }
    }

    /**
     * Base for the action, pic-text and single pic-text rows. Subclass constructors run after this
     * one, so their assignments replace these lookups.
     */
    private static class ActionHolder extends MessageHolder{

        TextView titleText;
        TextView contentText;
        TextView detailText;
        View dividerLine;

        public ActionHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.message_action_title);
            contentText = itemView.findViewById(R.id.message_action_content);
            detailText = itemView.findViewById(R.id.message_action_detail);
            dividerLine = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * Points bubbleView at the tips view, replacing the layout_bubble lookup from MessageHolder,
     * so the listener clearing in bindViewHolder acts on the tips view itself.
     */
    private static class TipsHolder extends MessageHolder{

        MessageTipsView tipsView;


        public TipsHolder(View itemView) {
            super(itemView);
            bubbleView = tipsView  = (MessageTipsView) itemView.findViewById(R.id.item_tips_view);
        }
    }

    /**
     * Acts as the user-card callback for its own row: getUserID returns the match user id set in
     * bindMatchGame, and onGetUserCard rewrites the title with the card's name in brackets, or
     * with the bracketed id when the name is empty.
     */
    private static class MatchGameHolder extends MessageHolder implements UserCardCallback{

        WebImageProxyView avatarView;
        TextView titleText;
        int userId;

        public MatchGameHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.userAvatar);
            titleText = itemView.findViewById(R.id.message_match_game_call_title);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            if (TextUtils.isEmpty(userCard.getUserName())) {
                titleText.setText("[" + userId + "]");
            } else {
                titleText.setText("[" + userCard.getUserName() + "]");
            }
        }
    }

    /**
     * Holds the views shared by the row layouts, looked up by id. An id missing from a layout
     * leaves its field null, which is why bindAvatar checks avatar before use. messageLayout and
     * nobleIcon are not looked up here and stay null unless a subclass sets them.
     */
    private static class MessageHolder {
        View bubbleView;
        TextView dateText;
        WebImageProxyView avatar;
        WebImageProxyView nobleIcon;
        MessageLayout messageLayout;
        MessageShareLinkView shareLinkView;

        public MessageHolder(View itemView) {
            dateText = itemView.findViewById(R.id.text_date);
            bubbleView = itemView.findViewById(R.id.layout_bubble);
            avatar = itemView.findViewById(R.id.avatar);
            shareLinkView = itemView.findViewById(R.id.layout_share);
        }

    }

}
