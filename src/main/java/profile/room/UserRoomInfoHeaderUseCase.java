/*
 * Fills a profile's room info header: room name, last-open state, fans, peak online and peak heat
 * with their dates, likes and like rank, flower and gift counts, and up to three top contributor
 * avatars. The constructor sets up three lazies, then initialize wires the click listeners and
 * registers five LiveData observers on the view lifecycle. Four observe the shared
 * ProfileRoomViewModel and one observes the ProfileViewModel card data. Each observer hands its
 * value to a bind method that writes to the binding. Loading starts once through loadAll with the
 * profile user id, only if the network is connected at that moment.
 */
package profile.room;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import app.AppState;

import chatroom.core.model.RoomInfo;
import chatroom.roomrank.RoomContributionUI;
import chatroom.roomrank.model.RoomContributionInfo;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutUserRoomInfoHeaderBinding;

import app.help.HelpBrowser;
import app.help.TimeFormatUtil;

import friend.FavoriteUI;

import image.view.CircleWebImageProxyView;

import app.image.WebImageFacade;
import app.image.display.AvatarLoader;

import java.util.Arrays;
import java.util.List;

import app.pet.MessageHelper;

import profile.ProfileViewModel;
import profile.model.RoomGiftData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class UserRoomInfoHeaderUseCase extends UseCase<LayoutUserRoomInfoHeaderBinding> {
   private final Lazy viewModelLazy;
   private final Lazy repositoryLazy;
   /**
    * Profile user id from ProfileViewModel, read once on first use and reused for loading, the
    * fans check and the contribution screen.
    */
   private final Lazy userIdLazy;

   private ProfileViewModel getRepository() {
      return (ProfileViewModel)this.repositoryLazy.getValue();
   }

   private int getUserId() {
      return ((Number)this.userIdLazy.getValue()).intValue();
   }

   private ProfileRoomViewModel getViewModel() {
      return (ProfileRoomViewModel)this.viewModelLazy.getValue();
   }

   public UserRoomInfoHeaderUseCase(LayoutUserRoomInfoHeaderBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
      super(binding, viewModelStoreOwner, viewLifecycleOwner);
      // Assigned before initialize, which reads all three lazies; ViewModelProvider returns the
      // same ProfileRoomViewModel for the same owner, so this header and a gift grid on that owner
      // share data.
      this.viewModelLazy = LazyKt.lazy((Function0)(new UserRoomInfoHeaderUseCaseViewModelLazy(viewModelStoreOwner)));
      this.repositoryLazy = LazyKt.lazy((Function0)(new UserRoomInfoHeaderUseCaseRepositoryProvider(viewModelStoreOwner)));
      this.userIdLazy = LazyKt.lazy((Function0)(new CountProvider()));
      this.initialize();
   }

   public final void initialize() {
      this.bindClickListeners();
      this.observeData();
   }

   private void observeData() {
      this.getViewModel().getRoomInfo().observe(this.getViewLifeCycleOwner(), (Observer) (new Observer() {
         public final void onChanged(Object value) {
            UserRoomInfoHeaderUseCase.onRoomInfoChanged(UserRoomInfoHeaderUseCase.this, (RoomInfo)value);
         }
      }));
      this.getViewModel().getGiftInfo().observe(this.getViewLifeCycleOwner(), (Observer) (new Observer() {
         public final void onChanged(Object value) {
            UserRoomInfoHeaderUseCase.onGiftInfoChanged(UserRoomInfoHeaderUseCase.this, (RoomInfo)value);
         }
      }));
      this.getViewModel().getRankList().observe(this.getViewLifeCycleOwner(), (Observer) (new Observer() {
         public final void onChanged(Object value) {
            UserRoomInfoHeaderUseCase.onRankListChanged(UserRoomInfoHeaderUseCase.this, (List)value);
         }
      }));
      this.getViewModel().getRoomDetail().observe(this.getViewLifeCycleOwner(), (Observer) (new Observer() {
         public final void onChanged(Object value) {
            UserRoomInfoHeaderUseCase.onRoomDetailChanged(UserRoomInfoHeaderUseCase.this, (RoomGiftData)value);
         }
      }));
      this.getRepository().getCardData().observe(this.getViewLifeCycleOwner(), (Observer) (new Observer() {
         public final void onChanged(Object value) {
            UserRoomInfoHeaderUseCase.onCardChanged(UserRoomInfoHeaderUseCase.this, (UserCard)value);
         }
      }));
      // Skipped when offline at setup; the observers still show any values the LiveData already
      // holds once the lifecycle is active.
      if (NetworkHelper.isConnected(AppState.getApplication())) {
         this.getViewModel().loadAll(this.getUserId());
      }

   }

   /**
    * Rebinds the name first because the new RoomInfo now takes precedence over the card name or id
    * fallback; the Kotlin null check throws if the LiveData emits null.
    */
   private static final void onRoomInfoChanged(UserRoomInfoHeaderUseCase useCase, RoomInfo it) {
      Intrinsics.checkNotNullParameter(useCase, "this$0");
      useCase.bindRoomName();
      Intrinsics.checkNotNullExpressionValue(it, "it");
      useCase.bindRoomInfo(it);
   }

   private static final void onGiftInfoChanged(UserRoomInfoHeaderUseCase useCase, RoomInfo it) {
      Intrinsics.checkNotNullParameter(useCase, "this$0");
      Intrinsics.checkNotNullExpressionValue(it, "it");
      useCase.bindPraiseInfo(it);
   }

   private static final void onRankListChanged(UserRoomInfoHeaderUseCase useCase, List it) {
      Intrinsics.checkNotNullParameter(useCase, "this$0");
      Intrinsics.checkNotNullExpressionValue(it, "it");
      useCase.bindTopAvatars(it);
   }

   private static final void onRoomDetailChanged(UserRoomInfoHeaderUseCase useCase, RoomGiftData it) {
      Intrinsics.checkNotNullParameter(useCase, "this$0");
      Intrinsics.checkNotNullExpressionValue(it, "it");
      useCase.bindContributionStats(it);
   }

   /**
    * The card value itself is not used; bindRoomName rereads both sources, so a card that arrives
    * after the room info leaves the room name unchanged.
    */
   private static final void onCardChanged(UserRoomInfoHeaderUseCase useCase, UserCard it) {
      Intrinsics.checkNotNullParameter(useCase, "this$0");
      useCase.bindRoomName();
   }

   private void bindClickListeners() {
      this.getBinding().clPraise.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            UserRoomInfoHeaderUseCase.onPraiseClick(it);
         }
      });
      this.getBinding().clFans.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            UserRoomInfoHeaderUseCase.onFansClick(UserRoomInfoHeaderUseCase.this, it);
         }
      });
      this.getBinding().clMaxHeat.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            UserRoomInfoHeaderUseCase.onMaxHeatClick(it);
         }
      });
      this.getBinding().layoutRoomContribution.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            UserRoomInfoHeaderUseCase.onContributionClick(UserRoomInfoHeaderUseCase.this, it);
         }
      });
   }

   private static final void onPraiseClick(View v) {
      HelpBrowser.openRoomCommendHelp();
   }

   private static final void onFansClick(UserRoomInfoHeaderUseCase useCase, View v) {
      Intrinsics.checkNotNullParameter(useCase, "this$0");
      // Opens the favorites screen only when the master id equals the profile user id, so on
      // another user's profile the tap does nothing.
      if (MasterManager.getMasterId() == useCase.getUserId()) {
         FavoriteUI.startActivity(v.getContext(), 1);
      }

   }

   private static final void onMaxHeatClick(View v) {
      HelpBrowser.openHotRoomHelp();
   }

   private static final void onContributionClick(UserRoomInfoHeaderUseCase useCase, View v) {
      Intrinsics.checkNotNullParameter(useCase, "this$0");
      // Passes the profile user id as the room id.
      RoomContributionUI.startByRoomId(v.getContext(), useCase.getUserId());
   }

   private void bindRoomName() {
      // Priority order: room name from RoomInfo, else the card's user name, else the user id as
      // text; with no room info, no card and user id 1024, the label reads 1024.
      RoomInfo roomInfo = (RoomInfo)this.getViewModel().getRoomInfo().getValue();
      if (roomInfo != null) {
         this.getBinding().tvRoomName.setText(roomInfo.getRoomName());
      } else {
         UserCard userCard = (UserCard)this.getRepository().getCardData().getValue();
         if (userCard != null) {
            this.getBinding().tvRoomName.setText(userCard.getUserName());
         } else {
            this.getBinding().tvRoomName.setText(String.valueOf(this.getUserId()));
         }

      }
   }

   private void bindRoomInfo(RoomInfo roomInfo) {
      this.getBinding().tvRoomState.setText((CharSequence)this.getViewModel().formatLastOpen(roomInfo.getLastOpenSeconds()));
      this.getBinding().tvFans.setText((CharSequence)String.valueOf(roomInfo.getFavoriteCount()));
      this.getBinding().tvMaxOnline.setText((CharSequence)String.valueOf(roomInfo.getMaxOnline()));
      // Values of 10000 and up are shown in ten-thousands with one decimal plus the
      // common_ten_thousand string: 25340 becomes 2.534, formatted as 2.5 in the default locale.
      // Smaller values go through String.valueOf on the float, so 9500 shows as 9500.0.
      if (roomInfo.getMaxHeatValue() >= (float)10000) {
         TextView tvMaxHeat = this.getBinding().tvMaxHeat;
         String heatText = String.format("%.1f", Arrays.copyOf(new Object[]{roomInfo.getMaxHeatValue() / (float)10000}, 1));
         Intrinsics.checkNotNullExpressionValue(heatText, "java.lang.String.format(format, *args)");
         tvMaxHeat.setText((CharSequence)Intrinsics.stringPlus(heatText, AppState.getString(R.string.common_ten_thousand)));
      } else {
         this.getBinding().tvMaxHeat.setText((CharSequence)String.valueOf(roomInfo.getMaxHeatValue()));
      }

      // The date is written and shown only when positive; at 0 or below the view is hidden and
      // keeps its previous text.
      if (roomInfo.getMaxOnlineDate() > 0L) {
         this.getBinding().tvMaxOnlineDate.setText((CharSequence)TimeFormatUtil.formatMonthDay(roomInfo.getMaxOnlineDate()));
      }

      this.getBinding().tvMaxOnlineDate.setVisibility(roomInfo.getMaxOnlineDate() > 0L ? View.VISIBLE : View.GONE);
      if (roomInfo.getMaxHeatValueDate() > 0) {
         this.getBinding().tvMaxHeatDate.setText((CharSequence)TimeFormatUtil.formatMonthDay(roomInfo.getMaxHeatValueDate()));
      }

      this.getBinding().tvMaxHeatDate.setVisibility(roomInfo.getMaxHeatValueDate() > 0 ? View.VISIBLE : View.GONE);
   }

   private void bindPraiseInfo(RoomInfo roomInfo) {
      this.getBinding().tvTotalPraise.setText((CharSequence)String.valueOf(roomInfo.getLikeCount()));
      // Rank text is written only for a positive rank; otherwise the previous text stays and this
      // method does not change its visibility.
      if (roomInfo.getLikeRank() > 0) {
         TextView tvTotalPraiseRank = this.getBinding().tvTotalPraiseRank;
         String format = AppState.getString(R.string.chat_room_entry_rank_format_all);
         Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.chat_room_entry_rank_format_all)");
         String rankText = String.format(format, Arrays.copyOf(new Object[]{roomInfo.getLikeRank()}, 1));
         Intrinsics.checkNotNullExpressionValue(rankText, "java.lang.String.format(format, *args)");
         tvTotalPraiseRank.setText((CharSequence)rankText);
      }

      // These values are read but not used.
      this.getBinding().tvTotalPraiseRank.getVisibility();
      if (roomInfo.getLikeRank() <= 0 && roomInfo.getMaxOnlineDate() <= 0L) {
         roomInfo.getMaxHeatValueDate();
      }

   }

   private void bindContributionStats(RoomGiftData roomGiftData) {
      this.getBinding().tvFlowerNum.setText((CharSequence)String.valueOf(roomGiftData.getFlowerCount()));
      this.getBinding().tvGiftNum.setText((CharSequence)String.valueOf(roomGiftData.getGiftCount()));
      // The empty message depends only on whether the data list is empty, not on the flower and
      // gift counts set above.
      boolean hasGifts = !roomGiftData.getDataList().isEmpty();
      this.getBinding().tvSendGiftEmpty.setVisibility(!hasGifts ? View.VISIBLE : View.GONE);
   }

   /**
    * Each of the three avatar groups is shown only when the list has an entry at that index. Two
    * entries show the first and second and hide the third; an empty list hides all three.
    */
   private void bindTopAvatars(List<? extends RoomContributionInfo> topRank) {
      CircleWebImageProxyView avatarView;
      if (!topRank.isEmpty()) {
         this.getBinding().groupFirstAvatar.setVisibility(View.VISIBLE);
         int firstUserId = ((RoomContributionInfo)CollectionsKt.first(topRank)).getUserId();
         avatarView = this.getBinding().ivFirstAvatar;
         Intrinsics.checkNotNullExpressionValue(avatarView, "binding.ivFirstAvatar");
         this.loadAvatar(firstUserId, avatarView);
      } else {
         this.getBinding().groupFirstAvatar.setVisibility(View.GONE);
      }

      if (topRank.size() > 1) {
         this.getBinding().groupSecondAvatar.setVisibility(View.VISIBLE);
         int secondUserId = ((RoomContributionInfo)topRank.get(1)).getUserId();
         avatarView = this.getBinding().ivSecondAvatar;
         Intrinsics.checkNotNullExpressionValue(avatarView, "binding.ivSecondAvatar");
         this.loadAvatar(secondUserId, avatarView);
      } else {
         this.getBinding().groupSecondAvatar.setVisibility(View.GONE);
      }

      if (topRank.size() > 2) {
         this.getBinding().groupThirdAvatar.setVisibility(View.VISIBLE);
         int thirdUserId = ((RoomContributionInfo)topRank.get(2)).getUserId();
         avatarView = this.getBinding().ivThirdAvatar;
         Intrinsics.checkNotNullExpressionValue(avatarView, "binding.ivThirdAvatar");
         this.loadAvatar(thirdUserId, avatarView);
      } else {
         this.getBinding().groupThirdAvatar.setVisibility(View.GONE);
      }

   }

   private void loadAvatar(int userId, CircleWebImageProxyView view) {
      // Ids that MessageHelper accepts as pet ids load through the pet image loader; all others
      // load as user avatars at size xxs with the loader's default options.
      if (MessageHelper.isValidPetId(userId)) {
         WebImageFacade.getPetImageLoader().display(userId, view);
      } else {
         AvatarLoader.displayAvatarWithDefaults$default(WebImageFacade.getUserImageLoader(), userId, view, "xxs", null, 0, null, 56, null);
      }

   }

   /**
    * Static access to the private repository getter, used by CountProvider.
    */
   public static final ProfileViewModel repositoryOf(final UserRoomInfoHeaderUseCase useCase) {
      return useCase.getRepository();
   }

   /**
    * Lazy factory for userIdLazy; invoking it also resolves repositoryLazy.
    */
   final class CountProvider extends Lambda implements Function0 {
      CountProvider() {
         super(0);
      }

      public final int getCount() {
         return UserRoomInfoHeaderUseCase.repositoryOf(UserRoomInfoHeaderUseCase.this).getProfileModel().getUserId();
      }

      @Override
      public Object invoke() {
         return this.getCount();
      }
   }
}
