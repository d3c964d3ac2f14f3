/*
 * A chat message row styled as a danmaku bubble, built on MessageLayout. initLayout picks the
 * layout by Android version, and only the pre-N layout provides an avatar view. When that view
 * exists, bind loads the sender's avatar once after the next layout pass; in every case it then
 * marks the message flagged and passes it to the base class. initSubclassViews picks the bubble
 * background and text colors by message direction and sender. reset also clears the avatar image
 * when there is one.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import app.image.WebImageFacade;

import image.view.WebImageProxyView;

import message.data.ChatMessage;
import message.data.Message2;

public class MessageDanmakuLayout extends MessageLayout {
    private WebImageProxyView avatarView;

    public MessageDanmakuLayout(Context context) {
        super(context);
        initOptions();
    }

    public MessageDanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOptions();
    }

    /**
     * Describes a fully rounded avatar with a fallback drawable for loading and failure, and no
     * fade-in.
     */
    private void initOptions() {
        ImageOptions.Builder bulder = new ImageOptions.Builder();

        bulder.isRounded(true);
        bulder.RoundedType(ImageOptions.RoundedType.Full);
        bulder.showImageOnLoading(R.drawable.default_avatar_failed);
        bulder.showImageOnFail(R.drawable.default_avatar_failed);
        bulder.fadeDuration(0);
        bulder.build();
        this.setFrom(3);
    }


    /**
     * 绑定消息
     */
    @Override
    public boolean bind(final Message2 message) {
        // avatarView is null on Android N and later, so no avatar is loaded there.
        if (avatarView != null)
            avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this run once per bind rather than on
                    // every later layout pass.
                    avatarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                    // User id 10000 gets a bundled drawable; every other sender gets the avatar
                    // fetched by id at the "xxs" size.
                    if (message.getUserId() == 10000) {
                        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.torvedor_officer, avatarView);
                    } else {
                        WebImageFacade.getEmptyDisplayCompanion().displayUserAvatar(message.getUserId(), avatarView, "xxs");
                    }
                }
            });

        // The flag is set before delegating, so it is already set while the base class binds.
        message.setFlagged(true);
        return super.bind(message);
    }

    /**
     * 初始化子类布局
     */
    @Override
    protected void initSubclassViews() {
        // A null message, or any io type other than 1, gets the send background with dark grey
        // text; io type 1 is styled as received.
        if (message == null || message.getIoType() != 1) {
            setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_send);
            messageText.setTextColor(Color.parseColor("#4d4d4d"));
            setAltColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        } else {
            // Received messages from user id 10000 get a separate bubble with white text.
            if (message.getUserId() == 10000) {
                setBackgroundResource(R.drawable.official_message_bubble_danmaku);
                messageText.setTextColor(getResources().getColor(R.color.white));
                setAltColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            } else {
                setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_recv);
                messageText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
                setAltColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            }
        }
    }

    /**
     * 根据系统版本初始化不同的布局
     */
    @Override
    protected void initLayout() {
        // Android N and later use the new layout, which has no avatar view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LayoutInflater.from(getContext()).inflate(R.layout.message_layout_danmaku_new, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.message_layout_danmaku, this);
            avatarView = findViewById(R.id.danmaku_avatar);
        }
    }

    /**
     * 重置该组件下的所有子组件
     */
    @Override
    public void reset() {
        super.reset();
        if (avatarView != null) {
            // Resetting the drawee hierarchy clears the previous avatar, so a reused row does not
            // show it while a new one loads.
            GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
            hierarchy.reset();
        }
    }
}
