/*
 * Pager adapter over a BaseFragmentAdapter that, when a page becomes primary, hands the superclass
 * the item instantiateItem returns for that position.
 */
package common.ui;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import common.adapter.BaseFragmentAdapter;
import common.adapter.BannerAdapter;

import java.lang.ref.WeakReference;

public class PageAdapter extends BannerAdapter {

    public PageAdapter(FragmentManager fm, BaseFragmentAdapter adapter) {
        super(fm, adapter);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, instantiateItem(container, position));
        new WeakReference<>((BaseFragment) object);
    }
}
