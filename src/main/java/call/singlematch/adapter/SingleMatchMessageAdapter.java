/*
 * Renders a chat list of Message2 items in six row layouts: tips, incoming and outgoing messages,
 * gifts, and sincere incoming and outgoing messages. getItemViewType maps each message's media
 * type and direction to one of these layouts. getView inflates or reuses a holder for that layout
 * and calls the matching bind method, which resets the holder first so recycled rows carry nothing
 * over. Outgoing rows can show a resend icon driven by the message state and
 * SingleMatchMessageCache. Long presses open a menu for copy, revoke, delete and report, and a
 * report runs on an HTTP thread.
 */
package call.singlematch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.webapi.ReportApi;

import call.singlematch.manager.SingleMatchMessageCache;
import call.singlematch.widget.SingleMatchMessageTipsView;

import chatroom.core.room.DollManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseListAdapter;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import gift.image.GiftImages;

import java.util.ArrayList;

import message.data.GiftChatData2;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.TextData;
import message.manager.MessageUtils;
import message.widget.MessageLayout;

/**
 * 诚意牵手聊天列表适配器
 */

public class SingleMatchMessageAdapter extends BaseListAdapter<Message2> {

    public SingleMatchMessageAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    /**
     * The row is filled only when the message carries GiftChatData2; otherwise the reset leaves
     * icon and caption hidden. An io type of 0 picks the sent caption and any other value the
     * received one. Product type 1 loads its icon through DollManager by item sub id; any other
     * product type goes through GiftImages by product id.
     */
    private void bindGift(Message2 item, int position, GiftViewHolder viewHolder) {
        viewHolder.reset();
        if (item.hasData(GiftChatData2.class)) {
            GiftChatData2 giftChatData2 = item.findData(GiftChatData2.class);
            if (giftChatData2 == null) {
                return;
            }
            if (item.getIoType() == 0) {
                viewHolder.giftContent.setText(R.string.single_match_gift_message_send);
            } else {
                viewHolder.giftContent.setText(R.string.single_match_gift_message_receive);
            }
            if (giftChatData2.getProductType() == 1) {
                DollManager.loadDollIcon(giftChatData2.getItemSubId(), viewHolder.giftIcon, true);
            } else {
                GiftImages.showFlowerImage(giftChatData2.getProductId(), viewHolder.giftIcon);
            }
            viewHolder.giftIcon.setVisibility(View.VISIBLE);
            viewHolder.giftContent.setVisibility(View.VISIBLE);
        }
    }

    private void bindLeft(Message2 message, int position, LeftViewHolder viewHolder) {
        viewHolder.reset();
        // When bind returns false the layout stays hidden and has no long-press handler, because
        // reset already cleared both.
        if (viewHolder.messageLayout.bind(message)) {
            viewHolder.messageLayout.setVisibility(View.VISIBLE);
            viewHolder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false reports the long press as not consumed.
                    showMessageMenu(viewHolder, message);
                    return false;
                }
            });
        }
    }

    private void bindRight(Message2 message, int position, RightViewHolder viewHolder) {
        viewHolder.reset();
        // The resend icon is decided before the message layout binds, and whether or not that bind
        // succeeds.
        bindResendButton(viewHolder, message);
        if (viewHolder.messageLayout.bind(message)) {
            viewHolder.messageLayout.setVisibility(View.VISIBLE);
            viewHolder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(viewHolder, message);
                    return false;
                }
            });
        }
    }

    private void bindTips(Message2 message, int position, TipsViewHolder viewHolder) {
        viewHolder.reset();
        viewHolder.tipsView.bindMessage(message);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay greater than the largest value getItemViewType returns (5), since list views
        // use these values as indexes into their recycling pools.
        return 6;
    }

    // 0 提示, 1/2 左/右消息, 3 礼物, 4/5 诚意左/右消息
    @Override
    public int getItemViewType(int position) {
        // Tip media types (8, 17) and gifts (18) ignore direction. Media type 21 and all others
        // split on io type: 0 is outgoing (right), any other value is incoming (left). Example:
        // media type 21 with io type 0 gives 5, while an unlisted media type with io type 1 gives
        // 1.
        Message2 message = getItem(position);
        if (message.getMediaType() == 8 || message.getMediaType() == 17) {
            return 0;
        } else if (message.getMediaType() == 18) {
            return 3;
        } else if (message.getMediaType() == 21) {
            if (message.getIoType() == 0) {
                return 5;
            }
            return 4;
        }
        if (message.getIoType() == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public View getView(Message2 item, int position, View contentView, ViewGroup parent) {
        // A fresh row gets a holder built for its type, stored as the view's tag, then bound. A
        // reused row's tag is cast to the holder its type implies, which relies on the list
        // recycling views only within the same type.
        final int type = getItemViewType(position);
        if (contentView == null) {
            switch (type) {
                case 0:
                    contentView = getLayoutInflater().inflate(R.layout.item_single_match_message_tips, parent, false);
                    TipsViewHolder tipsViewHolder = new TipsViewHolder();
                    tipsViewHolder.dateText = contentView.findViewById(R.id.text_date);
                    tipsViewHolder.tipsView = contentView.findViewById(R.id.item_tips_view);
                    contentView.setTag(tipsViewHolder);
                    bindTips(item, position, tipsViewHolder);
                    break;
                case 1:
                    contentView = getLayoutInflater().inflate(R.layout.item_single_match_message_left, parent, false);
                    LeftViewHolder leftViewHolder = new LeftViewHolder();
                    leftViewHolder.messageLayout = contentView.findViewById(R.id.left_message_layout);
                    contentView.setTag(leftViewHolder);
                    bindLeft(item, position, leftViewHolder);
                    break;
                case 2:
                    contentView = getLayoutInflater().inflate(R.layout.item_single_match_message_right, parent, false);
                    RightViewHolder rightViewHolder = new RightViewHolder();
                    rightViewHolder.messageLayout = contentView.findViewById(R.id.right_message_layout);
                    rightViewHolder.stateIcon = contentView.findViewById(R.id.right_text_state);
                    contentView.setTag(rightViewHolder);
                    bindRight(item, position, rightViewHolder);
                    break;
                case 3:
                    contentView = getLayoutInflater().inflate(R.layout.item_single_match_message_gift, parent, false);
                    GiftViewHolder giftViewHolder = new GiftViewHolder();
                    giftViewHolder.dateText = contentView.findViewById(R.id.text_date);
                    giftViewHolder.giftContent = contentView.findViewById(R.id.gift_content);
                    giftViewHolder.giftIcon = contentView.findViewById(R.id.gift_icon);
                    contentView.setTag(giftViewHolder);
                    bindGift(item, position, giftViewHolder);
                    break;
                // Sincere rows use their own layouts but the same holder classes and view ids as
                // plain rows, which is why the reuse branch treats 1 with 4 and 2 with 5.
                case 4:
                    contentView = getLayoutInflater().inflate(R.layout.item_single_match_message_sincere_left, parent, false);
                    LeftViewHolder sincereLeftViewHolder = new LeftViewHolder();
                    sincereLeftViewHolder.messageLayout = contentView.findViewById(R.id.left_message_layout);
                    contentView.setTag(sincereLeftViewHolder);
                    bindLeft(item, position, sincereLeftViewHolder);
                    break;
                case 5:
                    contentView = getLayoutInflater().inflate(R.layout.item_single_match_message_sincere_right, parent, false);
                    RightViewHolder sincereRightViewHolder = new RightViewHolder();
                    sincereRightViewHolder.messageLayout = contentView.findViewById(R.id.right_message_layout);
                    sincereRightViewHolder.stateIcon = contentView.findViewById(R.id.right_text_state);
                    contentView.setTag(sincereRightViewHolder);
                    bindRight(item, position, sincereRightViewHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    TipsViewHolder tipsViewHolder = (TipsViewHolder) contentView.getTag();
                    bindTips(item, position, tipsViewHolder);
                    break;
                case 1:
                case 4:
                    LeftViewHolder leftViewHolder = (LeftViewHolder) contentView.getTag();
                    bindLeft(item, position, leftViewHolder);
                    break;
                case 2:
                case 5:
                    RightViewHolder rightViewHolder = (RightViewHolder) contentView.getTag();
                    bindRight(item, position, rightViewHolder);
                    break;
                case 3:
                    GiftViewHolder giftViewHolder = (GiftViewHolder) contentView.getTag();
                    bindGift(item, position, giftViewHolder);
                default:
                    break;
            }
        }
        return contentView;
    }

    private void reportFromMenu(Message2 message, MenuItem menuItem) {
        reportMessage(message);
    }

    /**
     * Requires the adapter's context to be a BaseActivity for the toasts. Connectivity is checked
     * first and then the user's online state, each with its own toast, and only when both pass is
     * the message added to SingleMatchMessageCache. For an outgoing row the state is set to 1 and
     * the icon is rebound before the message is added to the cache.
     */
    private void resend(final MessageViewHolder viewHolder, final Message2 item) {
        if (!NetworkHelper.isConnected(getContext())) {
            ((BaseActivity) getContext()).showToast(R.string.common_network_unavailable);
        } else {
            if (!MasterManager.isUserOnline()) {
                ((BaseActivity) getContext()).showToast(R.string.common_network_error);
            } else {
                if (viewHolder instanceof RightViewHolder) {
                    item.setState(1);
                    bindResendButton((RightViewHolder) viewHolder, item);
                }
                SingleMatchMessageCache.addMessage(item);
            }
        }
    }

    private void bindResendButton(final RightViewHolder viewHolder, final Message2 item) {
        // The icon hides when the message is not in progress or its seq id is already in
        // SingleMatchMessageCache. It shows, with a resend click handler, only for an in-progress
        // message that is not cached.
        if (!item.isInProgress() || SingleMatchMessageCache.containsMessage(item.getSeqId())) {
            viewHolder.stateIcon.setVisibility(View.GONE);
            return;
        }
        viewHolder.stateIcon.setVisibility(View.VISIBLE);
        viewHolder.stateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend(viewHolder, item);
            }
        });
    }

    /**
     * Copy appears when text or long-text data is present. Revoke appears for outgoing (io 0),
     * non-sincere messages whose state is 2 or that are in the cache. Delete always appears, and
     * report only for incoming (io 1), non-sincere messages. Example: an incoming type-21 text
     * gets copy and delete only. The context must be a FragmentActivity to show the dialog.
     */
    private void showMessageMenu(MessageViewHolder viewHolder, final Message2 message) {
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(AppState.getString(R.string.common_please_select));

        if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
            builder.addItem(new MenuItem(AppState.getString(R.string.common_copy), item -> MessageUtils.copyMessageText(message)));
        }
        if (message.getIoType() == 0 && (message.getState() == 2 || SingleMatchMessageCache.containsMessage(message.getSeqId()))) {
            if (message.getMediaType() != 21) {
                builder.addItem(new MenuItem(AppState.getString(R.string.common_revoke), item -> SingleMatchMessageCache.onRevokeRequest(message)));
            }
        }
        builder.addItem(new MenuItem(AppState.getString(R.string.common_delete), item -> SingleMatchMessageCache.removeAndNotify(message)));
        if (message.getIoType() == 1 && message.getMediaType() != 21) {
            builder.addItem(new MenuItem(AppState.getString(R.string.common_accuse), item -> reportFromMenu(message, item)));
        }
        builder.show((FragmentActivity) getContext());
    }

    /**
     * The waiting dialog is shown with a 15000 ms limit before the request starts. ReportApi runs
     * on an HTTP thread, and from that same thread the dialog is dismissed and a success or
     * failure toast is chosen by its boolean result.
     */
    private void reportMessage(final Message2 message) {
        final BaseActivity baseActivity = (BaseActivity) getContext();
        baseActivity.showWaitingDialog(R.string.common_submitting, 15000);
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                boolean ret = ReportApi.reportChatMessage(message);
                baseActivity.dismissWaitingDialog();
                if (!ret) {
                    baseActivity.showToast(R.string.accuse_failed);
                } else {
                    baseActivity.showToast(R.string.accuse_success);
                }
            }
        });
    }

    /**
     * The base reset clears and hides the message layout, drops its long-click handler and hides
     * the date. Its null checks let subclasses that never assign these fields share it: gift and
     * tips holders have no message layout, and left and right holders have no date.
     */
    private static class MessageViewHolder {

        MessageLayout messageLayout;

        TextView dateText;

        public void reset() {
            if (messageLayout != null) {
                messageLayout.reset();
                messageLayout.setVisibility(View.GONE);
                messageLayout.setOnLongClickListener(null);
            }
            if (dateText != null) {
                dateText.setVisibility(View.GONE);
            }
        }
    }

    private static class LeftViewHolder extends MessageViewHolder {

    }

    private static class RightViewHolder extends MessageViewHolder {

        ImageView stateIcon;

        @Override
        public void reset() {
            super.reset();
            // stateIcon has no null check, so every RightViewHolder must have it assigned before
            // reset runs, as both right cases in getView do.
            this.stateIcon.setVisibility(View.GONE);
        }
    }

    private static class GiftViewHolder extends MessageViewHolder {

        RecyclingImageView giftIcon;
        TextView giftContent;

        @Override
        public void reset() {
            super.reset();
            // Clearing the drawable means a recycled gift row shows no old image until bindGift
            // loads the new icon.
            giftIcon.setImageDrawable(null);
            giftContent.setText("");
            giftIcon.setVisibility(View.GONE);
            giftContent.setVisibility(View.GONE);
        }
    }

    private static class TipsViewHolder extends MessageViewHolder {

        /**
         * Tips rows also look up dateText, but bindTips only hides it through reset and binds this
         * view.
         */
        SingleMatchMessageTipsView tipsView;
    }

}
