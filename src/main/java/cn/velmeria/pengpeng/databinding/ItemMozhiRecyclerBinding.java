/*
 * Binds the item_mozhi_recycler layout. A LinearLayout root holds two text views and one image
 * view, and inflate hands the freshly built tree to bind, which finds all three by id. The
 * resulting binding exposes them as final fields and getRoot returns the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMozhiRecyclerBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView itemMozhiCoin;

	@NonNull
	public final ImageView itemMozhiImg;

	@NonNull
	public final TextView itemMozhiName;

	/**
	 * Private, so every instance comes from bind with all three children already confirmed
	 * non-null.
	 */
	private ItemMozhiRecyclerBinding(@NonNull LinearLayout rootView,
									 @NonNull TextView itemMozhiCoin,
									 @NonNull ImageView itemMozhiImg,
									 @NonNull TextView itemMozhiName) {
		this.rootView = rootView;
		this.itemMozhiCoin = itemMozhiCoin;
		this.itemMozhiImg = itemMozhiImg;
		this.itemMozhiName = itemMozhiName;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMozhiRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMozhiRecyclerBinding inflate(@NonNull LayoutInflater inflater,
												   @Nullable ViewGroup parent,
												   boolean attachToParent) {
		// The parent is passed only for layout params; attachToRoot is false so the inflated row,
		// not the parent, comes back for bind.
		View root = inflater.inflate(R.layout.item_mozhi_recycler, parent, false);
		// A true attachToParent requires a non-null parent, because addView is called on it.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMozhiRecyclerBinding bind(@NonNull View rootView) {
		int id;
		// Checks coin, then image, then name. The first id whose lookup returns null is left in
		// id, and control jumps past the return to the throw below.
		missingId: {
			id = R.id.item_mozhi_coin;
			TextView itemMozhiCoin = rootView.findViewById(id);
			if (itemMozhiCoin == null) {
				break missingId;
			}

			id = R.id.item_mozhi_img;
			ImageView itemMozhiImg = rootView.findViewById(id);
			if (itemMozhiImg == null) {
				break missingId;
			}

			id = R.id.item_mozhi_name;
			TextView itemMozhiName = rootView.findViewById(id);
			if (itemMozhiName == null) {
				break missingId;
			}

			// Casting to LinearLayout ties this binding to a layout whose top element is a
			// LinearLayout.
			return new ItemMozhiRecyclerBinding((LinearLayout) rootView, itemMozhiCoin, itemMozhiImg,
					itemMozhiName);
		}
		// Builds the message from the full resource name of the first id not found, so the
		// exception names the exact view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
