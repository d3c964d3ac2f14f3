/*
 * Builds the fragments for the profile pager's tabs by position, with the tab titles passed on to
 * BaseFragmentAdapter.
 */
package profile;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import profile.aboutme.AboutMeFragment;
import profile.gift.UserGiftFragment;
import profile.moment.UserMomentFragment;
import profile.room.ProfileRoomFragment;

public final class ProfilePagerAdapter extends BaseFragmentAdapter {

    public ProfilePagerAdapter(List<String> titleList) {
        super(titleList);
        // This check runs only after super has already received the list.
        Intrinsics.checkNotNullParameter(titleList, "titleList");

    }

    @Override
    public Fragment createFragment(int position) {
        // Tab order is fixed here: 0 moments, 1 gifts, 2 rooms, 3 about-me, so titles must be
        // given in the same order.
        if (position == 0) {
            return new UserMomentFragment();
        } else if (position == 1) {
            return new UserGiftFragment();
        } else if (position == 2) {
            return new ProfileRoomFragment();
        } else {
            if (position != 3) {
                // Any position outside 0 to 3 yields null rather than a fragment.
                return null;
            } else {
                return new AboutMeFragment();
            }
        }
    }
}
