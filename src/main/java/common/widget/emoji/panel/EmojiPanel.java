/*
 * Hosts the tabbed emoji panel: one tab for each emoji type view supplied by EmojiTypeManager,
 * each backed by a layout page in a ViewPager. setup builds everything. It stores the input box
 * listener, then builds the tabs, then one layout per typed tab keyed by type, then the pager, in
 * that order because each step reads what the previous one filled. Selecting a tab moves the
 * pager, saves the index in AppSettings and lets callback layouts reload. While the panel is
 * attached, a registered message handler refreshes a pack layout by type, and day-mode changes fan
 * out to the root, the tabs and every layout.
 */
package common.widget.emoji.panel;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutEmojiContainerRootBinding;

import com.google.android.material.tabs.TabLayout;

import common.config.AppSettings;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.util.StoragePaths;
import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.download.EmojiTypeManager;
import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.adapter.EmojiPagerAdapter;
import common.widget.emoji.panel.base.EmojiBaseLayout;
import common.widget.inputbox.EmojiPanelListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmojiPanel extends FrameLayout implements HandlerCallback, EmojiVisibilityListener {

    private final LayoutEmojiContainerRootBinding binding;
    private EmojiPanelListener<EmojiInfo> inputBox;
    /**
     * Keyed by emoji type; insertion order is the order the tabs were added, which is what makes
     * pager pages line up with tabs while every tab has a type and no type repeats.
     */
    private final LinkedHashMap<Integer, EmojiBaseLayout> emojiLayoutMap;
    private final List<EmojiTypeView> emojiTypeViews;
    private final WeakHandler messageHandler;
    /**
     * Message ids registered with MessageProxy while the view is attached; handleMessage acts only
     * on this id.
     */
    private final int[] messageIds;

    // Default-arguments constructor: bit 2 drops the attribute set, bit 4 the style attribute.
    public EmojiPanel(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, Object marker) {
        // The marker argument is ignored.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public EmojiPanel(Context context) {
        // Mask 6 sets both bit 2 and bit 4, so this equals passing a null attribute set and a
        // style attribute of 0.
        this(context, null, 0, 6, null);
    }

    public EmojiPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        LayoutEmojiContainerRootBinding inflate = LayoutEmojiContainerRootBinding.inflate(LayoutInflater.from(context), this, true);
        binding = inflate;
        messageIds = new int[]{40210005};
        messageHandler = new WeakHandler(this);
        emojiTypeViews = new ArrayList();
        emojiLayoutMap = new LinkedHashMap<>();
    }

    @Override
    public void onVisibilityChanged(boolean dayMode) {
        applyRootBackground(dayMode);
        applyTabBackground(dayMode);
        applyBackgroundToLayouts(dayMode);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 40210005) {
            onRefreshMessage(message);
        }
    }

    private final void applyRootBackground(boolean dayMode) {
        if (dayMode) {
            binding.getRoot().setBackgroundResource(R.color.background_2_for_day);
        } else {
            binding.getRoot().setBackgroundResource(cn.velmeria.lmkit.R.color.background_2);
        }
    }

    private final void applyTabBackground(boolean dayMode) {
        // Each tab's custom view restyles itself before the tab strip background changes.
        for (EmojiTypeView emojiTypeView : emojiTypeViews) {
            emojiTypeView.onVisibilityChanged(dayMode);
        }
        if (dayMode) {
            binding.layoutMultiPanel.tabLayout.setBackgroundResource(R.color.background_2_for_day);
        } else {
            binding.layoutMultiPanel.tabLayout.setBackgroundResource(cn.velmeria.lmkit.R.color.background_2);
        }
    }

    private final void applyBackgroundToLayouts(boolean dayMode) {
        Collection<EmojiBaseLayout> values = emojiLayoutMap.values();
        for (EmojiBaseLayout emojiBaseLayout : values) {
            emojiBaseLayout.onVisibilityChanged(dayMode);
        }
    }

    /**
     * The listener must be stored before initPanel runs, because createLayouts hands it to every
     * layout constructor.
     */
    public final void setup(EmojiPanelListener<EmojiInfo> emojiPanelListener) {
        this.inputBox = emojiPanelListener;
        initPanel();
    }

    public final void setMultiPanelVisible(boolean visible) {
        binding.layoutMultiPanel.getRoot().setVisibility(visible ? VISIBLE : GONE);
        binding.layoutDefaultPanel.getRoot().setVisibility(visible ? GONE : VISIBLE);
        // This is the listener stored by setup, or null if setup has not run yet.
        binding.layoutDefaultPanel.defaultEmojiLayout.setMessageInputBoxFace(this.inputBox);
    }

    private final void initPanel() {
        // Order matters: createLayouts reads the views that setupTabs collected, and setupPager
        // reads the map that createLayouts filled.
        setupTabs();
        createLayouts();
        setupPager();
    }

    private final void setupPager() {
        Collection<EmojiBaseLayout> values = emojiLayoutMap.values();
        // Pages follow the map's insertion order, which is the order the tabs were added.
        binding.layoutMultiPanel.vpEmoji.setAdapter(new EmojiPagerAdapter(CollectionsKt.toList(values)));
        ViewPager viewPager = binding.layoutMultiPanel.vpEmoji;
        TabLayout tabLayout = binding.layoutMultiPanel.tabLayout;
        // Keeps the tab indicator in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Restores the last saved tab index, and the pager jumps straight to it.
        int emojiCurrentSelectIndex = AppSettings.getEmojiCurrentSelectIndex();
        binding.layoutMultiPanel.vpEmoji.setCurrentItem(emojiCurrentSelectIndex);
        binding.layoutMultiPanel.tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private final int index = emojiCurrentSelectIndex;

            @Override
            public void onGlobalLayout() {
                // Runs once: the listener removes itself on the first layout pass, when the tabs
                // have sizes, and then scrolls the strip to the saved index.
                binding.layoutMultiPanel.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                binding.layoutMultiPanel.tabLayout.setScrollPosition(this.index, 0.0f, false);
            }
        });
        binding.layoutMultiPanel.tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    EmojiPanel emojiPanel = EmojiPanel.this;
                    // Switches page without animation and saves the index so the next setupPager
                    // restores it.
                    binding.layoutMultiPanel.vpEmoji.setCurrentItem(tab.getPosition(), false);
                    AppSettings.setEmojiCurrentSelectIndex(tab.getPosition());
                    // Selecting the tab at position 2 records that custom emojis were used, so
                    // updateRedDots hides the dots on type -2 tabs, and message 40210007 is sent.
                    if (tab.getPosition() == 2) {
                        AppSettings.markAlreadyUsedCustomEmoji();
                        emojiPanel.updateRedDots();
                        MessageProxy.sendEmptyMessage(40210007);
                    }
                    Object tag = tab.getTag();
                    EmojiBaseLayout emojiBaseLayout = null;
                    EmojiDownloadItem emojiDownloadItem = tag instanceof EmojiDownloadItem ? (EmojiDownloadItem) tag : null;
                    if (emojiDownloadItem != null) {
                        // The tab tag is the EmojiDownloadItem set in setupTabs, and its type is
                        // the map key.
                        emojiBaseLayout = emojiPanel.emojiLayoutMap.get(Integer.valueOf(emojiDownloadItem.getType()));
                    }
                    // Only layouts implementing EmojiPanelCallback, such as EmojiHistoryLayout,
                    // get onAction; a missing layout or any other kind is skipped.
                    if (emojiBaseLayout instanceof EmojiPanelCallback) {
                        ((EmojiPanelCallback) emojiBaseLayout).onAction();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    private final void setupTabs() {
        // The view list and the tabs are both cleared first, so calling this again rebuilds them
        // instead of appending.
        emojiTypeViews.clear();
        emojiTypeViews.addAll(EmojiTypeManager.getInstance().getEmojiTypeViews(getContext()));
        binding.layoutMultiPanel.tabLayout.removeAllTabs();
        Iterator<EmojiTypeView> it = emojiTypeViews.iterator();
        while (it.hasNext()) {
            EmojiTypeView next = it.next();
            TabLayout.Tab tab = binding.layoutMultiPanel.tabLayout.newTab();
            tab.setCustomView(next);
            // The EmojiDownloadItem travels as the tab tag so onTabSelected can find its layout.
            tab.setTag(next.getEmojiType());
            binding.layoutMultiPanel.tabLayout.addTab(tab);
        }
        updateRedDots();
    }

    private final void updateRedDots() {
        List<EmojiTypeView> arrayList = new ArrayList<>();
        for (EmojiTypeView next : emojiTypeViews) {
            EmojiDownloadItem emojiType = next.getEmojiType();
            // Collects only tabs of type -2; a view without a type is skipped.
            if (emojiType != null && emojiType.getType() == -2) {
                arrayList.add(next);
            }
        }
        boolean isAlreadyUsedCustomEmoji = AppSettings.isAlreadyUsedCustomEmoji();
        for (EmojiTypeView typeView : arrayList) {
            // The dot stays visible until AppSettings records that custom emojis were used.
            typeView.setRedDotVisible(!isAlreadyUsedCustomEmoji);
        }
    }

    private final void createLayouts() {
        // Starts empty so a rebuild replaces every layout.
        emojiLayoutMap.clear();
        for (EmojiTypeView emojiTypeView : emojiTypeViews) {
            EmojiDownloadItem emojiType = emojiTypeView.getEmojiType();
            if (emojiType != null) {
                // Type -2 is the custom set, -1 the history, 0 the default set; others are downloadable packs.
                int layoutKind = 1;
                int type = emojiType.getType();
                if (type != -2) {
                    if (type != -1) {
                        if (type != 0) {
                            File file = new File(StoragePaths.emojiInfoFile(emojiType.getType()));
                            // A downloadable pack gets its list only when it is marked finished
                            // and its info file exists and has data; for example, a finished pack
                            // whose info file has length 0 gets kind 2 and shows the download
                            // view.
                            if (emojiType.isFinished() && file.exists() && file.length() > 0) {
                                layoutKind = 3;
                            } else {
                                layoutKind = 2;
                            }
                        }
                    } else {
                        layoutKind = 0;
                    }
                } else {
                    layoutKind = 4;
                }
                createLayout(layoutKind, emojiType);
            }
        }
    }

    private final void createLayout(int layoutKind, EmojiDownloadItem emojiDownloadItem) {
        EmojiBaseLayout emojiBaseLayout;
        int type = emojiDownloadItem.getType();
        Context context = getContext();
        // Kinds map as 0 history, 1 default, 2 pack with download view, 3 pack with emoji list and
        // 4 custom; any other value falls back to the default layout.
        if (layoutKind != 0) {
            if (layoutKind != 1) {
                if (layoutKind != 2) {
                    if (layoutKind != 3) {
                        if (layoutKind != 4) {
                            emojiBaseLayout = new EmojiDefaultLayout(context, this.inputBox);
                        } else {
                            emojiBaseLayout = new EmojiCustomLayout(context, this.inputBox);
                        }
                    } else {
                        EmojiNormalLayout emojiNormalLayout = new EmojiNormalLayout(context, emojiDownloadItem, this.inputBox);
                        emojiNormalLayout.showEmojiList();
                        emojiBaseLayout = emojiNormalLayout;
                    }
                } else {
                    emojiBaseLayout = new EmojiNormalLayout(context, emojiDownloadItem, this.inputBox);
                    ((EmojiNormalLayout) emojiBaseLayout).showDownloadView();
                }
            } else {
                emojiBaseLayout = new EmojiDefaultLayout(context, this.inputBox);
            }
        } else {
            emojiBaseLayout = new EmojiHistoryLayout(context, this.inputBox);
        }
        // Keyed by type, so a second tab with the same type replaces the earlier layout in the
        // map.
        emojiLayoutMap.put(type, emojiBaseLayout);
    }

    private final void onRefreshMessage(Message message) {
        // arg1 carries the emoji type; only pack layouts react, by rechecking their download state
        // in initContent.
        EmojiBaseLayout emojiBaseLayout = emojiLayoutMap.get(message.arg1);
        EmojiNormalLayout emojiNormalLayout = emojiBaseLayout instanceof EmojiNormalLayout ? (EmojiNormalLayout) emojiBaseLayout : null;
        if (emojiNormalLayout != null) {
            emojiNormalLayout.initContent();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler receives refresh messages only while the panel is attached.
        MessageProxy.register(messageIds, messageHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageProxy.unregister(messageIds, messageHandler);
        // The handler is asked to drop its pending callbacks and messages once the panel leaves
        // the window.
        messageHandler.removeCallbacksAndMessages((Object) null);
    }
}
