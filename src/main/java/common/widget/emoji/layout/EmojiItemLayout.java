/*
 * A grid page of emoji entries whose column count comes from the shared type settings. A tap sends
 * the emoji to the input listener and, when enabled, saves it as recent. A long press shows a
 * preview, which the touch listener hides when the finger lifts or the gesture is cancelled.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.adapter.EmojiListAdapter;
import common.widget.emoji.download.EmojiTypeManager;
import common.widget.emoji.model.EmojiInfo;

import java.util.List;

public class EmojiItemLayout extends EmojiBaseLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnTouchListener {

    private GridView gridView;
    private EmojiInfo selectedEmoji;
    private boolean updateToHistory = false; //当前的小表情用不用加入历史表情中
    private boolean longPressed = false; //长按
    private List<EmojiInfo> emojis;

    public EmojiItemLayout(Context context, List<EmojiInfo> emojis) {
        super(context);
        this.emojis=emojis;
        initView(context, null);
        bindAdapter();
    }

    private void initView(Context context, AttributeSet attrs) {
        findViews(LayoutInflater.from(context).inflate(R.layout.view_emoji_face_item, this));
    }

    private void bindAdapter() {
        EmojiListAdapter adapter = new EmojiListAdapter(emojis);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnTouchListener(this);
    }

    private void findViews(View view) {
        gridView = view.findViewById(R.id.grid);
        int columnCount = EmojiTypeManager.getColumnCount();
        gridView.setNumColumns(columnCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is stored even without a listener, so the history save below still has an
        // emoji to record.
        selectedEmoji = emojis.get(position);

        if(messageInput!=null) {
            messageInput.onEmojiClick(selectedEmoji);
        }

        if (updateToHistory) { //支持历史表情的话，更新到历史表情中
            deleteHistory(selectedEmoji);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (messageInput != null) {
            selectedEmoji = emojis.get(position);
            messageInput.onEmojiPreviewShow(selectedEmoji);
            longPressed = true;
            // Returning true tells the grid the long press was handled; with no listener it
            // returns false.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Once a long press has happened, an up or cancel event hides the preview of the last
        // selected emoji. Returning false leaves the event to the grid's own handling.
        if (messageInput != null && longPressed && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
            messageInput.onEmojiPreviewHide(selectedEmoji);
        }
        return false;
    }

    public void setUpdateToHistory(boolean updateToHistory) {
        this.updateToHistory = updateToHistory;
    }
}
