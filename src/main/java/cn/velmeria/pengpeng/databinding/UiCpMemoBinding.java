/*
 * Binds the views of the ui_cp_memo layout to typed final fields, so callers reach its avatars,
 * memo lists, counters and time fields without doing their own lookups. Callers get an instance
 * from inflate, which builds the layout and hands its root to bind, or from bind on a view they
 * already hold. The constructor is private, so bind is the only place an instance is made. bind
 * looks up twenty-one child ids in a fixed order and throws at the first one it cannot find, so a
 * returned binding never carries a null child field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiCpMemoBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind receives it as a plain
   * View and casts it to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarLeftCp;

  @NonNull
  public final CircleWebImageProxyView avatarRightCp;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView dailyMemoList;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView imgBigHeart;

  @NonNull
  public final ConstraintLayout layoutCpValue;

  @NonNull
  public final LinearLayoutCompat layoutTime;

  @NonNull
  public final RecyclerView pinnedMemoList;

  @NonNull
  public final TextView tvChatCpValue;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvClockCpValue;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvGainCpValueTitle;

  @NonNull
  public final TextView tvGiftCpValue;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvRoomCpValue;

  @NonNull
  public final TextView tvSeconds;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null before calling it.
   */
  private UiCpMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarLeftCp, @NonNull CircleWebImageProxyView avatarRightCp,
      @NonNull ImageView btnClose, @NonNull RecyclerView dailyMemoList, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull ImageView imgBigHeart,
      @NonNull ConstraintLayout layoutCpValue, @NonNull LinearLayoutCompat layoutTime,
      @NonNull RecyclerView pinnedMemoList, @NonNull TextView tvChatCpValue,
      @NonNull TextView tvClock, @NonNull TextView tvClockCpValue, @NonNull TextView tvDays,
      @NonNull TextView tvGainCpValueTitle, @NonNull TextView tvGiftCpValue,
      @NonNull TextView tvHours, @NonNull TextView tvMinutes, @NonNull TextView tvRoomCpValue,
      @NonNull TextView tvSeconds) {
    this.rootView = rootView;
    this.avatarLeftCp = avatarLeftCp;
    this.avatarRightCp = avatarRightCp;
    this.btnClose = btnClose;
    this.dailyMemoList = dailyMemoList;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.imgBigHeart = imgBigHeart;
    this.layoutCpValue = layoutCpValue;
    this.layoutTime = layoutTime;
    this.pinnedMemoList = pinnedMemoList;
    this.tvChatCpValue = tvChatCpValue;
    this.tvClock = tvClock;
    this.tvClockCpValue = tvClockCpValue;
    this.tvDays = tvDays;
    this.tvGainCpValueTitle = tvGainCpValueTitle;
    this.tvGiftCpValue = tvGiftCpValue;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvRoomCpValue = tvRoomCpValue;
    this.tvSeconds = tvSeconds;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and gets no layout params generated
   * from a parent.
   */
  @NonNull
  public static UiCpMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCpMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root;
    // attach is always false here, so the call returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.ui_cp_memo, parent, false);
    // Attaching is done by hand, which means attachToParent true needs a non-null parent because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root is bound whether or not it was attached, so the binding's root is never the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids; findViewById searches rootView itself and all
   * of its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static UiCpMemoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the one that is missing.
    int id;
    // Every lookup either continues or breaks out of this block: reaching the return yields the
    // binding, while a break skips it and lands on the throw below with id still naming the failed
    // lookup.
    missingId: {
      id = R.id.avatarLeftCp;
      // findViewById is generic, so this assignment casts to CircleWebImageProxyView; a view that
      // has this id but another class fails here with ClassCastException instead of being reported
      // as missing.
      CircleWebImageProxyView avatarLeftCp = rootView.findViewById(id);
      if (avatarLeftCp == null) {
        break missingId;
      }

      id = R.id.avatarRightCp;
      CircleWebImageProxyView avatarRightCp = rootView.findViewById(id);
      if (avatarRightCp == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dailyMemoList;
      RecyclerView dailyMemoList = rootView.findViewById(id);
      if (dailyMemoList == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.imgBigHeart;
      ImageView imgBigHeart = rootView.findViewById(id);
      if (imgBigHeart == null) {
        break missingId;
      }

      id = R.id.layoutCpValue;
      ConstraintLayout layoutCpValue = rootView.findViewById(id);
      if (layoutCpValue == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayoutCompat layoutTime = rootView.findViewById(id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.pinnedMemoList;
      RecyclerView pinnedMemoList = rootView.findViewById(id);
      if (pinnedMemoList == null) {
        break missingId;
      }

      id = R.id.tvChatCpValue;
      TextView tvChatCpValue = rootView.findViewById(id);
      if (tvChatCpValue == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = rootView.findViewById(id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvClockCpValue;
      TextView tvClockCpValue = rootView.findViewById(id);
      if (tvClockCpValue == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvGainCpValueTitle;
      TextView tvGainCpValueTitle = rootView.findViewById(id);
      if (tvGainCpValueTitle == null) {
        break missingId;
      }

      id = R.id.tvGiftCpValue;
      TextView tvGiftCpValue = rootView.findViewById(id);
      if (tvGiftCpValue == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView tvHours = rootView.findViewById(id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = rootView.findViewById(id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tvRoomCpValue;
      TextView tvRoomCpValue = rootView.findViewById(id);
      if (tvRoomCpValue == null) {
        break missingId;
      }

      // The checks run in this fixed order and stop at the first miss, so if both tvHours and
      // tvSeconds were absent, id would hold R.id.tvHours and the message would name only that
      // one.
      id = R.id.tvSeconds;
      TextView tvSeconds = rootView.findViewById(id);
      if (tvSeconds == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every child was found.
      return new UiCpMemoBinding((ConstraintLayout) rootView, avatarLeftCp, avatarRightCp, btnClose,
          dailyMemoList, divider1, divider2, divider3, imgBigHeart, layoutCpValue, layoutTime,
          pinnedMemoList, tvChatCpValue, tvClock, tvClockCpValue, tvDays, tvGainCpValueTitle,
          tvGiftCpValue, tvHours, tvMinutes, tvRoomCpValue, tvSeconds);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message points
    // straight at the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding lets callers use every public field without
    // null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
