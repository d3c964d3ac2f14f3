/*
 * Gives typed access to the six child views of the item_search_type layout, whose root is a
 * RelativeLayout. Both inflate methods create the root and pass it to bind, and bind can also be
 * used on an existing root. bind finds each child by id in field order and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it builds a binding whose
 * final fields never change.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Only bind can create an instance, since the constructor is private.
 */
public final class ItemSearchTypeBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView itemSearchTypeBg;

  @NonNull
  public final TextView itemSearchTypeContent;

  /**
   * Typed as the RecyclingImageView class from cn.velmeria.lmkit.graphics, so the layout must
   * declare that class or a subclass under this id; any other view class throws ClassCastException
   * in bind.
   */
  @NonNull
  public final RecyclingImageView itemSearchTypeFlowerIcon;

  @NonNull
  public final TextView itemSearchTypePeopleNum;

  @NonNull
  public final TextView itemSearchTypePraiseAndFlower;

  @NonNull
  public final LinearLayout layoutFlower;

  /**
   * Stores its arguments without checks; bind reaches this call only after all six lookups
   * succeeded.
   */
  private ItemSearchTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView itemSearchTypeBg, @NonNull TextView itemSearchTypeContent,
      @NonNull RecyclingImageView itemSearchTypeFlowerIcon,
      @NonNull TextView itemSearchTypePeopleNum,
      @NonNull TextView itemSearchTypePraiseAndFlower, @NonNull LinearLayout layoutFlower) {
    this.rootView = rootView;
    this.itemSearchTypeBg = itemSearchTypeBg;
    this.itemSearchTypeContent = itemSearchTypeContent;
    this.itemSearchTypeFlowerIcon = itemSearchTypeFlowerIcon;
    this.itemSearchTypePeopleNum = itemSearchTypePeopleNum;
    this.itemSearchTypePraiseAndFlower = itemSearchTypePraiseAndFlower;
    this.layoutFlower = layoutFlower;
  }

  /**
   * Returns the root typed as RelativeLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so the layout attributes on
    // its root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and false keeps the inflater from adding the view; the
    // flag below decides whether it is added.
    View root = inflater.inflate(R.layout.item_search_type, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTypeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out here, skipping the return so that the throw below reports the id
    // being looked up at that moment.
    missingId: {
      id = R.id.item_search_type_bg;
      WebImageProxyView itemSearchTypeBg = rootView.findViewById(id);
      if (itemSearchTypeBg == null) {
        break missingId;
      }

      id = R.id.item_search_type_content;
      TextView itemSearchTypeContent = rootView.findViewById(id);
      if (itemSearchTypeContent == null) {
        break missingId;
      }

      id = R.id.item_search_type_flower_icon;
      RecyclingImageView itemSearchTypeFlowerIcon = rootView.findViewById(id);
      if (itemSearchTypeFlowerIcon == null) {
        break missingId;
      }

      id = R.id.item_search_type_people_num;
      TextView itemSearchTypePeopleNum = rootView.findViewById(id);
      if (itemSearchTypePeopleNum == null) {
        break missingId;
      }

      id = R.id.item_search_type_praise_and_flower;
      TextView itemSearchTypePraiseAndFlower = rootView.findViewById(id);
      if (itemSearchTypePraiseAndFlower == null) {
        break missingId;
      }

      // layoutFlower is looked up last, so its id is reported only when the five earlier lookups
      // all found views.
      id = R.id.layout_flower;
      LinearLayout layoutFlower = rootView.findViewById(id);
      if (layoutFlower == null) {
        break missingId;
      }

      // The root element must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemSearchTypeBinding((RelativeLayout) rootView, itemSearchTypeBg,
          itemSearchTypeContent, itemSearchTypeFlowerIcon, itemSearchTypePeopleNum,
          itemSearchTypePraiseAndFlower, layoutFlower);
    }
    // The message names only the first missing id, in the order the lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
