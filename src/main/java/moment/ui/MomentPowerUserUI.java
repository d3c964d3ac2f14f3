/*
 * Lists the friends a moment is shown to or hidden from, using the ids and power type that start
 * puts into the intent. onPreInitView reads both extras, onInitView hands the id list to the
 * adapter, and tapping a row opens that friend's home page.
 */
package moment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.PowerUserAdapter;

/**
 * 动态可见用户信息
 */

public class MomentPowerUserUI extends BaseActivity2 implements PowerUserAdapter.OnItemClickListener {
    private PowerUserAdapter adapter;

    private RecyclerView friendList;
    private ArrayList<Integer> friendIds = new ArrayList<>();
    private int powerType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_comment_power_user);
    }

    public static void start(Context context, List<Integer> friends, int powerType) {
        Intent intent = new Intent();
        intent.setClass(context, MomentPowerUserUI.class);
        // The list is cast to ArrayList, so callers must pass one.
        intent.putIntegerArrayListExtra("args_power_friends", (ArrayList<Integer>) friends);
        intent.putExtra("args_power_type", powerType);
        context.startActivity(intent);
    }


    @Override
    protected void onInitData() {
        super.onInitData();
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        // Power type 3 gives the visible-friends title; any other value gives the hidden-friends
        // title.
        getHeader().getTitleText().setText(powerType == 3 ? "该动态可见好友" : "该动态不可见好友");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        friendList = findViewById(R.id.list_friend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        friendList.setLayoutManager(layoutManager);
        adapter = new PowerUserAdapter(this, friendIds);
        friendList.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes friendIds, the list the adapter was given.
        FriendHomeUI.openFriendHomeFrom(getContext(), friendIds.get(position), 6, 2, MomentPowerUserUI.class.getSimpleName());
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Replaces the field's empty list with the intent's list; the adapter built in onInitView
        // keeps whichever list the field holds then. The type defaults to 3 when the extra is
        // missing.
        friendIds = getIntent().getIntegerArrayListExtra("args_power_friends");
        powerType = getIntent().getIntExtra("args_power_type", 3);
        LogUtil.d(friendIds.toString());
    }
}
