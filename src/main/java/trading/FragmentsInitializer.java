/*
 * Lazy initializer that supplies the fragment classes for the backpack pager, one per page; it
 * returns only BackpackFragment, so at most one page can be built.
 */
package trading;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FragmentsInitializer extends Lambda<Class<? extends Fragment>[]> implements Function0<Class<? extends Fragment>[]> {
    public static final FragmentsInitializer INSTANCE = new FragmentsInitializer();

    FragmentsInitializer() {
        super(0);
    }

    @Override
    public final Class<? extends Fragment>[] invoke() {
        return new Class[]{BackpackFragment.class};
    }
}
