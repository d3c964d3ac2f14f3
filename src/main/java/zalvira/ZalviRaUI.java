/*
 * The activity keeps its own copy of the hall messages, and HallAdapter reads only that copy.
 * refreshMessages replaces the copy in full from RoomMessageManager when the data is first set up
 * and on each of the three registered codes. A sent text is posted through RoomHallNotifier and
 * appears in the list only when one of those codes causes a reload.
 */
package zalvira;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import app.chat.RoomMessageManager;
import app.image.WebImageFacade;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemZalviRaMessageLeftBinding;
import cn.velmeria.pengpeng.databinding.ItemZalviRaMessageRightBinding;
import cn.velmeria.pengpeng.databinding.UiPublicRoomBinding;

import common.ui.BaseActivity;
import common.ui.HeaderMode;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.ChatInputBox;

import java.util.ArrayList;
import java.util.List;

import message.data.Message2;
import zalvira.notify.RoomHallNotifier;

/**
 * The public hall (寻友大厅): the hall room's messages, oldest first, and an input box that posts
 * text to the hall. A text shared from another app (extra_share_text, see ShareToZalviRa) is put
 * in the input box, ready to send. Opening the screen enters the hall room; the history and new
 * messages then arrive through RoomMessageManager (40220001 entered, 40220002 new message,
 * 40220003 history loaded). Closing it leaves the room.
 */
public class ZalviRaUI extends BaseActivity implements ChatInputBox.SendListener {

    private UiPublicRoomBinding binding;
    /**
     * This copy is only changed by refreshMessages, which is followed at once by
     * notifyDataSetChanged, so the adapter never sees a list the ListView was not told about.
     */
    private final List<Message2> messages = new ArrayList<>();
    private HallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_public_room);
        // Only these three codes reach handleMessage with a true result, and each one leads to the
        // same full reload.
        registerMessages(40220001, 40220002, 40220003);
    }

    @Override
    protected void onInflateContentView(View view) {
        // Binding is set here and used by onInitView, refreshMessages and onTextSend, so it must
        // be in place before any of them run.
        binding = UiPublicRoomBinding.bind(view);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.chat_hall_title);
        adapter = new HallAdapter();
        binding.listMessage.getListView().setAdapter(adapter);
        binding.chatInputNewBox.setOnSendListener(this);
        // A missing or empty extra leaves the input box as it is.
        String shared = getIntent().getStringExtra("extra_share_text");
        if (!TextUtils.isEmpty(shared)) {
            EditText editText = binding.chatInputNewBox.getEditText();
            editText.setText(shared);
            // The cursor goes after the shared text, so the user can add to it before sending.
            editText.setSelection(editText.length());
        }
    }

    @Override
    protected void onInitData() {
        // The copy is filled from what RoomMessageManager already holds before the join request,
        // so earlier messages show without waiting for the server.
        refreshMessages();
        RoomHallNotifier.joinHall();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40220001:
            case 40220002:
            case 40220003:
                refreshMessages();
                return true;
            default:
                return false;
        }
    }

    private void refreshMessages() {
        // The copy is cleared and refilled rather than merged, so it always matches the manager's
        // list in full, including its oldest-first order.
        messages.clear();
        messages.addAll(RoomMessageManager.getMessages());
        adapter.notifyDataSetChanged();
        ListView listView = binding.listMessage.getListView();
        // Moves the list to the last row, which is the newest message in oldest-first order.
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void onTextSend(CharSequence text) {
        // A null text or one of only blanks becomes empty and is not sent; otherwise the trimmed
        // text is posted.
        String content = text == null ? "" : text.toString().trim();
        if (content.isEmpty()) {
            return;
        }
        RoomHallNotifier.sendText(content);
        // The box is cleared only after a non-empty send, so a rejected blank entry stays where
        // the user typed it.
        binding.chatInputNewBox.getEditText().setText("");
    }

    /** The hall takes text only; a picked sticker is not posted. */
    @Override
    public void onEmojiSelected(EmojiInfo emojiInfo) {
    }

    @Override
    protected void onDestroy() {
        // The leave request is issued before the base class tears the screen down.
        RoomHallNotifier.exitHall();
        super.onDestroy();
    }

    /** Others' messages on the left with their avatar and name, one's own on the right. */
    private final class HallAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message2 getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make the ListView recycle a row only into a row of the same layout,
            // which is what lets getView bind convertView with the matching binding class.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Direction 0 maps to view type 1, the right-hand row; any other direction maps to
            // type 0, the left-hand row with the sender's name.
            return getItem(position).getDirection() == 0 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message2 message = getItem(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // convertView here always comes from a row of the same type, because of
            // getItemViewType, so the right binding can bind it again.
            if (getItemViewType(position) == 1) {
                ItemZalviRaMessageRightBinding row = convertView == null
                        ? ItemZalviRaMessageRightBinding.inflate(inflater, parent, false)
                        : ItemZalviRaMessageRightBinding.bind(convertView);
                WebImageFacade.getUserAvatarDisplay().displayAvatar(message.getUserId(),
                        row.itemChatRoomGroupChatRightAvatar);
                row.rightMessageLayout.bind(message);
                return row.getRoot();
            }
            ItemZalviRaMessageLeftBinding row = convertView == null
                    ? ItemZalviRaMessageLeftBinding.inflate(inflater, parent, false)
                    : ItemZalviRaMessageLeftBinding.bind(convertView);
            WebImageFacade.getUserAvatarDisplay().displayAvatar(message.getUserId(),
                    row.itemChatRoomGroupChatLeftAvatar);
            row.itemChatRoomGroupChatLeftName.setText(message.getUserName());
            row.leftMessageLayout.bind(message);
            return row.getRoot();
        }
    }
}
