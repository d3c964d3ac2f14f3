/*
 * Shows one chat message as a single line: the sender's name and a colon, then a body chosen by
 * the kind of content the message carries. bindMessage runs four binders in turn, and each one
 * acts only when getContent returns its content type. Emoji text and long-text file bodies go
 * through ParseIOSEmoji to turn emoji codes into image spans. Image and animated-sticker messages
 * show a fixed bracketed label in place of their media. Long text shows either a summary with a
 * "view more" tail or the full text, which is read once from a file and then kept on the content
 * object.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import api.request.RoomMessageApi;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import message.view.MessageViewNotifier;
import message.model.ChatMessage;
import message.model.EmojiMessageContent;
import message.model.EmoticonMessageContent;
import message.model.FileMessageContent;
import message.model.ImageMessageContent;

public class AccompanyMessageTextView extends AppCompatTextView {
    public AccompanyMessageTextView(Context context) {
        this(context, null);
    }

    public AccompanyMessageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccompanyMessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * The default size is 13; bindImageMessage and bindEmoticonMessage set it to 14, and none of
     * the binders sets 13 again.
     */
    private void initView() {
        setTextSize(13);
    }


    /**
     * A null message returns early and leaves the old text in place. The boolean results are not
     * used, so all four binders always run; one whose content type is absent changes nothing.
     */
    public void bindMessage(final ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        bindEmojiMessage(chatMessage);
        bindFileMessage(chatMessage);
        bindImageMessage(chatMessage);
        bindEmoticonMessage(chatMessage);
    }
    private boolean bindEmojiMessage(ChatMessage chatMessage) {
        // The prefix is built before the content check, so it is built even when this binder does
        // nothing.
        String startText = chatMessage.getSenderName() + ":";
        EmojiMessageContent messageContent = chatMessage.getContent(EmojiMessageContent.class);
        if (messageContent != null) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Emoji codes become BIG image spans first; the second call then colours the whole
            // body white.
            SpannableStringBuilder spannableMessage = ParseIOSEmoji.getContainFaceString(getContext(), messageContent.getText(), ParseIOSEmoji.EmojiType.BIG);
            spannableMessage = ParseIOSEmoji.getColorStringEx(spannableMessage, spannableMessage.toString(), Color.parseColor("#FFFFFF"));
            SpannableStringBuilder builder = new SpannableStringBuilder(startText);
            builder.append(spannableMessage);
            // Only the prefix is coloured here, so for sender N the text reads "N:" in #fad857,
            // followed by the white body.
            setText(ParseIOSEmoji.getColorStringEx(builder,startText, Color.parseColor("#fad857")));
            return true;
        }
        return false;
    }

    private boolean bindFileMessage(ChatMessage chatMessage) {
        final FileMessageContent fileMessageContent = chatMessage.getContent(FileMessageContent.class);
        if (fileMessageContent != null) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            bindLongText(fileMessageContent,chatMessage);
            return true;
        }
        return false;
    }

    private void bindLongText(final FileMessageContent fileMessageContent, ChatMessage chatMessage) {
        String startText = chatMessage.getSenderName() + ":";
        // The expanded state is stored on the content object, so it carries over when the view is
        // bound again.
        if (fileMessageContent.isExpanded()) {
            String messageText;
            // Full text is cached on the content, so only the first expanded bind reads the file.
            if (!TextUtils.isEmpty(fileMessageContent.getFullText())) {
                messageText = fileMessageContent.getFullText();
            } else {
                // If the file is gone, the content falls back to collapsed, a toast is shown, and
                // the change is saved on the HTTP thread. The method returns before setText and
                // register, so the view keeps whatever text it showed before.
                if (!StorageUtil.isExists(fileMessageContent.getFilePath())) {
                    AppUtils.showToast(R.string.group_attachment_not_exist);
                    fileMessageContent.setExpanded(false);
                    Dispatcher.runOnHttpThread(() -> RoomMessageApi.updateFileContent(chatMessage.getMessageId(), fileMessageContent));
                    return;
                }

                fileMessageContent.setFullText(StorageUtil.readText(fileMessageContent.getFilePath()));
                messageText = fileMessageContent.getFullText();
            }

            SpannableStringBuilder spannableMessage = ParseIOSEmoji.getContainFaceString(getContext(), messageText, ParseIOSEmoji.EmojiType.BIG);
            spannableMessage = ParseIOSEmoji.getColorStringEx(spannableMessage, spannableMessage.toString(), Color.parseColor("#FFFFFF"));
            SpannableStringBuilder builder = new SpannableStringBuilder(startText);
            builder.append(spannableMessage);
            setText(ParseIOSEmoji.getColorStringEx(builder,startText, Color.parseColor("#fad857")));
        } else {
            // The collapsed form is summary + "..." + the more label; summary "abc" with label L
            // gives "abc...L".
            String messageText = fileMessageContent.getSummary();
            String moreText = getContext().getString(R.string.group_chat_long_text_view_more);
            SpannableStringBuilder spannableMessage = ParseIOSEmoji.getContainFaceString(getContext(), messageText + "..." + moreText, ParseIOSEmoji.EmojiType.BIG);
            spannableMessage = ParseIOSEmoji.getColorStringEx(spannableMessage, spannableMessage.toString(), Color.parseColor("#FFFFFF"));
            // This pass runs after the white pass and takes moreText as its target, so the label
            // ends up #fc6577 while the summary stays white.
            spannableMessage = ParseIOSEmoji.getColorStringEx(spannableMessage, moreText, Color.parseColor("#fc6577"));
            SpannableStringBuilder builder = new SpannableStringBuilder(startText);
            builder.append(spannableMessage);
            setText(ParseIOSEmoji.getColorStringEx(builder,startText, Color.parseColor("#fad857")));
        }
        // This is reached after either branch sets text; only the missing-file return skips it.
        MessageViewNotifier.register(this);
    }


    protected boolean bindImageMessage(ChatMessage chatMessage) {
        String startText = chatMessage.getSenderName() + ":";
        ImageMessageContent imageMessageContent = chatMessage.getContent(ImageMessageContent.class);
        if (imageMessageContent != null) {
            setTextSize(14);
            // The body is the fixed label "[图片]" in #fc6577; the image itself is never loaded
            // here.
            SpannableStringBuilder spannableMessage = ParseIOSEmoji.getColorString("[图片]","[图片]",  Color.parseColor("#fc6577"));
            SpannableStringBuilder builder = new SpannableStringBuilder(startText);
            builder.append(spannableMessage);
            setText(ParseIOSEmoji.getColorStringEx(builder,startText, Color.parseColor("#fad857")));

            return true;
        }

        return false;
    }

    protected boolean bindEmoticonMessage(ChatMessage chatMessage) {
        EmoticonMessageContent messageContent = chatMessage.getContent(EmoticonMessageContent.class);
        String startText = chatMessage.getSenderName() + ":";

        if (messageContent != null) {
            setTextSize(14);
            // Same pattern as images, with the label "[动画表情]" for animated stickers.
            SpannableStringBuilder spannableMessage = ParseIOSEmoji.getColorString("[动画表情]","[动画表情]",  Color.parseColor("#fc6577"));
            SpannableStringBuilder builder = new SpannableStringBuilder(startText);
            builder.append(spannableMessage);
            setText(ParseIOSEmoji.getColorStringEx(builder,startText, Color.parseColor("#fad857")));
            return true;
        }
        return false;
    }

}
