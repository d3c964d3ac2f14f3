/*
 * Activity that hosts an ActionReplayFragment for one user, whose id arrives as the extra_user_id
 * int extra. userId is read in onPreInitView and used in onInitView, so the first must run
 * earlier. Activity results are passed on to the hosted fragment.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

public class ActionReplayUI extends BaseActivity {

    /**
     * Launch helper that pairs with onPreInitView, which reads the id back with 0 as the default
     * when it is missing.
     */
    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, ActionReplayUI.class);
        intent.putExtra("extra_user_id", userId);
        context.startActivity(intent);
    }

    private ActionReplayFragment fragment;
    protected int userId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_wrapper);
    }

    @Override
    protected void onInitView() {
        FragmentTransaction ft = getSupportFragmentManager().a();
        // The new fragment is also stored in the field, so later activity results can be forwarded
        // to it.
        ft.b(R.id.moment_container, fragment = ActionReplayFragment.newInstance(userId));
        ft.i();
    }

    @Override
    protected void onPreInitView() {
        userId = getIntent().getIntExtra("extra_user_id", 0);
    }

}
