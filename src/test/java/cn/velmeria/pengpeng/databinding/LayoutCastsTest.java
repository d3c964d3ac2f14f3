/*
 * setUp installs the host, starts the lazily loaded application, and builds a FragmentActivity.
 * Every test reuses that activity's inflater and a detached FrameLayout parent. The helper in()
 * inflates a layout without attaching it and then finds one view in it. The checks fall into three
 * groups: fields of generated bindings, drawables that must be shapes or animations, and layout
 * params of views whose margins are set.
 */
package cn.velmeria.pengpeng.databinding;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Layouts as their code casts them: the bindings find the view types they cast to, and the views
 * whose background or image the code casts to a shape or an animation have one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LayoutCastsTest {
    /**
     * Taken from the activity rather than the application, so layouts are inflated with the
     * activity's context and theme.
     */
    private LayoutInflater inflater;
    /**
     * Never receives children. Because inflation does not attach, this parent only decides the
     * params of each inflated root, which come out as FrameLayout.LayoutParams.
     */
    private FrameLayout parent;

    @Before
    public void setUp() throws Exception {
        // Called before the next line, which is the first request for the lazily loaded
        // application.
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume before the inflater is taken
        // from it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        inflater = LayoutInflater.from(activity);
        parent = new FrameLayout(activity);
    }

    @Test
    public void bindingsFindTheTypesTheyCastTo() {
        // Each container field must be a LinearLayout, the type that the code casts it to.
        assertTrue(AccompanyRoomAuditorListBinding.inflate(inflater, parent, false).container instanceof LinearLayout);
        assertTrue(ReferSelectListBinding.inflate(inflater, parent, false).container instanceof LinearLayout);
        assertTrue(UiGiftSendRecordWrapperBinding.inflate(inflater, parent, false).container instanceof LinearLayout);
        // Here only the presence of the avatar view is checked.
        assertTrue(MessageLayoutDanmakuNewBinding.inflate(inflater, parent, false).danmakuAvatar != null);
        // A room's bullet comment row holds the message view that RoomDanmakuDirector binds.
        View danmaku = ItemChatRoomDanmakuBinding.inflate(inflater, parent, false).getRoot().getChildAt(0);
        // The first child of the row's root must be the MessageDanmakuLayout, and its avatar must
        // be a RoundImageView.
        assertTrue(danmaku instanceof message.widget.MessageDanmakuLayout);
        assertTrue(danmaku.findViewById(R.id.danmaku_avatar) instanceof message.widget.RoundImageView);
        assertTrue(SingleMatchMyGlamourGradePopupBinding.inflate(inflater, parent, false).glamourGradeRatingBar != null);
        assertTrue(ViewSingleMatchGlamourGradeBinding.inflate(inflater, parent, false).glamourGradeRatingBar != null);
        // LinearLayout.LayoutParams on the divider show that its direct parent inside momentLayout
        // is a LinearLayout.
        assertTrue(MineItemUserMomentBinding.inflate(inflater, parent, false).momentLayout.divider.getLayoutParams()
                instanceof LinearLayout.LayoutParams);
    }

    /**
     * Returns null when the layout has no view with that id, so a missing id makes the assertion
     * that uses it throw.
     */
    private View in(int layout, int id) {
        return inflater.inflate(layout, parent, false).findViewById(id);
    }

    @Test
    public void labelsTheCodeColoursHaveAShape() {
        // Each row pairs a layout with a view id. The same layout appears twice so that both of
        // its borders are checked.
        int[][] views = {
                {R.layout.item_wolf_member_left, R.id.text_werewolf_player_ready},
                {R.layout.item_wolf_member_right, R.id.text_werewolf_player_operate},
                {R.layout.item_chat_room_users, R.id.chat_room_user_list_item_tag},
                {R.layout.ui_shake, R.id.topic_label},
                {R.layout.ui_group_profile, R.id.group_profile_category},
                {R.layout.item_group_list, R.id.group_label},
                {R.layout.item_search_group_list, R.id.group_label},
                {R.layout.item_renlalia_search_label, R.id.query_label},
                {R.layout.item_search_user_list, R.id.user_label},
                {R.layout.header_item_couple, R.id.headerBorder},
                {R.layout.header_item_couple, R.id.headerBorder2},
        };
        for (int[] v : views) {
            // The failure message is the view's entry name, so a failing row identifies itself.
            assertTrue(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v[1]),
                    in(v[0], v[1]).getBackground() instanceof GradientDrawable);
        }
        // Here it is the root of the layout itself that must have a shape background.
        assertTrue(inflater.inflate(R.layout.item_grid_room_list_special_focus_avatar, parent, false).getBackground()
                instanceof GradientDrawable);
        // Both header views must sit directly inside a FrameLayout.
        assertTrue(in(R.layout.header_item_couple, R.id.headerBorder).getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertTrue(in(R.layout.header_item_couple, R.id.header2).getLayoutParams() instanceof FrameLayout.LayoutParams);
    }

    @Test
    public void imagesTheCodeAnimatesAreAnimations() {
        int[][] views = {
                {R.layout.ui_challenge_result, R.id.peer_choice_anim},
                {R.layout.item_other_room_music, R.id.share_music_playing_button},
                {R.layout.item_chat_room_choose_play_music_list, R.id.chat_room_play_music_list_item_anima},
                {R.layout.item_music_search_result, R.id.animCover},
                {R.layout.item_music_share, R.id.animCover},
        };
        for (int[] v : views) {
            // The failure message is the layout's entry name. The cast throws ClassCastException
            // if the view is not an ImageView.
            assertTrue(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v[0]),
                    ((ImageView) in(v[0], v[1])).getDrawable() instanceof AnimationDrawable);
        }
        // The message layouts merge into their MessageLayout; incoming voice animates the left drawable, outgoing the right.
        TextView left = inflater.inflate(R.layout.message_layout_left, new FrameLayout(parent.getContext()), true).findViewById(R.id.message_layout_voice);
        // Each layout is inflated into its own fresh FrameLayout with attachToRoot set to true,
        // which merge layouts require. findViewById then searches that container.
        TextView right = inflater.inflate(R.layout.message_layout_right, new FrameLayout(parent.getContext()), true).findViewById(R.id.message_layout_voice);
        // Compound drawables come ordered left, top, right, bottom, so index 0 is the left
        // drawable and index 2 the right one.
        assertTrue(left.getCompoundDrawables()[0] instanceof AnimationDrawable);
        assertTrue(right.getCompoundDrawables()[2] instanceof AnimationDrawable);
    }

    @Test
    public void viewsWhoseMarginsTheCodeSetsSitInTheLayoutItCasts() {
        // The location view's margins are read as LinearLayout params, so its parent must be a
        // LinearLayout.
        assertTrue(in(R.layout.item_renlalia_list, R.id.location).getLayoutParams() instanceof LinearLayout.LayoutParams);
        int[] messages = {R.layout.message_layout_left, R.layout.message_layout_right, R.layout.message_layout_sincere_left,
                R.layout.message_layout_sincere_right};
        for (int layout : messages) {
            // Uses the same fresh-container inflation as the voice test above, because these
            // layouts merge into their parent.
            View voice = inflater.inflate(layout, new FrameLayout(parent.getContext()), true).findViewById(R.id.message_layout_voice);
            assertTrue(voice.getLayoutParams() instanceof LinearLayout.LayoutParams);
        }
        // The danmaku message layout is inflated through in(), without a merge container.
        assertTrue(in(R.layout.message_layout_danmaku_new, R.id.message_layout_voice).getLayoutParams() instanceof LinearLayout.LayoutParams);
    }
}
