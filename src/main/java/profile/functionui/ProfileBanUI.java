/*
 * Shows a banned or closed account notice for one user, picking the icon and text from the ban
 * type passed to start. The header's options icon appears only for a positive id that is a friend
 * and not the signed-in user. The screen closes itself when a registered message reports success
 * for that same user.
 */
package profile.functionui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.FriendActions;
import common.ui.HeaderMode;

import friend.focus.FriendManager;

public class ProfileBanUI extends BaseActivity2 {
    private int userId;
    private int banType;
    /**
     * Registered in onCreate before the layout is set.
     */
    private int[] messageIds = {40060004};

    public static void start(Context context, int secretaryId, int targetType) {
        Intent intent = new Intent(context, ProfileBanUI.class);
        intent.putExtra("jump_user_id", secretaryId);
        intent.putExtra("jump_ban_type", targetType);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060004:
                // Finishes only when arg1 is 0 and arg2 matches the user shown here; results for
                // other users are ignored.
                if (msg.arg1 == 0 && msg.arg2 == userId) {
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
        registerMessages(messageIds);
        setContentView(R.layout.ui_profile_ban);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        FriendActions.showFriendOptions(this, userId);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
        getHeader().getTitleText().setText(R.string.profile_other_profile);

        userId = getIntent().getIntExtra("jump_user_id", 0);
        banType = getIntent().getIntExtra("jump_ban_type", 0);
        // A zero or missing id hides the options icon, just as a non-friend or the user's own id
        // does.
        if (userId > 0 && !MasterManager.isMaster(userId) && FriendManager.isFriend(userId)) {
            getHeader().getRightIcon().setVisibility(View.VISIBLE);
            getHeader().getRightIcon().setImageResource(R.drawable.dynamic_details);
        } else {
            getHeader().getRightIcon().setVisibility(View.GONE);
        }

        ImageView tipIcon = findViewById(R.id.forbidden_icon);
        TextView tipText = findViewById(R.id.tv_forbid);
        // Type 0 uses the forbidden icon and text, type 1 the logout ones, and any other value
        // leaves the layout's defaults.
        if (banType == 0) {
            tipIcon.setImageResource(R.drawable.profile_forbid_number_icon_tip);
            tipText.setText(AppState.getString(R.string.accuse_user_forbidden));
        } else if (banType == 1) {
            tipIcon.setImageResource(R.drawable.profile_logout_number_icon_tip);
            tipText.setText(AppState.getString(R.string.accuse_user_logout));
        }
    }

}
