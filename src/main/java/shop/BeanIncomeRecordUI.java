/*
 * Shows bean records in a ViewPager with one page per type in TYPES. Each page is a ListView with
 * a BeanHistoryAdapter over the records of that type's loader from the factory. onInitData starts
 * a load for every type. When message 40100003 arrives, its arg1 picks the type, and that type's
 * adapter, if its page exists, is given the loader's records again. The adapters array is shared
 * by the pager and the message handler. Scrolling a list to its end asks its loader for more
 * unless it is loading or at the end.
 */
package shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import shop.coin.BeanHistoryLoader;
import shop.coins.BeanHistoryAdapter;

/**
 * The gold-bean records: one page a record type (1 to 3), each a list that loads the next page
 * when scrolled to its end.
 */
public class BeanIncomeRecordUI extends BaseActivity2 {
    /**
     * A type's index here is both its page position and its slot in adapters.
     */
    private static final int[] TYPES = {1, 2, 3};

    /**
     * A slot is set in instantiateItem and cleared in destroyItem, so it is null whenever that
     * page's view does not exist.
     */
    private final BeanHistoryAdapter[] adapters = new BeanHistoryAdapter[TYPES.length];

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, BeanIncomeRecordUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets handleMessage receive 40100003.
        registerMessages(40100003);
        setContentView(R.layout.ui_shop_income_bean);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.point_detail);
        ViewPager viewPager = findViewById(R.id.bean_income_record_view_pager);
        viewPager.setAdapter(new RecordPagerAdapter());
    }

    @Override
    protected void onInitData() {
        for (int type : TYPES) {
            BeanHistoryLoader.BeanHistoryLoaderFactory.create(type).loadData(true, true);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40100003) {
            for (int i = 0; i < TYPES.length; i++) {
                // arg1 is matched against the types, so arg1 2 refreshes index 1. An unknown type,
                // or a page not currently built, changes nothing.
                if (TYPES[i] == msg.arg1 && adapters[i] != null) {
                    adapters[i].setItems(BeanHistoryLoader.BeanHistoryLoaderFactory.create(TYPES[i]).getRecords());
                    adapters[i].notifyDataSetChanged();
                }
            }
        }
        // Returns false for every message, including the one it handled.
        return false;
    }

    private final class RecordPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return TYPES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ListView itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final BeanHistoryLoader loader = BeanHistoryLoader.BeanHistoryLoaderFactory.create(TYPES[position]);
            ListView listView = new ListView(container.getContext());
            BeanHistoryAdapter adapter = new BeanHistoryAdapter(container.getContext(), loader.getRecords());
            // Kept so handleMessage can refresh this page's list.
            adapters[position] = adapter;
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // With 20 rows, first visible 15 and 5 visible, 15 + 5 >= 20 asks for more.
                    // The isLoading check stops the repeated onScroll calls from sending duplicate
                    // requests, and totalItemCount > 0 keeps an empty list from firing.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                            && !loader.isLoading() && !loader.isDataEnd()) {
                        loader.loadData(false, false);
                    }
                }
            });
            container.addView(listView);
            return listView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Cleared so later messages do not touch a removed list.
            adapters[position] = null;
        }
    }
}
