/*
 * Hosts a row of date tabs for one rank type, each tab a WerewolfRankListFragment built by
 * WerewolfRankDateAdapter. onCreate reads the rank type and date types from the newInstance
 * arguments, then onViewCreated binds the views before setupPages wires the pager and the
 * indicator. For rank type 4 the indicator is not filled from the date labels. Instead the
 * fragment listens to RecordCache for rank 4 and date 4, and after a successful load shows one
 * month label taken from AppSettings.
 */
package werewolf.rank;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.ui.DefaultPresenter;
import common.ui.MessageCallback;
import common.ui.PageAdapter;
import common.ui.HandlerRegistryBuilder;
import common.ui.PresenterFragment;

import home.FrameworkUI;
import home.rank2.RankHeaderBinder;
import home.widget.RankPageIndicator;

import java.util.ArrayList;
import java.util.List;

import moment.widget.PageIndicatorImp;

import werewolf.judge.RecordCache;
import werewolf.judge.RecordRequest;
import werewolf.role.model.OrderRecord;

public class WerewolfRankPagerFragment extends PresenterFragment<DefaultPresenter> implements RecordRequest.RecordCallback {
    /**
     * Labels keyed by date type; type 4 has an empty label, so the single-page rank shows no date
     * text from this table.
     */
    private static final SparseArray<String> dateLabels = new SparseArray<String>() {{
        put(1, "今日");
        put(2, "本周");
        put(3, "本月");
        put(4, "");
    }};
    private int[] titleTypes;
    private int rankType;
    private ViewPager viewPager;
    private RankPageIndicator pageIndicator;

    private void setupPages() {
        List<String> titles = new ArrayList<>();
        // One title per date type, in order: {1, 2, 3} gives three titles, and a type with no
        // entry gives a null title.
        for (int titleType : titleTypes) {
            titles.add(dateLabels.get(titleType));
        }
        WerewolfRankDateAdapter pagerAdapter = new WerewolfRankDateAdapter(titles);
        pagerAdapter.setRankType(rankType);
        pagerAdapter.setDateTypes(titleTypes);
        PageAdapter adapter = new PageAdapter(getChildFragmentManager(), pagerAdapter);
        viewPager.setAdapter(adapter);
        // Rank type 4 gets its indicator title later, from onRecordsLoaded, instead of from the
        // date labels.
        if (rankType == 4) {
            RecordCache.addListener(this, 4, 4);
        } else {
            pageIndicator.setData(viewPager, titles, null);
            RankHeaderBinder.setGradientColor(pageIndicator, androidx.core.content.ContextCompat.getColor(pageIndicator.getContext(), R.color.rank_werewolf_table_all_bg));
        }
        // Opens the first date page without a scroll animation.
        viewPager.setCurrentItem(0, false);
        pageIndicator.setItemClickListener(new PageIndicatorImp.ItemClickListener() {
            @Override
            public void onItemReClick(View view, String title, int pos) {
            }

            @Override
            public void onItemClick(View view, String title, int pos) {
                // A tab tap asks the page fragment at that position to update, if it implements
                // UpdateCallback; other fragments are left alone.
                Fragment item = adapter.getItem(pos);
                if (item instanceof FrameworkUI.UpdateCallback) {
                    ((FrameworkUI.UpdateCallback) item).onUpdate();
                }
            }
        });
    }

    private void bindViews(View view) {
        pageIndicator = view.findViewById(R.id.pager_indicator);
        pageIndicator.setTextColor(getResources().getColorStateList(R.color.selector_indicator_rank_werewolf));
        viewPager = view.findViewById(cn.velmeria.lmkit.R.id.viewpager);
    }

    /**
     * Varargs lets callers pass either one date type or an array of them.
     */
    public static WerewolfRankPagerFragment newInstance(int rankType, int... titleList) {
        Bundle args = new Bundle();
        args.putIntArray("title_type", titleList);
        args.putInt("rank_type", rankType);
        WerewolfRankPagerFragment fragment = new WerewolfRankPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        return builder.getEntries();
    }

    @Override
    public void onRecordsLoaded(boolean isSuccess, boolean isDataEnd, int rankType, int dateType, List<OrderRecord> list) {
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    // Replaces the indicator titles with a single entry: month 7 gives "7月", and
                    // month 0 gives an empty string.
                    pageIndicator.setData(viewPager,new ArrayList<String>() {{
                        int month = AppSettings.getWerewolfRankMonth();
                        if (month != 0){
                            add(month + "月");
                        }else{
                            add("");
                        }
                    }}, null);
                }
            }
        });
    }

    @Override
    protected DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_werewolf_rank;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys must match the ones written in newInstance.
        titleTypes = getArguments().getIntArray("title_type");
        rankType = getArguments().getInt("rank_type");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupPages();
    }
}
