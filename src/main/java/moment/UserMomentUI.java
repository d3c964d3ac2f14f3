/*
 * Opens a screen that hosts the moment list fragment for the user id passed in the launch intent.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

/**
 * One user's moments on a screen of their own (the list is MomentListFragment).
 */
public class UserMomentUI extends BaseActivity2 {

    private static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * A context that is not an Activity, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK for startActivity to work.
     */
    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, UserMomentUI.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain rootContainer, which onInitView fills.
        setContentView(R.layout.layout_friend_home_ui);
    }

    @Override
    protected void onInitView() {
        // After recreation the restored fragment is found and kept, so no second list is added.
        if (getSupportFragmentManager().findFragmentById(R.id.rootContainer) == null) {
            // A missing extra gives user id 0.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rootContainer, MomentListFragment.newInstance(getIntent().getIntExtra(EXTRA_USER_ID, 0), 0))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled here.
        return false;
    }
}
