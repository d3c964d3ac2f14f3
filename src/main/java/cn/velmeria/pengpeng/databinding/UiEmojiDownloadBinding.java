/*
 * Wraps the ui_emoji_download layout, whose LinearLayout root holds a ListView with ID list_kind.
 * inflate builds the tree and passes it to bind, which stops with an exception if that ListView is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiEmojiDownloadBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView listKind;

  private UiEmojiDownloadBinding(LinearLayout rootView, ListView listKind) {
    this.rootView = rootView;
    this.listKind = listKind;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UiEmojiDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiEmojiDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_emoji_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiEmojiDownloadBinding bind(View rootView) {
    // findViewById searches the root and its descendants. When nothing matches, the resource name
    // of list_kind goes into the NullPointerException message, so the failure names the view it
    // could not find.
    ListView listKind = rootView.findViewById(R.id.list_kind);
    if (listKind == null) {
      String missingId = rootView.getResources().getResourceName(R.id.list_kind);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new UiEmojiDownloadBinding((LinearLayout) rootView, listKind);
  }
}
