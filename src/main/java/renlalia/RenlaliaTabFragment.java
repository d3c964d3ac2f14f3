/*
 * Hosts one tab's list page and swaps it between list and grid. showListFragment puts a new
 * RenlaliaListViewFragment into the container when RenlaliaUtils.getMode() is 1, and a
 * RenlaliaGridFragment otherwise, each built with this tab's loaderId Bundle. Messages drive the
 * child: 40160010 swaps it, 40160009 reloads it as a refresh, and 40020001 reloads it plainly. On
 * resume, or when shown on the pager, the tab reloads only if it is the user-visible page.
 */
package renlalia;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;

import renlalia.manager.RenlaliaUtils;

public class RenlaliaTabFragment extends BaseFragment implements FrameworkUI.UpdateCallback {

    /**
     * Copy of the tab's arguments handed to each new child, so every child built for this tab
     * loads the same category.
     */
    private Bundle arguments;

    private int[] messageIds = {
            40020001,
            40160010,
            40160009
    };

    /**
     * Only the user-visible tab resolves the mode and reloads. Offscreen tabs kept alive by the
     * pager do not load.
     */
    private void refreshIfVisible() {
        if (getUserVisibleHint()) {
            RenlaliaUtils.resolveMode();
            refreshCurrentList(false);
        }
    }

    private void refreshCurrentList(boolean isRefresh) {
        // The child is looked up by container id, so it is null until the first replace
        // transaction has run.
        RenlaliaListFragment listFragment = (RenlaliaListFragment) getListFragment();
        if (listFragment != null) {
            updateListState();
            listFragment.refreshData(isRefresh);
        }
    }

    private Fragment getListFragment() {
        return getChildFragmentManager().findFragmentById(R.id.renlalia_container);
    }

    private void replaceListFragment(RenlaliaListFragment fragment) {
        // showListFragment always passes a new instance, so this check never matches there. Every
        // 40160010 message therefore replaces the child.
        if (getListFragment() == fragment) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.renlalia_container, fragment);
        // commitAllowingStateLoss lets the swap go through even after state has been saved. The
        // transaction is applied asynchronously.
        transaction.commitAllowingStateLoss();
    }

    private void showListFragment() {
        if (RenlaliaUtils.getMode() == 1) {
            RenlaliaListViewFragment listViewFragment = new RenlaliaListViewFragment();
            listViewFragment.setArguments(arguments);
            replaceListFragment(listViewFragment);
        } else {
            RenlaliaGridFragment gridFragment = new RenlaliaGridFragment();
            gridFragment.setArguments(arguments);
            replaceListFragment(gridFragment);
        }
    }

    @Override
    public void onUpdate() {
        Fragment listFragment = getListFragment();
        if (listFragment instanceof FrameworkUI.UpdateCallback) {
            ((FrameworkUI.UpdateCallback) listFragment).onUpdate();
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40160009:
                // 筛选条件已更改
                refreshCurrentList(true);
                break;
            case 40160010:
                // 列表/宫格切换
                showListFragment();
                break;
            case 40020001:
                refreshCurrentList(false);
                break;
        }
        return false;
    }

    public void updateListState() {
        RenlaliaListFragment listFragment = (RenlaliaListFragment) getListFragment();
        if (listFragment != null) {
            listFragment.updateEmptyView();
        }
    }

    public static RenlaliaTabFragment newInstance(int tabType) {
        Bundle args = new Bundle();
        args.putInt("extra_loader_id", tabType);
        RenlaliaTabFragment fragment = new RenlaliaTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 5 when the key is absent, the same default the child uses.
        int tabType = getArguments().getInt("extra_loader_id", 5);
        arguments = new Bundle();
        arguments.putInt("extra_loader_id", tabType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.ui_renlalia_wrapper, null);
        // The child is placed before the messages are registered.
        showListFragment();
        registerMessages(messageIds);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onHideOnViewPager() {
        onHideList();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onHideList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshIfVisible();
        }
    }

    @Override
    public void onShowOnViewPager() {
        refreshIfVisible();
    }

    private void onHideList() {
    }
}
