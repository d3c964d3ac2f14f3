/*
 * Shows room messages in a RecyclerView using two row kinds: media type 1205 gets a plain text row
 * with a clickable coloured sender name, and all others get an AccompanyMessageView. Messages are
 * appended with addMessages and cut back with trimMessages, which reports whether it removed
 * anything. The dialog listener is handed to every AccompanyMessageView row when it is bound.
 */
package chatroom.accompanyroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import chatroom.accompanyroom.widget.AccompanyMessageView;
import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import message.data.Message2;
import message.data.ParcelableItem;
import message.data.TextData;

public class AccompanyMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private List<ParcelableItem> messages;
  private AccompanyMessageView.DialogStateListener dialogStateListener;

  public AccompanyMsgAdapter(Context context) {
    this.context = context;
    messages = new ArrayList<>();
  }

  /**
   * Only appends; it does not notify the adapter, so callers must refresh the view themselves.
   */
  public void addMessages(Collection<ParcelableItem> messages) {
    if (this.messages != null) {
      this.messages.addAll(messages);
    }
  }

  /**
   * Like addMessages, does not call any notify method.
   */
  public void clearMessages() {
    if (!messages.isEmpty()) {
      messages.clear();
    }
  }

  public List<ParcelableItem> getMessages() {
    return messages;
  }

  public void setDialogStateListener(AccompanyMessageView.DialogStateListener dialogStateListener) {
    this.dialogStateListener = dialogStateListener;
  }

  // Once above 300 items, drop the oldest ones in blocks of 100 so that at least 200 remain
  public boolean trimMessages() {
    if (messages.size() > 300) {
      // Rounds the overflow down to a multiple of 100: size 350 gives (150)/100*100 = 100 removed,
      // leaving 250; size 301 gives 100 removed, leaving 201.
      int start = (messages.size() - 200) / 100 * 100;
      // subList returns a view backed by the list, so clearing it removes the oldest items from
      // the list itself.
      messages.subList(0, start).clear();
      notifyDataSetChanged();
      return true;
    }
    return false;
  }

  @Override
  public int getItemViewType(int position) {
    // Null entries and any media type other than 1205 map to view type 0.
    Message2 message = messages.get(position);
    if (message != null &&
        message.getMediaType() == 1205) {
      return 1;
    }
    return 0;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // View type 1 comes only from getItemViewType for media type 1205.
    if (viewType == 1) {
      return new TextMsgViewHolder(parent);
    }

    return new AccompanyMsgViewHolder(new AccompanyMessageView(context));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ParcelableItem message = messages.get(position);
    if (holder instanceof AccompanyMsgViewHolder) {
      AccompanyMsgViewHolder viewHolder = (AccompanyMsgViewHolder) holder;
      viewHolder.messageView.setOnDialogStateListener(dialogStateListener);
      viewHolder.messageView.bindMessage(message);
    } else if (holder instanceof TextMsgViewHolder) {
      TextMsgViewHolder viewHolder = (TextMsgViewHolder) holder;
      // A missing TextData leaves the text empty, so the row shows just the name and colon.
      TextData textData = message.findData(TextData.class);
      String text = "";
      if(textData != null){
        text = textData.getText();
      }
      String name = message.getUserName();
      SpannableStringBuilder builder = new SpannableStringBuilder(name);
      builder.append(":").append(text);
      // Tapping the name span opens the member card for the sender on the current top activity.
      builder.setSpan(
          new AccompanyMessageView.ClickListenerSpan(view -> ChatRoomHelper.showRoomMemberCard(AppContextHolder.getTopActivity(), message.getUserId())),
          0,
          name.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      );

      // Colour and underline cover the same range as the click span, the name only, not the colon
      // or text.
      builder.setSpan(new AccompanyMessageView.ColorUnderlineSpan(Color.parseColor("#fad857")),  0,
          name.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

      viewHolder.contentView.setText(ParseIOSEmoji.getContainFaceString(AppContextHolder.getApplication(), builder, ParseIOSEmoji.EmojiType.BIG));
      // LinkMovementMethod is needed for the click span on the name to respond to taps.
      viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * itemView must be an AccompanyMessageView; the constructor casts it.
   */
  public static class AccompanyMsgViewHolder extends RecyclerView.ViewHolder {
    AccompanyMessageView messageView;

    public AccompanyMsgViewHolder(@NonNull View itemView) {
      super(itemView);
      this.messageView = (AccompanyMessageView) itemView;
    }

  }

  private static class TextMsgViewHolder extends RecyclerView.ViewHolder {

    TextView contentView;

    TextMsgViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_accompany_room_all_room_msg, parent, false));
      contentView = itemView.findViewById(R.id.tvContent);
    }
  }
}
