/*
 * An activity on BaseActivity2 that lists friend entries in a RecyclerView: entries from the xing
 * friend list come first, passed with the circle_xing_icon string, then entries from the ordinary
 * friend list. Tapping invite on a row sends CoupleApi.applyCouple with that user id. The activity
 * finishes when message 40710004 arrives with arg1 equal to 0.
 */
package couple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.request.CoupleApi;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiCoupleInviteBinding;
import common.ui.BaseActivity2;
import couple.adapter.CoupleInviteAdapter;
import friend.focus.FriendManager;

/**
 * Lists the user's friends, the xing friends first, so one of them can be invited to become the
 * user's couple. The screen closes once an invite has gone out.
 */
public class CoupleInviteUI extends BaseActivity2 implements CoupleInviteAdapter.InviteClickListener {

    private UiCoupleInviteBinding binding;
    private CoupleInviteAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, CoupleInviteUI.class);
        // A non-activity context has no task to place the new activity in, so
        // FLAG_ACTIVITY_NEW_TASK is required there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_couple_invite);
    }

    @Override
    protected void onInflateContentView(View view) {
        binding = UiCoupleInviteBinding.bind(view);
    }

    @Override
    protected void onInitView() {
        adapter = new CoupleInviteAdapter(this);
        adapter.setOnInviteListener(this);
        binding.coupleInvite.setLayoutManager(new LinearLayoutManager(this));
        binding.coupleInvite.setAdapter(adapter);
        // Sent by the couple response once the invite has been handled.
        registerMessages(40710004);
    }

    @Override
    protected void onInitData() {
        // The xing friends are added before the plain list so they sit at the top. A single
        // notifyDataSetChanged covers both additions.
        adapter.addFriends(FriendManager.getXingFriendList(), getString(R.string.circle_xing_icon));
        adapter.addFriends(FriendManager.getFriendList(), "");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvite(int userId) {
        CoupleApi.applyCouple(userId);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Any other arg1 leaves the screen open.
        if (msg.what == 40710004 && msg.arg1 == 0) {
            finish();
        }
        return false;
    }
}
