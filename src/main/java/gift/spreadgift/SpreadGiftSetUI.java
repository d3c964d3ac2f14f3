/*
 * Hosts the spread-gift setup pages in a ViewPager under a tab header: a random tab, a designated
 * tab and, only inside a chat room, a command tab. The pages come from a SpreadGiftPagerAdapter
 * wrapped in PageAdapter and given the source type and room id from the intent. A page listener
 * keeps currentPage, so a 40150013 result message is handed to the page that is visible. A
 * 40120016 message closes the screen only when from is 1, and a missing room id closes it at once.
 */
package gift.spreadgift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.ui.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpreadGiftSetUI extends BaseActivity2 {
    private SpreadGiftPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Read from the intent with a default of 1; only the value 1 lets a 40120016 message close the
     * screen.
     */
    private int from;
    private int roomId;

    /**
     * Index of the visible page, kept by the page listener so that send results reach the page
     * that sent them.
     */
    private int currentPage;
    private boolean isInChatRoom = false;
    private int[] messageIds = {40120016, 40150013};

    /**
     * Leaves isInChatRoom false, so only the random and designated tabs appear.
     */
    public static void start(Context context, int from, int roomId) {
        Intent intent = new Intent(context, SpreadGiftSetUI.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_room_id", roomId);
        context.startActivity(intent);
    }

    public static void startInChatRoom(Context context, int from, int roomId, boolean isInChatRoom) {
        Intent intent = new Intent(context, SpreadGiftSetUI.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_is_in_chat_room", isInChatRoom);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the activity goes away.
        ActivityHelper.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40150013:
                // Forwards the result code in arg1 to the page at currentPage.
                pagerAdapter.dispatchResult(currentPage, msg.arg1);
                break;
            case 40120016:
                if (from == 1) {
                    finish();
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_send_distribute_gift_set);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        List<String> titleList = new ArrayList<>();
        titleList.add(getContext().getString(R.string.chat_room_distribute_gift_random));    // 随机
        titleList.add(getContext().getString(R.string.chat_room_distribute_gift_design));   // 指定
        // The command tab exists only in a chat room: two tabs otherwise, three with it.
        if (isInChatRoom) {
            titleList.add(getContext().getString(R.string.chat_room_distribute_gift_command));  // 口令
        }

        // Reset to the first page, which the ViewPager shows after setAdapter.
        currentPage = 0;
        pagerAdapter = new SpreadGiftPagerAdapter(titleList);
        pagerAdapter.setFromType(from);
        pagerAdapter.setRoomId(roomId);
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), pagerAdapter);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderMode.ICON, HeaderMode.TAB, HeaderMode.NONE);
        viewPager = findViewById(R.id.gift_viewpager);
        // Binds the header tab bar to the pager, so it must come after viewPager is found.
        initHeaderTab(viewPager);
        YwTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabTextColors(0x66ffffff, 0xffffffff); //这个值影响tab上字的颜色，选中的时用后面一个，没有选中是取前面一个
        tabLayout.setSelectedTabIndicatorColor(0xffffffff);
        getHeader().getHeaderLayout().setBackgroundColor(getResources().getColor(R.color.chat_room_distribute_gift_header_color));

        getHeader().getLeftIconView().setImageResource(R.drawable.common_exit_icon_normal);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onPreInitView() {
        from = getIntent().getIntExtra("extra_from", 1);
        roomId = getIntent().getIntExtra("extra_room_id", 0);
        isInChatRoom = getIntent().getBooleanExtra("extra_is_in_chat_room", false);
        // A missing room id reads as 0 and closes the screen.
        if (roomId == 0) {
            finish();
        }
    }
}
