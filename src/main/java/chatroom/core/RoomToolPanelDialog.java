/*
 * Shows the current room's tool items in a bottom-anchored dialog, split into pages of 4-column
 * grids holding up to 8 items each, with a page indicator only when there is more than one page.
 * The constructor sets the layout, configures the window, builds the pages, then registers two
 * message ids through a WeakHandler; either message closes the dialog. dismiss unregisters the
 * dialog and every page adapter, and closes the window only while the activity is running. With no
 * tool items, setupPages dismisses the dialog during construction.
 */
package chatroom.core;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import chatroom.core.adapter.RoomToolAdapter;
import chatroom.core.room.RoomToolMenu;
import chatroom.core.widget.RoomToolPanelViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.expression.adapter.ViewPagerAdapter;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ActivityHelper;

import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.ui.BaseActivity;
import common.ui.BaseActivity2;
import common.widget.WrapHeightGridView;
import common.widget.YWBaseDialog;

import java.util.ArrayList;
import java.util.List;

/** 聊天室操作面板 */
public class RoomToolPanelDialog extends YWBaseDialog implements HandlerCallback {

    /**
     * Registered in the constructor and unregistered in dismiss; handleMessage closes the dialog
     * for either id.
     */
    private final int[] messageIds = {40120094, 40120016};
    private final BaseActivity2 activity;
    /**
     * WeakHandler is given this dialog as its HandlerCallback, so handleMessage below receives the
     * registered messages.
     */
    private final Handler handler = new WeakHandler(this);

    private YWViewPagerIndicatorLayout indicator;
    private RoomToolPanelViewPager toolPager;

    /**
     * Points at the adapter of the most recently built page; toolAdapters holds every page's
     * adapter.
     */
    private RoomToolAdapter toolAdapter;
    private final List<RoomToolAdapter> toolAdapters = new ArrayList<>();

    public RoomToolPanelDialog(BaseActivity2 activity) {
        super(activity, R.style.NoDimDialogStyle);
        setContentView(cn.velmeria.pengpeng.R.layout.custom_chat_room_tools_panel);
        this.activity = activity;
        configureWindow();
        initView();
        MessageProxy.register(messageIds, handler);
    }

    /**
     * Full width, content height, anchored to the bottom; a touch outside the dialog cancels it.
     */
    private void configureWindow() {
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setWindowAnimations(cn.velmeria.pengpeng.R.style.BottomDialogAnimation);
        getWindow().setAttributes(lp);
    }

    private void setupPages() {
        List<View> viewList = new ArrayList<>();
        // 8 items per page with 4 columns gives at most two rows per page.
        int pageSize = 8;
        List roomToolInfoList = RoomToolMenu.getCurrentToolItems();
        if (roomToolInfoList.size() == 0) {
            //无工具项时，直接关闭窗口
            dismiss();
            return;
        }
        // Page count is the item count divided by 8, rounded up: 9 items give 2 pages and show the
        // indicator, 8 items give 1 page and hide it.
        int currentRoomToolPage = (int) Math.ceil(roomToolInfoList.size() / (double) pageSize);
        if (currentRoomToolPage == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicators(cn.velmeria.pengpeng.R.drawable.room_viewpager_indicator_selected, cn.velmeria.pengpeng.R.drawable.room_viewpager_indicator_unselected, currentRoomToolPage, 0);
        }
        for (int index = 0; index < currentRoomToolPage; index++) {
            WrapHeightGridView gridView = new WrapHeightGridView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 10, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            gridView.setLayoutParams(lp);
            //点击时不显示背景
            gridView.setSelector(cn.velmeria.pengpeng.R.color.full_transparent);
            // 每行4个
            int columns = 4;
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(5);
            gridView.setNumColumns(columns);
            List tool = new ArrayList<>();
            int builtinEmojiListSize = roomToolInfoList.size();
            int startIndex = index * pageSize;
            // The last page is clipped to the list size; with 9 items, page index 1 covers index 8
            // only, so it holds one item.
            int endIndex = Math.min(startIndex + pageSize, builtinEmojiListSize);
            for (int i = startIndex; i < endIndex; i++) {
                tool.add(roomToolInfoList.get(i));
            }
            // Every page's adapter is kept, so dismiss unregisters each one.
            toolAdapter = new RoomToolAdapter(activity, tool);
            toolAdapters.add(toolAdapter);
            gridView.setAdapter(toolAdapter);
            viewList.add(gridView);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter<>(viewList);
        toolPager.setAdapter(pagerAdapter);
    }

    /**
     * A tap on the root view closes the dialog.
     */
    private void onRootClick(View view) {
        dismiss();
    }

    private void initView() {
        indicator = findViewById(cn.velmeria.pengpeng.R.id.room_tool_indicator);
        findViewById(cn.velmeria.pengpeng.R.id.root_view).setOnClickListener(this::onRootClick);
        toolPager = findViewById(cn.velmeria.pengpeng.R.id.chat_room_tool_view_pager);
        toolPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator on the page the user swipes to.
                indicator.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setupPages();
    }

    @Override
    public void dismiss() {
        // Listeners are removed before the activity check, so they are dropped even when the
        // window itself is not closed.
        MessageProxy.unregister(messageIds, handler);
        for (RoomToolAdapter adapter : toolAdapters) {
            adapter.unregisterMessages();
        }
        // The window is closed only while the activity is still running.
        if (ActivityHelper.isActivityRunning(activity)) {
            super.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Both registered ids close the panel; any other id is ignored.
        switch (msg.what) {
            case 40120016:
            case 40120094:
                dismiss();
                break;
        }
    }
}
