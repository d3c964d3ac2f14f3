/*
 * Opens a user's profile: the Launcher forwards to FriendHomeUI.openFriendHomeWith, and onInitView
 * reads the target user and options from intent extras. If the passed query result is one of two
 * codes, it opens ProfileBanUI and finishes. Otherwise it places a ProfileNewUI fragment in
 * rootContainer and forwards activity results to it. While open, it finishes on registered
 * messages that name the same user.
 */
package friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutFriendHomeUiBinding;

import com.gyf.barlibrary.ImmersionBar;

import common.ui.BaseFragment;
import common.ui.BaseActivity2;
import common.util.UserCardManager;

import java.util.Arrays;

import message.data.ExpectTextData;

import profile.ProfileNewUI;
import profile.functionui.ProfileBanUI;

public final class FriendHomeActivity extends BaseActivity2 {
    /**
     * The Launcher's private constructor makes this the only instance.
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context, int userId, int from, int cardFrom) {
            // The caller's class name becomes the source, e.g. a call from an activity class named
            // ChatUI passes "ChatUI".
            String simpleName = context.getClass().getSimpleName();
            startWithSource(context, userId, from, cardFrom, simpleName);
        }

        public final void startWithSource(Context context, int userId, int from, int cardFrom, String source) {
            FriendHomeUI.openFriendHomeWith(context, userId, from, cardFrom, source, 10000);
        }
    }

    /**
     * Shortcut that uses from 0 and card source 2, with the caller's class name as source.
     */
    public static void start(Context context, int userId) {
        launcher.start(context, userId, 0, 2);
    }

    private int targetUserId;
    private BaseFragment contentFragment;
    private final int[] messageCodes = {
            40030039,
            40060004
    };

    @Override
    protected boolean handleMessage(Message msg) {
        // For 40030039, arg2 must be the shown user, and arg1 picks the ban type: 1020028 opens
        // ProfileBanUI with 0 and 1020058 with 1, and both finish. For 40060004, arg1 0 with the
        // same user finishes. Every path returns false.
        int what = msg.what;
        if (what != 40030039) {
            if (what != 40060004) {
                return false;
            }
            if (msg.arg1 == 0 && msg.arg2 == this.targetUserId) {
                finish();
                return false;
            }
            return false;
        }
        int userId = msg.arg2;
        if (userId == this.targetUserId) {
            int result = msg.arg1;
            if (result == 1020028) {
                ProfileBanUI.start(this, userId, 0);
                finish();
                return false;
            }
            if (result == 1020058) {
                ProfileBanUI.start(this, userId, 1);
                finish();
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.contentFragment != null) {
            this.contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_friend_home_ui);
        // Registers a copy made by Arrays.copyOf rather than the field array itself.
        int[] codes = this.messageCodes;
        registerMessages(Arrays.copyOf(codes, codes.length));
    }

    @Override
    protected void onInflateContentView(View contentView) {
        LayoutFriendHomeUiBinding.bind(contentView);
    }

    @Override
    protected void onInitView() {
        // Missing extras fall back to user 0, card source 1, exp id 0, meet order 0 and profile
        // type -1.
        this.targetUserId = getIntent().getIntExtra("userId", 0);
        int callModule = getIntent().getIntExtra("extra_call_module", 0);
        // Only modules 5 and 6 pass through; any other value, e.g. 3, becomes 0.
        if (callModule != 6 && callModule != 5) {
            callModule = 0;
        }
        int cardFrom = getIntent().getIntExtra("userCardFrom", 1);
        long expId = getIntent().getLongExtra("extra_exp_id", 0L);
        String expText = getIntent().getStringExtra("extra_exp_text");
        int banType = 0;
        // Expect-text data exists only for a nonzero id, and null or blank text becomes "", e.g.
        // id 7 with "  " gives ExpectTextData(7, "").
        ExpectTextData expectTextData = expId != 0 ? new ExpectTextData(expId, (expText == null || kotlin.text.StringsKt.isBlank(expText)) ? "" : expText) : null;
        int meetOrder = getIntent().getIntExtra("extra_meet_order", 0);
        int profileType = getIntent().getIntExtra("extra_profile_type", -1);
        int queryResult = getIntent().getIntExtra("extra_query_result", 0);
        // The ban screen opens before any profile fragment is made, with type 1 for 1020058 and 0
        // for 1020028. The card is reloaded only when a network is connected, and the return skips
        // the fragment setup.
        if (queryResult == 1020028 || queryResult == 1020058) {
            if (queryResult == 1020058) {
                banType = 1;
            }
            ProfileBanUI.start(this, this.targetUserId, banType);
            if (NetworkHelper.isConnected(this)) {
                UserCardManager.loadCard(this.targetUserId, null, true, true);
            }
            finish();
            return;
        }
        ProfileNewUI profileFragment = ProfileNewUI.Companion.newInstance(this.targetUserId, callModule, cardFrom, profileType, expectTextData, meetOrder);
        // commitAllowingStateLoss lets the replace go through even after state was saved. The
        // fragment is kept so onActivityResult can forward results to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.rootContainer, profileFragment).commitAllowingStateLoss();
        this.contentFragment = profileFragment;
    }

    @Override
    protected void setStatusBar() {
        // The keyboard setting is applied only when the bar and its params both exist.
        if (getStatusBar() != null) {
            ImmersionBar statusBar = getStatusBar();
            if (statusBar.getBarParams() != null) {
                getStatusBar().keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
            }
        }
    }
}
