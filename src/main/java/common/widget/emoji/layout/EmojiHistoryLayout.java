/*
 * Shows recently sent emojis as pages of a pager with indicator dots. The list is read from the
 * recent-emoji table on a worker thread, then back on the UI thread it is split into pages of two
 * rows, each built as an EmojiItemLayout grid.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.adapter.EmojiPagerAdapter;
import common.widget.emoji.download.EmojiTypeManager;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.EmojiPanelListener;

import database.FunctionDb;
import database.cache.RecentEmojiTable;

import java.util.ArrayList;
import java.util.List;

public class EmojiHistoryLayout extends EmojiBaseLayout {

    private Context context;
    private int pageCount;
    private ViewPager viewPager;
    private ViewGroup pointLayout;
    private List<EmojiBaseLayout> pages = new ArrayList<>();

    public EmojiHistoryLayout(Context context, EmojiPanelListener<EmojiInfo> messageInput) {
        super(context);
        this.messageInput = messageInput;
        initLayout(context, null);
    }

    private void initLayout(Context context, Object unused){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_emoji_normal, this); //公用布局文件
        setOrientation(VERTICAL);
        findViews(view);
        loadHistory();
    }

    private void showHistory(List<EmojiInfo> historyList) {
        // A page holds two rows of the shared column count, and the page count is the size divided
        // by that, rounded up. For example, 4 columns give 8 per page, and 19 emojis give pages
        // with ranges 0-8, 8-16 and 16-19.
        int size = historyList.size();

        int columnCount = EmojiTypeManager.getColumnCount();
        int maxListCount = columnCount * 2;

        pageCount = size / maxListCount;
        if(size%maxListCount!=0){
            pageCount++;
        }

        // Clearing first keeps a repeated call from adding to the old set of pages.
        pages.clear();

        for(int i=0;i<pageCount;i++){
            int startIndex = maxListCount*i;
            int endIndex = startIndex + maxListCount;
            if(endIndex>size){
                endIndex = size;
            }
            ArrayList<EmojiInfo> curLayoutList = new ArrayList<>(historyList.subList(startIndex, endIndex));
            EmojiBaseLayout pageLayout = new EmojiItemLayout(context,curLayoutList);
            // These pages never get setUpdateToHistory, so tapping a recent emoji does not write
            // it back to the table from here.
            pageLayout.setIMessageInput(messageInput);
            pages.add(pageLayout);
        }
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        // Dots are rebuilt after the adapter is set; the page listener below keeps them in step
        // with swipes.
        addPointViews(pointLayout,pageCount);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPoint(pointLayout,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findViews(View view){
        viewPager= view.findViewById(R.id.view_pager);
        pointLayout=view.findViewById(R.id.emoji_point_layout);
    }

    private void loadHistory(){ //加载最近发过的表情
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The database read runs on the common thread; only the view work is posted back
                // to the UI thread.
                final List<EmojiInfo> emojis = DatabaseManager.getDataTable(FunctionDb.class, RecentEmojiTable.class).getRecentEmojis();
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result leaves the pager without an adapter and the dot
                        // row untouched.
                        if (emojis != null && emojis.size() > 0) {
                            showHistory(emojis);
                        }
                    }
                });
            }
        });
    }
}
