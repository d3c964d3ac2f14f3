/*
 * Fills the level detail dialog for online time. The user's total online minutes from the honor
 * cache are matched against GradeLevelConfig to get the current level, two next-level lookups and
 * a tip. The middle slot shows the current level, the left slot the getNextLevelByMinutes result
 * and the right slot the getNextLevel result, with the second bar at the completed percentage.
 * With no config only the title is set, and level 0 hides the side details behind a Lv.0
 * placeholder.
 */
package task.widget;

import android.content.Context;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.config2.GradeLevelConfig;
import common.model2.OnlineLevel;
import common.base.ConfigTableManager;
import common.util.UserHonorCache;

public class OnlineDetailDialog extends RenlaliaDetailDialog {

    public OnlineDetailDialog(Context context) {
        super(context);
    }

    @Override
    public void refreshData() {
        titleText.setText(getStringRes(R.string.renlalia_online_title));
        GradeLevelConfig gradeLevelConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        int onlineMins = UserHonorCache.getHonor(MasterManager.getMasterId()).getOnlineMinutes();
        if (gradeLevelConfig != null) {
            OnlineLevel nextLevelByMinutes = gradeLevelConfig.getNextLevelByMinutes(onlineMins);
            OnlineLevel currentLevel = gradeLevelConfig.getLevelByMinutes(onlineMins);//当前等级
            OnlineLevel nextLevel = gradeLevelConfig.getNextLevel(onlineMins);//下一等级
            secondTitle.setText(gradeLevelConfig.getNextGradeTip(getContext(), onlineMins));
            // Level 0 skips the progress calculation entirely and shows fixed placeholder text in
            // the middle slot.
            if (currentLevel.getLevel() == 0) {//就是没等级
                setDetailVisibility(View.INVISIBLE);
                middleIcon.setImageResource(R.drawable.icon_online_level_0);
                middleTitle.setText("Lv.0");
                middleSecondTitle.setText("暂无等级");

            } else {
                setDetailVisibility(View.VISIBLE);
                float currentNeedLevel = currentLevel.getMaxProgress();
                float preLevel = currentLevel.getProgress();
                // maxProgress is the level's lower bound and progress its upper bound (see
                // getLevelByMinutes), so this is the fraction completed. For example, max 10,
                // progress 20 and 720 minutes (12 h) gives 2/10, so 20. Equal bounds divide by zero.
                float diff = Math.abs(onlineMins / 60f - currentNeedLevel) / Math.abs(preLevel - currentNeedLevel);
                // Turns the fraction into a rounded percentage, e.g. 0.256 becomes 26.
                int nextLevelProgress = Math.round(diff * 100);
                gradeLevelConfig.bindLevelIcon(leftIcon, leftSecondTitle, nextLevelByMinutes);
                gradeLevelConfig.setLevelText(leftTitle, nextLevelByMinutes);
                gradeLevelConfig.bindLevelIcon(middleIcon, middleSecondTitle, currentLevel);
                gradeLevelConfig.setLevelText(middleTitle, currentLevel);
                // Without a next level the side slots and bars are hidden again, although the left
                // and middle slots were already bound above.
                if (nextLevel != null) {
                    gradeLevelConfig.bindLevelIcon(rightIcon, rightSecondTitle, nextLevel);//下一等级图标
                    gradeLevelConfig.setLevelText(rightTitle, nextLevel);
                    firstProgress.setProgress(100);
                    secondProgress.setProgress(nextLevelProgress);
                } else {
                    setDetailVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
