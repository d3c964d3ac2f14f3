/*
 * Shared base for the emoji panel pages: a LinearLayout that holds the input listener its
 * subclasses call. It also offers helpers that build and update a row of page indicator dots, and
 * one that records a used emoji in the recent-emoji table off the UI thread.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.EmojiPanelListener;

import database.FunctionDb;
import database.cache.RecentEmojiTable;

/**
 * 表情布局父类
 */
public class EmojiBaseLayout extends LinearLayout {

    /**
     * Receives emoji, text and backspace events; it can stay null, so subclasses check it before
     * each use.
     */
    protected EmojiPanelListener<EmojiInfo> messageInput;

    public EmojiBaseLayout(Context context) {
        super(context);
    }

    /**
     * Rebuilds one dot per page with only the first dot selected. A count below 1 returns early
     * and leaves the row as it was. The margin of 14 is in raw pixels, because layout params take
     * pixels.
     */
    protected void addPointViews(ViewGroup viewGroup,int pageCount){
        if (pageCount <1) {
            return;
        }

        viewGroup.removeAllViews();
        viewGroup.setVisibility(VISIBLE);
        for (int i = 0; i < pageCount; i++) {
            ImageView pointView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.leftMargin = 14;
            }
            pointView.setLayoutParams(lp);
            pointView.setBackgroundResource(R.drawable.emoji_point_selector);
            pointView.setSelected(i==0);
            viewGroup.addView(pointView);
        }
    }

    /**
     * Only the child at index is selected; an index outside the children leaves every dot
     * unselected.
     */
    protected void selectPoint(ViewGroup viewGroup,int index){
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setSelected(i==index);
        }
    }

    /**
     * Saves the emoji to the recent table on the common worker thread, which keeps the database
     * write off the UI thread.
     */
    protected void deleteHistory(final EmojiInfo emojiInfo){
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, RecentEmojiTable.class).saveRecentEmoji(emojiInfo);
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    //设置信息输入监听
    public void setIMessageInput(EmojiPanelListener<EmojiInfo> messageInput) {
        this.messageInput = messageInput;
    }
}
