/*
 * Shows the mission detail list for one user id taken from the launching intent. onInitData builds
 * a MissionLoader for that id and starts the first load, and list load-more requests call the same
 * loader. Each load ends with message 40400006, whose handler copies the loader's whole mission
 * list into the adapter and completes the list's pending state. Pull-to-refresh is turned off, and
 * its callback only completes at once.
 */
package invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.invitation.MissionLoader;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

import invitation.adapter.MissionDetailAdapter;

public class MissionUI extends BaseActivity2 implements View.OnClickListener, OnRefreshListener {
    private PtrWithListView listView;
    private MissionDetailAdapter missionAdapter;
    private int uid;

    private MissionLoader missionData;
    /**
     * Registered in onCreate; 40400006 is the only case handleMessage acts on.
     */
    private int[] messageIds = new int[]{
            40400006,
    };

    public static void startActivity(Context context, int uid) {
        Intent activity = new Intent(context, MissionUI.class);
        activity.putExtra("uid", uid);
        context.startActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mission_detail);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        listView = findViewById(R.id.list_mission_detail);
        findViewById(R.id.common_header_left_icon_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.common_header_left_icon_btn).setOnClickListener(this);
        findViewById(R.id.common_header_text_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.common_header_text_title)).setText(R.string.invitation_reward_detail);
        listView.setLoadMoreEnabled(true);
        listView.setPullToRefreshEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setEmptyText(R.string.invitation_no_mission);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // A missing extra reads as 0, which finishes the activity.
        uid = getIntent().getIntExtra("uid", 0);
        if (uid == 0) {
            finish();
        }

        missionData = new MissionLoader(uid);
        missionAdapter = new MissionDetailAdapter(getContext());
        listView.getListView().setAdapter(missionAdapter);
        missionData.loadMissions();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40400006:
                missionAdapter.setItems(missionData.getMissions());
                missionAdapter.notifyDataSetChanged();
                // Ends the pending load with the adapter's emptiness and whether arg1 was 0.
                listView.onRefreshComplete(missionAdapter.isEmpty(), msg.arg1 == 0);
                break;
        }
        return false;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // Posted through the handler so completion runs after this callback returns; nothing is
        // reloaded here.
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                listView.onRefreshComplete(true);
            }
        });
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Asks the same loader again; the results come back through message 40400006.
        missionData.loadMissions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_left_icon_btn:
                finish();
                break;
        }
    }
}
