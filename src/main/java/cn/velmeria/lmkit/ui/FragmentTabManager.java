package cn.velmeria.lmkit.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one of several fragments in a container, like tabs: each fragment is made the first time
 * its tab is chosen and then only hidden and shown again.
 */
public class FragmentTabManager {

    /**
     * A tab: the fragment class, its arguments and the tag it is kept under (its class name when
     * none is given).
     */
    public static class FragmentTab {
        private final Class<? extends Fragment> clss;
        private final Bundle args;
        private final String tag;
        private Fragment fragment;

        public FragmentTab(Class<? extends Fragment> clss, Bundle args) {
            this(clss, args, clss.getName());
        }

        public FragmentTab(Class<? extends Fragment> clss, Bundle args, String tag) {
            this.clss = clss;
            this.args = args;
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * A tab fragment told that its tab, already shown, was chosen again.
     */
    public interface OnTabListener {
        void onTabSelected();
    }

    public interface OnTabChangedListener {
        void onTabChanged(Fragment fragment, int index);
    }

    private final FragmentActivity mActivity;
    private final FragmentManager mManager;
    private final List<FragmentTab> mTabs;
    private final int mContainerId;
    private int mCurrent = -1;
    private OnTabChangedListener mListener;

    public FragmentTabManager(FragmentActivity activity, FragmentManager manager, List<FragmentTab> tabs, int containerId) {
        mActivity = activity;
        mManager = manager;
        mTabs = tabs;
        mContainerId = containerId;
        // Fragments restored with the activity are taken over instead of being made again.
        for (FragmentTab tab : mTabs) {
            tab.fragment = mManager.findFragmentByTag(tab.tag);
        }
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        mListener = listener;
    }

    public Fragment getCurrentFragment() {
        return mCurrent < 0 ? null : mTabs.get(mCurrent).fragment;
    }

    public int getCurrentIndex() {
        return mCurrent;
    }

    /**
     * Shows the tab with this tag; an unknown tag changes nothing.
     */
    public void setCurrent(String tag) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (mTabs.get(i).tag.equals(tag)) {
                setCurrent(i);
                return;
            }
        }
    }

    /**
     * Shows the tab at the index and hides the one shown before.
     */
    public void setCurrent(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        if (index == mCurrent) {
            Fragment shown = mTabs.get(index).fragment;
            if (shown instanceof OnTabListener) {
                ((OnTabListener) shown).onTabSelected();
            }
            return;
        }
        FragmentTransaction transaction = mManager.beginTransaction();
        for (int i = 0; i < mTabs.size(); i++) {
            Fragment other = mTabs.get(i).fragment;
            if (i != index && other != null && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        FragmentTab tab = mTabs.get(index);
        if (tab.fragment == null) {
            tab.fragment = mManager.getFragmentFactory().instantiate(mActivity.getClassLoader(), tab.clss.getName());
            tab.fragment.setArguments(tab.args);
            transaction.add(mContainerId, tab.fragment, tab.tag);
        } else {
            transaction.show(tab.fragment);
        }
        transaction.commitAllowingStateLoss();
        mManager.executePendingTransactions();
        mCurrent = index;
        if (mListener != null) {
            mListener.onTabChanged(tab.fragment, index);
        }
    }
}
