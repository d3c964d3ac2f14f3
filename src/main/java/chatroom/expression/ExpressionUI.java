/*
 * Shows the chat room's expression items as pages of grids the user swipes through, and closes on
 * a tap outside them. onCreate registers the two message ids, looks up the pager and root layout,
 * then builds the pages. initGridViews copies the items from the expression manager and cuts them
 * into pages of fifteen, five columns each, with one adapter per page. The finished grids go to
 * the pager as one list, and either registered message finishes the activity.
 */
package chatroom.expression;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chatroom.core.room.ChatRoomManager;
import chatroom.expression.adapter.ExpressionAdapter;
import chatroom.expression.model.ExpressionItem;
import chatroom.expression.widget.ExpressionViewPager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class ExpressionUI extends BaseActivity {
    private ExpressionViewPager viewPager;
    private RelativeLayout rootLayout;

    /**
     * Kept as a double so the page count below uses real division and rounds up, e.g. 31 items /
     * 15 = 2.07, giving 3 pages.
     */
    private double itemsPerPage = 15;

    private List<ExpressionItem> items;
    private ExpressionAdapter adapter;

    private List<GridView> gridViews;

    private int[] messageIds = {40120016, 40120271};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entertainment_ui);
        useTranslucentStatusBar();

        // Registered before the views are built, so either id reaching handleMessage finishes the
        // activity.
        registerMessages(messageIds);
        initViews();
        initGridViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.entertainment_viewpager);
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpressionUI.this.finish();
            }
        });
    }

    private void initGridViews() {
        gridViews = new ArrayList<>();

        items = new ArrayList<>();
        items.clear();
        items.addAll(ChatRoomManager.getExpressionManager().getItemsCopy());

        // With no items this is 0, so no grid is made and the pager gets an empty list.
        int pageSize = (int) Math.ceil(items.size() / itemsPerPage);
        viewPager.setPageCount(pageSize);
        for (int index = 0; index < pageSize; index++) {
            GridView gridView = new WrapHeightGridView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(24, 0, 24, 0);
            gridView.setLayoutParams(layoutParams);
            gridView.setSelector(R.color.full_transparent);
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(5);
            gridView.setNumColumns(5);

            List currentPageItemList = new ArrayList<>();
            // End of this page's slice, clamped to the item count, e.g. with 31 items page 2 gives
            // 45, cut back to 31, so only index 30 is copied.
            int end = (int) (index * itemsPerPage + itemsPerPage);
            if (end > items.size()) {
                end -= (end - items.size());
            }
            for (int i = (int) (index * itemsPerPage); i < end; i++) {
                currentPageItemList.add(items.get(i));
            }

            // A new adapter is made for each grid, so after the loop this field holds only the
            // last page's adapter.
            adapter = new ExpressionAdapter(this);
            adapter.setItems(currentPageItemList);
            gridView.setAdapter(adapter);
            gridViews.add(gridView);
        }

        viewPager.setViewPagerAdapter(gridViews);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40120016:
            case 40120271:
                finish();
                break;
        }
        return false;
    }
}
