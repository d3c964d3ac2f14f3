/*
 * Renders one chat-room message as a row, choosing among text, long text, picture, picture emoji,
 * animated emoji, custom emoji and system-tip layouts by the attachment the message carries.
 * bindMessage stores the message and runs every binder in a fixed order. Each binder returns
 * unless its attachment is present; when it matches, it switches the shared child views through
 * one show method and wires listeners through bindContentClicks. Long presses open a context menu
 * whose dialog state is passed to an optional DialogStateListener. For message types 0 and 3, the
 * row intercepts touches itself and forwards short taps to its children.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.FileUtil;
import app.webapi.MessageApi;

import chatroom.core.room.ChatRoomHelper;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.image.DaoDaoImageHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.emoji.core.EmojiImageLoader;
import common.widget.emoji.custom.CustomEmojiUploadHelper;
import common.widget.emoji.download.EmojiRepository;
import common.widget.emoji.model.EmojiInfo;

import friend.focus.FriendManager;

import group.image.ImageDisplayHelper;

import image.view.WebImageProxyView;

import message.cache.EmojiManager;
import message.data.EmojiData;
import message.data.ExpectFileData;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.ParcelableItem;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.TextData2;
import message.data.TipsData;
import message.data.GiftSpreadData;
import message.manager.MessageHelper;
import message.manager.MessageUtils;
import message.widget.ImageBubbleView;

public class AccompanyMessageView extends RelativeLayout {
    /**
     * Children found in initViews; the show methods switch their visibility as one group.
     */
    private RelativeLayout systemLayout;
    private TextView textContentView;
    private RelativeLayout userContainer;
    private TextView userNameView;
    private RecyclingImageView pictureView;

    private RelativeLayout contentLayout;
    private TextView groupStateView;
    private RecyclingImageView gifView;
    private TextView systemTextView;

    private WebImageProxyView customEmojiView;
    private ImageBubbleView bubbleView;

    /**
     * Last message bound; the touch overrides read its type to decide whether to intercept and
     * forward taps.
     */
    private ParcelableItem message;

    private final DisplayOptions displayOptions = new DisplayOptions();
    /**
     * Shared by the picture binders, which call build() on each bind. Loading and failure use the
     * same drawable, and corners are rounded with radius 10.
     */
    private final ImageOptions.Builder imageOptionsBuilder = new ImageOptions.Builder();

    private DialogStateListener dialogStateListener;


    public AccompanyMessageView(Context context) {
        this(context, null);

    }

    public AccompanyMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so image options and view lookup run once per
     * instance whichever constructor is used.
     */
    public AccompanyMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageOptionsBuilder.showImageOnFail(R.drawable.message_attach_failed);
        imageOptionsBuilder.showImageOnLoading(R.drawable.message_attach_failed);
        imageOptionsBuilder.setAutoPlayAnimations(true);
        imageOptionsBuilder.RoundedRadius(10f);
        imageOptionsBuilder.isRounded(true);
        imageOptionsBuilder.RoundedType(ImageOptions.RoundedType.Corner);

        initViews();
    }

    /**
     * 去除文字下划线
     */
    public static class ColorUnderlineSpan extends UnderlineSpan {
        /**
         * The constructor always overwrites this, so the -1 default is never drawn.
         */
        private int color = -1;

        public ColorUnderlineSpan(int color) {
            this.color = color;
        }

        /**
         * ClickableSpan draws its range underlined in the link colour by default; this span, over
         * the same range, sets the given colour and turns the underline off.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false); // 去下划线
        }
    }

    /**
     * The return values of the binders are ignored and every binder runs. If several attachments
     * were present, the last matching binder's show method decides the visible layout;
     * bindGroupState runs for every message. A null message leaves the previous binding and stored
     * message in place.
     */
    public void bindMessage(ParcelableItem message) {
        if (message == null) {
            return;
        }

        this.message = message;
        bindTextMessage(message);
        bindTextIfPresent(message);
        bindImageMessage(message);
        bindPictureMessage(message);
        bindGifMessage(message);
        bindSystemMessage(message);
        bindCustomEmoji(message);
        bindGroupState(message);
    }

    /**
     * 绑定普通文本类型消息
     */
    private boolean bindTextMessage(ParcelableItem messageData) {
        // The prefix is the name from FriendManager plus a full-width colon, for example "Ann：" of
        // length 4. The same length later bounds the name spans.
        String prefix = FriendManager.getDisplayNameOrDefault(messageData.getUserId(), messageData.getUserName()) + "：";
        TextData textData = messageData.getAttachment(TextData.class);
        if (textData != null) {
            SpannableStringBuilder value = ParseIOSEmoji.getContainFaceString(
                    getContext(),
                    textData.getText(),  //文本包含Emoj表情(LM转码)
                    ParseIOSEmoji.EmojiType.BIG);                    //转换Emoji表情
            // The body is coloured white before the prefix is prepended; the prefix colour is then
            // applied to the combined text with the prefix as the target string.
            value = ParseIOSEmoji.getColorStringEx(value, value.toString(), Color.parseColor("#FFFFFF"));
            SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
            builder.append(value);
            builder = ParseIOSEmoji.getColorStringEx(builder, prefix, Color.parseColor("#fad857"));
            showTextLayout();
            // bindContentClicks already sets this builder as the text for ordinary senders. The
            // setText below also covers user 10000, for whom bindContentClicks returns before
            // touching the text view.
            bindContentClicks(messageData, builder, prefix);
            textContentView.setText(builder);
            return true;
        }
        return false;
    }

    /**
     * 长文本
     */
    private boolean bindTextIfPresent(ParcelableItem messageData) {
        LongTextAttachmentData data = messageData.getAttachment(LongTextAttachmentData.class);
        if (data != null) {
            bindLongText(data, messageData);
            return true;
        }
        return false;
    }

    /**
     * 绑定长文本类型消息
     */
    private void bindLongText(LongTextAttachmentData longTextAttachmentData, ParcelableItem messageData) {
        String prefix = FriendManager.getDisplayNameOrDefault(messageData.getUserId(), messageData.getUserName()) + "：";
        // The full text comes from memory first, then from the downloaded file. The file text is
        // cached back into the attachment, so later binds skip the file read.
        if (longTextAttachmentData.isDownloaded()) {
            String value;
            if (!TextUtils.isEmpty(longTextAttachmentData.getFullText())) {
                value = longTextAttachmentData.getFullText();
            } else if (FileUtil.exists(longTextAttachmentData.getFilePath())) {
                String text = FileUtil.readText(longTextAttachmentData.getFilePath());
                longTextAttachmentData.setFullText(text);
                value = longTextAttachmentData.getFullText();
            } else {
                // When the file is gone, the attachment is marked not downloaded and a new
                // download starts on the HTTP thread. The method returns without switching the
                // layout, so the row keeps whatever was shown before.
                ToastUtil.showToast(R.string.group_attachment_not_exist);
                longTextAttachmentData.setDownloaded(false);
                Dispatcher.runOnHttpThread(() -> MessageApi.downloadAttachment(messageData.getMessageId(), longTextAttachmentData));
                return;
            }

            SpannableStringBuilder faceString = ParseIOSEmoji.getContainFaceString(getContext(), value, ParseIOSEmoji.EmojiType.BIG);  //文本包含Emoj表情(LM转码)
            SpannableStringBuilder builder = ParseIOSEmoji.getColorStringEx(faceString, faceString.toString(), Color.parseColor("#FFFFFF"));
            builder = new SpannableStringBuilder(prefix).append(builder);
            // As in bindTextMessage, bindContentClicks receives the prefixed builder and sets it
            // as the text unless the sender is user 10000.
            bindContentClicks(messageData, ParseIOSEmoji.getColorStringEx(builder, prefix, Color.parseColor("#fad857")), prefix);
            bindUserName(messageData);
        } else {
            String value = longTextAttachmentData.getPreview();
            String viewMoreTipsStr = getContext().getString(R.string.group_chat_long_text_view_more);

            // Before download, only the preview plus "..." and the view-more string are shown,
            // with the view-more string given its own colour over the white body.
            SpannableStringBuilder faceString = ParseIOSEmoji.getContainFaceString(getContext(), value + "..." + viewMoreTipsStr, ParseIOSEmoji.EmojiType.BIG);  //文本包含Emoj表情(LM转码)
            SpannableStringBuilder builder = ParseIOSEmoji.getColorStringEx(faceString, faceString.toString(), Color.parseColor("#FFFFFF"));
            builder = ParseIOSEmoji.getColorStringEx(builder, viewMoreTipsStr, Color.parseColor("#fc6577"));
            builder = new SpannableStringBuilder(prefix).append(builder);
            bindContentClicks(messageData, ParseIOSEmoji.getColorStringEx(builder, prefix, Color.parseColor("#fad857")), prefix);
            bindUserName(messageData);
        }

        showTextLayout();
        MessageHelper.setupTextView(textContentView);
    }

    /**
     * 绑定图片类型消息
     */
    protected boolean bindImageMessage(ParcelableItem messageData) {
        if (messageData == null) {
            return false;
        }
        PictureAttachmentData data = messageData.getAttachment(PictureAttachmentData.class);
        if (data != null) {
            pictureView.setTag(messageData);
            pictureView.setOnClickListener(this::onPictureClick);
            // Returning false opens the menu but leaves the long press reported as not handled.
            pictureView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showContextMenu(messageData);
                    return false;
                }
            });

            if (data.getImageType() == 8) {
                DaoDaoImageHelper.displayImage(data, pictureView, imageOptionsBuilder.build());
            } else {
                DaoDaoImageHelper.displayPreview(data, pictureView, imageOptionsBuilder.build());
            }

            bindUserName(messageData);
            // A null builder means only the name and root listeners are set, and the text view is
            // left untouched.
            bindContentClicks(messageData, null, "");
            showPictureLayout();
            return true;
        }
        return false;
    }

    /**
     * 绑定表情类型消息
     */
    protected boolean bindGifMessage(ParcelableItem messageData) {
        if (messageData == null) {
            return false;
        }
        EmojiData data = messageData.getAttachment(EmojiData.class);
        if (data != null) {
            // The emoji is drawn without the row's background or padding; bindCustomEmoji clears
            // them the same way.
            setBackground(null);
            setPadding(0, 0, 0, 0);
            int bagId = data.getBagId();
            int emojiId = data.getEmojiId();
            gifView.setVisibility(View.VISIBLE);
            EmojiManager.loadEmoji(new EmojiInfo(emojiId, bagId), gifView);
            showGifLayout();
            bindUserName(messageData);
            bindContentClicks(messageData, null, "");
            return true;
        }
        return false;
    }

    /**
     * 绑定图片表情类型消息
     */
    protected boolean bindPictureMessage(ParcelableItem message) {
        // Only message type 29 with a TextData2 attachment takes this path; picture attachments go
        // through bindImageMessage.
        if (message == null || message.getMessageType() != 29) {
            return false;
        } else {
            TextData2 textData2 = message.getAttachment(TextData2.class);
            if (textData2 != null) {
                pictureView.setTag(message);
                ImageDisplayHelper.displayUserImage(textData2, pictureView, imageOptionsBuilder.build());
                bindUserName(message);
                bindContentClicks(message, null, "");
                showPictureLayout();
                // The tap listener is cleared, so a row that earlier showed a picture message no
                // longer runs onPictureClick. A long press opens the menu without consuming the
                // event.
                pictureView.setOnClickListener(null);
                pictureView.setOnLongClickListener(v -> showMenuOnLongClickNoConsume(message, v));
                return true;
            }
            return false;
        }
    }

    /**
     * 绑定系统消息
     */
    private boolean bindSystemMessage(ParcelableItem messageData) {
        TipsData tipsData = messageData.getAttachment(TipsData.class);
        if (tipsData != null) {
            // An empty remark means plain content with no link. Any other remark gets the
            // highlight colouring, and tapping the system row opens that remark through
            // openBrowserLink.
            if ("".equals(tipsData.getRemark())) {
                systemTextView.setText(tipsData.getContent());
            } else {
                SpannableStringBuilder builder = ParseIOSEmoji.getColorString(tipsData.getContent(),
                        tipsData.getHighlightText(), tipsData.getHighlightColor());
                systemTextView.setText(builder);
                systemLayout.setOnClickListener((view -> openBrowserLink(tipsData, view)));
            }
            showSystemLayout();
            return true;
        }
        return false;
    }

    /**
     * 绑定自定义表情消息
     */
    private void bindCustomEmoji(ParcelableItem messageData) {
        if (messageData == null) {
            return;
        }
        ExpectFileData expectFileData = messageData.getAttachment(ExpectFileData.class);
        if (expectFileData == null) {
            return;
        }
        setBackground(null);
        setPadding(0, 0, 0, 0);
        showBubbleLayout();
        // Loads the custom emoji at a fixed 65 by 65 size into the bubble and emoji views.
        EmojiImageLoader.showEmojiWithSize(expectFileData.getFileName(), expectFileData.getAttrValue(), bubbleView, customEmojiView, 65, 65);
        bindUserName(messageData);
        bindContentClicks(messageData, null, "");
        customEmojiView.setTag(messageData);
        // A tap hides the keyboard, then posts message 40070016 with this view after 100 ms, the
        // same message code onPictureClick posts with the picture view.
        customEmojiView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ActivityHelper.hideSoftInput(AppState.getTopActivity());
                MessageProxy.sendMessageDelay(40070016, 0, customEmojiView, 100);
            }
        });
        // This long-press listener consumes the event, unlike the one on the picture emoji path.
        customEmojiView.setOnLongClickListener(v -> showMenuOnLongClick(messageData, v));
    }

    /**
     * 绑定聊天内容
     */
    private void bindContentClicks(ParcelableItem messageData, SpannableStringBuilder builder, String prefix) {
        // Messages from user id 10000 get no name, span or long-press listeners, and those of the
        // message this row showed before are cleared.
        if (messageData.getUserId() == 10000) {
            userNameView.setOnLongClickListener(null);
            userNameView.setOnClickListener(null);
            setOnLongClickListener(null);
            return;
        }

        // Tapping the name view and tapping the prefix span both open the sender's room member
        // card.
        userNameView.setOnLongClickListener(view -> showMenuOnNameLongClick(messageData, view));
        userNameView.setOnClickListener(view -> openUserProfile(messageData, view));

        if (builder != null) {
            // Both spans cover offsets 0 to prefix.length(), for example 0 to 4 for "Ann：", so
            // only the name part of the text is clickable and recoloured. The inclusive start of
            // the colour span also colours text inserted at offset 0.
            builder.setSpan(new ClickListenerSpan(view -> openUserProfileFromLink(messageData, view)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ColorUnderlineSpan(Color.parseColor("#fad857")), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 去下划线
            textContentView.setText(builder);
            // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpans.
            textContentView.setMovementMethod(LinkMovementMethod.getInstance()); // 获取文本中的跳转和啊呀ing事件，必须
        }

        // A long press on the row that no child consumes reaches this listener and opens the
        // context menu.
        setOnLongClickListener(v -> showMenuOnRootLongClick(messageData, v));
    }

    ///////////////////////////////////
    ////////////REGION 绑定视图/////////
    ///////////////////////////////////

    /**
     * 系统消息
     */
    private void showSystemLayout() {
        // Each show method sets the same eight views, so calling one fully replaces the visibility
        // left by another; systemTextView is not toggled by any of them.
        systemLayout.setVisibility(View.VISIBLE);
        pictureView.setVisibility(View.GONE);
        userContainer.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        bubbleView.setVisibility(View.GONE);
        userNameView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        textContentView.setVisibility(View.GONE);
    }

    /**
     * 文本消息、长文本消息
     */
    private void showTextLayout() {
        systemLayout.setVisibility(View.GONE);
        pictureView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        bubbleView.setVisibility(View.GONE);
        userContainer.setVisibility(View.VISIBLE);
        // The sender name is already the prefix of the text, so the separate name view stays
        // hidden in this layout.
        userNameView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        textContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 表情消息
     */
    private void showGifLayout() {
        systemLayout.setVisibility(View.GONE);
        pictureView.setVisibility(View.GONE);
        bubbleView.setVisibility(View.GONE);
        userContainer.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.VISIBLE);
        userNameView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        textContentView.setVisibility(View.GONE);
    }

    /**
     * 图片表情消息和图片消息
     */
    private void showPictureLayout() {
        systemLayout.setVisibility(View.GONE);
        pictureView.setVisibility(View.VISIBLE);
        userContainer.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        bubbleView.setVisibility(View.GONE);
        userNameView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        textContentView.setVisibility(View.GONE);
    }

    /**
     * 气泡消息布局
     */
    private void showBubbleLayout() {
        systemLayout.setVisibility(View.GONE);
        pictureView.setVisibility(View.GONE);
        bubbleView.setVisibility(View.VISIBLE);
        userContainer.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        userNameView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        textContentView.setVisibility(View.GONE);
    }

    private void bindUserName(Message2 message) {
        // Gives the name view the same prefix text that the text binders build.
        String prefix = FriendManager.getDisplayNameOrDefault(message.getUserId(), message.getUserName()) + "：";
        userNameView.setText(prefix);
    }

    /**
     * 绑定群聊飞花消息发送旁边的状态
     */
    private void bindGroupState(ParcelableItem messageData) {
        // A failed send shows the state view with empty text and makes a tap on it resend the
        // message; otherwise the view is hidden.
        if (messageData.isSendFailed()) {
            groupStateView.setVisibility(View.VISIBLE);
            groupStateView.setText("");
            groupStateView.setOnClickListener(v -> onGroupStateClick(messageData, v));
        } else {
            groupStateView.setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////
    ////////////REGION 事件响应/////////
    ///////////////////////////////////

    /**
     * 打开用户信息
     */
    private void openUserProfile(ParcelableItem messageData, View v) {
        ChatRoomHelper.showRoomMemberCard(getContext(), messageData.getUserId());
    }

    /**
     * 打开用户信息
     */
    private void openUserProfileFromLink(ParcelableItem messageData, View v) {
        ChatRoomHelper.showRoomMemberCard(getContext(), messageData.getUserId());
    }

    /**
     * 添加到表情
     */
    private void addGifEmoji(ParcelableItem messageData, MenuItem menuItem) {
        // Uploads the TextData2 sticker as a custom emoji. Result code -2 shows the too-large
        // toast; other results are ignored.
        TextData2 sticker = messageData.getAttachment(TextData2.class);
        CustomEmojiUploadHelper.cropUploadCustomEmojiByExpression(getContext().getContentResolver(), sticker, resultCode -> {
            if (resultCode == -2) {
                ToastUtil.toast(R.string.emoji_gif_too_large);
            }
        });
    }

    /**
     * 提交举报
     */
    private void reportAccuse(ParcelableItem messageData, MenuItem item) {
        reportMessage(messageData);
    }

    /**
     * 重新发送消息
     */
    private void resendMessage(ParcelableItem messageData) {
        // Checks run in order: first network connection, then whether the user is online, each
        // with its own toast. Only when both pass is the message handed to DaodaoManager to send
        // at once.
        if (!NetworkHelper.isConnected(getContext())) {
            ToastUtil.showToast(R.string.common_network_unavailable);
        } else if (!MasterManager.isUserOnline()) {
            ToastUtil.showToast(R.string.common_network_error);
        } else {
            DaodaoManager.sendImmediately(messageData);
        }
    }

    /**
     * 举报消息
     */
    private void reportMessage(ParcelableItem messageData) {
        // Types 2 and 27 report as 2, type 34 as 8, and every other type as 1; for example, type 0
        // gives 1.
        int reportType = 2;
        if (messageData.getMessageType() != 2 && messageData.getMessageType() != 27) {
            reportType = messageData.getMessageType() == 34 ? 8 : 1;
        }

        int destUserId = messageData.getUserId();
        String destUserName = messageData.getUserName();
        // Content comes from the first attachment found in this order: picture URL, long text
        // (full text, else read from its file), text, gift postscript (with a configured default
        // when empty), custom emoji file name. With none of these, content stays empty.
        String content = "";
        if (messageData.getAttachment(PictureAttachmentData.class) != null) {
            content = messageData.getAttachment(PictureAttachmentData.class).getImageUrl();
        } else if (messageData.getAttachment(LongTextAttachmentData.class) != null) {
            LongTextAttachmentData longTextAttachmentData = messageData.getAttachment(LongTextAttachmentData.class);
            if (TextUtils.isEmpty(longTextAttachmentData.getFullText())) {
                String text = FileUtil.readText(longTextAttachmentData.getFilePath());
                content = text;
            } else {
                content = longTextAttachmentData.getFullText();
            }
        } else if (messageData.getAttachment(TextData.class) != null) {
            content = messageData.getAttachment(TextData.class).getText();
        } else if (messageData.getAttachment(GiftSpreadData.class) != null) {
            content = messageData.getAttachment(GiftSpreadData.class).getPostscript();
            if (TextUtils.isEmpty(content)) {
                content = ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT, getContext().getString(R.string.chat_room_distribute_gift_default_tip));
            }
        } else if (messageData.getAttachment(ExpectFileData.class) != null) {
            ExpectFileData expectFileData = messageData.getAttachment(ExpectFileData.class);
            content = expectFileData.getFileName();
        }
        ChatRoomHelper.reportRoomUser(reportType, destUserId, destUserName, content);
    }

    /**
     * 显示上下文菜单
     */
    private void showContextMenu(ParcelableItem messageData) {
        // Items are added in a fixed order, each guarded by attachment type or message type, so
        // the menu holds only the actions that apply to this message.
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(AppState.getString(R.string.common_please_select));
        if (messageData.hasAttachment(PictureAttachmentData.class)) {// 图片消息，增加自定义表情
            builder.addItem(new MenuItem(AppState.getString(R.string.emoji_add_emoji),
                    item -> CustomEmojiUploadHelper.cropUploadCustomEmojiByDaoDaoMessage(AppState.getApplication().getContentResolver(),
                            messageData, resultCode -> {
                                if (resultCode == -2) {
                                    ToastUtil.toast(R.string.emoji_gif_too_large);
                                }
                            })));
        }
        // The download item for a custom emoji file is offered only when the content type is 1.
        if (messageData.hasAttachment(ExpectFileData.class) && messageData.getContentType() == 1) {
            ExpectFileData expectFileData = messageData.getAttachment(ExpectFileData.class);
            builder.addItem(new MenuItem(AppState.getString(R.string.emoji_add_emoji), item -> EmojiRepository.INSTANCE.downloadFile(expectFileData.getFileName(), expectFileData.getAttrValue())));
        }
        if (messageData.hasAttachment(TextData2.class)) {
            builder.addItem(new MenuItem(AppState.getString(R.string.emoji_add_emoji), (item) -> addGifEmoji(messageData, item)));
        }

        if (messageData.getMessageType() == 0 || messageData.getMessageType() == 3) {
            builder.addItem(new MenuItem(AppState.getString(R.string.common_copy), item -> MessageUtils.copyMessageText(messageData)));
        }
        // Type 29 gets neither this clear-all item nor the report item below.
        if (messageData.getMessageType() != 29) {
            builder.addItem(new MenuItem(AppState.getString(R.string.chat_room_daodao_clear_all), item -> {
                AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
                alertDialogBuilder.setTitleRes(R.string.chat_room_daodao_clear_tips);
                // Queues are cleared only after the confirm button; cancel just closes the dialog.
                alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, (view, params) -> DaodaoManager.clearQueues());
                alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
                alertDialogBuilder.build(false).showSafely(AppState.getTopActivity(), "alert_clean_daodao_msgs");
            }));
        }

        // Reporting is not offered for messages sent by the current user.
        if (messageData.getUserId() != MasterManager.getMasterId() && messageData.getMessageType() != 29) {
            builder.addItem(new MenuItem(AppState.getString(R.string.common_accuse), item -> reportAccuse(messageData, item)));
        }
        // The cast requires getContext() to be a FragmentActivity, else it throws
        // ClassCastException. The callback passes the dialog's state on through notifyDialogState.
        builder.showWithCallback((FragmentActivity) getContext(), this::notifyDialogState);
    }

    /**
     * 点击状态重新发送
     */
    private void onGroupStateClick(ParcelableItem messageData, View v) {
        resendMessage(messageData);
    }

    /**
     * 显示上下文菜单
     */
    private boolean showMenuOnLongClick(ParcelableItem messageData, View view) {
        // Returning true marks the long press handled; the NoConsume variant returns false after
        // opening the same menu.
        showContextMenu(messageData);
        return true;
    }

    private boolean showMenuOnLongClickNoConsume(ParcelableItem messageData, View view) {
        showContextMenu(messageData);
        return false;
    }

    private boolean showMenuOnRootLongClick(ParcelableItem messageData, View view) {
        showContextMenu(messageData);
        return true;
    }

    private boolean showMenuOnNameLongClick(ParcelableItem messageData, View view) {
        showContextMenu(messageData);
        return true;
    }

    /**
     * Hides the top activity's keyboard, then posts message 40070016 with the picture view after a
     * 100 ms delay.
     */
    private void onPictureClick(View view) {
        ActivityHelper.hideSoftInput(AppState.getTopActivity());
        MessageProxy.sendMessageDelay(40070016, 0, pictureView, 100);
    }

    private void openBrowserLink(TipsData tipsData, View view) {
        // The remark is the URL that is opened; the other arguments pass the app version and the
        // current user id.
        BrowserUI.openUrlLegacy(getContext(),
                tipsData.getRemark(),
                false,
                true,
                VersionManager.getCurrentVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void notifyDialogState(boolean show) {
        // Does nothing when no listener has been set.
        if (dialogStateListener != null) {
            dialogStateListener.onDialogStateChanged(show);
        }
    }

    /**
     * 触发长按手势
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // For message types 0 and 3, the row takes every touch from its children. Long presses
        // then reach the root listener, and onTouchEvent decides which taps are passed on.
        if (message != null && (message.getMessageType() == 0 || message.getMessageType() == 3)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 触发点击手势
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super handles the row's own click and long-press detection first, and its result is
        // returned unchanged.
        boolean consumed = super.onTouchEvent(event);
        if (message != null && (message.getMessageType() == 0 || message.getMessageType() == 3)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release within 300 ms of the press counts as a tap, and the up event is
                // forwarded to the text, name, picture and system views. For example, down at 1000
                // and up at 1250 is forwarded; a 400 ms press is not.
                if ((event.getEventTime() - event.getDownTime()) < 300) {
                    textContentView.onTouchEvent(event);
                    userNameView.onTouchEvent(event);
                    pictureView.onTouchEvent(event);
                    systemTextView.onTouchEvent(event);
                }
            }
        }
        return consumed;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The item layout is inflated into this view, so every lookup below searches the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_accompany_room_message_item, this);

        userContainer = findViewById(R.id.item_accompany_msg_user);
        userNameView = findViewById(R.id.item_accompany_msg_user_name);
        contentLayout = findViewById(R.id.item_accompany_msg_content_layout);
        textContentView = findViewById(R.id.item_accompany_msg_text_content);
        pictureView = findViewById(R.id.item_accompany_msg_picture);

        customEmojiView = findViewById(R.id.ivCustomEmoji);

        bubbleView = findViewById(R.id.bubbleView);
        systemLayout = findViewById(R.id.item_accompany_msg_system);
        gifView = findViewById(R.id.item_accompany_msg_gif);
        groupStateView = findViewById(R.id.item_accompany_room_group_chat_right_state);

        systemTextView = findViewById(R.id.item_accompany_msg_system_txt);
        displayOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        displayOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        displayOptions.setAutoPlayAnimation(true);
        displayOptions.setScaleType(DisplayScaleType.FIT_START);
    }

    /**
     * Lets a View.OnClickListener act as a text span; the listener must not be null, since onClick
     * calls it directly.
     */
    public static class ClickListenerSpan extends ClickableSpan {
        private View.OnClickListener clickListener;

        public ClickListenerSpan(View.OnClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            clickListener.onClick(widget);
        }
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null turns notification off.
     */
    public void setOnDialogStateListener(DialogStateListener listener) {
        this.dialogStateListener = listener;
    }

    /**
     * Receives the value that showWithCallback reports for the context menu dialog, passed through
     * notifyDialogState.
     */
    public interface DialogStateListener {
        void onDialogStateChanged(boolean dialogState);
    }
}
