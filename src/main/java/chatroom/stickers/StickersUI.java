/*
 * Shows the sticker and beauty panels as a bottom-anchored, full-width sheet, with two tabs over a
 * ViewPager. The entry source comes from the intent's "extra_from" extra. It is read in
 * onPreInitView and passed to the pager adapter in onInitData, so that read must happen before
 * data init. The chosen tab is stored through StickersManager, which reopens the sheet on the last
 * tab used. The sheet closes on message 40120307 or on a touch outside the window.
 */
package chatroom.stickers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import chatroom.stickers.manager.StickersManager;
import chatroom.stickers.widget.StickersTabIndicator;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.PageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moment.widget.PageIndicatorImp;

public class StickersUI extends BaseActivity2 {

    private ViewPager viewPager;
    private StickersTabIndicator tabIndicator;

    /**
     * Order must match StickersPagerAdapter positions (0 stickers, 1 beauty) and the icons added
     * in onInitData.
     */
    private final String[] tabTitles = {"贴纸", "美颜"};
    private List<Drawable> tabIcons = new ArrayList<>(tabTitles.length);

    // 从哪里进入
    private int source = -1;

    /**
     * The form argument is the entry source that the fragments receive as from.
     */
    public static void startActivity(Context context, int form) {
        Intent intent = new Intent(context, StickersUI.class);
        intent.putExtra("extra_from", form);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120307:
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_stickers);
        // Pins the window to the bottom edge, full width, with height sized to its content.
        getWindow().setGravity(Gravity.BOTTOM);
        overridePendingTransition(R.anim.music_player_slide_up_in, R.anim.music_player_slide_down_out);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // A tap outside the sheet closes it.
        setFinishOnTouchOutside(true);
    }

    @Override
    protected void onInitView() {
        tabIndicator = $(R.id.stickers_tab_indicator);
        viewPager = $(R.id.stickers_view_pager);
    }

    @Override
    protected void onInitData() {
        tabIcons.add(getResources().getDrawable(R.drawable.icon_stickers_tab_stickers_selector));
        tabIcons.add(getResources().getDrawable(R.drawable.icon_stickers_tab_beauty_selector));
        StickersPagerAdapter stickersPagerAdapter = new StickersPagerAdapter(Arrays.asList(tabTitles));
        // Must precede setAdapter, because the pages read from when they are created.
        stickersPagerAdapter.setFrom(source);
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), stickersPagerAdapter);
        viewPager.setAdapter(pageAdapter);
        tabIndicator.setLayoutMode(PageIndicatorImp.LAYOUT_MODE_FILL);
        tabIndicator.setData(viewPager, Arrays.asList(tabTitles), tabIcons);
        // Reopens on the last stored tab, without a scroll animation.
        viewPager.setCurrentItem(StickersManager.getSelectedIndex(), false);
        tabIndicator.setItemClickListener(new PageIndicatorImp.ItemClickListener() {
            @Override
            public void onItemClick(View view, String text, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onItemReClick(View view, String text, int position) {

            }
        });
        // Stores each tab change so the next opening starts on it.
        tabIndicator.setPagerSelectedListener(index -> {
            StickersManager.setSelectedIndex(index);
        });
    }

    @Override
    protected void onPreInitView() {
        // Registers the close message before any view or data setup runs.
        registerMessages(new int[]{40120307});
        source = getIntent().getIntExtra("extra_from", -1);
    }
}
