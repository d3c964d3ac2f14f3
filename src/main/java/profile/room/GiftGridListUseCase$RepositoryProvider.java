package profile.room;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import profile.ProfileFinder;
import profile.ProfileViewModel;

import s.f0.c.Function0;
import s.f0.d.Lambda;

/**
 * Finds the shared ProfileViewModel. The owner must be a Fragment, or the cast throws
 * ClassCastException.
 */
final class GiftGridListUseCase$RepositoryProvider extends Lambda implements Function0 {
   final ViewModelStoreOwner owner;

   @Override
   public final ProfileViewModel invoke() {
      return ProfileFinder.INSTANCE.findViewModel((Fragment)this.owner);
   }

   GiftGridListUseCase$RepositoryProvider(ViewModelStoreOwner $owner) {
      super(0);
      this.owner = $owner;
   }
}
