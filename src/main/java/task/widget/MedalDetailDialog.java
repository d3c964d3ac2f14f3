/*
 * Shows one medal's description, a grid of medal icons and a status line with the user's value
 * toward it. When opened from a list, the grid holds just that medal and setValueText builds the
 * status from local values. Otherwise the grid holds the task chain from TaskManager. For the
 * signed-in user's own medals, the status is then filled later, when the reply to queryMedalInfo
 * arrives as message 40140036 in handleMessage and is passed to showDuration. The constructor
 * registers that code so the reply reaches this dialog.
 */
package task.widget;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import app.request.RookieRequests;

import common.ui.BaseCustomDialog;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

import task.manage.TaskManager;
import task.model2.MedalInfo;
import task.model2.TaskProgress;
import task.ui.MedalGridAdapter;

public class MedalDetailDialog extends BaseCustomDialog implements View.OnClickListener{
        /**
         * The only message code registered in the constructor and checked in handleMessage.
         */
        private int[] messageCodes = {40140036};
        private MedalGridAdapter medalAdapter;
        private WrapHeightGridView medalGrid;
        private TextView medalStatus, medalDesc;
        private boolean fromList;
        private MedalInfo rewardInfo;
        private int uid;

    private void showDuration(int taskId, int duration) {
        String unit;
        try {
            // Any failure in the lookup, including a task that is not found, logs and returns,
            // leaving the status text unchanged.
            unit = TaskManager.findTaskById(taskId).getColorHex();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The unit decides how the raw value is scaled before it is formatted into the title. An
        // hour unit turns 7200 into 2 and a minute unit turns 150 into 2, with integer division
        // dropping remainders; any other unit uses the value as is.
        switch (unit) {
            case "小时":
                duration = duration / 3600;
                medalStatus.setText(String.format(rewardInfo.getTitle(), duration));
                break;
            case "分钟":
                duration = duration / 60;
                medalStatus.setText(String.format(rewardInfo.getTitle(), duration));
                break;
            case "秒":
                medalStatus.setText(String.format(rewardInfo.getTitle(), duration));
                break;
            case "天":
                medalStatus.setText(String.format(rewardInfo.getTitle(), duration));
                break;
            default:
                medalStatus.setText(String.format(rewardInfo.getTitle(), duration));
                break;
        }
    }

    public MedalDetailDialog(Context context, int uid, MedalInfo rewardInfo, boolean fromList) {
        super(context, R.style.DimDialogStyle);
        this.uid = uid;
        this.rewardInfo = rewardInfo;
        this.fromList = fromList;
        registerMessages(messageCodes);
    }

    private void setValueText(String title, int rewardShard) {
        // Sets the number first, then appends the unit text itself.
        switch (title) {
            case "小时":
                medalStatus.setText(String.valueOf(rewardShard / 3600));
                medalStatus.append(title);
                break;
            case "分钟":
                medalStatus.setText(String.valueOf(rewardShard / 60));
                medalStatus.append(title);
                break;
            case "秒":
                medalStatus.setText(String.valueOf(rewardShard));
                medalStatus.append(title);
                break;
            case "天":
                medalStatus.setText(String.valueOf(rewardShard));
                medalStatus.append(title);
                break;
            default:
                String shard = String.valueOf(rewardShard);
                // Large counts are shortened with truncating division: 25000 shows as 2万, while
                // 9999 stays as 9999.
                if(rewardShard >= 10000){
                    shard = String.format("%s万", rewardShard / 10000);
                }
                medalStatus.setText(shard);
                medalStatus.append(title);
                break;
        }
    }

    private void bindStatus(MedalInfo rewardInfo) {
        // Only the signed-in user's own medal with a nonzero required value asks the server;
        // everyone else has the status hidden.
        if (uid == MasterManager.getMasterId()) {
            if (rewardInfo.getRequiredValue() != 0) {
                RookieRequests.queryMedalInfo(rewardInfo.getState());
            } else {
                medalStatus.setVisibility(View.GONE);
            }
        } else {
            medalStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 40140036) {
            TaskProgress reward = (TaskProgress) msg.obj;
            showDuration(reward.getLevel(), reward.getReward());
            // Hides the status again when the dialog shows someone else's medal.
            medalStatus.setVisibility((uid == MasterManager.getMasterId() ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ui_medal_item_dialog);
        medalDesc = findViewById(R.id.medal_desc);
        medalStatus = findViewById(R.id.medal_status);
        medalGrid = findViewById(R.id.level_medal_gridview);

        // From a list, the status comes from values already in rewardInfo, so no request is made.
        if (fromList) {
            List<MedalInfo> temp = new ArrayList<>();
            temp.add(rewardInfo);
            if (rewardInfo.getRequiredValue() != 0) {
                setValueText(rewardInfo.getColorHex(), rewardInfo.getRewardShard());
                medalStatus.setVisibility(View.VISIBLE);
            } else {
                medalStatus.setVisibility(View.GONE);
            }
            medalAdapter = new MedalGridAdapter(getContext(), temp, uid, false, false, false, true, false);
        } else {
            bindStatus(rewardInfo);
            medalAdapter = new MedalGridAdapter(getContext(), TaskManager.getTaskChain(rewardInfo), uid, true, true, false, false, false);
        }
        medalGrid.setAdapter(medalAdapter);
        // One column per item keeps every medal on a single row.
        medalGrid.setNumColumns(medalAdapter.getCount());
        findViewById(R.id.medal_finish).setOnClickListener(this);
        medalDesc.setText(rewardInfo.getDescription());
    }

    @Override
    public void onClick(View v) {
        // Only the finish button closes the dialog; other ids are ignored.
        switch (v.getId()) {
            case R.id.medal_finish:
                dismiss();
                break;
        }
    }

    }
