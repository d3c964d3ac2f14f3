/*
 * Shows a centred tip row for a chat message, drawn on the single-match background. bindMessage
 * looks up the message's TipsData, rewrites its content from string resources for tip types 7 and
 * 10, and renders the text with its highlight through ParseIOSEmoji. When the message carries no
 * TipsData, the row is cleared instead.
 */
package call.singlematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import message.data.Message2;
import message.data.TipsData;

public class SingleMatchMessageTipsView extends LinearLayout {

    private TextView              tipsText;

    private Message2 message;

    public SingleMatchMessageTipsView(Context context) {
        super(context);
        setupView();
    }

    public SingleMatchMessageTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_tips, this);
        setGravity(Gravity.CENTER);

        tipsText = findViewById(R.id.message_tips_text);

        tipsText.setBackgroundResource(R.drawable.shape_single_match_message_bg);
    }

    /**
     * Empties the text and drops any click handler so a reused row shows nothing left over from an
     * earlier message.
     */
    public void clearTips() {
        tipsText.setText("");
        tipsText.setOnClickListener(null);
    }

    public void bindMessage(Message2 message){
        this.message = message;
        TipsData tipsData = message.findData(TipsData.class);
        if (tipsData == null) {
            clearTips();
            return;
        }
        // The replacement text is written back into the TipsData, so the message's own data keeps
        // the localized wording after binding.
        if (tipsData.getTipType() == 7) {
            tipsData.setContent(getContext().getString(R.string.group_chat_client_version_lower));
        } else if (tipsData.getTipType() == 10) {
            // 撤回提示：0 为自己发出的消息
            if (message.getIoType() == 0) {
                tipsData.setContent(getContext().getString(R.string.single_match_message_self_revoke_tips));
            } else {
                tipsData.setContent(getContext().getString(R.string.single_match_message_friend_revoke_tips));
            }
        }
        // Content, highlight text and highlight colour all come from the TipsData, after any
        // rewrite above.
        tipsText.setText(ParseIOSEmoji.getColorString(tipsData.getContent(), tipsData.getHighlightText(), tipsData.getHighlightColor()));
    }
}
