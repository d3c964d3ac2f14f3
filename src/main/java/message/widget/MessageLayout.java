/*
 * Renders one chat message inside a relative layout whose child views a subclass inflates, picking
 * text, long text, call record, picture, sticker, video, voice or emoji presentation from the data
 * objects attached to the message. bind hides every child, then runs each bindX method in a fixed
 * order; each shows its own views, may install the layout's click listener, and reports whether it
 * found its data. Those results decide bind's return value and whether a bubble style is loaded
 * asynchronously. While attached to a window, the layout receives voice playback progress and end
 * events through MessageProxy and updates the voice view only for the bound message. All touches
 * are intercepted here and forwarded by hand to the text view, so its link spans still respond.
 */
package message.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppState;
import app.FileUtil;
import app.webapi.MessageApi;

import booter.router.UrlRouterKt;

import chatroom.core.model.ReferInfo;
import chatroom.core.room.ReferHelper;
import chatroom.daodao.image.DaoDaoImageHelper;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.audio.focus.BluetoothAudioRouter;
import common.cache.Pair2;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.util.OperationRestriction;
import common.widget.DurationTextView;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;
import common.widget.emoji.model.EmojiInfo;

import group.image.ImageDisplayHelper;

import app.help.TimeFormatUtil;

import message.cache.EmojiManager;
import message.data.ActionData;
import message.data.AltData;
import message.data.BubbleData;
import message.data.CallRecordData;
import message.data.EmojiData;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.TextData2;
import message.data.VideoAttachmentData;
import message.data.VoiceAttachmentData;
import message.data.VoiceAttachmentExData;
import message.manager.MessageBubbleDrawables;
import message.manager.MessageHelper;
import message.manager.ProximityAudioController;

import moment.MomentVideoUI;
import moment.image2.MomentPlayRecordHelper;

import ornament.MyOrnamentUI;
import ornament.OrnamentNewUI;

import preview.image.ScaleUtil;

import privilege.model.PrivilegeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement initLayout to inflate children with the message_layout_* ids, because
 * init calls findViewById right after it. messageText, bubbleView, voiceView, imageView and
 * gifView are used without null checks, so they must exist. voiceText, voiceLine, videoPlayButton
 * and videoDuration are checked for null and may be absent.
 */
public abstract class MessageLayout extends RelativeLayout {

    /**
     * Replaces every occurrence of from with to, scanning left to right and resuming after the
     * inserted text, so a replacement that itself contains from is not matched again. Any null
     * argument returns source unchanged. Example: source "aXaXa", from "a", to "bb" matches at 0,
     * 3 and 6 and gives "bbXbbXbb". An empty from advances one extra position per match, so "ab"
     * with to "-" becomes "-a-b-".
     */
    public static String replaceAll(String source, String from, String to) {
        if (source == null || from == null || to == null) {
            return source;
        }
        StringBuilder bf = new StringBuilder(source);
        int index = -1;
        int lastIndex = 0;
        while (lastIndex <= bf.length() && (index = bf.indexOf(from, lastIndex)) != -1) {
            bf = bf.replace(index, index + from.length(), to);
            lastIndex = index + to.length() + (from.isEmpty() ? 1 : 0);
        }
        return bf.toString();
    }

    /**
     * Shared image options: the same drawable shows while loading and on failure, animations play
     * automatically, and images are not rounded. Each display call builds a fresh options object
     * from this builder.
     */
    private final ImageOptions.Builder imageOptionsBuilder = new ImageOptions.Builder();
    protected Message2 message;
    protected TextView messageText;
    protected TextView voiceText;
    protected View voiceLine;
    /**
     * Color given to mention spans by applyMentions; applyBubbleStyle sets it from the loaded
     * style.
     */
    protected int altColor;
    /**
     * Display context read from the layout attribute or from setFrom; bind's own from argument
     * does not change it. Value 3 skips the max width reset in reset and makes bubble loading use
     * type 2, and value 1 routes pictures through DaoDaoImageHelper.
     */
    protected int from;
    /**
     * Receives the playback progress and end events while registered with MessageProxy between
     * attach and detach.
     */
    private Handler handler;
    protected ImageBubbleView bubbleView;
    protected RecyclingImageView imageView;
    protected DurationTextView voiceView;
    protected RecyclingImageView gifView;
    protected ImageView videoPlayButton;
    protected TextView videoDuration;
    /**
     * Reused output point that ScaleUtil.computeScaledSize fills and bubbleView.setSize reads, for
     * pictures, stickers and videos.
     */
    private Point bubbleSize;
    /**
     * Holds the most recent bubble loading callback; each updateBubble or applyBubbleStyle call
     * replaces it.
     */
    Callback<Pair2<PrivilegeInfo, Drawable>> bubbleCallback;

    /**
     * Code-only constructor: from stays 0 because init gets no attributes. The handler is built on
     * the constructing thread's looper and only receives events once onAttachedToWindow registers
     * it.
     */
    public MessageLayout(Context context) {
        super(context);
        imageOptionsBuilder.showImageOnFail(R.drawable.message_attach_failed);
        imageOptionsBuilder.showImageOnLoading(R.drawable.message_attach_failed);
        imageOptionsBuilder.setAutoPlayAnimations(true);
        imageOptionsBuilder.isRounded(false);
        bubbleSize = new Point();
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Matching getMessageId against getSmsId keeps a broadcast event from touching
                // rows that show other messages. Returning false lets the Handler's own
                // handleMessage run as well.
                switch (msg.what) {
                    // voice playback progress
                    case 40070011:
                        if (message != null) {
                            Object payload = msg.obj;
                            if (payload instanceof ProximityAudioController.AudioMessage) {
                                ProximityAudioController.AudioMessage audioMessage = (ProximityAudioController.AudioMessage) payload;
                                if (audioMessage.getMessageId() == message.getSmsId()) {
                                    refreshVoice();
                                }
                            }
                        }
                        break;
                    // voice playback ended
                    case 40070012:
                        // Only an AudioMessage payload with a bound message is filtered by ID. A
                        // null or other payload, or no bound message, stops this row's timer
                        // unconditionally.
                        Object payload = msg.obj;
                        if (payload != null && message != null && payload instanceof ProximityAudioController.AudioMessage) {
                            ProximityAudioController.AudioMessage audioMessage = (ProximityAudioController.AudioMessage) payload;
                            if (audioMessage.getMessageId() == message.getSmsId()) {
                                stopVoiceAnimation();
                            }
                        } else {
                            stopVoiceAnimation();
                        }
                        break;
                }
                return false;
            }
        });
        init(context, null);
    }

    /**
     * Inflation constructor: same options and handler setup as the code constructor, after which
     * init reads from out of the attributes.
     */
    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageOptionsBuilder.showImageOnFail(R.drawable.message_attach_failed);
        imageOptionsBuilder.showImageOnLoading(R.drawable.message_attach_failed);
        imageOptionsBuilder.setAutoPlayAnimations(true);

        imageOptionsBuilder.isRounded(false);
        bubbleSize = new Point();
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // voice playback progress
                    case 40070011:
                        if (message != null) {
                            Object payload = msg.obj;
                            if (payload instanceof ProximityAudioController.AudioMessage) {
                                ProximityAudioController.AudioMessage audioMessage = (ProximityAudioController.AudioMessage) payload;
                                if (audioMessage.getMessageId() == message.getSmsId()) {
                                    refreshVoice();
                                }
                            }
                        }
                        break;
                    // voice playback ended
                    case 40070012:
                        Object payload = msg.obj;
                        if (payload != null && message != null && payload instanceof ProximityAudioController.AudioMessage) {
                            ProximityAudioController.AudioMessage audioMessage = (ProximityAudioController.AudioMessage) payload;
                            if (audioMessage.getMessageId() == message.getSmsId()) {
                                stopVoiceAnimation();
                            }
                        } else {
                            stopVoiceAnimation();
                        }
                        break;
                }
                return false;
            }
        });
        init(context, attrs);
    }

    /**
     * Shows a long text attachment expanded or collapsed, with isEnabled serving as the expanded
     * flag. Expanded text comes from the cached note; otherwise it is read from the attachment
     * file and cached on the attachment. If the file is missing, it toasts, collapses the
     * attachment and schedules MessageApi.downloadAttachment on the HTTP thread. It then returns
     * before setting any text or applying mentions.
     */
    private void setMessageText(LongTextAttachmentData attach) {
        if (attach.isEnabled()) {
            String note;
            if (!TextUtils.isEmpty(attach.getNote())) {
                note = attach.getNote();
            } else {
                if (FileUtil.isFileExist(attach.getFilePath())) {
                    attach.setNote(FileUtil.readText(attach.getFilePath()));
                    note = attach.getNote();
                } else {
                    ToastUtil.showToast(R.string.group_attachment_not_exist);
                    attach.setEnabled(false);
                    Dispatcher.runOnHttpThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageApi.downloadAttachment(message.getSmsId(), attach);

                        }
                    });
                    return;
                }
            }
            messageText.setText(ParseIOSEmoji.getContainFaceString(getContext(), note, ParseIOSEmoji.EmojiType.BIG));
        } else {
            String text;
            // Collapsed form: unflagged messages get an ellipsis and a view-more line after the
            // stored text. Flagged ones show at most 20 characters plus an ellipsis, so a
            // 25-character text becomes its first 20 characters and "..." (23 characters).
            if (!message.isFlagged()) {
                text = attach.getText() + "..." + "\n" + getContext().getString(R.string.group_chat_long_text_view_more);
            } else {
                text = attach.getText();
                if (!"".equals(text) && text.length() > 20) {
                    text = (text.substring(0, 20) + "...");
                }
            }
            messageText.setText(ParseIOSEmoji.getContainFaceString(getContext(), text, ParseIOSEmoji.EmojiType.BIG));
        }
        // Runs after setText because applyMentions rewrites whatever the text view currently
        // holds.
        applyMentions();
        MessageHelper.setupTextView(messageText);
    }

    /**
     * Resets voiceView's shown duration and stops its timer; triggered by the playback-end event.
     */
    private void stopVoiceAnimation() {
        if (voiceView != null) {
            voiceView.resetDuration();
            voiceView.stopTimer();
        }
    }

    /**
     * Counterpart of registerHandler, called on detach so a detached row stops receiving playback
     * events.
     */
    private void unregisterHandler() {
        MessageProxy.unregister(40070011, handler);
        MessageProxy.unregister(40070012, handler);
    }

    private void openOrnament() {
        Intent intent = new Intent(getContext(), OrnamentNewUI.class);
        getContext().startActivity(intent);
    }

    /**
     * from comes from attribute index 0 of the MessageLayout styleable, defaulting to 0. Clipping
     * is turned off so children may draw outside the padding and bounds. initLayout must run
     * before the lookups below, since they find the views it inflates. initSubclassViews then lets
     * subclasses find their own views, and onFromChanged(0) calls the hook with the default value.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageLayout);
            from = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
        setClipToPadding(false);
        setClipChildren(false);
        initLayout();
        messageText = findViewById(R.id.message_layout_text);
        messageText.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        voiceText = findViewById(R.id.message_layout_voice_text);
        voiceLine = findViewById(R.id.message_layout_voice_line);
        bubbleView = findViewById(R.id.message_layout_image_container);
        imageView = findViewById(R.id.message_layout_image);
        voiceView = findViewById(R.id.message_layout_voice);
        gifView = findViewById(R.id.message_layout_gif);
        videoPlayButton = findViewById(R.id.message_layout_video_play_btn);
        videoDuration = findViewById(R.id.message_layout_video_duration);
        initSubclassViews();
        onFromChanged(0);
        // LinkMovementMethod makes ClickableSpans in the text respond, but touches only reach
        // messageText through onTouchEvent below. Long click is turned off on the text view
        // itself.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setLongClickable(false);
    }

    /**
     * Subclass hook that must inflate the child views before init looks them up.
     */
    protected abstract void initLayout();

    /**
     * Subclass hook to look up extra views; called from init and again at the start of every bind.
     */
    protected abstract void initSubclassViews();

    /**
     * Always intercepts, so children never receive touches directly; this layout's onTouchEvent
     * and click listener handle every gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Binds with from value 3.
     */
    public boolean bind(Message2 message) {
        return bind(message, 3);
    }


    /**
     * Rebinding the same message instance is skipped while something is visible, and hasContent is
     * returned directly. Otherwise reset hides everything and clears the click listener, then the
     * binders run in a fixed order. Several binders write to messageText or set the click
     * listener, so later ones win: bindCall overwrites what bindTextMessage showed, bindText
     * clears compound drawables, and bindVideo is the last binder that sets a listener. The from
     * argument goes to onFromChanged, bindCall and applyBubbleStyle, and the from field is left
     * unchanged.
     */
    public boolean bind(Message2 message, int from) {
        if (this.message == message && hasContent()) {
            return hasContent();
        }
        reset();
        this.message = message;
        // initSubclassViews runs before onFromChanged so the hook sees the subclass's views.
        initSubclassViews();
        onFromChanged(from);
        boolean hasText = false;
        hasText = bindTextMessage();
        boolean hasCall = bindCall(from);
        boolean hasLongText = bindText();
        boolean hasImage = false;
        hasImage = bindImage();
        // Sticker binding runs only when no picture attachment was found, so a picture wins over a
        // sticker.
        if (!hasImage) {
            hasImage = bindSticker();
        }
        boolean hasLocalVoice = bindLocalVoice();
        boolean hasVoice = false;
        hasVoice = bindVoice();
        boolean hasEmoji = bindEmoji();
        boolean hasFeedType = isFeedType();
        boolean hasVideo = bindVideo();
        // A bubble ID of 1 loads nothing. Text, long text and both voice kinds load an image
        // bubble styled asynchronously by applyBubbleStyle. Pictures and videos pass false to
        // updateBubble, which only clears bubbleView's background. A call record, emoji or media
        // type 28 on its own loads no bubble.
        if (hasContent()) {
            BubbleData bubbleData = message.findData(BubbleData.class);
            if (bubbleData != null && bubbleData.getBubbleId() != 1) {
                if (hasText || hasLongText || hasLocalVoice || hasVoice) {
                    applyBubbleStyle(bubbleData, from);
                } else if (hasImage) {
                    updateBubble(bubbleData, false);
                } else if (hasVideo) {//视频消息
                    updateBubble(bubbleData, false);
                }


            }
        }
        // True when any binder found its data; media type 28 counts even though this class shows
        // no view for it.
        return hasText || hasLongText || hasImage || hasVoice || hasLocalVoice || hasEmoji || hasCall || hasFeedType || hasVideo;
    }

    /**
     * True only for media type 28; binds no view.
     */
    protected boolean isFeedType() {
        if (message == null) {
            return false;
        }
        boolean hasFeedType = false;
        if (message != null && message.getMediaType() == 28) {
            hasFeedType = true;
        }
        return hasFeedType;
    }

    /**
     * Binds a VoiceAttachmentExData. When non-empty TextData is also present, the voice view spans
     * its parent's width; otherwise MessageHelper sizes it from the duration. That width branch
     * casts the layout params to LinearLayout.LayoutParams, so voiceView's parent must be a
     * LinearLayout.
     */
    protected boolean bindVoice() {
        if (message == null) {
            return false;
        }
        boolean hasVoice = false;
        VoiceAttachmentExData voiceAttach = message.findData(VoiceAttachmentExData.class);
        TextData textData = message.findData(TextData.class);
        if (voiceAttach != null) {
            voiceView.setVisibility(View.VISIBLE);
            if (textData != null && !TextUtils.isEmpty(textData.getText())) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                voiceView.setLayoutParams(layoutParams);
            } else {
                MessageHelper.setViewWidth(voiceView, voiceAttach.getDuration());
            }
            voiceView.setMaxDuration(voiceAttach.getDuration());
            voiceView.resetDuration();
            // getCompoundDrawables returns left, top, right and bottom drawables. ioType 1 reads
            // the left one (index 0) and any other ioType the right one (index 2). The cast
            // requires that drawable to be an AnimationDrawable or absent.
            int direction = message.getIoType() == 1 ? 0 : 2;
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceView.getCompoundDrawables()[direction];
            if (animationDrawable != null) {
                // Views are recycled, so the animation is resynced on every bind. The message
                // ProximityAudioController holds as current animates and resumes its timer from
                // the controller's position; any other message is stopped and returned to frame 0.
                if (ProximityAudioController.getInstance().isCurrent(message.getSmsId())) {
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                    voiceView.setCurrentDuration(ProximityAudioController.getInstance().getDurationFor(message.getSmsId()));
                    voiceView.startTimer();
                } else {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
            }

            OnClickListener onClickListener = view -> {
                onVoiceClick(voiceAttach, view);
            };
            setOnClickListener(onClickListener);
            hasVoice = true;
        }
        return hasVoice;
    }

    /**
     * Shows a call record for media type 24 with CallRecordData. For ioType 1, a call result of 1
     * gets the red icon and red text; any other result gets the gray icon, with text color chosen
     * by from (0 versus 1 to 3; other values keep the current color). ioType 0 gets the white icon
     * and keeps the text color. Any other ioType leaves messageText visible with the status text
     * but returns false.
     */
    protected boolean bindCall(int from) {
        boolean hasCall = false;
        if (message == null) {
            return false;
        }
        CallRecordData callData = message.findData(CallRecordData.class);
        if (callData != null && message.getMediaType() == 24) {
            messageText.setVisibility(VISIBLE);
            messageText.setText(callData.getStatusText());
            if (message.getIoType() == 1) {
                if (callData.getCallResult() == 1) {
                    messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_call_red, 0, 0, 0);
                    messageText.setTextColor(getResources().getColor(R.color.trade_text_red));
                } else {
                    messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_call_gray, 0, 0, 0);
                    switch (from) {
                        case 1:
                        case 2:
                        case 3:
                            messageText.setTextColor(getResources().getColor(R.color.title_for_day));
                            break;
                        case 0:
                            messageText.setTextColor(getResources().getColor(R.color.title));
                            break;
                    }
                }
                messageText.setCompoundDrawablePadding(ViewHelper.dp2px(getContext(), 10));
                hasCall = true;
            } else if (message.getIoType() == 0) {
                messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_call_white, 0, 0, 0);
                messageText.setCompoundDrawablePadding(ViewHelper.dp2px(getContext(), 10));
                hasCall = true;
            }
        }
        return hasCall;
    }

    /**
     * Shows a long text attachment in the state its enabled flag holds. Only unflagged messages
     * get a click that toggles that state; flagged ones keep whatever state the attachment already
     * has.
     */
    protected boolean bindText() {
        if (message == null) {
            return false;
        }
        LongTextAttachmentData longTextAttach = message.findData(LongTextAttachmentData.class);
        if (longTextAttach != null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setMessageText(longTextAttach);
            if (!message.isFlagged()) {
                setOnClickListener(view -> onLongTextClick(longTextAttach, view));
            }
            return true;
        }
        return false;
    }

    /**
     * Toggles the expanded flag and redraws; expanding may take the file read or download path in
     * setMessageText.
     */
    private void onLongTextClick(LongTextAttachmentData attach, View view) {
        attach.setEnabled(!attach.isEnabled());
        setMessageText(attach);
    }

    /**
     * Pictures drop the layout's own background and padding so the image fills bubbleView.
     */
    protected boolean bindImage() {
        if (message == null) {
            return false;
        }
        boolean hasImage = false;
        PictureAttachmentData pictureAttach = message.findData(PictureAttachmentData.class);
        if (pictureAttach != null) {
            hasImage = true;
            setBackground(null);
            setPadding(0, 0, 0, 0);
            bubbleView.setVisibility(View.VISIBLE);
            // The ratio passed is 100 divided by getSize, so 50 gives 2.0, within a 150 by 150 dp
            // bound. A getSize of 0 gives an infinite float ratio rather than an exception.
            ScaleUtil.computeScaledSize(100F / pictureAttach.getSize(), ViewHelper.dp2px(getContext(), 150), ViewHelper.dp2px(getContext(), 150), bubbleSize);
            bubbleView.setSize(bubbleSize);
            // Tagging imageView with the message pairs it with the view that onImageClick sends as
            // the preview event's payload.
            imageView.setTag(message);
            setOnClickListener(view -> {
                onImageClick(view);
            });
            // from 1 loads through DaoDaoImageHelper and every other value through
            // ImageDisplayHelper. In both, type 8 uses the full display call and other types use
            // the file or preview call.
            if (from != 1) {
                if (pictureAttach.getType() == 8) {
                    ImageDisplayHelper.displayAttachment(pictureAttach, imageView, imageOptionsBuilder.build());
                } else {
                    ImageDisplayHelper.displayFileAttachment(pictureAttach, imageView, imageOptionsBuilder.build());
                }
            } else {
                if (pictureAttach.getType() == 8) {
                    DaoDaoImageHelper.displayImage(pictureAttach, imageView, imageOptionsBuilder.build());
                } else {
                    DaoDaoImageHelper.displayPreview(pictureAttach, imageView, imageOptionsBuilder.build());
                }
            }
        }
        return hasImage;
    }

    /**
     * Media type 29 returns false at once and is left to bindSticker.
     */
    protected boolean bindTextMessage() {
        boolean hasText = false;
        if (message == null) {//type=29 为sticker
            return false;
        }
        if (message != null && message.getMediaType() == 29) {
            return false;
        }
        boolean isVip = false;
        // Media types 1 and 31 put the text into voiceText above voiceLine, provided both views
        // exist, and return false. All other types put it into messageText and return true.
        if (message.getMediaType() == 1 || message.getMediaType() == 31) {
            isVip = true;
        } else {
            isVip = false;
        }

        final TextData textData = message.findData(TextData.class);
        final ActionData actionData = message.findData(ActionData.class);
        // Hidden first so a recycled view does not keep a previous message's caption.
        if (voiceText != null) {
            voiceText.setVisibility(View.GONE);
        }
        if (voiceLine != null) {
            voiceLine.setVisibility(View.GONE);
        }
        if (textData != null && !isVip) {
            messageText.setVisibility(VISIBLE);
            SpannableString string = new SpannableString(textData.getText());
            hasText = true;
            // Message type 14 links the last occurrence of the vip_buy_sys_msg_str text so that it
            // opens OrnamentNewUI. If the text lacks that string, it is appended and then linked.
            // Example: text "Hello" with a resource text "Open" becomes "HelloOpen", with the span
            // covering 5 to 9.
            if (message.getMsgType() == 14) {
                final int vipColor = getResources().getColor(R.color.v5_theme_color_light);
                String vip = getResources().getString(R.string.vip_buy_sys_msg_str);

                String text = textData.getText();
                int start = text.lastIndexOf(vip);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openOrnament();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(vipColor);
                        ds.setUnderlineText(false);
                    }
                };
                if (start != -1) {
                    string.setSpan(clickableSpan, start, start + vip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    text = textData.getText() + vip;
                    string = new SpannableString(text);
                    start = text.lastIndexOf(vip);
                    string.setSpan(clickableSpan, start, start + vip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (actionData != null) {
                final int vipColor = getResources().getColor(R.color.v5_theme_color_light);
                String vip = actionData.getHighlight();
                if (!TextUtils.isEmpty(vip)) {
                    String text = textData.getText();
                    int start = text.lastIndexOf(vip);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            UrlRouterKt.routeUrl(getContext(), actionData.getAddr());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(vipColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    if (start != -1) {
                        string.setSpan(clickableSpan, start, start + vip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        text = textData.getText() + vip;
                        string = new SpannableString(text);
                        start = text.lastIndexOf(vip);
                        string.setSpan(clickableSpan, start, start + vip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    messageText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // Clears any call icon left over from reuse before emoji parsing; applyMentions then
            // colors mentions in the final text.
            messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            messageText.setText(ParseIOSEmoji.getContainFaceString(getContext(), string, ParseIOSEmoji.EmojiType.BIG));
            applyMentions();
            MessageHelper.setupTextView(messageText);
        } else if (textData != null && !TextUtils.isEmpty(textData.getText()) && isVip) {
            if (voiceText != null && voiceLine != null) {
                voiceText.setVisibility(View.VISIBLE);
                voiceLine.setVisibility(View.VISIBLE);
                SpannableString string = new SpannableString(textData.getText());
                voiceText.setText(ParseIOSEmoji.getContainFaceString(getContext(), string, ParseIOSEmoji.EmojiType.BIG));
            }
            hasText = false;
        }
        return hasText;
    }

    /**
     * Media type 29 with TextData2 shows an image sized like a picture, with getTextAlign as the
     * divisor of 100 for the ratio. No click listener is set.
     */
    protected boolean bindSticker() {
        if (this.message == null) {
            return false;
        }
        boolean hasSticker = false;
        if (message.getMediaType() == 29) {
            TextData2 textData2 = message.findData(TextData2.class);
            if (textData2 != null) {
                hasSticker = true;
                setBackground(null);
                setPadding(0, 0, 0, 0);
                bubbleView.setVisibility(View.VISIBLE);
                ScaleUtil.computeScaledSize(100F / textData2.getTextAlign(), ViewHelper.dp2px(getContext(), 150), ViewHelper.dp2px(getContext(), 150), bubbleSize);
                bubbleView.setSize(bubbleSize);
                imageView.setTag(message);
                ImageDisplayHelper.displayUserImage(textData2, imageView, imageOptionsBuilder.build());
            }
        }
        return hasSticker;
    }

    /**
     * Shows the video's thumbnail by copying its file path, URL and file name into a new
     * PictureAttachmentData. The size uses getAccessRight as the divisor of 100 for the ratio. The
     * click goes through OnSingleClickListener.wrap with 1000.
     */
    protected boolean bindVideo() {
        if (message == null) {
            return false;
        }
        VideoAttachmentData videoAttach = message.findData(VideoAttachmentData.class);
        if (videoAttach != null) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
            bubbleView.setVisibility(View.VISIBLE);
            ScaleUtil.computeScaledSize(100F / videoAttach.getAccessRight(), ViewHelper.dp2px(getContext(), 150), ViewHelper.dp2px(getContext(), 150), bubbleSize);
            bubbleView.setSize(bubbleSize);
            imageView.setTag(message);
            OnClickListener onClickListener = OnSingleClickListener.wrap(1000, view -> {
                onVideoClick(videoAttach, view);
            });
            setOnClickListener(onClickListener);

            PictureAttachmentData pictureAttach = new PictureAttachmentData();
            pictureAttach.setFilePath(videoAttach.getFilePath());
            pictureAttach.setUrl(videoAttach.getUrl());
            pictureAttach.setFileName(videoAttach.getFileName());
            ImageDisplayHelper.displayFileAttachment(pictureAttach, imageView, imageOptionsBuilder.build());
            // The play button and duration label show only for ioType 1; both views are optional
            // in subclass layouts.
            if (videoPlayButton != null) {
                if (message.getIoType() == 1) {
                    videoPlayButton.setVisibility(View.VISIBLE);
                } else {
                    videoPlayButton.setVisibility(View.GONE);
                }
            }
            if (videoDuration != null) {
                // Integer division truncates, so a getDuration of 65999 formats as 65.
                int duration = videoAttach.getDuration() / 1000;
                videoDuration.setText(TimeFormatUtil.formatMinuteSecond(duration));
                if (message.getIoType() == 1) {
                    videoDuration.setVisibility(View.VISIBLE);
                } else {
                    videoDuration.setVisibility(View.GONE);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Turns getAccessRight back into a fraction (75 becomes 0.75) and launches the video screen
     * with a Message2 built from the bound one with false, plus 2 and the clicked view.
     */
    private void onVideoClick(VideoAttachmentData videoAttach, View view) {
        float accessRight = videoAttach.getAccessRight() / 100F;
        Message2 messageWithoutVideoData = new Message2(message, false);
        MomentVideoUI.launchWithMessage(getContext(), messageWithoutVideoData, 2, view, accessRight);
    }

    /**
     * Same as bindVoice for a VoiceAttachmentData, except the width always follows the duration
     * and the click plays through playLocalVoice.
     */
    protected boolean bindLocalVoice() {
        if (message == null) {
            return false;
        }
        boolean hasVoice = false;
        VoiceAttachmentData voiceAttach = message.findData(VoiceAttachmentData.class);
        if (voiceAttach != null) {
            voiceView.setVisibility(View.VISIBLE);
            MessageHelper.setViewWidth(voiceView, voiceAttach.getDuration());
            voiceView.setMaxDuration(voiceAttach.getDuration());
            voiceView.resetDuration();
            int direction = message.getIoType() == 1 ? 0 : 2;
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceView.getCompoundDrawables()[direction];
            if (animationDrawable != null) {
                if (ProximityAudioController.getInstance().isCurrent(message.getSmsId())) {
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                    voiceView.setCurrentDuration(ProximityAudioController.getInstance().getDurationFor(message.getSmsId()));
                    voiceView.startTimer();
                } else {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
            }
            OnClickListener onClickListener = view -> {
                onLocalVoiceClick(voiceAttach, view);

            };
            setOnClickListener(onClickListener);
            hasVoice = true;
        }
        return hasVoice;
    }

    /**
     * Shows an emoji in gifView, built from the data's ID and number; sets no click listener and
     * loads no bubble.
     */
    protected boolean bindEmoji() {
        if (message == null) {
            return false;
        }
        final EmojiData emojiData = message.findData(EmojiData.class);
        if (emojiData != null) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
            int sendType = emojiData.getEmojiNumber();
            int emotionId = emojiData.getEmojiId();
            gifView.setVisibility(View.VISIBLE);
            EmojiManager.loadEmoji(new EmojiInfo(emotionId, sendType), gifView);
        }
        return emojiData != null;
    }

    /**
     * Runs on progress events for the bound message, so a message must be bound. Advances the
     * displayed duration and restarts the animation if this message is still current but its
     * animation is not running.
     */
    public void refreshVoice() {
        voiceView.updateDuration();
        int direction = message.getIoType() == 1 ? 0 : 2;
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceView.getCompoundDrawables()[direction];
        if (ProximityAudioController.getInstance().isCurrent(message.getSmsId()) && animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * onInterceptTouchEvent keeps all touches here, so the text view's link spans are fed by hand.
     * An ACTION_UP more than 300 ms after the down sends ACTION_CANCEL instead: down at 1000 and
     * up at 1400 (400 ms) cancels, so a held press fires no span. Other events are forwarded
     * except for media types 2 and 6. The return value is always the layout's own result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() > 300L) {
            // The copy is recycled after use because MotionEvent.obtain takes it from a pool.
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            messageText.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
            return result;
        } else if (message != null
                && message.getMediaType() != 2
                && message.getMediaType() != 6) {
            messageText.onTouchEvent(event);
        }
        return result;
    }

    /**
     * Replaces the alpha of source with alpha scaled to 0 to 255 and clamped: 0.2 gives 51, so
     * 0xFF336699 becomes 0x33336699. Adding works like OR because the low 24 bits of the shifted
     * alpha are zero.
     */
    protected int withAlpha(float alpha, int source) {
        float a = Math.max(0, (int) (alpha * 255));
        a = Math.min(255, a);
        return ((int) a << 24) + (source & 0x00FFFFFF);
    }

    /**
     * Content means one of the four main views is visible; voiceText and the video overlays do not
     * count. Right after reset this is false.
     */
    protected boolean hasContent() {
        return messageText.getVisibility() == View.VISIBLE
                || bubbleView.getVisibility() == View.VISIBLE
                || voiceView.getVisibility() == View.VISIBLE
                || gifView.getVisibility() == View.VISIBLE;
    }

    public int getAltColor() {
        return altColor;
    }

    protected void setAltColor(int altColor) {
        this.altColor = altColor;

    }

    /**
     * Only stores the value; it takes effect on the next reset or bubble load.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Empty hook for subclasses, called from init with 0 and from bind with its from argument.
     */
    protected void onFromChanged(int from) {

    }

    /**
     * Hides every presentation view and removes the click listener so a recycled row shows nothing
     * from its previous message. The text max width is restored from the dimension resource unless
     * from is 3.
     */
    public void reset() {
        setOnClickListener(null);
        messageText.setVisibility(GONE);
        bubbleView.setVisibility(GONE);
        voiceView.setVisibility(View.GONE);
        if (voiceText != null) {
            voiceText.setVisibility(View.GONE);
        }
        if (voiceLine != null) {
            voiceLine.setVisibility(View.GONE);
        }

        gifView.setVisibility(View.GONE);
        if (this.from != 3) {
            int maxWidth = getResources().getDimensionPixelSize(R.dimen.text_message_item_max_width);
            messageText.setMaxWidth(maxWidth);
        }
        if (videoPlayButton != null) {
            videoPlayButton.setVisibility(GONE);
        }
        if (videoDuration != null) {
            videoDuration.setVisibility(View.GONE);
        }
    }

    protected void applyMentions() {
        if (message == null) {
            return;
        }
        AltData altData = message.findData(AltData.class);
        if (altData != null) {
            List<AltData.AltItem> items = altData.getItems();
            CharSequence content = MessageHelper.buildAtText(getContext(), items, getAltColor());
            CharSequence source = messageText.getText();
            boolean prependContent = !items.isEmpty() && items.get(0).altType == 0;
            List<String> mentions = new ArrayList<>();
            String me = null;
            for (AltData.AltItem item : items) {
                if (item.id == MasterManager.getMasterId()) {
                    // Only the first item for the signed-in user sets the name to replace.
                    if (me == null) {
                        me = "@" + item.name + " ";
                    }
                } else {
                    mentions.add(item.name);
                }

            }
            String string = messageText.getText().toString();
            if (prependContent) {
                string = content + string;
            }
            if (me != null) {
                String at = getResources().getString(R.string.me);
                mentions.add(at);
                try {
                    String ats = replaceAll(string, me, "@" + getResources().getString(R.string.me) + " ");
                    string = ats;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SpannableString spannableString = new SpannableString(string);
            List<ReferInfo> referInfos = ReferHelper.findReferInfos(string, mentions);
            for (ReferInfo referInfo : referInfos) {
                spannableString.setSpan(new ForegroundColorSpan(getAltColor()), referInfo.getStart(), referInfo.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // If the text view already holds Editable text, the mention text is inserted at its
            // start in place and the span string built above is not used. Otherwise the recolored
            // string replaces the text after emoji parsing.
            if (source instanceof Editable) {
                ((Editable) source).insert(0, content);
            } else {
                messageText.setText(ParseIOSEmoji.getContainFaceString(getContext(), spannableString, ParseIOSEmoji.EmojiType.BIG));
            }
        }
    }

    /**
     * Stops any moment record playback before toggling this voice message.
     */
    private void onVoiceClick(VoiceAttachmentExData voiceAttach, View view) {
        MomentPlayRecordHelper.stopPlay();
        playVoice(voiceAttach);
    }

    /**
     * Hides the soft keyboard of the top activity before the delayed request below, which carries
     * imageView as payload and fires after 100 ms.
     */
    private void onImageClick(View view) {
        ActivityHelper.hideSoftInput(AppState.getTopActivity());
        // ask the chat list to open the image preview
        MessageProxy.sendMessageDelay(40070016, 0, imageView, 100);
    }

    private void onLocalVoiceClick(VoiceAttachmentData voiceAttach, View view) {
        MomentPlayRecordHelper.stopPlay();
        playLocalVoice(voiceAttach);
    }

    /**
     * Refuses during a system call, and with a toast while AudioRecordManager reports state 2 or
     * 3. Tapping the current message stops it: reset when isSingleItem is false, stopPlayback
     * otherwise. Tapping another message when isSingleItem is false only stops playback. When it
     * is true, playback of this message starts with mode 2, BluetoothAudioRouter turns the speaker
     * on if the play mode setting is 0, and resumeAfterDownload follows.
     */
    private void playVoice(VoiceAttachmentExData voiceAttach) {
        if (OperationRestriction.blockIfSystemCalling()) {
            return;
        }
        if (AudioRecordManager.getInstance().getState() == 2
                || AudioRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToast(R.string.chat_room_recording_tips);
            return;
        }
        if (ProximityAudioController.getInstance().isCurrent(message.getSmsId())) {
            if (!ProximityAudioController.getInstance().isSingleItem()) {
                ProximityAudioController.getInstance().reset();
            } else {
                ProximityAudioController.getInstance().stopPlayback();
            }
            return;
        }
        if (!ProximityAudioController.getInstance().isSingleItem()) {
            ProximityAudioController.getInstance().stopPlayback();
        } else {
            ProximityAudioController.AudioMessage audioMessage = new ProximityAudioController.AudioMessage(message.getSmsId(), voiceAttach);
            ProximityAudioController.getInstance().startPlay(audioMessage, 2, false);
            BluetoothAudioRouter.getInstance().setSpeakerOn(UserSettings.getVoicePlayMode() == 0, false);
            ProximityAudioController.getInstance().resumeAfterDownload();
        }
    }

    /**
     * Same decision path as playVoice, but the speaker is set through ProximityAudioController and
     * playback continues with resumePlayback.
     */
    private void playLocalVoice(VoiceAttachmentData voiceAttach) {
        if (OperationRestriction.blockIfSystemCalling()) {
            return;
        }
        if (AudioRecordManager.getInstance().getState() == 2
                || AudioRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToast(R.string.chat_room_recording_tips);
            return;
        }
        if (ProximityAudioController.getInstance().isCurrent(message.getSmsId())) {
            if (!ProximityAudioController.getInstance().isSingleItem()) {
                ProximityAudioController.getInstance().reset();
            } else {
                ProximityAudioController.getInstance().stopPlayback();
            }
            return;
        }
        if (!ProximityAudioController.getInstance().isSingleItem()) {
            ProximityAudioController.getInstance().stopPlayback();
        } else {
            ProximityAudioController.AudioMessage audioMessage = new ProximityAudioController.AudioMessage(message.getSmsId(), voiceAttach);
            ProximityAudioController.getInstance().startPlay(audioMessage, 2, false);
            ProximityAudioController.getInstance().setSpeakerOn(UserSettings.getVoicePlayMode() == 0);
            ProximityAudioController.getInstance().resumePlayback();
        }
    }

    /**
     * Offers the bubble change label only for ioType 0 messages with visible content that are not
     * media type 24. This list holds labels only; getContextMenuItem1 attaches the action.
     */
    public List<String> getContextMenuItem() {
        List<String> contextMenuItem = new ArrayList<>();
        if (message != null && message.getIoType() == 0 && hasContent() && message.getMediaType() != 24) {
            contextMenuItem.add(getContext().getString(R.string.bubble_change_used));
        }
        return contextMenuItem;
    }

    /**
     * Same condition as getContextMenuItem, with a click that opens MyOrnamentUI.
     */
    public List<MenuItem> getContextMenuItem1() {
        List<MenuItem> contextMenuItem = new ArrayList<>();
        if (message != null && message.getIoType() == 0 && hasContent() && message.getMediaType() != 24) {
            contextMenuItem.add(new MenuItem(getContext().getString(R.string.bubble_change_used), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem menuItem) {
                    MyOrnamentUI.startActivity(getContext());
                }
            }));
        }
        return contextMenuItem;
    }

    /**
     * Playback events arrive only while attached; the voice binders resync animation state on the
     * next bind.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerHandler();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterHandler();
    }

    private void registerHandler() {
        MessageProxy.register(40070011, handler);
        MessageProxy.register(40070012, handler);
    }

    /**
     * With isOtherEnable false, clears bubbleView's background and returns. Otherwise it loads a
     * color bubble for the bubble ID, using the message's ioType as type (or 2 when from is 3),
     * and sets the result as bubbleView's background.
     */
    private void updateBubble(BubbleData bubbleData, boolean isOtherEnable) {
        if (!isOtherEnable) {
            bubbleView.setBackground(null);
            return;
        }
        int type = message.getIoType();
        if (from == 3) {
            type = 2;
        }
        bubbleCallback = new Callback<Pair2<PrivilegeInfo, Drawable>>() {
            @Override
            public void onCallback(int result, int flag, Pair2<PrivilegeInfo, Drawable> privilegeInfoDrawablePair2) {
                Drawable drawable = privilegeInfoDrawablePair2.getSecond();
                bubbleView.setBackground(drawable);
            }

            @Override
            public void onTimeout(int timeout) {

            }
        };
        MessageBubbleDrawables.loadColorBubble(bubbleData.getBubbleId(), type, bubbleCallback);
    }

    /**
     * Loads an image bubble asynchronously, with the same type rule as updateBubble. The callback
     * parses the style's text and mention colors as hex strings with "#" prefixed and applies the
     * text color to every text view and voice drawable. It then reruns bindTextMessage, bindCall
     * and bindText so text and mention spans are rebuilt with the new alt color, and finally sets
     * the drawable as the layout's background.
     */
    private void applyBubbleStyle(BubbleData bubbleData, int from) {
        int type = message.getIoType();
        if (this.from == 3) {
            type = 2;
        }
        bubbleCallback = new Callback<Pair2<PrivilegeInfo, Drawable>>() {
            // A timeout only logs the bubble ID; no style is applied.
            @Override
            public void onTimeout(int timeout) {
                LogUtil.log("bubble", "onTimeout " + bubbleData.getBubbleId());
            }

            @Override
            public void onCallback(int result, int flag, Pair2<PrivilegeInfo, Drawable> privilegeInfoDrawablePair2) {
                PrivilegeInfo privilegeInfo = privilegeInfoDrawablePair2.getFirst();
                Drawable drawable = privilegeInfoDrawablePair2.getSecond();
                try {
                    LogUtil.log("bubble", "onCallback " + privilegeInfo);
                    LogUtil.log("bubble", "onCallback drawable " + (drawable != null));
                    // Color.parseColor throws IllegalArgumentException on a malformed value, and a
                    // null color string throws NullPointerException. The catch below logs either,
                    // and the later style steps are not applied.
                    int color = Color.parseColor("#" + privilegeInfo.getColor().trim());
                    int altColor = Color.parseColor("#" + privilegeInfo.getAltColor().trim());
                    messageText.setTextColor(color);
                    voiceView.setTextColor(color);
                    if (voiceText != null && voiceLine != null) {
                        voiceText.setTextColor(color);
                        // The divider uses the text color at 20% alpha, 51 of 255.
                        voiceLine.setBackground(new ColorDrawable(withAlpha(0.2f, color)));
                    }

                    for (Drawable d : voiceView.getCompoundDrawablesRelative()) {
                        if (d != null) {
                            // A LightingColorFilter with multiplier 0 and the text color as the
                            // add value turns each pixel's RGB into that color while keeping its
                            // alpha, so the voice icons take the text color.
                            d.setColorFilter(new LightingColorFilter(0x00000000, color));
                        }
                    }
                    setAltColor(altColor);
                    // Rebinding recolors mention spans with the new alt color. bindCall gets the
                    // from passed to applyBubbleStyle, and for ioType 1 call records its own color
                    // replaces the bubble color set above.
                    bindTextMessage();
                    bindCall(from);
                    bindText();
                    setBackground(drawable);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    LogUtil.logThrowable(exception, "bubble", true);
                }
            }
        };
        MessageBubbleDrawables.loadImageBubble(bubbleData.getBubbleId(), type, bubbleCallback);
    }

}
