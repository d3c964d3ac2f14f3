/*
 * Binds the message date layout's single text view. inflate adds the layout's content into the
 * required parent and binds against that parent, which getRoot then returns; bind alone works on
 * any view that contains item_text_date.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class LayoutMessageDateBinding implements ViewBinding {
  private final View rootView;

  public final TextView itemTextDate;

  private LayoutMessageDateBinding(View rootView, TextView itemTextDate) {
    this.rootView = rootView;
    this.itemTextDate = itemTextDate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutMessageDateBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_message_date, parent);
    return bind(parent);
  }

  public static LayoutMessageDateBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup searches rootView and its descendants; if nothing matches, control jumps to the
      // error path, which throws naming this id rather than returning null.
      id = R.id.item_text_date;
      TextView itemTextDate = rootView.findViewById(id);
      if (itemTextDate == null) {
        break missingId;
      }

      return new LayoutMessageDateBinding(rootView, itemTextDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
