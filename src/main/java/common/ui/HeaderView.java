/*
 * Wraps an inflated header layout. The constructor looks up each section's views by id once, keeps
 * them in fields and forwards clicks to the HeaderClickListener: the two left buttons to the left
 * callback, the two right buttons to the right callback, and the three title views to the title
 * callback. HeaderTabs.applyHeaderModes toggles these views through the getters, and selectTab
 * marks selection on the tab container's children by position. The many extra getters are aliases
 * returning the same fields, so a change made through any of them reaches the same view.
 */
package common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public class HeaderView {

    private ViewGroup rootView;
    private Button leftTextButton;
    private Button rightTextButton;
    private ImageButton leftIconButton;
    private ImageButton rightIconButton;
    private TextView titleView;
    private ImageView titleIcon;
    private ImageButton titleIconButton;
    private ViewGroup tabContainer;

    // 初始化 HeaderView
    public HeaderView(ViewGroup root, HeaderClickListener listener) {
        // The root must contain each of the seven views given a click listener below; a missing id
        // makes findViewById return null and the constructor throw.
        this.rootView = root;

        // 左右两侧按钮
        leftTextButton = rootView.findViewById(R.id.common_header_left_text_btn);
        rightTextButton = rootView.findViewById(R.id.common_header_right_text_btn);
        leftIconButton = rootView.findViewById(R.id.common_header_left_icon_btn);
        rightIconButton = rootView.findViewById(R.id.common_header_right_icon_btn);
        RedDotView rightRedDot = rootView.findViewById(R.id.common_header_right_red_dot);

        // 中间区域
        titleView = rootView.findViewById(R.id.common_header_text_title);
        titleIcon = rootView.findViewById(R.id.common_header_text_title_icon);
        titleIconButton = rootView.findViewById(R.id.common_header_icon_title);
        // The tab container gets no listener here; tabs added by HeaderTabs wire their own clicks.
        tabContainer = rootView.findViewById(R.id.common_header_tab_container);

        // 点击事件统一转发
        leftTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is held only by these click handlers and is not null-checked, so it
                // must be non-null before the first click.
                listener.onHeaderLeftButtonClick(v);
            }
        });
        leftIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderLeftButtonClick(v);
            }
        });
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderRightButtonClick(v);
            }
        });
        rightIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderRightButtonClick(v);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderTitleClick(v);
            }
        });
        titleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderTitleClick(v);
            }
        });
        titleIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderTitleClick(v);
            }
        });
    }

    // 根视图
    public ViewGroup getRootView() {
        return rootView;
    }

    public ImageButton getTitleIconButton() {
        return titleIconButton;
    }

    public ImageButton getLeftIconButton() {
        return leftIconButton;
    }

    public Button getLeftTextButton() {
        return leftTextButton;
    }

    public ImageButton getRightIconButton() {
        return rightIconButton;
    }

    public Button getRightTextButton() {
        return rightTextButton;
    }

    // Tab 容器
    public ViewGroup getTabContainer() {
        return tabContainer;
    }

    // 标题
    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getTitleIcon() {
        return titleIcon;
    }

    // 设置选中 Tab
    public void selectTab(int index) {
        // Selection follows child position, not view id: index 1 over three children sets false,
        // true, false. An index outside the range, such as -1, clears every tab.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            child.setSelected(index == i);
        }
    }

    // Other names the screens use for the same views.

    public TextView getTitleText() { return titleView; }

    /**
     * getTitleText and the three title aliases here all return titleView; none of them creates or
     * looks up a view.
     */
    public TextView getTitleTextView() { return titleView; }

    public TextView getCenterText() { return titleView; }

    public TextView getCenterTextView() { return titleView; }

    public Button getLeftTextView() { return leftTextButton; }

    public Button getRightButton() { return rightTextButton; }

    public Button getRightText() { return rightTextButton; }

    public Button getRightTextView() { return rightTextButton; }

    public Button getRightTextBtn() { return rightTextButton; }

    /**
     * getCheckAllButton and getActionView also return the right text button, so text set for
     * either role replaces the other's.
     */
    public Button getCheckAllButton() { return rightTextButton; }

    public Button getActionView() { return rightTextButton; }

    public ImageButton getLeftButton() { return leftIconButton; }

    public ImageButton getLeftIcon() { return leftIconButton; }

    public ImageButton getLeftIconView() { return leftIconButton; }

    public ImageButton getLeftImageView() { return leftIconButton; }

    public ImageButton getLeftImageButton() { return leftIconButton; }

    /**
     * getIconButton returns the left icon button, not titleIconButton.
     */
    public ImageButton getIconButton() { return leftIconButton; }

    public ImageButton getRightIcon() { return rightIconButton; }

    public ImageButton getRightIconView() { return rightIconButton; }

    public ImageButton getRightImageView() { return rightIconButton; }

    public ImageButton getRightIconBtn() { return rightIconButton; }

    /**
     * Each of these seven getters returns the root passed to the constructor, including
     * getHeaderBackground and getBackgroundView.
     */
    public ViewGroup getHeaderLayout() { return rootView; }

    public ViewGroup getRootLayout() { return rootView; }

    public ViewGroup getHeaderRoot() { return rootView; }

    public ViewGroup getContainer() { return rootView; }

    public ViewGroup getContainerView() { return rootView; }

    public ViewGroup getHeaderBackground() { return rootView; }

    public ViewGroup getBackgroundView() { return rootView; }

    /**
     * getTabLayout returns the plain tab container, not a YwTabLayout added inside it by
     * HeaderTabs.setupTabLayout.
     */
    public ViewGroup getTabLayout() { return tabContainer; }

    /** The group holding the left buttons. */
    public ViewGroup getLeftLayout() { return (ViewGroup) leftIconButton.getParent(); }

    /** The group holding the right buttons. */
    public ViewGroup getRightLayout() { return (ViewGroup) rightIconButton.getParent(); }

    /** The line under the header. */
    public View getDivider() { return rootView.findViewById(R.id.common_header_divider); }

    /**
     * getDivider runs findViewById on every call and returns null if the layout has no divider
     * view.
     */
    public View getDividerView() { return getDivider(); }

    /**
     * Both setters only delegate to selectTab; neither fires onHeaderTabClick.
     */
    public void setSelectedTab(int index) { selectTab(index); }

    public void setCurrentTab(int index) { selectTab(index); }
}
