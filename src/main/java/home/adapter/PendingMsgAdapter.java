package home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.image.WebImageFacade;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemPendingMsgsBinding;

import common.time.TimeFormatter;
import common.ui.BaseListAdapter;

import friend.focus.FriendStatus;
import friend.focus.UserStatusManager;

import java.util.List;

import message.chat.ChatListItem;
import message.chat.ChatNoticeMessage;
import message.chat.ChatOfficialMessage;
import message.chat.ChatSessionMessage;
import message.chat.GroupConversation;
import message.chat.RoomNotifyConversation;
import message.chat.SystemConversation;

/**
 * Rows of the message list: one per conversation, with its avatar, title, last message, time and
 * unread count. Pinned rows are marked, and a private chat shows whether the peer is online.
 */
public class PendingMsgAdapter extends BaseListAdapter<ChatListItem> {

    public PendingMsgAdapter(Context context, List<ChatListItem> items) {
        super(context, items);
    }

    /** Friend states changed: the online marks are drawn again. */
    public void refreshFriendStates() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(ChatListItem item, int position, View convertView, ViewGroup parent) {
        ItemPendingMsgsBinding binding;
        if (convertView == null) {
            binding = ItemPendingMsgsBinding.inflate(getLayoutInflater(), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemPendingMsgsBinding) convertView.getTag();
        }
        // An item's summary is its name (the user, group or notices) and its title the last text.
        binding.pendingEventTitle.setText(item.getSummary());
        binding.pendingEventDetail.setText(item.getTitle());
        // Item times are in seconds.
        binding.pendingEventDate.setText(item.getTime() > 0
                ? TimeFormatter.getFullFormatter().format(item.getTime() * 1000) : "");
        // The reference count of an item is its number of unread messages; the notice entry
        // keeps its own count.
        int unread = item instanceof ChatNoticeMessage ? ((ChatNoticeMessage) item).getCount() : item.getRefCount();
        binding.pendingEventRedDot.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (unread > 0) {
            binding.pendingEventRedDot.setCount(unread);
        }
        binding.pendingRoot.setActivated(item.isPinned());
        bindIcon(binding, item);
        bindOnlineState(binding, item);
        binding.dividerLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private void bindIcon(ItemPendingMsgsBinding binding, ChatListItem item) {
        if (item instanceof RoomNotifyConversation) {
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.icon_message_room_notify_remind, binding.pendingEventIcon);
        } else if (item instanceof ChatSessionMessage && !(item instanceof ChatOfficialMessage || item instanceof SystemConversation)) {
            WebImageFacade.getEmptyDisplayCompanion().loadAvatar(item.getKind(), binding.pendingEventIcon);
        } else if (item instanceof GroupConversation) {
            WebImageFacade.getGroupAvatarDisplayCompanion().displayGroupAvatar(item.getKind(), binding.pendingEventIcon);
        } else {
            // System, official and interaction notices come from the app itself.
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.torvedor_official_avatar, binding.pendingEventIcon);
        }
    }

    /** Only private chats show the online mark, taken from the watched state of the peer. */
    private void bindOnlineState(ItemPendingMsgsBinding binding, ChatListItem item) {
        boolean online = false;
        if (item instanceof ChatSessionMessage && !(item instanceof ChatOfficialMessage)) {
            FriendStatus status = UserStatusManager.instance.watchUser(item.getKind(), 3);
            online = status != null && status.getOnlineState() > 0;
        }
        binding.ivOnline.setVisibility(online ? View.VISIBLE : View.GONE);
    }
}
