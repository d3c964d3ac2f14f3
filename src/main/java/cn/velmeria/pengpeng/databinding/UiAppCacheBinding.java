/*
 * Wraps the LinearLayout inflated from R.layout.ui_app_cache and hands out typed references to the
 * thirty-six TextViews found under it, so callers reach them as fields instead of repeated
 * lookups. Both inflate overloads funnel into bind, which resolves each id against the root in a
 * fixed order and builds the instance only once every view is found. If any lookup comes back
 * null, bind stops at that first gap and throws a NullPointerException naming the resource, so a
 * half-filled binding is never returned. After construction the fields are final, so each binding
 * keeps pointing at the same view tree for its whole life.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding through getRoot, so code holding only the interface type can still reach
 * this layout's root view.
 */
public final class UiAppCacheBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; bind casts the root it receives, so a root of any
   * other class fails with ClassCastException before this field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The album group: seven TextViews from albumCache1Hits through albumEvictionCount. The avatar,
   * groupAvatar, group and roomAvatar groups below repeat the same seven suffixes, so keeping the
   * five groups parallel means a new suffix needs a field, a constructor parameter and a lookup in
   * bind for each group.
   */
  @NonNull
  public final TextView albumCache1Hits;

  @NonNull
  public final TextView albumCache1MaxSize;

  @NonNull
  public final TextView albumCache1TotalKeys;

  @NonNull
  public final TextView albumCache1UsedSize;

  @NonNull
  public final TextView albumCache2Hits;

  @NonNull
  public final TextView albumCacheAllRequests;

  @NonNull
  public final TextView albumEvictionCount;

  /**
   * Avatar group, same seven suffixes and order as the album group.
   */
  @NonNull
  public final TextView avatarCache1Hits;

  @NonNull
  public final TextView avatarCache1MaxSize;

  @NonNull
  public final TextView avatarCache1TotalKeys;

  @NonNull
  public final TextView avatarCache1UsedSize;

  @NonNull
  public final TextView avatarCache2Hits;

  @NonNull
  public final TextView avatarCacheAllRequests;

  @NonNull
  public final TextView avatarEvictionCount;

  /**
   * The only field outside the five prefixed groups; fields, constructor parameters and bind
   * lookups all follow the alphabetical order of the ids, which is why it sits between avatar and
   * groupAvatar in each list.
   */
  @NonNull
  public final TextView configTablesStat;

  /**
   * groupAvatar group, same seven suffixes as the album group.
   */
  @NonNull
  public final TextView groupAvatarCache1Hits;

  @NonNull
  public final TextView groupAvatarCache1MaxSize;

  @NonNull
  public final TextView groupAvatarCache1TotalKeys;

  @NonNull
  public final TextView groupAvatarCache1UsedSize;

  @NonNull
  public final TextView groupAvatarCache2Hits;

  @NonNull
  public final TextView groupAvatarCacheAllRequests;

  @NonNull
  public final TextView groupAvatarEvictionCount;

  /**
   * group group, same seven suffixes as the album group.
   */
  @NonNull
  public final TextView groupCache1Hits;

  @NonNull
  public final TextView groupCache1MaxSize;

  @NonNull
  public final TextView groupCache1TotalKeys;

  @NonNull
  public final TextView groupCache1UsedSize;

  @NonNull
  public final TextView groupCache2Hits;

  @NonNull
  public final TextView groupCacheAllRequests;

  @NonNull
  public final TextView groupEvictionCount;

  /**
   * roomAvatar group, the last of the five, same seven suffixes.
   */
  @NonNull
  public final TextView roomAvatarCache1Hits;

  @NonNull
  public final TextView roomAvatarCache1MaxSize;

  @NonNull
  public final TextView roomAvatarCache1TotalKeys;

  @NonNull
  public final TextView roomAvatarCache1UsedSize;

  @NonNull
  public final TextView roomAvatarCache2Hits;

  @NonNull
  public final TextView roomAvatarCacheAllRequests;

  @NonNull
  public final TextView roomAvatarEvictionCount;

  /**
   * Private, so instances come only from bind, which passes the views in declaration order; with
   * thirty-six parameters of one type, swapping two arguments still compiles and silently wires a
   * field to the wrong view.
   */
  private UiAppCacheBinding(@NonNull LinearLayout rootView, @NonNull TextView albumCache1Hits,
      @NonNull TextView albumCache1MaxSize, @NonNull TextView albumCache1TotalKeys,
      @NonNull TextView albumCache1UsedSize, @NonNull TextView albumCache2Hits,
      @NonNull TextView albumCacheAllRequests, @NonNull TextView albumEvictionCount,
      @NonNull TextView avatarCache1Hits, @NonNull TextView avatarCache1MaxSize,
      @NonNull TextView avatarCache1TotalKeys, @NonNull TextView avatarCache1UsedSize,
      @NonNull TextView avatarCache2Hits, @NonNull TextView avatarCacheAllRequests,
      @NonNull TextView avatarEvictionCount, @NonNull TextView configTablesStat,
      @NonNull TextView groupAvatarCache1Hits, @NonNull TextView groupAvatarCache1MaxSize,
      @NonNull TextView groupAvatarCache1TotalKeys, @NonNull TextView groupAvatarCache1UsedSize,
      @NonNull TextView groupAvatarCache2Hits, @NonNull TextView groupAvatarCacheAllRequests,
      @NonNull TextView groupAvatarEvictionCount, @NonNull TextView groupCache1Hits,
      @NonNull TextView groupCache1MaxSize, @NonNull TextView groupCache1TotalKeys,
      @NonNull TextView groupCache1UsedSize, @NonNull TextView groupCache2Hits,
      @NonNull TextView groupCacheAllRequests, @NonNull TextView groupEvictionCount,
      @NonNull TextView roomAvatarCache1Hits, @NonNull TextView roomAvatarCache1MaxSize,
      @NonNull TextView roomAvatarCache1TotalKeys, @NonNull TextView roomAvatarCache1UsedSize,
      @NonNull TextView roomAvatarCache2Hits, @NonNull TextView roomAvatarCacheAllRequests,
      @NonNull TextView roomAvatarEvictionCount) {
    this.rootView = rootView;
    this.albumCache1Hits = albumCache1Hits;
    this.albumCache1MaxSize = albumCache1MaxSize;
    this.albumCache1TotalKeys = albumCache1TotalKeys;
    this.albumCache1UsedSize = albumCache1UsedSize;
    this.albumCache2Hits = albumCache2Hits;
    this.albumCacheAllRequests = albumCacheAllRequests;
    this.albumEvictionCount = albumEvictionCount;
    this.avatarCache1Hits = avatarCache1Hits;
    this.avatarCache1MaxSize = avatarCache1MaxSize;
    this.avatarCache1TotalKeys = avatarCache1TotalKeys;
    this.avatarCache1UsedSize = avatarCache1UsedSize;
    this.avatarCache2Hits = avatarCache2Hits;
    this.avatarCacheAllRequests = avatarCacheAllRequests;
    this.avatarEvictionCount = avatarEvictionCount;
    this.configTablesStat = configTablesStat;
    this.groupAvatarCache1Hits = groupAvatarCache1Hits;
    this.groupAvatarCache1MaxSize = groupAvatarCache1MaxSize;
    this.groupAvatarCache1TotalKeys = groupAvatarCache1TotalKeys;
    this.groupAvatarCache1UsedSize = groupAvatarCache1UsedSize;
    this.groupAvatarCache2Hits = groupAvatarCache2Hits;
    this.groupAvatarCacheAllRequests = groupAvatarCacheAllRequests;
    this.groupAvatarEvictionCount = groupAvatarEvictionCount;
    this.groupCache1Hits = groupCache1Hits;
    this.groupCache1MaxSize = groupCache1MaxSize;
    this.groupCache1TotalKeys = groupCache1TotalKeys;
    this.groupCache1UsedSize = groupCache1UsedSize;
    this.groupCache2Hits = groupCache2Hits;
    this.groupCacheAllRequests = groupCacheAllRequests;
    this.groupEvictionCount = groupEvictionCount;
    this.roomAvatarCache1Hits = roomAvatarCache1Hits;
    this.roomAvatarCache1MaxSize = roomAvatarCache1MaxSize;
    this.roomAvatarCache1TotalKeys = roomAvatarCache1TotalKeys;
    this.roomAvatarCache1UsedSize = roomAvatarCache1UsedSize;
    this.roomAvatarCache2Hits = roomAvatarCache2Hits;
    this.roomAvatarCacheAllRequests = roomAvatarCacheAllRequests;
    this.roomAvatarEvictionCount = roomAvatarEvictionCount;
  }

  /**
   * Returns the same LinearLayout bind received, not any parent it may have been added to by
   * inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root then gets no layout params derived from a
   * parent, and the caller must place it in a hierarchy itself.
   */
  @NonNull
  public static UiAppCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds; because bind runs after addView, a missing view
   * throws while the root is already inside parent.
   */
  @NonNull
  public static UiAppCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater can still build layout params from parent while
    // returning the layout's own root rather than parent, which is the view bind must cast and
    // search.
    View root = inflater.inflate(R.layout.ui_app_cache, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in field order and returns a binding only when all thirty-six lookups succeed;
   * rootView may hold the views anywhere in its subtree, but it must itself be a LinearLayout for
   * the final cast.
   */
  @NonNull
  public static UiAppCacheBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // The return inside this block is its only normal exit on success, so the lines after the
    // block run only through a break.
    missingId: {
      // id is written before each lookup, so whichever check breaks, id names the missing view;
      // with both album_cache1_hits and room_avatar_eviction_count absent, only album_cache1_hits
      // is reported because it is checked first.
      id = R.id.album_cache1_hits;
      TextView albumCache1Hits = rootView.findViewById(id);
      if (albumCache1Hits == null) {
        break missingId;
      }

      id = R.id.album_cache1_max_size;
      TextView albumCache1MaxSize = rootView.findViewById(id);
      if (albumCache1MaxSize == null) {
        break missingId;
      }

      id = R.id.album_cache1_total_keys;
      TextView albumCache1TotalKeys = rootView.findViewById(id);
      if (albumCache1TotalKeys == null) {
        break missingId;
      }

      id = R.id.album_cache1_used_size;
      TextView albumCache1UsedSize = rootView.findViewById(id);
      if (albumCache1UsedSize == null) {
        break missingId;
      }

      id = R.id.album_cache2_hits;
      TextView albumCache2Hits = rootView.findViewById(id);
      if (albumCache2Hits == null) {
        break missingId;
      }

      id = R.id.album_cache_all_requests;
      TextView albumCacheAllRequests = rootView.findViewById(id);
      if (albumCacheAllRequests == null) {
        break missingId;
      }

      id = R.id.album_eviction_count;
      TextView albumEvictionCount = rootView.findViewById(id);
      if (albumEvictionCount == null) {
        break missingId;
      }

      // Avatar lookups start here, in the same suffix order as the album lookups above.
      id = R.id.avatar_cache1_hits;
      TextView avatarCache1Hits = rootView.findViewById(id);
      if (avatarCache1Hits == null) {
        break missingId;
      }

      id = R.id.avatar_cache1_max_size;
      TextView avatarCache1MaxSize = rootView.findViewById(id);
      if (avatarCache1MaxSize == null) {
        break missingId;
      }

      id = R.id.avatar_cache1_total_keys;
      TextView avatarCache1TotalKeys = rootView.findViewById(id);
      if (avatarCache1TotalKeys == null) {
        break missingId;
      }

      id = R.id.avatar_cache1_used_size;
      TextView avatarCache1UsedSize = rootView.findViewById(id);
      if (avatarCache1UsedSize == null) {
        break missingId;
      }

      id = R.id.avatar_cache2_hits;
      TextView avatarCache2Hits = rootView.findViewById(id);
      if (avatarCache2Hits == null) {
        break missingId;
      }

      id = R.id.avatar_cache_all_requests;
      TextView avatarCacheAllRequests = rootView.findViewById(id);
      if (avatarCacheAllRequests == null) {
        break missingId;
      }

      id = R.id.avatar_eviction_count;
      TextView avatarEvictionCount = rootView.findViewById(id);
      if (avatarEvictionCount == null) {
        break missingId;
      }

      // config_tables_stat is checked between the avatar and groupAvatar lookups, matching its
      // place among the fields.
      id = R.id.config_tables_stat;
      TextView configTablesStat = rootView.findViewById(id);
      if (configTablesStat == null) {
        break missingId;
      }

      // groupAvatar lookups come before the plain group ones because group_avatar sorts ahead of
      // group_cache.
      id = R.id.group_avatar_cache1_hits;
      TextView groupAvatarCache1Hits = rootView.findViewById(id);
      if (groupAvatarCache1Hits == null) {
        break missingId;
      }

      id = R.id.group_avatar_cache1_max_size;
      TextView groupAvatarCache1MaxSize = rootView.findViewById(id);
      if (groupAvatarCache1MaxSize == null) {
        break missingId;
      }

      id = R.id.group_avatar_cache1_total_keys;
      TextView groupAvatarCache1TotalKeys = rootView.findViewById(id);
      if (groupAvatarCache1TotalKeys == null) {
        break missingId;
      }

      id = R.id.group_avatar_cache1_used_size;
      TextView groupAvatarCache1UsedSize = rootView.findViewById(id);
      if (groupAvatarCache1UsedSize == null) {
        break missingId;
      }

      id = R.id.group_avatar_cache2_hits;
      TextView groupAvatarCache2Hits = rootView.findViewById(id);
      if (groupAvatarCache2Hits == null) {
        break missingId;
      }

      id = R.id.group_avatar_cache_all_requests;
      TextView groupAvatarCacheAllRequests = rootView.findViewById(id);
      if (groupAvatarCacheAllRequests == null) {
        break missingId;
      }

      id = R.id.group_avatar_eviction_count;
      TextView groupAvatarEvictionCount = rootView.findViewById(id);
      if (groupAvatarEvictionCount == null) {
        break missingId;
      }

      id = R.id.group_cache1_hits;
      TextView groupCache1Hits = rootView.findViewById(id);
      if (groupCache1Hits == null) {
        break missingId;
      }

      id = R.id.group_cache1_max_size;
      TextView groupCache1MaxSize = rootView.findViewById(id);
      if (groupCache1MaxSize == null) {
        break missingId;
      }

      id = R.id.group_cache1_total_keys;
      TextView groupCache1TotalKeys = rootView.findViewById(id);
      if (groupCache1TotalKeys == null) {
        break missingId;
      }

      id = R.id.group_cache1_used_size;
      TextView groupCache1UsedSize = rootView.findViewById(id);
      if (groupCache1UsedSize == null) {
        break missingId;
      }

      id = R.id.group_cache2_hits;
      TextView groupCache2Hits = rootView.findViewById(id);
      if (groupCache2Hits == null) {
        break missingId;
      }

      id = R.id.group_cache_all_requests;
      TextView groupCacheAllRequests = rootView.findViewById(id);
      if (groupCacheAllRequests == null) {
        break missingId;
      }

      id = R.id.group_eviction_count;
      TextView groupEvictionCount = rootView.findViewById(id);
      if (groupEvictionCount == null) {
        break missingId;
      }

      // roomAvatar lookups are the last seven; passing them all is the only way to reach the
      // constructor call.
      id = R.id.room_avatar_cache1_hits;
      TextView roomAvatarCache1Hits = rootView.findViewById(id);
      if (roomAvatarCache1Hits == null) {
        break missingId;
      }

      id = R.id.room_avatar_cache1_max_size;
      TextView roomAvatarCache1MaxSize = rootView.findViewById(id);
      if (roomAvatarCache1MaxSize == null) {
        break missingId;
      }

      id = R.id.room_avatar_cache1_total_keys;
      TextView roomAvatarCache1TotalKeys = rootView.findViewById(id);
      if (roomAvatarCache1TotalKeys == null) {
        break missingId;
      }

      id = R.id.room_avatar_cache1_used_size;
      TextView roomAvatarCache1UsedSize = rootView.findViewById(id);
      if (roomAvatarCache1UsedSize == null) {
        break missingId;
      }

      id = R.id.room_avatar_cache2_hits;
      TextView roomAvatarCache2Hits = rootView.findViewById(id);
      if (roomAvatarCache2Hits == null) {
        break missingId;
      }

      id = R.id.room_avatar_cache_all_requests;
      TextView roomAvatarCacheAllRequests = rootView.findViewById(id);
      if (roomAvatarCacheAllRequests == null) {
        break missingId;
      }

      id = R.id.room_avatar_eviction_count;
      TextView roomAvatarEvictionCount = rootView.findViewById(id);
      if (roomAvatarEvictionCount == null) {
        break missingId;
      }

      // Reached only when every lookup above was non-null; arguments are positional and must stay
      // in the constructor's order, and the LinearLayout cast throws ClassCastException if
      // rootView is some other view type.
      return new UiAppCacheBinding((LinearLayout) rootView, albumCache1Hits, albumCache1MaxSize,
          albumCache1TotalKeys, albumCache1UsedSize, albumCache2Hits, albumCacheAllRequests,
          albumEvictionCount, avatarCache1Hits, avatarCache1MaxSize, avatarCache1TotalKeys,
          avatarCache1UsedSize, avatarCache2Hits, avatarCacheAllRequests, avatarEvictionCount,
          configTablesStat, groupAvatarCache1Hits, groupAvatarCache1MaxSize, groupAvatarCache1TotalKeys,
          groupAvatarCache1UsedSize, groupAvatarCache2Hits, groupAvatarCacheAllRequests, groupAvatarEvictionCount,
          groupCache1Hits, groupCache1MaxSize, groupCache1TotalKeys, groupCache1UsedSize,
          groupCache2Hits, groupCacheAllRequests, groupEvictionCount, roomAvatarCache1Hits, roomAvatarCache1MaxSize,
          roomAvatarCache1TotalKeys, roomAvatarCache1UsedSize, roomAvatarCache2Hits,
          roomAvatarCacheAllRequests, roomAvatarEvictionCount);
    }
    // getResourceName turns the int id recorded at the break into its package:type/entry name, so
    // the message identifies the view by resource entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a binding with absent views; concat
    // appends the resolved name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
