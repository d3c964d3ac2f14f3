/*
 * Binds the item_multi_account layout: inflate creates the views and passes them to bind. bind
 * resolves five children by id and stores them in final fields. These are a plain divider View, a
 * close ImageView, an avatar view, a nested LinearLayout and an account text. Any child that
 * cannot be found stops binding with a NullPointerException naming its id.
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

import image.view.CircleWebImageProxyView;

public final class ItemMultiAccountBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	/**
	 * Typed as plain View, so any view class in the layout satisfies the lookup for bottom_line.
	 */
	@NonNull
	public final View bottomLine;

	@NonNull
	public final ImageView ivClose;

	@NonNull
	public final CircleWebImageProxyView loginIcon;

	/**
	 * A LinearLayout inside the item, separate from rootView; bind looks it up by phone_root
	 * rather than taking the outer root.
	 */
	@NonNull
	public final LinearLayout phoneRoot;

	@NonNull
	public final TextView tvAccount;

	/**
	 * Private and called only by bind after all five lookups succeed.
	 */
	private ItemMultiAccountBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
									@NonNull ImageView ivClose, @NonNull CircleWebImageProxyView loginIcon,
									@NonNull LinearLayout phoneRoot, @NonNull TextView tvAccount) {
		this.rootView = rootView;
		this.bottomLine = bottomLine;
		this.ivClose = ivClose;
		this.loginIcon = loginIcon;
		this.phoneRoot = phoneRoot;
		this.tvAccount = tvAccount;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMultiAccountBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMultiAccountBinding inflate(@NonNull LayoutInflater inflater,
												  @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so the inflater returns this item's root, which bind requires; the
		// parent only contributes layout params.
		View root = inflater.inflate(R.layout.item_multi_account, parent, false);
		// With attachToParent true, parent must not be null, since addView is invoked on it.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMultiAccountBinding bind(@NonNull View rootView) {
		int id;
		// Lookups follow bottom_line, iv_close, login_icon, phone_root, tv_account. If iv_close is
		// absent, id still holds R.id.iv_close at the break, and the last three are not searched.
		missingId: {
			id = R.id.bottom_line;
			View bottomLine = rootView.findViewById(id);
			if (bottomLine == null) {
				break missingId;
			}

			id = R.id.iv_close;
			ImageView ivClose = rootView.findViewById(id);
			if (ivClose == null) {
				break missingId;
			}

			id = R.id.login_icon;
			CircleWebImageProxyView loginIcon = rootView.findViewById(id);
			if (loginIcon == null) {
				break missingId;
			}

			id = R.id.phone_root;
			LinearLayout phoneRoot = rootView.findViewById(id);
			if (phoneRoot == null) {
				break missingId;
			}

			id = R.id.tv_account;
			TextView tvAccount = rootView.findViewById(id);
			if (tvAccount == null) {
				break missingId;
			}

			// The outer view must be a LinearLayout for this cast to succeed.
			return new ItemMultiAccountBinding((LinearLayout) rootView, bottomLine, ivClose, loginIcon,
					phoneRoot, tvAccount);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
