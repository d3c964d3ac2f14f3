package backpack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gift.model.GiftLocker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for the backpack panel hosted in a fragment; options is a bit set of the DISPLAY_OPTIONS_*
 * flags, so values can be combined with OR.
 */
public abstract class BackpackDelegate {
    public static final Companion Companion = new Companion(null);

    public static final int DISPLAY_OPTIONS_FARM = 2;

    public static final int DISPLAY_OPTIONS_JUST_GIFTS = 1;

    /**
     * Each flag is a distinct power of two so it can be tested with a bitwise AND, as the adapter
     * does.
     */
    public static final int DISPLAY_OPTIONS_SELLABLE = 4;

    private final int options;

    public BackpackDelegate(int options) {
        this.options = options;
    }

    public abstract GiftLocker find(int lockerId);

    public final int getOptions() {
        return this.options;
    }

    public abstract View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public abstract void onDestroy();

    public abstract void onViewCreated(View view, Bundle bundle);

    public abstract void show(boolean animate);

    public interface Action {
        void onChooseItem(View view, GiftLocker giftLocker);
    }

    public static final class Companion {
        private Companion() {
        }

        public final BackpackDelegate getBackpackDelegate(Fragment fragment, int options) {
            Intrinsics.checkNotNullParameter(fragment, "f");
            // Only the fragment and options are given; the grid keeps its default 3 x 3.
            return new DefaultBackpackDelegateImpl(fragment, options, 3, 3);
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
