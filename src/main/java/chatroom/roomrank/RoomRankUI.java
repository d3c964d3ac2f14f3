/*
 * Starts the ranking screen with a rank type in the intent. onCreate reads the type back and shows
 * a single RankTabsFragment page built from it and the tab values 1 to 4.
 */
package chatroom.roomrank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import java.util.Collections;

import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity;

/**
 * The room rankings: day, week, month and total tabs of one ranking (1 by default).
 */
public class RoomRankUI extends BaseActivity {

    private static final String EXTRA_RANK_TYPE = "extra_room_rank_type";

    public static void start(Context context) {
        // Without a type the screen opens ranking 1.
        start(context, 1);
    }

    public static void start(Context context, int rankType) {
        Intent intent = new Intent(context, RoomRankUI.class);
        intent.putExtra(EXTRA_RANK_TYPE, rankType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_rank);
        // The same default 1 applies when the extra is missing.
        int rankType = getIntent().getIntExtra(EXTRA_RANK_TYPE, 1);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The pager holds one page only; switching among the four tabs happens inside it.
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                Collections.singletonList(RankTabsFragment.newInstance(rankType, 1, 2, 3, 4))));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No message is handled here.
        return false;
    }
}
