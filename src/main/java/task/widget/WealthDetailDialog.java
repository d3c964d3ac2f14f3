/*
 * Fills the level detail dialog for wealth. The user's wealth from the honor cache is looked up in
 * WealthLevelConfig for the tip and for the current, next and right-slot levels. The middle slot
 * and the charge button are always shown. The side slots and bars appear only above level 0 and
 * when a right-slot level exists. A missing config leaves everything except the title unset.
 */
package task.widget;

import android.content.Context;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.config2.WealthLevelConfig;
import common.model2.WealthInfo;
import common.base.ConfigTableManager;
import common.ui.FriendUiHelper;
import common.util.UserHonorCache;

import shop.BuyCoinUI;

public class WealthDetailDialog extends RenlaliaDetailDialog {

    public WealthDetailDialog(Context context) {
        super(context);
    }

    @Override
    public void refreshData() {
        titleText.setText(getStringRes(R.string.renlalia_wealth_title));
        WealthLevelConfig wealthLevelConfig = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (wealthLevelConfig == null) {
            return;
        }
        long wealth = UserHonorCache.getHonor(MasterManager.getMasterId()).getWealth();
        secondTitle.setText(wealthLevelConfig.getUpgradeTip(getContext(), wealth));
        WealthInfo nextLevel = wealthLevelConfig.getNextLevel(wealth);
        WealthInfo currentLevel = wealthLevelConfig.getCurrentLevel(wealth);
        // This level is shown in the right slot. A null value hides the side details.
        WealthInfo rightLevel = wealthLevelConfig.getLevel(wealth);

        if (currentLevel.getId() == 0) {//就是没等级
            setDetailVisibility(View.INVISIBLE);

        } else {
            setDetailVisibility(View.VISIBLE);
            // Progress is the share of the current level's span already covered: start 1000, end
            // 3000 and wealth 1500 give 500 / 2000, rounded to 25.
            long levelGap = currentLevel.getEndTime() - currentLevel.getStartTime();
            long wealthGap = wealth - currentLevel.getStartTime();
            int nextLevelProgress = Math.round((float) Math.abs(wealthGap) / Math.abs(levelGap) * 100);
            FriendUiHelper.loadAvatarWithInfo(leftIcon, leftSecondTitle, nextLevel);
            wealthLevelConfig.setLevelText(leftTitle, nextLevel);
            if (rightLevel != null) {
                FriendUiHelper.loadAvatarWithInfo(rightIcon, rightSecondTitle, rightLevel);
                wealthLevelConfig.setLevelText(rightTitle, rightLevel);
                firstProgress.setProgress(100);
                secondProgress.setProgress(nextLevelProgress);
            } else {
                setDetailVisibility(View.INVISIBLE);
            }
        }
        FriendUiHelper.loadAvatarWithInfo(middleIcon, middleSecondTitle, currentLevel);
        wealthLevelConfig.setLevelText(middleTitle, currentLevel);

        goChargeButton.setVisibility(View.VISIBLE);
        goChargeButton.setOnClickListener(view -> onChargeClicked(view));
    }

    /**
     * Closes this dialog before opening the coin purchase screen from the same context.
     */
    private void onChargeClicked(View view) {
        dismiss();
        BuyCoinUI.startActivity(getContext());
    }
}
