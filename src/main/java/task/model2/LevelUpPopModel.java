/*
 * Builds a level-up pop-up for one of three honor types. Types 0, 1 and 2 each pick their own
 * colour, header image and format string, and hand the level icon and type text to the matching
 * config table. The level appears as Lv.<level>, both on its own and inside the formatted
 * description.
 */
package task.model2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.CharmLevelConfig;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.model2.RoomInfo;
import common.model2.WealthInfo;
import common.util.UserCardManager;

public class LevelUpPopModel extends TaskPopBaseModel {

    /**
     * Takes the values 0, 1 or 2, which are the cases handled by the switch in bindViewData.
     */
    private int honorType;
    private int level;

    public LevelUpPopModel(int honor, int level) {
        this.honorType = honor;
        this.level = level;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_level_up;
    }

    @Override
    protected int getPriority() {
        return 3;
    }

    @Override
    protected boolean hasParticles() {
        return true;
    }

    @Override
    protected boolean bindViewData(ViewGroup mRootLayout) {
        final TextView tvValue = mRootLayout.findViewById(R.id.pop_level_value);
        TextView tvType = mRootLayout.findViewById(R.id.pop_level_title);
        TextView tvWhat = mRootLayout.findViewById(R.id.pop_level_describe);
        ImageView ivIcon = mRootLayout.findViewById(R.id.pop_level_icon);
        ImageView ivTypeTitle = mRootLayout.findViewById(R.id.pop_title_type);
        int color = 0;
        int drawableIcon = 0;
        int drawableTitle = 0;
        // Each case reads its colour from resources and calls its bind helper, which sets the icon
        // and may rewrite the type text. The shared code below then applies the colour and text.
        switch (honorType){
            case 0:
                color = mRootLayout.getContext().getResources().getColor(R.color.task_pop_online);
                drawableIcon = R.drawable.pop_online;
                drawableTitle = R.string.task_pop_online;
                bindOnlineLevel(ivIcon, tvType);
                break;
            case 1:
                color = mRootLayout.getContext().getResources().getColor(R.color.task_pop_wealth);
                drawableIcon = R.drawable.pop_wealth;
                drawableTitle = R.string.task_pop_wealth;
                bindWealthLevel(ivIcon, tvType);
                break;
            case 2:
                color = mRootLayout.getContext().getResources().getColor(R.color.task_pop_charm);
                drawableIcon = R.drawable.pop_charm;
                drawableTitle = R.string.task_pop_charm;
                bindCharmLevel(ivIcon, tvType);
                break;
        }
        tvValue.setTextColor(color);
        tvValue.setText("Lv." + level);
        tvWhat.setTextColor(color);
        ivTypeTitle.setImageResource(drawableIcon);
        // For level 12, both the value text and the format argument are Lv.12, so the description
        // is the type's template with Lv.12 filled in.
        tvWhat.setText(mRootLayout.getContext().getString(drawableTitle, "Lv." + level));
        return true;
    }

    @Override
    public String toString() {
        return "HonorPopModel: type = " + honorType + "  level = " + level;
    }

    /**
     * Maps the level number to a grade level entry and lets the config set both the icon and the
     * type text; nothing is bound when the table is not loaded.
     */
    private void bindOnlineLevel(ImageView ivLevel, TextView tvType) {
        GradeLevelConfig levelConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (levelConfig != null) {
            levelConfig.bindLevelIcon(ivLevel, tvType, levelConfig.getLevelByNumber(level));
        }
    }

    private void bindWealthLevel(ImageView ivLevel, TextView tvType)  {
        WealthLevelConfig wealthLevelConfig = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (wealthLevelConfig != null) {
            // The icon is set by level even when findLevel returns no entry for it.
            WealthInfo wealthInfo = wealthLevelConfig.findLevel(level);
            wealthLevelConfig.showIconById(ivLevel, level);
            // A level missing from the table leaves the type text as it is.
            if (wealthInfo != null) {
                tvType.setText(wealthInfo.getName());
            }
        }
    }

    /**
     * Unlike the other two helpers, this one reads the master user's card to choose the title text
     * by gender.
     */
    private void bindCharmLevel(ImageView ivLevel, TextView tvType)  {
        CharmLevelConfig levelConfig = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (levelConfig != null) {
            RoomInfo info = levelConfig.findLevelById(level);
            int gender = UserCardManager.getMasterCard().getGenderType();
            levelConfig.setLevelIconById(ivLevel, level);
            // CharmLevelConfig keeps the female title in the entry's iconUrl slot and the male
            // title as its name, so gender 2 shows the female title.
            tvType.setText(gender == 2 ? info.getIconUrl() : info.getName());
        }
    }
}
