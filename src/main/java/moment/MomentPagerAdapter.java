/*
 * Builds the two topic pages by position: 0 is new topics and 1 is hot topics. Each page gets the
 * keyword and scroll listener current at its creation, so a later setKeyword or setListener
 * affects only pages created afterwards. Pages are kept by position through weak references, so
 * pauseFragment and refreshFragment can reach a live page without keeping it in memory.
 */
package moment;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class MomentPagerAdapter extends BaseFragmentAdapter {

    /**
     * Filled in createFragment. An entry can point at a page that has already been collected.
     */
    private SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();
    private PageListener listener;
    private String keyword;

    public MomentPagerAdapter(List<String> tags) {
        super(tags);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                NewTopicsFragment newTopicsFragment = NewTopicsFragment.newInstance(keyword);
                newTopicsFragment.setScrollListener(listener);
                fragments.put(position, new WeakReference<Fragment>(newTopicsFragment));
                return newTopicsFragment;
            case 1:
                HotTopicsFragment hotTopicsFragment = HotTopicsFragment.newInstance(keyword);
                hotTopicsFragment.setScrollListener(listener);
                fragments.put(position, new WeakReference<Fragment>(hotTopicsFragment));
                return hotTopicsFragment;
            default:
                // Any position other than 0 or 1 gets no page.
                return null;
        }
    }


    /**
     * Does nothing if the page was never created, has been collected, or is not Pausable.
     */
    public void pauseFragment(int index) {
        WeakReference<Fragment> reference = fragments.get(index);
        if (reference != null) {
            Fragment fragment = reference.get();
            if (fragment instanceof Pausable) {
                ((Pausable) fragment).pause();
            }
        }
    }

    /**
     * Does nothing if the page was never created, has been collected, or is not Refreshable.
     */
    public void refreshFragment(int index) {
        WeakReference<Fragment> reference = fragments.get(index);
        if (reference != null) {
            Fragment fragment = reference.get();
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public interface PageListener {
        void onPageSelected();

        void onPageDeselected();
    }

    /** A page that asks its next page (the screen's load-more). */
    public interface Pausable {
        void pause();
    }

    /** A page that reloads from its first page. */
    public interface Refreshable {
        void refresh();
    }
}
