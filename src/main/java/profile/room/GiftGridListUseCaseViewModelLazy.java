/*
 * Supplies the gift grid's ProfileRoomViewModel from a ViewModelProvider on the stored owner, so
 * every use case built with the same owner gets the same instance and its LiveData.
 */
package profile.room;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GiftGridListUseCaseViewModelLazy extends Lambda implements Function0 {
   final ViewModelStoreOwner owner;

   @Override
   public final ProfileRoomViewModel invoke() {
      ViewModel model = (new ViewModelProvider(this.owner)).get(ProfileRoomViewModel.class);
      // Kotlin's null check on the provider result; it throws if get returns null.
      Intrinsics.checkNotNullExpressionValue(model, "get(VM::class.java)");
      return (ProfileRoomViewModel)model;
   }

   GiftGridListUseCaseViewModelLazy(ViewModelStoreOwner owner) {
      super(0);
      this.owner = owner;
   }
}
