package chatroom.musicroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import chatroom.core.BaseRoomActivity;
import chatroom.core.ChatRoomRightFragment;
import chatroom.core.RoomInfoUI;
import chatroom.core.room.ChatRoomManager2;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.pengpeng.R;

/**
 * The screen of a music room (room type 1): room info, the music room and the user list with the
 * room chat, side by side in a pager that opens on the music room. getState() is 1 while the
 * screen is in the foreground.
 */
public class MusicRoomFrameworkUI extends BaseRoomActivity {

    private static final int INITIAL_PAGE = 1;

    private ViewPager viewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private int state;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, MusicRoomFrameworkUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragment state is not restored: the pages are built again for the current room.
        super.onCreate(null);
        registerMessages(40120004, 40120012, 40120033);
        setContentView(R.layout.view_ui_music_room_framework);
        viewPager = findViewById(R.id.music_room_framework_viewpager);

        List<Fragment> pages = new ArrayList<>();
        pages.add(new RoomInfoUI());
        pages.add(new MusicRoomFragment());
        pages.add(new ChatRoomRightFragment());
        viewPager.setOffscreenPageLimit(pages.size());
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(INITIAL_PAGE, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ActivityHelper.hideSoftInput(MusicRoomFrameworkUI.this);
            }
        });
    }

    /**
     * The pages register their own messages; the screen itself finishes as the room screen does when the room is left
     * (40120004, 40120012) or closed (40120033, only when arg1 is 0).
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120004:
            case 40120012:
                finish();
                break;
            case 40120033:
                if (msg.arg1 == 0) {
                    finish();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        state = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        state = 0;
    }

    public int getState() {
        return state;
    }

    public int getCurrentTab() {
        return viewPager == null ? INITIAL_PAGE : viewPager.getCurrentItem();
    }

    @Override
    public boolean isMinimizable() {
        return getCurrentTab() == 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ChatRoomManager2.isInRoomState()) {
                return true;
            }
            Fragment page = pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (page instanceof KeyHandler && ((KeyHandler) page).onKeyDown(keyCode, event)) {
                return true;
            }
            if (viewPager.getCurrentItem() != INITIAL_PAGE) {
                viewPager.setCurrentItem(INITIAL_PAGE, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
    }

    /**
     * Showing a page moves the pager on to the page after it, as in the other room screens.
     */
    @Override
    public void onFragmentShown(Fragment fragment) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getFragment(i) == fragment) {
                if (i + 1 < pagerAdapter.getCount()) {
                    viewPager.setCurrentItem(i + 1, true);
                }
                return;
            }
        }
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public void onFragmentDetached() {
        viewPager.setCurrentItem(INITIAL_PAGE);
    }

    /**
     * A page that handles the back key before the screen does.
     */
    public interface KeyHandler {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
