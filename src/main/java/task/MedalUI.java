/*
 * Shows one user's medals as a list: the top-four tasks first, then the task groups. onPreInitView
 * reads the user id, and onInitView sets up the header and the MedalGroupAdapter. onInitData then
 * registers for messages, fills the list and requests fresh data. A 40140032 reply stores arg2 as
 * the medal count, rebuilds the list and may open ReceiveMedalUI. A 40140033 reply only rebuilds
 * the list, and 40120016 closes the screen. The header's settings button opens MedalSettingUI with
 * the stored count.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.request.RookieRequests;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.WrapHeightListView;

import java.util.ArrayList;

import task.manage.TaskManager;
import task.model2.TaskProgress;
import task.ui.MedalGroupAdapter;

public class MedalUI extends BaseActivity2 {

    private WrapHeightListView medalListView;
    private int userId;
    private MedalGroupAdapter medalAdapter;
    private int[] messageIds = {40140032, 40140033, 40120016};
    /**
     * Set only from arg2 of a 40140032 message and 0 before that. It is forwarded to
     * MedalSettingUI when the header button is tapped.
     */
    private int medalCount;

    public static void startActivity(Context context, int userId) {//我的奖章入口
        Intent intent = new Intent(context, MedalUI.class);
        intent.putExtra("userID", userId);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40140032: {
                medalCount = msg.arg2;
                refreshMedals();
                showReceiveDialog();
                break;
            }
            case 40140033: {
                refreshMedals();
                break;
            }
            case 40120016:{
                finish();
                break;
            }
        }
        return false;
    }

    /**
     * Opens the claim dialog only when there are pending states, the shown user is the master and
     * the network check passes. The cast is needed because ReceiveMedalUI.start takes an ArrayList
     * to put into the intent. It throws if TaskManager returns another List type.
     */
    private void showReceiveDialog() {
        ArrayList<TaskProgress> medals = (ArrayList<TaskProgress>) TaskManager.getPendingStates(userId);
        if (medals.size() == 0) {
            return;
        }
        if (userId != MasterManager.getMasterId()) {
            return;
        }
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        ReceiveMedalUI.start(this, medals);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_user_medal);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        MedalSettingUI.start(MedalUI.this, userId, medalCount);
    }

    @Override
    protected void onInitData() {
        // Registering before the requests below means their replies cannot arrive unheard.
        registerMessages(messageIds);
        refreshMedals();
        // The medal list (40140033) with the master's states; another user's states are asked apart
        TaskManager.requestTasks();
        // For the master, the list is already refreshed through requestTasks. Only other users
        // need an explicit medal-list query.
        if (userId != MasterManager.getMasterId()) {
            RookieRequests.queryMedalList(0, userId);
        }
    }


    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleText().setText(R.string.task_user_medal_icon);
        getHeader().getRightButton().setText(R.string.setting);
        // The settings button appears only on the master's own page, and only when at least one
        // state has a count other than 1.
        if (userId == MasterManager.getMasterId()){
            // Counts the medals other than status 1 without removing any, so the receive dialog
            // still finds the pending ones.
            int medalTotal = 0;
            for (TaskProgress progress : TaskManager.getApprenticeStates(MasterManager.getMasterId())) {
                if (progress.getCount() != 1) {
                    medalTotal++;
                }
            }
            if (medalTotal != 0) {
                getHeader().getRightButton().setVisibility(View.VISIBLE);
            } else {
                getHeader().getRightButton().setVisibility(View.GONE);
            }
        }else{
            getHeader().getRightButton().setVisibility(View.GONE);
        }

        medalListView = (WrapHeightListView) $(R.id.medal_list);
        TextView nullText = (TextView) $(R.id.medal_null);
        medalAdapter = new MedalGroupAdapter(MedalUI.this, userId);
        medalListView.setAdapter(medalAdapter);

    }

    /**
     * Clearing first keeps repeated messages from stacking duplicate rows. Index 0 is always the
     * top-four entry, and the groups follow in TaskManager's order.
     */
    private void refreshMedals() {
        medalAdapter.getItems().clear();
        medalAdapter.getItems().add(0, TaskManager.getTopFourTasks(userId));
        medalAdapter.getItems().addAll(TaskManager.getTaskGroups(userId));
        medalAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onPreInitView() {
        // Defaults to 0 when the "userID" extra is missing.
        userId = getIntent().getIntExtra("userID", 0);
    }
}
