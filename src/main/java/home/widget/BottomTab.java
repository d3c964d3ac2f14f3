/*
 * A bottom-bar tab that inflates its layout into itself and exposes icon, text, badge and content
 * views as public fields. The constructor calls inflateLayout, so every view field is set before
 * any other method runs, and a subclass can override it to use another layout. setConnecting swaps
 * the normal content for a spinning connect icon, and playSvga shows an animation view over the
 * tab. BottomTabBuilder collects icon, text, listener and mode and applies them to a new tab in
 * build.
 */
package home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import common.widget.RedCompoundView;

public class BottomTab extends RelativeLayout {

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflateLayout is overridable and runs inside this constructor, so a subclass override
        // executes before the subclass's own constructor body.
        inflateLayout(R.layout.bottom_tab);
    }

    public ImageView icon;

    public TextView text;

    public RedCompoundView badge;

    private View.OnClickListener tabClickListener;

    public RelativeLayout tabContent;

    public RelativeLayout connectContent;

    public ImageView connectIcon;

    private SVGAImageView animView;

    private int tabModel;

    public void hideAnimView() {
        animView.setVisibility(GONE);
    }

    /**
     * Attaches the inflated views as children of this RelativeLayout; the lookups below resolve
     * against whatever layout was inflated, so a layout without these ids leaves the matching
     * fields null.
     */
    public void inflateLayout(int resource) {
        LayoutInflater
                .from(getContext())
                .inflate(resource, this);

        Space space = findViewById(R.id.framework_home_space);
        icon = findViewById(R.id.framework_tabbar_icon);
        animView = findViewById(R.id.framework_tabbar_anim);
        text = findViewById(R.id.framework_tabbar_text);
        badge = findViewById(R.id.framework_tabbar_badge);
        tabContent = findViewById(R.id.framework_tabbar);
        connectContent = findViewById(R.id.framework_tabbar_connect);
        connectIcon = findViewById(R.id.framework_tabbar_connect_scan);
    }

    public void setTabContent(int iconId, int textId) {
        icon.setImageResource(iconId);
        text.setText(textId);
    }

    /**
     * Shows either the connect content or the tab content, never both. Forcing a linear
     * interpolator gives the spin a constant speed; clearAnimation stops it when switching back.
     */
    public void setConnecting(boolean isConnecting) {
        if (isConnecting) {
            connectContent.setVisibility(VISIBLE);
            tabContent.setVisibility(GONE);

            Animation animation =
                    AnimationUtils.loadAnimation(getContext(), R.anim.rotate_connecting);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            connectIcon.startAnimation(animation);
        } else {
            tabContent.setVisibility(VISIBLE);
            connectContent.setVisibility(GONE);

            connectIcon.clearAnimation();
        }
    }

    public void setBadgeVisibility(int ivs) {
        badge.setVisibility(ivs);
    }
    /**
     * 选项卡模式
     */

    public int getTabModel() {
        return tabModel;
    }

    /**
     * The animation view is made visible before parsing starts and stays visible until
     * hideAnimView is called.
     */
    public void playSvga(String url) {
        animView.setVisibility(VISIBLE);
        SVGAParser parser = new SVGAParser(getContext());
        parser.l(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // The entity is set to play one loop and not be cleared after stopping before h is
                // called on the view.
                animView.setVideoItem(svgaVideoEntity);
                animView.setLoops(1);
                animView.setClearsAfterStop(false);
                animView.h();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Positive counts show a number, anything else a dot: 5 calls setCount(5), while 0 or -1 calls
     * showDot. Badge visibility is set separately through setBadgeVisibility.
     */
    public void setCountOrDots(int badgeNumber) {
        if (badgeNumber > 0) {
            badge.setCount(badgeNumber);
        } else {
            badge.showDot();
        }
    }

    public void setOnTabClickListener(View.OnClickListener listener) {
        tabClickListener = listener;
        // The lambda reads the field at click time. If the listener is null, the view is still
        // clickable and a click does nothing.
        setOnClickListener(v -> {
            if (tabClickListener != null) {
                tabClickListener.onClick(v);
            }
        });
    }

    public void setTabModel(int models) {
        tabModel = models;
    }

    /**
     * 底部选项卡组装器
     */
    public static class BottomTabBuilder {
        private Context context;

        private int iconRes;

        private int textRes;

        private View.OnClickListener clickListener;

        private int tabModel;

        public BottomTabBuilder(Context context) {
            this.context = context;
        }

        /**
         * Fields keep Java defaults (0 for ids and mode, null for the listener) until a setter
         * runs; each build makes a new tab, and a null listener is accepted because the tab checks
         * for it at click time.
         */
        public BottomTab build() {
            BottomTab bottomTab = new BottomTab(context);
            bottomTab.setTabContent(iconRes, textRes);
            bottomTab.setTabModel(tabModel);
            bottomTab.setOnTabClickListener(clickListener);
            return bottomTab;
        }

        public BottomTabBuilder setIconAndText(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            return this;
        }

        public BottomTabBuilder setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public BottomTabBuilder setTabModel2(int models) {
            this.tabModel = models;
            return this;
        }


    }

}
