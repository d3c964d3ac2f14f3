/*
 * A vertical LinearLayout holding a pager of menu grids above a page indicator. setMenuItems
 * splits the items into pages of rows × columns, each a WrapHeightGridView with its own
 * GlideMenuAdapter, and stores them in pages. The inline PagerAdapter serves those stored views,
 * and a page-change listener moves the indicator to the selected page. Item clicks from every
 * page's adapter funnel through notifyItemClick to the single listener.
 */
package common.widget.glidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.databinding.ViewYwGlideMenuBinding;

import common.widget.WrapHeightGridView;
import common.widget.glidemenu.item.GlideMenuAdapter;
import common.widget.glidemenu.model.MenuClickListener;
import common.widget.glidemenu.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右滑动的九宫格菜单：每页 rows x columns 个菜单项，下方是页码指示
 */
public class YWGlideMenuView extends LinearLayout {

	private final ViewYwGlideMenuBinding binding;
	private final List<View> pages = new ArrayList<>();
	private MenuClickListener<MenuItem> listener;

	public YWGlideMenuView(Context context) {
		this(context, null);
	}

	public YWGlideMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflating with this view as root attaches the layout's children directly to this
		// LinearLayout, which is what lets the indicator be removed and re-added to change its
		// order.
		binding = ViewYwGlideMenuBinding.inflate(LayoutInflater.from(context), this);
		// 指示器放在菜单下方
		removeView(binding.ywGlideMenuIndicator);
		addView(binding.ywGlideMenuIndicator);
		binding.ywGlideMenuViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page,
				// which is needed because setMenuItems replaces all the page views.
				return POSITION_NONE;
			}
		});
		binding.ywGlideMenuViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				binding.ywGlideMenuIndicator.setCurrentPage(position);
			}
		});
	}

	/**
	 * @param items 菜单项
	 * @param rows 每页行数
	 * @param columns 每页列数
	 * @param selectedResId 当前页指示图
	 * @param unselectedResId 其它页指示图
	 */
	public void setMenuItems(List<MenuItem> items, int rows, int columns, int selectedResId, int unselectedResId) {
		pages.clear();
		// pageSize is at least 1, so the loop always advances. For example, 3 rows × 4 columns
		// with 26 items gives pages of 12, 12 and 2.
		int pageSize = Math.max(1, rows * columns);
		for (int start = 0; start < items.size(); start += pageSize) {
			WrapHeightGridView grid = new WrapHeightGridView(getContext());
			grid.setNumColumns(columns);
			GlideMenuAdapter adapter = new GlideMenuAdapter(getContext(),
					new ArrayList<>(items.subList(start, Math.min(items.size(), start + pageSize))));
			adapter.setOnItemClickListener(this::notifyItemClick);
			grid.setAdapter(adapter);
			pages.add(grid);
		}
		// Refreshes the pager from the rebuilt pages list, then returns to the first page without
		// animation.
		binding.ywGlideMenuViewPager.getAdapter().notifyDataSetChanged();
		binding.ywGlideMenuViewPager.setCurrentItem(0, false);
		binding.ywGlideMenuIndicator.removeAllViews();
		binding.ywGlideMenuIndicator.setIndicators(selectedResId, unselectedResId, pages.size(), 0);
		// An empty item list gives no pages. The indicator shows only when there are at least two
		// pages.
		binding.ywGlideMenuIndicator.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
	}

	public void setOnMenuItemClickListener(MenuClickListener<MenuItem> listener) {
		this.listener = listener;
	}

	private void notifyItemClick(MenuItem item, View view, int pos) {
		if (listener != null) {
			listener.onItemClick(item, view, pos);
		}
	}
}
