/*
 * Scrolls a single TextView's text sideways in an endless loop. On the first changed layout, the
 * first child TextView is moved into a new ScrollView and given a text watcher. For new text, the
 * watcher's first pass repeats the text plus a spacer until the line is more than twice this
 * view's width, and setting that text fires the watcher again. The second pass sees unchanged
 * text. It stops any scroll, builds two TranslateAnimations and widens the TextView to the
 * repeated line. If the original text is at least as wide as this view, it also posts the start.
 * The first animation then hands off to the second, which reposts the first after startOffset.
 */
package common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 循环滚动的跑马灯
 */
public class MarqueeView extends LinearLayout {

    private Paint paint;
    private TextView textView;
    private ScrollView scrollView;
    private Animation firstAnimation = null;
    private Animation secondAnimation = null;
    private int scrollSpeed = 35;// 滚动速度（每像素的动画毫秒数）
    private int startOffset = 0;// 重启延时
    private Interpolator interpolator = new LinearInterpolator();

    private String spacerText = "        "; // 设置循环之间的填充符
    private String repeatedText = ""; // 重复单元（文本加填充符）
    private String lastText = ""; // 最后的文本显示
    private float totalTextWidth; // 文本总长度
    private float repeatUnitWidth = 0; // 重复单元的宽度（含填充符）
    private float originalTextWidth = 0;// 原始文本宽度

    // 重新开始动画的任务
    private Runnable restartRunnable;

    // 动画起止位置
    private float firstStartX = 0;
    private float firstEndX = 0;
    private float secondStartX = 0;
    private float secondEndX = 0;

    public MarqueeView(Context context) {
        super(context);
        initPaint(context);
    }

    // 根据文本长度，更新文本框的布局宽度（使之可横向滚动）
    private void updateLayoutWidth() {
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        // The explicit width, 5 px wider than the measured line, lets the TextView lay the whole
        // repeated line out on one row even though it is wider than this view.
        lp.width = (int) totalTextWidth + 5;
        textView.setLayoutParams(lp);
    }

    // 初始化字体的画笔
    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        interpolator = new LinearInterpolator();
    }

    private void initScrollView(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView = new ScrollView(context);

        // 将textView 从原本的布局移除，放到scrollview中
        textView = (TextView) getChildAt(0);
        this.removeView(textView);
        // The width starts at 0 and is set later by updateLayoutWidth, once the repeated line has
        // been measured.
        scrollView.addView(textView, new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT));

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // This view's measured width decides both how many copies are made and whether the
                // text scrolls at all, so a layout must already have happened.
                int parentViewWidth = getMeasuredWidth();
                // 如果文字不等，说明文字变化了。需要重新设置
                if (!lastText.equals(s.toString())) {
                    String text = s.toString();

                    // 根据原始文本计算
                    paint.setTextSize(textView.getTextSize());
                    paint.setTypeface(textView.getTypeface());

                    // 原始文本宽度
                    if (originalTextWidth == 0) {
                        String originText = s.toString();
                        originalTextWidth = paint.measureText(originText);
                    }

                    // 根据空格进行计算
                    repeatedText = text + spacerText;
                    // 重复文本宽度
                    repeatUnitWidth = paint.measureText(repeatedText);
                    lastText = repeatedText;
                    totalTextWidth = repeatUnitWidth;
                    // Example: view 300 px, unit 250 px. The widths 250 and 500 are not over 600,
                    // so copies are added until 750, giving three units.
                    while (totalTextWidth <= getMeasuredWidth() * 2) {
                        lastText = lastText + repeatedText;
                        totalTextWidth = paint.measureText(lastText);
                    }

                    // 原始文本宽度超出父布局则滚动显示
                    if (originalTextWidth >= parentViewWidth) {
                        textView.setText(lastText);
                    } else {
                        lastText = repeatedText;
                        textView.setText(repeatedText);
                    }
                } else {
                    // Stopping first removes a pending restart and clears the running animations
                    // before new ones replace them.
                    stopScroll();
                    buildAnimations();
                    updateLayoutWidth();

                    // 原始文本宽度超出父布局则滚动显示
                    if (originalTextWidth >= parentViewWidth) {
                        // Posting defers the start to a later message on this view's queue, after
                        // this watcher call and the layout request it made.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                restartScroll();
                            }
                        });
                    }
                }
            }
        });

        // The ScrollView is added after any remaining children, filling the width and centred.
        addView(scrollView, lp);
    }

    private void buildAnimations() {
        // 计算相关动画
        paint.setTextSize(textView.getTextSize());
        paint.setTypeface(textView.getTypeface());
        // The current text is the repeated line, so the distances below use its full width.
        float currentTextWidth = paint.measureText(textView.getText().toString());

        float lastMustDistance = getMeasuredWidth();
        firstStartX = 0.0f;
        // The text moves left until the line's right edge meets this view's right edge. Example: a
        // 750 px line in a 300 px view ends at -450.
        firstEndX = -currentTextWidth + lastMustDistance;
        // The same offset reduced by one repeat unit: -(450 % 250) = -200. Frames at -200 and -450
        // differ by exactly one unit of identical text, so the hand-off from the first pass shows
        // no jump.
        secondStartX = -(currentTextWidth - lastMustDistance) % repeatUnitWidth;
        secondEndX = -currentTextWidth + lastMustDistance;

        // 第一个动画，运动中间距离
        int firstDuration = (int) Math.abs(firstStartX - firstEndX) * scrollSpeed;
        firstAnimation = new TranslateAnimation(firstStartX, firstEndX, 0, 0);
        firstAnimation.setDuration(firstDuration);
        firstAnimation.setInterpolator(interpolator);
        // Fill-after holds the text at the end position between passes instead of snapping back.
        firstAnimation.setFillAfter(true);

        // 第二个动画
        secondAnimation = new TranslateAnimation(secondStartX, secondEndX, 0, 0);
        secondAnimation.setDuration(firstDuration);
        // The second pass waits startOffset before it starts moving.
        secondAnimation.setStartOffset(startOffset);
        secondAnimation.setInterpolator(interpolator);
        secondAnimation.setFillAfter(true);

        firstAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The first pass is followed by the second. The second then schedules the first
                // again after startOffset, and so the loop continues.
                // An animation cleared by stopScroll is no longer the view's; its end, posted
                // later, does not go on to the next pass.
                if (textView.getAnimation() != animation) {
                    return;
                }
                textView.startAnimation(secondAnimation);
            }
        });

        secondAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (textView.getAnimation() != animation) {
                    return;
                }
                postStartAnimation();
            }
        });

    }


    private void postStartAnimation() {
        // Kept in a field so stopScroll can remove the pending post; each call replaces it with a
        // new runnable.
        restartRunnable = new Runnable() {
            @Override
            public void run() {
                textView.startAnimation(firstAnimation);
            }
        };
        postDelayed(restartRunnable, startOffset);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After wrapping, the TextView sits inside the ScrollView, so later changed layouts pass
        // this check only if another TextView has become the first child.
        if (changed) {
            View childView = getChildAt(0);
            if (childView.getClass().getName().equals(AppCompatTextView.class.getName()) || childView instanceof TextView) {
                initScrollView(getContext());
                // Setting the same text again fires the newly added watcher, and because lastText
                // differs, it builds the repeated line and then the animations.
                textView.setText(textView.getText());
            }
        }
    }

    public void setText(String content) {
        // Clearing the measurements makes the watcher treat the next text as new, remeasuring the
        // original width and rebuilding the repeated line.
        originalTextWidth = 0;
        lastText = "";
        totalTextWidth = 0;
        repeatUnitWidth = 0;
        repeatedText = "";
        // Before the first changed layout, the TextView is still this view's first child.
        if (null == textView) {
            textView = (TextView) this.getChildAt(0);
        }
        textView.setText(content);
    }

    public void stopScroll() {
        // Every scroll begins through postStartAnimation, which sets this field, so null means no
        // scroll has ever been started.
        if (restartRunnable == null) {
            return;
        }

        this.removeCallbacks(restartRunnable);
        if (textView != null) {
            // After clearing, textView.getAnimation() no longer returns the ended animations, so
            // their end callbacks stop instead of chaining on.
            textView.clearAnimation();
        }
        if (firstAnimation != null) {
            firstAnimation.reset();
        }
        if (secondAnimation != null) {
            secondAnimation.reset();
        }
        invalidate();
    }


    public void restartScroll() {
        // Schedules the first pass after startOffset, using the animations from the last
        // buildAnimations call.
        postStartAnimation();
    }
}
