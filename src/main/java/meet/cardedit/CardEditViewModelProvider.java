/*
 * Singleton that returns the LabelSelector view model for a given lifecycle owner.
 * getLabelSelector passes the owner to a lookup on this object, then checks the runtime type of
 * the value that comes back; each of three known types gets the LabelSelector through a different
 * call, and any other type throws NoWhenBranchMatchedException.
 */
package meet.cardedit;

import androidx.lifecycle.LifecycleOwner;

import com.androidisland.vita.b;
import com.androidisland.vita.d_2;
import com.androidisland.vita.e_2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class CardEditViewModelProvider {
    /**
     * The only instance, since the constructor is private.
     */
    public static final CardEditViewModelProvider INSTANCE = new CardEditViewModelProvider();

    private CardEditViewModelProvider() {
    }

    public final LabelSelector getLabelSelector(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        d_2 result = b.a(this).h(new e_2.a(lifecycleOwner));
        if (result.a() instanceof e_2.c) {
            e_2.c it = (e_2.c) result.a();
            return (LabelSelector) b.a(it).f(it.a(), null).get(LabelSelector.class);
        } else if (result.a() instanceof e_2.a) {
            e_2.a it = (e_2.a) result.a();
            return (LabelSelector) b.a(it).e(LabelSelector.class, it.a(), null).get(LabelSelector.class);
        } else if (result.a() instanceof e_2.b) {
            return (LabelSelector) b.a((e_2.b) result.a()).d(null).get(LabelSelector.class);
        } else {
            // Any result outside the three handled types fails loudly instead of returning null.
            throw new NoWhenBranchMatchedException();
        }
    }
}
