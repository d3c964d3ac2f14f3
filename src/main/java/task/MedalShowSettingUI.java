/*
 * Lets a user pick which medals to show, at most three, and save that choice. onPreInitView seeds
 * the static selectedMedals from TaskManager.getRewardTasks, and onInitView binds that list to the
 * upper grid while the lower grid lists the apprentice tasks. Clicks in either grid edit
 * selectedMedals and then refresh both adapters, the count label and the save button. A 40140032
 * reply reloads the selection from TaskManager. Saving sends a reset request and then a set-order
 * request, broadcasts 40140038 and finishes.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.request.RookieRequests;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

import task.manage.TaskManager;
import task.model2.MedalInfo;
import task.ui.MedalGridAdapter;

public class MedalShowSettingUI extends BaseActivity2 implements AdapterView.OnItemClickListener, View.OnClickListener {
    private int userId;
    private WrapHeightGridView recentShowGrid;
    private WrapHeightGridView assignShowGrid;
    private View medalNameColorView;
    private TextView editCountText;
    private Button saveButton;
    private MedalGridAdapter recentAdapter;
    private MedalGridAdapter assignAdapter;
    /**
     * Holds the stored medal set. It is reloaded only when saving and is then passed to the reset
     * request.
     */
    private List<MedalInfo> assignedMedals = new ArrayList<>();  // 原来展示的数据
    /**
     * Static, so it is shared by every instance of this activity and outlives each of them. Each
     * onPreInitView and each 40140032 reply replaces it, which drops any edits not yet saved.
     */
    private static List<MedalInfo> selectedMedals = new ArrayList<>();   //现在展示数据
    /**
     * Registered in onInitView; handleMessage reacts only to this id.
     */
    private int[] messageIds = {40140032};

    /**
     * The "userID" extra is read back in onPreInitView, which falls back to 0 when it is missing.
     */
    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, MedalShowSettingUI.class);
        intent.putExtra("userID", userId);
        context.startActivity(intent);
    }


    /**
     * When the medal list arrives, discards the current selection in favour of the reward tasks
     * held by TaskManager. It then pushes the new list to both adapters and recomputes the count
     * text and the save button. Returns false in every case.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40140032: {
                selectedMedals = TaskManager.getRewardTasks(userId);
                recentAdapter.setMedals(selectedMedals);
                recentAdapter.notifyDataSetChanged();
                editCountText.setText(getString(R.string.task_user_medal_setting_rule_assign_title, selectedMedals.size()));
                assignAdapter.setItems(selectedMedals);
                saveButton.setEnabled(canSave(selectedMedals.size()));
                assignAdapter.notifyDataSetChanged();
                break;
            }
        }
        return false;
    }

    /**
     * A save needs at least one medal: a size of 0 disables the button, while 1, 2 or 3 enable it.
     */
    private boolean canSave(int size) {
        return size >= 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_user_medal_show_setting);
    }

    /**
     * Save handler. When the network check reports a problem, the method returns without
     * finishing, so the user keeps the edits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.medal_save: {
                if (showNetworkUnavailableIfNeed()) {
                    break;
                }
                // Reloaded here so that the reset request carries the stored set rather than the
                // edited selection.
                assignedMedals = TaskManager.getRewardTasks(userId);
                // With one or more medals, the code clears the old order (type 2) before sending
                // the new one, as the inline note says. With none, a type 1 reset of the reward
                // tasks restores the default display.
                if (selectedMedals.size() >= 1) {
                    RookieRequests.resetMedalListOrder(2,assignedMedals);//先重置后设置
                    RookieRequests.setMedalListOrder(2, selectedMedals);
                    // Broadcasts the saved selection so that other screens registered for 40140038
                    // can refresh.
                    MessageProxy.sendMessage(40140038,selectedMedals);
                    showToast(R.string.task_user_medal_setting_success_assign);
                } else {
                    RookieRequests.resetMedalListOrder(1, TaskManager.getRewardTasks(userId));//重置奖章列表为默认展示
                    showToast(R.string.task_user_medal_setting_success_normal);
                }
                finish();
                break;
            }
        }
    }

    /**
     * The reply to this query comes back as 40140032 in handleMessage. Until then, the lower grid
     * shows the selection that onPreInitView seeded.
     */
    @Override
    protected void onInitData() {
        RookieRequests.queryMedalList(0, userId);
        recentAdapter.setMedals(selectedMedals);
        recentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onInitView() {

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.task_user_medal_show_setting);

        medalNameColorView = $(R.id.medal_name_color);
        editCountText = (TextView) $(R.id.medal_edit_count);
        saveButton = (Button) $(R.id.medal_save);
        recentShowGrid = (WrapHeightGridView) $(R.id.medal_recently_show_gridview);
        assignShowGrid = (WrapHeightGridView) $(R.id.medal_assign_show_gridview);

        // The background of the colour swatch must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable medalColorDrawable = (GradientDrawable) medalNameColorView.getBackground();
        medalColorDrawable.setColor(getContext().getResources().getColor(R.color.chat_room_challenge_orange_light));

        // The lower grid's items are the apprentice tasks. The current selection reaches this
        // adapter only through setMedals after each change.
        recentAdapter = new MedalGridAdapter(getContext(), TaskManager.getApprenticeTasks(userId), userId, false, false, true, false, true);  // 下面大图标
        recentShowGrid.setAdapter(recentAdapter);

        // The upper grid is built over the same static list object that clicks mutate. Callers
        // still call setItems and notifyDataSetChanged so that it redraws.
        assignAdapter = new MedalGridAdapter(getContext(), selectedMedals, userId, false, false, true, false, false); //上面展示
        assignShowGrid.setAdapter(assignAdapter);

        // Both grids share this listener, and onItemClick tells them apart by comparing parent.
        recentShowGrid.setOnItemClickListener(this);

        saveButton.setOnClickListener(this);
        saveButton.setEnabled(canSave(selectedMedals.size()));

        assignShowGrid.setOnItemClickListener(this);

        // Registration comes after the adapters exist, because handleMessage uses them.
        registerMessages(messageIds);
    }


    /**
     * Runs before onInitView binds selectedMedals to the upper grid.
     */
    @Override
    protected void onPreInitView() {
        userId = getIntent().getIntExtra("userID", 0);
        selectedMedals = TaskManager.getRewardTasks(userId);
    }

    /**
     * A tap in the upper grid always removes that medal. In the lower grid, the action depends on
     * how many medals are picked. With 2 picked, tapping an unpicked medal adds it to make 3, and
     * a further unpicked tap shows the max tip. Tapping a medal that is already picked removes it.
     * The first check, for more than 3, shows the same tip.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == assignShowGrid) {
            MedalInfo medal = (MedalInfo) parent.getAdapter().getItem(position);
            selectedMedals.remove(medal);
            assignAdapter.setItems(selectedMedals);
            assignAdapter.notifyDataSetChanged();
            editCountText.setText(getString(R.string.task_user_medal_setting_rule_assign_title, selectedMedals.size()));
            recentAdapter.setMedals(selectedMedals);
            saveButton.setEnabled(canSave(selectedMedals.size()));
            recentAdapter.notifyDataSetChanged();
        }
        if (parent == recentShowGrid) {
            MedalInfo medal = (MedalInfo) parent.getAdapter().getItem(position);
            if (selectedMedals.size() > 3) {
                showToast(R.string.task_user_medal_setting_edit_max_tip);
            } else if (selectedMedals.size() > 0) {
                // isSelected matches by reference, but remove below matches by equals.
                if (isSelected(medal)) {
                    selectedMedals.remove(medal);
                    assignAdapter.setItems(selectedMedals);
                    assignAdapter.notifyDataSetChanged();
                    editCountText.setText(getString(R.string.task_user_medal_setting_rule_assign_title, selectedMedals.size()));
                    recentAdapter.setMedals(selectedMedals);
                    saveButton.setEnabled(canSave(selectedMedals.size()));
                    recentAdapter.notifyDataSetChanged();
                } else if (selectedMedals.size() < 3) {
                    selectedMedals.add(medal);
                    recentAdapter.setMedals(selectedMedals);
                    saveButton.setEnabled(canSave(selectedMedals.size()));
                    recentAdapter.notifyDataSetChanged();
                    editCountText.setText(getString(R.string.task_user_medal_setting_rule_assign_title, selectedMedals.size()));
                    assignAdapter.setItems(selectedMedals);
                    assignAdapter.notifyDataSetChanged();
                } else if (selectedMedals.size() == 3) {
                    showToast(R.string.task_user_medal_setting_edit_max_tip);
                }
            } else {
                // With an empty selection, the medal is added without any duplicate check.
                selectedMedals.add(medal);
                recentAdapter.setMedals(selectedMedals);
                saveButton.setEnabled(canSave(selectedMedals.size()));
                recentAdapter.notifyDataSetChanged();
                editCountText.setText(getString(R.string.task_user_medal_setting_rule_assign_title, selectedMedals.size()));
                assignAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A linear scan that uses identity (==) rather than equals. A MedalInfo that is equal but held
     * as another object counts as not selected.
     */
    private boolean isSelected(MedalInfo medal) {
        for (MedalInfo selectedMedal: selectedMedals) {
            if (selectedMedal == medal) {
                return true;
            }
        }
        return false;
    }
}
