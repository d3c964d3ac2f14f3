/*
 * Shows a user's charm, wealth and online-time levels in a dialog, each with a current icon and
 * text, the next level, a hint of how far away it is and a progress bar. initView looks up every
 * view, wires the coin-purchase and help buttons, then calls loadHonor. loadHonor reads the cached
 * honor record for userId and fills the three sections through bindCharm, bindWealth and
 * bindOnline. Each bind method fetches its own config table from ConfigTableManager. When that
 * table is missing it returns early and leaves its section as the layout defines it. The view
 * fields must be set before loadHonor runs, since the bind methods write straight into them.
 */
package task.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.base.ConfigTableManager;
import common.config2.CharmLevelConfig;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.model2.OnlineLevel;
import common.model2.RoomInfo;
import common.model2.WealthInfo;
import common.ui.BaseCustomDialog;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.util.VersionManager;

import shop.BuyCoinUI;

public class GradeDetailDialog extends BaseCustomDialog {

    private RecyclingImageView charmGradeIcon,charmCurrentIcon,charmNextIcon;
    private TextView charmGradeLevel,charmGradeTitle;
    private TextView charmCurrentLevel,charmNextLevel,charmNextTips;
    private ProgressBar charmProgress;

    private RecyclingImageView wealthGradeIcon,wealthCurrentIcon,wealthNextIcon;
    private TextView wealthGradeLevel,wealthGradeTitle;
    private TextView wealthCurrentLevel,wealthNextLevel,wealthNextTips;
    private ProgressBar wealthProgress;

    private RecyclingImageView onlineGradeIcon,onlineCurrentIcon,onlineNextIcon;
    private TextView onlineGradeLevel,onlineGradeTitle;
    private TextView onlineCurrentLevel,onlineNextLevel,onlineNextTips;
    private ProgressBar onlineProgress;

    /**
     * Whose honor record is shown; also sent as the ywuid parameter of the help page.
     */
    private int userId;
    /**
     * Passed through unchanged as the type parameter of the help page URL.
     */
    private int honorType;

    public GradeDetailDialog(Context context,int userId,int honorType) {
        super(context);
        this.userId=userId;
        this.honorType=honorType;
    }

    private void loadHonor() {
        UserHonor honor=UserHonorCache.getHonor(userId);
        // A dirty cached record is not bound at all, so all three sections keep their layout
        // defaults until the dialog is built again.
        if (!honor.isDirty()){
            bindCharm(honor,honor.getGender());
            bindWealth(honor);
            bindOnline(honor);
        }
    }

    private void openLevelHelp() {
        // The query carries the shown user and honorType, so the help page can open on the
        // matching level type.
        String url=ServerUrls.getClientUrl()+"/help/LevelExplain"+"?ywuid="+userId+"&type="+honorType;
        BrowserUI.openUrlLegacy(getContext(),url,false,true, VersionManager.getCurrentVersion(),MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void bindCharm(UserHonor honor,int myGender){
        CharmLevelConfig config=ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (config==null||honor==null){
            return;
        }
        long charm=honor.getCharm();
        config.setLevelIcon(charmGradeIcon,charm);
        config.setLevelText(charmGradeTitle,charm);
        config.setPrefixedLevelText(charmGradeLevel,charm,"");

        config.setLevelIcon(charmCurrentIcon,charm);
        config.setPrefixedLevelText(charmCurrentLevel,charm,"");

        // A non-null result is used as the level above the current one; null means the user is at
        // the top level and takes the else branch.
        RoomInfo nextLevel=config.findLevelForValue(charm);
        if (nextLevel!=null){
            config.setLevelIconById(charmNextIcon, nextLevel.getRank());
            charmNextLevel.setText("Lv."+nextLevel.getRank());
            // Remaining charm to reach the next level: with a next level starting at 3000 and
            // charm 1500, the tip shows 1500.
            long dis = nextLevel.getStartTime() - charm;
            charmNextTips.setText(getStringResFormatted(R.string.profile_charm_next_level_tips, dis));

            RoomInfo currentLevel=config.getLevelFor(charm);
            // Share of the current level already covered, as a percentage: a level spanning 1000
            // to 3000 with charm 1500 gives 500 / 2000 * 100 = 25, and the int cast drops any
            // fraction.
            float progress=(charm-currentLevel.getStartTime())*1.f/(currentLevel.getEndTime()-currentLevel.getStartTime())*1.f*100;
            charmProgress.setProgress((int) progress);
        }else {
            config.setLevelIcon(charmNextIcon,charm);
            config.setPrefixedLevelText(charmNextLevel,charm,"");

            charmNextTips.setText(getStringRes(R.string.profile_grade_topped));
            charmProgress.setProgress(100);
        }
    }

    private void bindOnline(UserHonor honor){
        GradeLevelConfig config=ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (config==null||honor==null){
            return;
        }
        int onlineMins=honor.getOnlineMinutes();
        // Passing the title view lets one call set both icon and title; the current-level row
        // below passes null to set only the icon.
        config.bindLevelIconByMinutes(onlineGradeIcon,onlineGradeTitle,onlineMins);
        config.setLevelTextWithPrefix(onlineGradeLevel,onlineMins,"");

        config.bindLevelIconByMinutes(onlineCurrentIcon,null,onlineMins);
        config.setLevelTextWithPrefix(onlineCurrentLevel,onlineMins,"");

        // As in bindCharm, null means no higher level, but here the tip is built by the config
        // itself from the minutes, and the topped branch leaves the tip text as the layout has it.
        OnlineLevel nextLevel=config.getNextLevel(onlineMins);
        if (nextLevel!=null){
            config.bindLevelIcon(onlineNextIcon,null,nextLevel);
            config.setLevelText(onlineNextLevel,nextLevel);
            onlineNextTips.setText(config.getNextGradeTip(getContext(),onlineMins));

            OnlineLevel currentLevel=config.getLevelByMinutes(onlineMins);
            // getMaxProgress and getProgress are multiplied by 60 to compare them with minutes,
            // the first acting as the level's start and the second as its end: with 10 and 20 and
            // 900 minutes, (900 - 600) / 600 * 100 = 50.
            float progress=(onlineMins-currentLevel.getMaxProgress()*60.0F)*1.f/((currentLevel.getProgress()-currentLevel.getMaxProgress())*60.0F)*100;
            onlineProgress.setProgress((int) progress);
        }else {
            config.bindLevelIconByMinutes(onlineNextIcon,null,onlineMins);
            config.setLevelTextWithPrefix(onlineNextLevel,onlineMins,"");

            onlineProgress.setProgress(100);
        }
    }

    private void bindWealth(UserHonor honor){
        WealthLevelConfig config=ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (config==null||honor==null){
            return;
        }
        long wealth=honor.getWealth();
        // Wealth icons and titles are loaded through FriendUiHelper, while the config table only
        // supplies the level labels.
        FriendUiHelper.loadUserAvatarAndText(wealthGradeIcon,wealthGradeTitle,wealth);
        config.setLevelLabel(wealthGradeLevel,wealth,"");

        FriendUiHelper.loadUserAvatarAndText(wealthCurrentIcon,null,wealth);
        config.setLevelLabel(wealthCurrentLevel,wealth,"");

        WealthInfo nextLevel=config.getLevel(wealth);
        if (nextLevel!=null){
            FriendUiHelper.loadAvatarWithInfo(wealthNextIcon,null,nextLevel);
            config.setLevelText(wealthNextLevel,nextLevel);
            // Same remaining-amount calculation as charm: a next level starting at 5000 with
            // wealth 4200 shows 800.
            long dis=nextLevel.getStartTime()-wealth;
            wealthNextTips.setText(getStringResFormatted(R.string.profile_wealth_next_level_tips, dis));

            WealthInfo currentLevel=config.getCurrentLevel(wealth);
            // Same percentage as charm: a level from 2000 to 6000 with wealth 4200 gives 2200 /
            // 4000 * 100 = 55.
            float progress=(wealth-currentLevel.getStartTime())*1.f/(currentLevel.getEndTime()-currentLevel.getStartTime())*1.f*100;
            wealthProgress.setProgress((int) progress);
        }else {
            FriendUiHelper.loadUserAvatarAndText(wealthNextIcon,null,wealth);
            config.setLevelLabel(wealthNextLevel,wealth,"");

            wealthNextTips.setText(getStringRes(R.string.profile_grade_topped));
            wealthProgress.setProgress(100);
        }
    }

    @Override
    protected void initView() {
        // The layout must be set before the $ lookups below, which search it by id.
        setContentView(R.layout.view_my_grade_detail);

        charmGradeIcon=$(R.id.icon_charm_grade);
        charmCurrentIcon=$(R.id.icon_charm_grade_current_level);
        charmNextIcon=$(R.id.icon_charm_grade_next_level);
        charmGradeLevel=$(R.id.text_charm_grade_level);
        charmGradeTitle=$(R.id.text_charm_grade_title);
        charmCurrentLevel=$(R.id.text_charm_current_level);
        charmNextLevel=$(R.id.text_charm_next_level);
        charmProgress=$(R.id.progress_charm);
        charmNextTips=$(R.id.text_charm_next_level_tips);

        wealthGradeIcon=$(R.id.icon_wealth_grade);
        wealthCurrentIcon=$(R.id.icon_wealth_grade_current_level);
        wealthNextIcon=$(R.id.icon_wealth_grade_next_level);
        wealthGradeLevel=$(R.id.text_wealth_grade_level);
        wealthGradeTitle=$(R.id.text_wealth_grade_title);
        wealthCurrentLevel=$(R.id.text_wealth_current_level);
        wealthNextLevel=$(R.id.text_wealth_next_level);
        wealthProgress=$(R.id.progress_wealth);
        wealthNextTips=$(R.id.text_wealth_next_level_tips);

        onlineGradeIcon=$(R.id.icon_online_grade);
        onlineCurrentIcon=$(R.id.icon_online_grade_current_level);
        onlineNextIcon=$(R.id.icon_online_grade_next_level);
        onlineGradeLevel=$(R.id.text_online_grade_level);
        onlineGradeTitle=$(R.id.text_online_grade_title);
        onlineCurrentLevel=$(R.id.text_online_current_level);
        onlineNextLevel=$(R.id.text_online_next_level);
        onlineProgress=$(R.id.progress_online);
        onlineNextTips=$(R.id.text_online_next_level_tips);

        // Opens the coin purchase screen; the help button below opens the level explanation page
        // in the browser UI.
        $(R.id.button_buy_more_coins).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BuyCoinUI.startActivity(getContext());
            }
        });
        $(R.id.my_grad_help).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openLevelHelp();
            }
        });

        // Runs last because the bind methods fill the views found above.
        loadHonor();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a tap outside the dialog dismiss it.
        setCanceledOnTouchOutside(true);
    }
}
