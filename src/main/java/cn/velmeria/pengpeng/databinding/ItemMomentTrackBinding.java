/*
 * Binds the item_moment_track layout: inflate builds the views and passes the root to bind, which
 * resolves six children and keeps them in final fields beside the LinearLayout root. The children
 * are an avatar, a date text, a content text, a picture, a RecordView and a user name. If any one
 * of them cannot be found, construction fails with a NullPointerException that names the absent
 * id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import moment.widget.RecordView;

public final class ItemMomentTrackBinding implements ViewBinding {
	/**
	 * Set only from bind's cast of the inflated view; getRoot returns it unchanged.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final CircleWebImageProxyView avatar;

	@NonNull
	public final TextView commitDt;

	@NonNull
	public final TextView content;

	@NonNull
	public final WebImageProxyView picture;

	@NonNull
	public final RecordView recordView;

	@NonNull
	public final TextView userName;

	/**
	 * Reached only from bind once all six lookups have succeeded, so no field is ever null.
	 */
	private ItemMomentTrackBinding(@NonNull LinearLayout rootView,
								   @NonNull CircleWebImageProxyView avatar,
								   @NonNull TextView commitDt,
								   @NonNull TextView content,
								   @NonNull WebImageProxyView picture,
								   @NonNull RecordView recordView,
								   @NonNull TextView userName) {
		this.rootView = rootView;
		this.avatar = avatar;
		this.commitDt = commitDt;
		this.content = content;
		this.picture = picture;
		this.recordView = recordView;
		this.userName = userName;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMomentTrackBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMomentTrackBinding inflate(@NonNull LayoutInflater inflater,
												 @Nullable ViewGroup parent,
												 boolean attachToParent) {
		// attachToRoot stays false so the returned view is this item's own root even when a parent
		// is given. That parent only supplies layout params unless attachToParent asks for addView
		// below.
		View root = inflater.inflate(R.layout.item_moment_track, parent, false);
		// attachToParent of true with a null parent fails at addView, so callers that attach must
		// supply the parent.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMomentTrackBinding bind(@NonNull View rootView) {
		int id;
		// Lookups run in the order avatar, commit_dt, content, picture, record_view, user_name.
		// For example, if avatar through content exist but picture does not, id is R.id.picture at
		// the break, and the message names picture; record_view and user_name are never searched.
		missingId: {
			id = R.id.avatar;
			CircleWebImageProxyView avatar = rootView.findViewById(id);
			if (avatar == null) {
				break missingId;
			}

			id = R.id.commit_dt;
			TextView commitDt = rootView.findViewById(id);
			if (commitDt == null) {
				break missingId;
			}

			id = R.id.content;
			TextView content = rootView.findViewById(id);
			if (content == null) {
				break missingId;
			}

			id = R.id.picture;
			WebImageProxyView picture = rootView.findViewById(id);
			if (picture == null) {
				break missingId;
			}

			id = R.id.record_view;
			RecordView recordView = rootView.findViewById(id);
			if (recordView == null) {
				break missingId;
			}

			id = R.id.user_name;
			TextView userName = rootView.findViewById(id);
			if (userName == null) {
				break missingId;
			}

			// The cast assumes the layout's top element is a LinearLayout; any other root type
			// throws ClassCastException here.
			return new ItemMomentTrackBinding((LinearLayout) rootView, avatar, commitDt, content,
					picture, recordView, userName);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
