/*
 * Lists moment notifications by merging the in-memory news held by MomentManager with rows from
 * the news database table. listType picks the source: 0 shows the merged list through loadNews().
 * Any other value shows only the in-memory news until the footer's more button calls loadNews(),
 * which switches listType to 0. Database work runs on Dispatcher's common thread, and the results
 * are applied to the adapter on the UI thread. Message 40200008, registered in onCreate(),
 * refreshes the list, and finish() marks all news read, clears the in-memory news and sends that
 * message 500 ms later.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import common.util.RedDotManager;

import database.FunctionDb;
import database.cache.MomentNewsTable;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.MomentNewsAdapter;
import moment.data.MomentManager;
import moment.model.MomentNews;

public class MomentNewsUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * type becomes listType; when the extra is absent, onCreate() falls back to 1.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MomentNewsUI.class);
        intent.putExtra("moment_news_list_type", type);
        context.startActivity(intent);
    }

    private int[] messageTypes = new int[] {
            40200008
    };

    private ListView listView;
    private MomentNewsAdapter adapter;
    private View footerView;
    private View emptyView;
    private int listType;

    @Override
    public void finish() {
        super.finish();
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Marking news read runs on the common thread, so it may complete after the
                // in-memory clear and red-dot refresh below.
                DatabaseManager.getDataTable(FunctionDb.class, MomentNewsTable.class).markAllNewsRead();
            }
        });
        MomentManager.getMomentNews().clear();
        RedDotManager.refreshEveryDot();
        MessageProxy.sendEmptyMessageDelay(40200008, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageTypes);
        listType = getIntent().getIntExtra("moment_news_list_type", 1);
        setContentView(R.layout.ui_moment_news);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200008:
                // In type 0 the message reloads the merged list; otherwise the adapter is reset to
                // the in-memory news only, and the empty view is re-checked.
                if (listType == 0) {
                    loadNews();
                } else {
                    adapter.getItems().clear();
                    adapter.getItems().addAll(MomentManager.getMomentNews());
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleText().setText(R.string.moment_news_title);
        getHeader().getRightButton().setText(R.string.common_clear);

        listView = findViewById(R.id.list);
        View footer = LayoutInflater.from(this).inflate(R.layout.custom_moment_news_footer, null);
        emptyView = findViewById(R.id.empty);
        footerView = footer.findViewById(R.id.footer_root);
        listView.addFooterView(footer);
        footer.findViewById(R.id.more).setOnClickListener(this);
        // Checks the table for unsent news off the UI thread, and makes the footer with the more
        // button visible only when some exist.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                if (DatabaseManager.getDataTable(FunctionDb.class, MomentNewsTable.class).hasUnsentNews()) {
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // The adapter gets a new ArrayList copy rather than the manager's own list object.
        adapter = new MomentNewsAdapter(this, new ArrayList<>(MomentManager.getMomentNews()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnItemLongClickListener(adapter);
        updateEmptyView();

        if (listType == 0) {
            loadNews();
        }
    }

    private void loadNews() {
        // Set first, so that later 40200008 messages also reload the merged list.
        listType = 0;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                final List<MomentNews> news = new ArrayList<>();
                news.addAll(MomentManager.getMomentNews());
                List<MomentNews> dbNews = DatabaseManager.getDataTable(FunctionDb.class, MomentNewsTable.class).getAllNews();
                // contains() compares with equals(), so a database entry equal to an in-memory one
                // is skipped and the in-memory items keep the front. For example, memory [A, B]
                // and database [B, C] give [A, B, C].
                for (MomentNews n : dbNews) {
                    if (!news.contains(n)) {
                        news.add(n);
                    }
                }
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.getItems().clear();
                        adapter.getItems().addAll(news);
                        adapter.notifyDataSetChanged();
                        // The footer is hidden after any merged load, whichever path called
                        // loadNews().
                        footerView.setVisibility(View.GONE);
                        updateEmptyView();
                    }
                });
            }
        });
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // Clearing empties both the adapter and MomentManager's news; database rows are not
        // touched here.
        footerView.setVisibility(View.GONE);
        adapter.getItems().clear();
        MomentManager.clearMomentNews();
        adapter.notifyDataSetChanged();
        // With listType 1 the screen closes, and finish() then marks the database news read. In
        // type 0 it stays open and shows the empty view.
        if (listType == 1) {
            finish();
        } else {
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        // An empty list disables the header's clear button as well as showing the empty view.
        if (adapter.getItems().size() == 0) {
            getHeader().getRightButton().setEnabled(false);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            getHeader().getRightButton().setEnabled(true);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more) {
            loadNews();
        }
    }
}
