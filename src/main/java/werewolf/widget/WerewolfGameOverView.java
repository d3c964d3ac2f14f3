/*
 * Shows the end-of-game result panel for the local player and plays its entrance animations. The
 * constructor inflates the layout and picks team and result artwork from the self role and the
 * RoleCounts result. It then asks WerewolfManager for the player's PlayerState; the reply, moved
 * to the UI thread, fills the scores and streak and starts the animations. The first onLayout pass
 * sets the text gradients and the hidden or offset starting poses that those animations later
 * undo. Two handler-driven runnables count numbers upward one step at a time, and
 * onDetachedFromWindow removes whichever are still queued.
 */
package werewolf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;
import werewolf.role.model.PlayerState;
import werewolf.role.model.RoleCounts;

/**
 * The only constructor is (Context, RoleCounts, boolean), so the view is built in code and cannot
 * be inflated from XML; the annotation silences the lint check that expects the standard view
 * constructors.
 */
@SuppressLint("ViewConstructor")
public class WerewolfGameOverView extends RelativeLayout {
    /**
     * Lets onLayout run its gradient and starting-pose setup once, on the first pass, when child
     * sizes have been measured.
     */
    private boolean firstLayout = true;
    RoleCounts gameResult;
    BaseRole selfRole;
    private TextSwitcher centerScoreSwitcher;
    private TextSwitcher streakSwitcher;
    private TextSwitcher starSwitcher;
    private TextView totalScoreText;
    private View winStreakLayout;
    /**
     * Set from the PlayerState reply and read again later in the streak layout's end action.
     */
    private int winStreak = 0;
    private ImageView teamImage;
    private ImageView resultTextImage;
    private ImageView resultImage;
    private TextView winStreakText;
    private FastOutSlowInInterpolator interpolator;
    private boolean showStars;

    /**
     * Working state for animateCenterScore's runnable, which reads and updates these fields on
     * each tick.
     */
    int centerCounter = 0;
    int centerTarget = 0;
    private Runnable centerRunnable;
    Context context;

    int streakCounter = 0;
    int streakTarget = 0;
    private Runnable streakRunnable;
    public WerewolfGameOverView(Context context, RoleCounts result, boolean showStars) {
        super(context);
        this.context = context;
        gameResult = result;
        this.showStars = showStars;
        initViews();
    }

    /**
     * Shows start at once, then posts a runnable right away that adds one per tick every 100 ms
     * until the counter passes end. For start 5 and end 8 it shows 6, 7 and 8 about 0, 100 and 200
     * ms after the post; the fourth tick reaches 9, stops and clears centerRunnable. If end is not
     * above start, only start is shown, and with no handler nothing is posted.
     */
    private void animateCenterScore(int start, int end) {
        centerScoreSwitcher.setText(String.valueOf(start));

        centerTarget = end;
        centerCounter = start;
        centerRunnable = new Runnable() {
            @Override
            public void run() {
                centerCounter++;
                if (centerCounter <= centerTarget) {
                centerScoreSwitcher.setText(String.valueOf(centerCounter));
                    if (getHandler() != null) {
                        getHandler().postDelayed(centerRunnable, 100L);
                    }
                } else {
                   // Clearing the field tells onDetachedFromWindow there is nothing left to
                   // remove.
                   centerRunnable = null;
                }
            }
        };

        if (getHandler() != null) {
            getHandler().post(centerRunnable);
        }
    }

    /**
     * Counts from 1 up to endCount, one step every 200 ms, with the first step also delayed 200
     * ms. So endCount 3 shows 1, 2 and 3 at 200, 400 and 600 ms after the call. Values of 0 or
     * less leave the switcher at the 0 set in initViews.
     */
    private void animateStreakCount(int endCount) {
        streakTarget = endCount;
        streakCounter = 0;

        streakRunnable = new Runnable() {
            @Override
            public void run() {
                streakCounter++;
                if (streakCounter <= streakTarget) {
                    streakSwitcher.setText(String.valueOf(streakCounter));
                    if (getHandler() != null) {
                        getHandler().postDelayed(streakRunnable, 200L);
                    }
                } else {
                    streakRunnable = null;
                }
            }
        };

        if (getHandler() != null) {
            getHandler().postDelayed(streakRunnable, 200L);
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_werewolf_gameover, this);
        // Needs a current game with a self member, since everything below reads selfRole.
        selfRole = WerewolfManager.getCurrentGame().getSelfMember();
        interpolator=new FastOutSlowInInterpolator();

        winStreakText=findViewById(R.id.tv_win_streak_text);

        int teamBannerResourceId;
        // Defaults to the win caption; only the two losing branches replace it.
        int resultTextResourceId = R.drawable.werewolf_img_win;
        int resultImageResourceId;
        // Role type 1 picks the werewolf artwork and any other value picks the village artwork; in
        // both cases a positive getVillagerCount() keeps the win images.
        if (selfRole.getRoleType() == 1) {
            teamBannerResourceId = R.drawable.werewolf_img_team_werewolf;

            if (gameResult.getVillagerCount() > 0) {
                // Wolf team has won.
                resultImageResourceId = R.drawable.werewolf_img_werewolf_win;
            } else {
                // Wolf team has lost.
                resultTextResourceId = R.drawable.werewolf_img_lose;
                resultImageResourceId = R.drawable.werewolf_img_werewolf_lose;
            }
        } else {
            teamBannerResourceId = R.drawable.werewolf_img_team_village;

            if (gameResult.getVillagerCount() > 0) {
                // Villager team has won.
                resultImageResourceId = R.drawable.werewolf_img_village_win;
            } else {
                // Villager team has lost.
                resultTextResourceId = R.drawable.werewolf_img_lose;
                resultImageResourceId = R.drawable.werewolf_img_village_lose;
            }
        }
        teamImage = findViewById(R.id.iv_werewolf_result_team);
        resultTextImage = findViewById(R.id.iv_werewolf_result_text);
        resultImage = findViewById(R.id.iv_werewolf_result_img);
        starSwitcher = findViewById(R.id.text_wolf_game_over_star);

        // Only toggles the star row; starSwitcher is still filled and animated when the reply
        // arrives.
        if (showStars) {
            findViewById(R.id.ll_star).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_star).setVisibility(View.GONE);
        }
        starSwitcher.setInAnimation(getContext(), R.anim.werewolf_game_point_in);
        starSwitcher.setOutAnimation(getContext(), R.anim.werewolf_game_point_out);
        teamImage.setImageResource(teamBannerResourceId);
        resultTextImage.setImageResource(resultTextResourceId);
        resultImage.setImageResource(resultImageResourceId);

        centerScoreSwitcher = findViewById(R.id.text_wolf_game_over_cent_this);

        // The center score starts at the villager count, the same value animateCenterScore later
        // counts up from.
        centerScoreSwitcher.setText(String.valueOf(gameResult.getVillagerCount()));
        centerScoreSwitcher.setInAnimation(getContext(), R.anim.werewolf_game_point_in);
        centerScoreSwitcher.setOutAnimation(getContext(), R.anim.werewolf_game_point_out);

        totalScoreText = findViewById(R.id.text_wolf_game_over_cent_total);
        winStreakLayout = findViewById(R.id.ll_win_streak);
        streakSwitcher = findViewById(R.id.tw_win_streak);
        // The streak counter begins at 0, and animateStreakCount then steps it up from 1.
        streakSwitcher.setText("0");
        streakSwitcher.setInAnimation(getContext(), R.anim.werewolf_streak_point_in);
        streakSwitcher.setOutAnimation(getContext(), R.anim.werewolf_streak_point_out);

        // The result code is not checked; any onCallback reply is used. On timeout only a toast is
        // shown, so the panel keeps the hidden and offset poses from onLayout.
        WerewolfManager.queryUserGamePlayInfo(selfRole.getWerewolfUser().getUserId(), new Callback<PlayerState>() {
            @Override
            public void onCallback(int result, int cmd, final PlayerState state) {
                // Moves the reply onto the UI thread before any view is touched.
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Total points come from the self user's getVoteCount, not from the
                        // queried state.
                        int totalPoints = selfRole.getWerewolfUser().getVoteCount();
                        totalScoreText.setText(String.valueOf(totalPoints));
                        winStreak = state.getVoteSeat();

                        // The streak block is visible only for a streak of 2 or more together with
                        // a positive villager count, the same test that picks the win artwork.
                        if (winStreak >= 2 && gameResult.getVillagerCount() > 0) {
                            // User won the game and had won two or more streak.
                            winStreakLayout.setVisibility(VISIBLE);
                        } else {
                            winStreakLayout.setVisibility(GONE);
                        }

                        // These three 800 ms animations bring back the offsets and the zero alpha
                        // that the first onLayout pass applies.
                        teamImage.animate()
                                .translationX(0)
                                .setDuration(800)
                                .setInterpolator(interpolator)
                                .start();

                        resultTextImage.animate()
                                .translationX(0)
                                .setDuration(800)
                                .setInterpolator(interpolator)
                                .start();

                        resultImage.animate()
                                .alpha(1)
                                .setDuration(800)
                                .setInterpolator(interpolator)
                                .start();

                        // With positive points, both star texts get a white base colour and a
                        // yellow-to-orange vertical gradient sized to the center score switcher's
                        // height. Otherwise they get two flat greys, light for the first child and
                        // darker for the second. The casts rely on the TextSwitcher holding two
                        // TextView children.
                        if (gameResult.getPoints() > 0) {
                            LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, centerScoreSwitcher.getMeasuredHeight(), 0xFFFEF756, 0xFFFF8612, Shader.TileMode.CLAMP);
                            ((TextView) starSwitcher.getChildAt(0)).getPaint().setColor(0xffffffff);
                            ((TextView) starSwitcher.getChildAt(1)).getPaint().setColor(0xffffffff);
                            ((TextView) starSwitcher.getChildAt(0)).getPaint().setShader(mLinearGradient);
                            ((TextView) starSwitcher.getChildAt(1)).getPaint().setShader(mLinearGradient);
                        } else {
                            ((TextView) starSwitcher.getChildAt(0)).getPaint().setColor(0xFFF4F4F4);
                            ((TextView) starSwitcher.getChildAt(1)).getPaint().setColor(0xFFC1C1C1);
                        }
                        // First shows gold minus points. If points is nonzero, the switcher
                        // animates 300 ms later to the rank, clamped at 0; for gold 10 and points
                        // 3 it shows 7, then the rank.
                        starSwitcher.setText(String.valueOf(gameResult.getGold() - gameResult.getPoints()));
                        if (gameResult.getPoints() != 0) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    starSwitcher.setText(String.valueOf(Math.max(0, state.getRank())));
                                }
                            }, 300);
                        }
                        // Animates the streak block from alpha 0 and scale 1.5 back to normal in
                        // 200 ms. The end action counts up whenever winStreak is at least 2,
                        // without the villager-count test, so the count can run while the block is
                        // GONE.
                        winStreakLayout.animate().alpha(1).scaleX(1).scaleY(1).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (winStreak >= 2) {
                                    animateStreakCount(winStreak);
                                    winStreakLayout.setAlpha(1);
                                }
                            }
                        }).setDuration(200).setInterpolator(interpolator).start();

                        // Runs only when getRoleCount() is positive and counts from the villager
                        // count to the villager count plus the role count. The delay is (self vote
                        // seat + 3) × 200 ms, so seat 2 waits 1000 ms, and villager 5 with role
                        // count 3 then shows 6, 7 and 8.
                        if (gameResult.getRoleCount() > 0 && getHandler() != null) {
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animateCenterScore(gameResult.getVillagerCount(), gameResult.getVillagerCount()+ gameResult.getRoleCount());
                                }
                            }, (selfRole.getWerewolfUser().getVoteSeat() + 3) * 200);
                        }
                    }
                });
            }

            @Override
            public void onTimeout(int timeoutType) {
                ToastUtil.showToast(R.string.common_network_error);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the counting runnables still queued so they stop updating the switchers once the
        // view leaves the window; the one-shot delayed posts from the reply are not removed.
        super.onDetachedFromWindow();
        if (getHandler() != null) {
            if (centerRunnable != null) {
                getHandler().removeCallbacks(centerRunnable);
            }

            if (streakRunnable != null) {
                getHandler().removeCallbacks(streakRunnable);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Gradients need measured heights and the offsets need final positions, so this waits for
        // a layout pass and runs only once.
        if (firstLayout) {
            firstLayout = false;

            int upperCircleColorStart = 0xFFF4F4F4;
            int lowerCircleColorStart = 0xFFC1C1C1;
            int upperCircleColorEnd = 0xFFFEF756;
            int lowerCircleColorEnd = 0xFFFF8612;

            // The streak gradient uses the two greys and stops 40 px short of the switcher's
            // measured height; CLAMP keeps the lower grey below that point.
            LinearGradient textLinearGradient;

            // Gradient fill for the win streak count texts.
            textLinearGradient = new LinearGradient(0, 0, 0, streakSwitcher.getMeasuredHeight() - 40,
                    upperCircleColorStart, lowerCircleColorStart, Shader.TileMode.CLAMP);
            ((TextView) streakSwitcher.getChildAt(0)).getPaint().setShader(textLinearGradient);
            ((TextView) streakSwitcher.getChildAt(1)).getPaint().setShader(textLinearGradient);

            // Gradient fill for the center score texts and the total score.
            LinearGradient scoreLinearGradient = new LinearGradient(0, 0, 0, centerScoreSwitcher.getMeasuredHeight(), upperCircleColorEnd, lowerCircleColorEnd, Shader.TileMode.CLAMP);
            // White base colour under the gradient, matching the star texts in the positive-points
            // case.
            int color2Start = 0XFFffffff;
            ((TextView) centerScoreSwitcher.getChildAt(0)).getPaint().setColor(color2Start);
            ((TextView) centerScoreSwitcher.getChildAt(1)).getPaint().setColor(color2Start);
            ((TextView) centerScoreSwitcher.getChildAt(0)).getPaint().setShader(scoreLinearGradient);
            ((TextView) centerScoreSwitcher.getChildAt(1)).getPaint().setShader(scoreLinearGradient);

            totalScoreText.getPaint().setShader(scoreLinearGradient);

            // The win streak caption gets the same yellow-to-orange colours, sized to its own
            // height.
            LinearGradient lgUp = new LinearGradient(0, 0, 0, winStreakText.getMeasuredHeight(),
                    upperCircleColorEnd, lowerCircleColorEnd, Shader.TileMode.CLAMP);
            winStreakText.getPaint().setShader(lgUp);

            // Starting poses for the reply's animations: the result image is hidden, and the
            // streak block is hidden and enlarged to 1.5.
            resultImage.setAlpha(0);
            winStreakLayout.setAlpha(0);
            winStreakLayout.setScaleX(1.5f);
            winStreakLayout.setScaleY(1.5f);
            // l - r is minus this view's width, so the team banner starts one full width to the
            // left.
            teamImage.setTranslationX(l- r);
            // Moves the caption so its left edge sits at this view's right edge; with a width of
            // 1080 and a left of 300, it shifts by 780.
            resultTextImage.setTranslationX(getMeasuredWidth() - resultTextImage.getLeft());
        }
    }
}
