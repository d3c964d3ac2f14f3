/*
 * Returns the ProfileViewModel for a fragment by walking up its parent chain until a ProfileNewUI
 * is found, then taking that fragment's view model.
 */
package profile;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFinder {

    public final static ProfileFinder INSTANCE = new ProfileFinder();

    private ProfileFinder() {
    }

    public final ProfileViewModel findViewModel(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (fragment instanceof ProfileNewUI) {
            return ((ProfileNewUI) fragment).getProfileViewModel();
        }
        Fragment parentFragment = fragment.getParentFragment();
        // Reaching a fragment with no parent before any ProfileNewUI means the fragment is not
        // hosted under a profile screen, so lookup fails with an exception.
        if (parentFragment == null) {
            throw new IllegalStateException("current child fragment parent must be ProfileFragment!");
        }
        if (parentFragment instanceof ProfileNewUI) {
            return ((ProfileNewUI) parentFragment).getProfileViewModel();
        }
        // Recursion climbs one level per call, so a fragment nested three deep reaches the
        // ProfileNewUI after three steps.
        return findViewModel(parentFragment);
    }
}
