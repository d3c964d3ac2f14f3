/*
 * Supplies a single group of four child tabs to the group pager. It creates a RenlaliaFragmentUI
 * for each tab, with a loader id argument that depends on the tab's position, and shares one
 * OrderedChildView as the group's view.
 */
package renlalia.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import common.widget.groupviewpager.GroupPagerAdapter;
import common.widget.groupviewpager.PagerGroupView;

import home.widget.OrderedChildView;

import renlalia.RenlaliaFragmentUI;

/**
 * 本列显示一个组四个子项
 *
 */
public class RenlaliaPageAdapter extends GroupPagerAdapter {

    private static final String[][] tabTitles = {
            {
                    // 第一组
                    "全部", "新秀", "美女", "帅哥"},};


    /**
     * Created on the first createChildView call and returned on every later call, whatever the
     * group.
     */
    private OrderedChildView groupView;


    public RenlaliaPageAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment createFragment(int groupPosition, int childPosition) {
        // Child positions map to loader ids out of order: 0 gives 1, 1 gives 4, 2 gives 2, 3 gives
        // 3, and any other position gives 1.
        int page = 1;
        switch (childPosition) {
            case 0:
                // 全部
                page = 1;
                break;
            case 1:
                // 新秀
                page = 4;
                break;
            case 2:
                // 美女
                page = 2;
                break;
            case 3:
                // 帅哥
                page = 3;
                break;
            default:
                page = 1;
                break;
        }
        Bundle data = new Bundle();
        // The id reaches the fragment under the extra_loader_id key of its arguments Bundle.
        data.putInt("extra_loader_id", page);
        RenlaliaFragmentUI fragment = new RenlaliaFragmentUI();
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public int getGroupCount() {
        return tabTitles.length;
    }


    @Override
    public int getChildCount(int group) {
        return tabTitles[group].length;
    }


    @Override
    public CharSequence getGroupTitle(int group) {
        // Group titles are built from the index rather than taken from tabTitles, so group 0 gives
        // 组-0.
        return "组" + "-" + group;
    }


    @Override
    public CharSequence getChildTitle(int group, int child) {
        return tabTitles[group][child];
    }


    @Override
    public PagerGroupView createChildView(Context context, int group) {
        if (groupView == null) {
            groupView = new OrderedChildView(context);
            groupView.setOnClickOrderListener(new OrderListener(this, context));
        }
        return groupView;
    }
}
