/*
 * Binds the item_music_search_result layout, with a ConstraintLayout root and nine children found
 * by camel-case ids. inflate builds the tree and passes its root to bind. bind resolves each child
 * in a fixed order and constructs the binding only when every lookup succeeds. The fields include
 * images for the cover, a play button and a show-all button, a web image, a share-from container,
 * three text views and a plain stroke View. Nothing is stored beyond these references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMusicSearchResultBinding implements ViewBinding {
	/**
	 * bind casts the inflated view to ConstraintLayout, so only a layout whose top element is that
	 * type can be bound.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView animCover;

	/**
	 * Declared as plain View, so any view class carrying the bottomStroke id satisfies the lookup.
	 */
	@NonNull
	public final View bottomStroke;

	@NonNull
	public final ImageView btnPlay;

	@NonNull
	public final ImageView btnShowAllMusic;

	@NonNull
	public final WebImageProxyView imgCover;

	/**
	 * A LinearLayout nested inside the item; its type must match what the layout declares under
	 * layoutShareFrom.
	 */
	@NonNull
	public final LinearLayout layoutShareFrom;

	@NonNull
	public final TextView tvMasterName;

	@NonNull
	public final TextView tvState;

	@NonNull
	public final TextView tvTitle;

	/**
	 * Private and called only from bind once all nine views are confirmed non-null.
	 */
	private ItemMusicSearchResultBinding(@NonNull ConstraintLayout rootView,
										 @NonNull ImageView animCover,
										 @NonNull View bottomStroke,
										 @NonNull ImageView btnPlay,
										 @NonNull ImageView btnShowAllMusic,
										 @NonNull WebImageProxyView imgCover,
										 @NonNull LinearLayout layoutShareFrom,
										 @NonNull TextView tvMasterName,
										 @NonNull TextView tvState,
										 @NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.animCover = animCover;
		this.bottomStroke = bottomStroke;
		this.btnPlay = btnPlay;
		this.btnShowAllMusic = btnShowAllMusic;
		this.imgCover = imgCover;
		this.layoutShareFrom = layoutShareFrom;
		this.tvMasterName = tvMasterName;
		this.tvState = tvState;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMusicSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMusicSearchResultBinding inflate(@NonNull LayoutInflater inflater,
													   @Nullable ViewGroup parent,
													   boolean attachToParent) {
		// attachToRoot is false so inflate returns the ConstraintLayout root rather than the
		// parent. The parent only contributes layout params.
		View root = inflater.inflate(R.layout.item_music_search_result, parent, false);
		// A true attachToParent needs a non-null parent, because addView runs on it with no check.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMusicSearchResultBinding bind(@NonNull View rootView) {
		int id;
		// Nine lookups run from animCover to tvTitle. If, say, animCover and bottomStroke are
		// found but btnPlay is not, id equals R.id.btnPlay at the break. The message then names
		// btnPlay, and the six later views are never searched.
		missingId: {
			id = R.id.animCover;
			// findViewById checks rootView and its whole subtree, so these views need not be
			// direct children of the ConstraintLayout.
			ImageView animCover = rootView.findViewById(id);
			if (animCover == null) {
				break missingId;
			}

			id = R.id.bottomStroke;
			View bottomStroke = rootView.findViewById(id);
			if (bottomStroke == null) {
				break missingId;
			}

			id = R.id.btnPlay;
			ImageView btnPlay = rootView.findViewById(id);
			if (btnPlay == null) {
				break missingId;
			}

			id = R.id.btnShowAllMusic;
			ImageView btnShowAllMusic = rootView.findViewById(id);
			if (btnShowAllMusic == null) {
				break missingId;
			}

			id = R.id.imgCover;
			WebImageProxyView imgCover = rootView.findViewById(id);
			if (imgCover == null) {
				break missingId;
			}

			id = R.id.layoutShareFrom;
			LinearLayout layoutShareFrom = rootView.findViewById(id);
			if (layoutShareFrom == null) {
				break missingId;
			}

			id = R.id.tvMasterName;
			TextView tvMasterName = rootView.findViewById(id);
			if (tvMasterName == null) {
				break missingId;
			}

			id = R.id.tvState;
			TextView tvState = rootView.findViewById(id);
			if (tvState == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = rootView.findViewById(id);
			if (tvTitle == null) {
				break missingId;
			}

			// Argument order must match the constructor's parameter order; several share the
			// ImageView or TextView type, so a swap would still compile.
			return new ItemMusicSearchResultBinding((ConstraintLayout) rootView, animCover,
					bottomStroke, btnPlay, btnShowAllMusic, imgCover, layoutShareFrom, tvMasterName,
					tvState, tvTitle);
		}
		// Produces the resource name of the id that failed, so the exception text points to the
		// exact view the layout lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
