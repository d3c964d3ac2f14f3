package chatroom.roomrank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import chatroom.core.model.Room;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity;

/**
 * One room's rankings: the contribution ranking and, on the next page, the like ranking.
 */
public class RoomContributionUI extends BaseActivity {

    private static final String EXTRA_ROOM_ID = "extra_room_id";

    public static void startByRoomId(Context context, int roomId) {
        Intent intent = new Intent(context, RoomContributionUI.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    public static void startByRoom(Context context, Room room) {
        // The room's id is cast to int to fit the extra that startByRoomId writes.
        startByRoomId(context, (int) room.getRoomId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen started without the extra gets room id 0.
        int roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);
        setContentView(R.layout.ui_room_contribution);
        ViewPager viewPager = findViewById(R.id.room_contribution_viewpager);
        List<Fragment> pages = new ArrayList<>();
        // Page order sets the pager: the contribution page is at index 0 and shown first, with the
        // like ranking at index 1.
        pages.add(RoomContributionFragment.newInstance(roomId));
        pages.add(RoomLikeRankFragment.newInstance(roomId));
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), pages));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message; this screen reacts to none.
        return false;
    }
}
