/*
 * Shows the role image for a contest result together with a countdown; setData stores the role id,
 * picks the image and starts the countdown from the given seconds.
 */
package werewolf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velmeria.pengpeng.R;

import common.widget.CountdownTextView;

import werewolf.judge.WerewolfManager;
import werewolf.text.RoleResources;

public class WerewolfContestResultView extends FrameLayout {
    private CountdownTextView countdownView;
    private ImageView roleImage;
    private int roleId;

    public WerewolfContestResultView(Context context) {
        this(context, null);
    }

    public WerewolfContestResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.werewolf_contest_result, this);
        countdownView = findViewById(R.id.tv_countdown);
        roleImage = findViewById(R.id.iv_role_image);
    }

    private void showRoleImage(int roleId) {
        // The image depends on the role id and on whether the current game's mode equals 5.
        roleImage.setImageResource(RoleResources.contestResultRes(roleId, WerewolfManager.getCurrentGame().getGameMode() == 5));
    }

    public void setData(int second, int roleId) {
        this.roleId = roleId;
        showRoleImage(roleId);
        countdownView.setCountdown(second);
    }
}
