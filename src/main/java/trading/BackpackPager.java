/*
 * Page adapter whose page count and titles come from a string-array resource. Its pages are built
 * from a parallel array of fragment classes, and both arrays are loaded lazily on first use.
 */
package trading;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class BackpackPager extends FragmentStatePagerAdapter {
    private final FragmentManager fm;
    private final Lazy mPageTitlesLazy = LazyKt.lazy(PageTitlesInitializer.INSTANCE);
    /**
     * Position 0 maps to the first class, position 1 to the second, and so on, matching the titles
     * by index.
     */
    private final Lazy mFragmentsLazy = LazyKt.lazy(FragmentsInitializer.INSTANCE);

    public BackpackPager(FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.fm = fm;
    }

    @Override
    public int getCount() {
        // The count follows the titles, so the titles array must be no longer than the fragment
        // class array that getItem indexes.
        return getMPageTitles().length;
    }

    public final FragmentManager getFm() {
        return this.fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new instance by class name through the manager's FragmentFactory, so
        // any custom factory set on that manager is used.
        FragmentFactory fragmentFactory = this.fm.getFragmentFactory();
        ClassLoader classLoader = getMFragments()[position].getClassLoader();
        Intrinsics.checkNotNull(classLoader);
        Fragment fragment = fragmentFactory.instantiate(classLoader, getMFragments()[position].getName());
        Intrinsics.checkNotNullExpressionValue(fragment, "fm.fragmentFactory.instantiate(\n            mFragments[position].classLoader!!,\n            mFragments[position].name\n        )");
        return fragment;
    }

    public final Class<? extends Fragment>[] getMFragments() {
        return (Class[]) this.mFragmentsLazy.getValue();
    }

    public final String[] getMPageTitles() {
        Object value = this.mPageTitlesLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-mPageTitles>(...)");
        return (String[]) value;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getMPageTitles()[position];
    }
}
