/*
 * Result screen for a spectator: it reuses the game-over layout, hides the score, streak and star
 * widgets, and shows three images: the given player's team, a win or lose label and a result
 * picture. After the first layout, the team image slides in from the left, the label slides in
 * from the right and the result picture fades in, all over 800 ms.
 */
package werewolf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import werewolf.role.impl.BaseRole;
import werewolf.role.model.RoleCounts;

/**
 * 观战时显示的游戏结果
 */
@SuppressLint("ViewConstructor")
public class WerewolfGameOverForAuditorView extends RelativeLayout {
    Context context;
    RoleCounts gameResult;
    BaseRole player;

    private ImageView teamImage;
    private ImageView textImage;
    private ImageView resultImage;

    private FastOutSlowInInterpolator interpolator;
    private boolean firstLayout = true;


    public WerewolfGameOverForAuditorView(Context context, BaseRole player, RoleCounts gameResult) {
        super(context);
        this.context = context;
        this.gameResult = gameResult;
        this.player = player;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_werewolf_gameover, this);

        interpolator = new FastOutSlowInInterpolator();

        Button totalTextView = findViewById(R.id.sb_total_text);
        Button currentTextView = findViewById(R.id.sb_current_text);
        View winStreakLayout = findViewById(R.id.ll_win_streak);
        TextSwitcher centThisView = findViewById(R.id.text_wolf_game_over_cent_this);
        TextView centTotalView = findViewById(R.id.text_wolf_game_over_cent_total);
        View starLayout = findViewById(R.id.ll_star);

        // Score-related views are hidden; the star row is GONE and frees its space, while the rest
        // keep their space as INVISIBLE.
        centThisView.setVisibility(INVISIBLE);
        totalTextView.setVisibility(INVISIBLE);
        currentTextView.setVisibility(INVISIBLE);
        winStreakLayout.setVisibility(INVISIBLE);
        centTotalView.setVisibility(INVISIBLE);
        starLayout.setVisibility(GONE);

        int teamImageId;
        // Starts as the win label and is switched to the lose label only in the branches where the
        // villager count is not above zero.
        int textImageId = R.drawable.werewolf_img_win;
        int resultImageId;

        // Role type 1 selects the werewolf team images, and every other role type selects the
        // village images.
        if (player.getRoleType() == 1) {
            teamImageId = R.drawable.werewolf_img_team_werewolf;
            if (gameResult.getVillagerCount() > 0) {
                resultImageId = R.drawable.werewolf_img_werewolf_win;
            } else {
                textImageId = R.drawable.werewolf_img_lose;
                resultImageId = R.drawable.werewolf_img_werewolf_lose;
            }
        } else {
            teamImageId = R.drawable.werewolf_img_team_village;
            if (gameResult.getVillagerCount() > 0) {
                resultImageId = R.drawable.werewolf_img_village_win;
            } else {
                textImageId = R.drawable.werewolf_img_lose;
                resultImageId = R.drawable.werewolf_img_village_lose;
            }
        }

        teamImage = findViewById(R.id.iv_werewolf_result_team);
        textImage = findViewById(R.id.iv_werewolf_result_text);
        resultImage = findViewById(R.id.iv_werewolf_result_img);

        teamImage.setImageResource(teamImageId);
        textImage.setImageResource(textImageId);
        resultImage.setImageResource(resultImageId);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Offsets are set here because view positions and sizes are known only after layout; the
        // flag keeps later layout passes from restarting the animation.
        if (firstLayout) {
            firstLayout = false;
            resultImage.setAlpha(0.0f);
            // Example: a team image at left 40 and 200 wide gets translation -240, so its right
            // edge sits at the view's left edge.
            teamImage.setTranslationX(-(teamImage.getLeft() + teamImage.getMeasuredWidth()));
            // Moving the label by the parent width minus its left puts its left edge on the view's
            // right edge.
            textImage.setTranslationX(getMeasuredWidth() - textImage.getLeft());

            teamImage.animate().translationX(0.0f).setDuration(800)
                    .setInterpolator(interpolator).start();

            textImage.animate().translationX(0.0f).setDuration(800)
                    .setInterpolator(interpolator).start();

            resultImage.animate().alpha(1.0f).setDuration(800)
                    .setInterpolator(interpolator).start();
        }
    }
}
