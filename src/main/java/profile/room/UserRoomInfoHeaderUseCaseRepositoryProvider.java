/*
 * Supplies the header's ProfileViewModel by passing the stored owner to ProfileFinder; the owner
 * is cast to Fragment, so any other owner type fails with ClassCastException on first use.
 */
package profile.room;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import profile.ProfileFinder;
import profile.ProfileViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserRoomInfoHeaderUseCaseRepositoryProvider extends Lambda implements Function0 {
   final ViewModelStoreOwner owner;

   @Override
   public final ProfileViewModel invoke() {
      return ProfileFinder.INSTANCE.findViewModel((Fragment)this.owner);
   }

   UserRoomInfoHeaderUseCaseRepositoryProvider(ViewModelStoreOwner owner) {
      super(0);
      this.owner = owner;
   }
}
