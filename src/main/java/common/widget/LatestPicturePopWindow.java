/*
 * Popup that offers the most recently added image as a thumbnail. loadLatestPicture queries
 * MediaStore for the highest-id JPEG or PNG, from external storage when present and otherwise from
 * internal storage. It stores that file path and sets the loading flag to mark whether the path is
 * new. isRecentlyModified is true only for a new path whose file changed within the last minute.
 * show places the thumbnail near the anchor's bottom-right and reports the stored path on tap.
 * Because show sets loading, a later load that finds the same path keeps it set, so the same
 * picture is not offered again.
 */
package common.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.FileUtil;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LatestPicturePopWindow {

	private Context context;

	private LayoutInflater inflater;

	private String path;

	private View contentView;

	/**
	 * When true, the stored path has already been shown or was found again unchanged, and
	 * isRecentlyModified returns false.
	 */
	private boolean loading = false;

	private PopupWindow popupWindow;

	public interface OnPictureClickListener {
		void onPictureClick(String path);
	}

	public LatestPicturePopWindow(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.contentView = inflater.inflate(R.layout.view_latest_pictures, null);
		// The last argument makes the popup focusable, so it takes input focus while shown.
		this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

	}

	public String getPath() {
		return path;
	}

	public void loadLatestPicture(Context context) {
		// Loading is cleared first, so an empty result leaves it false and only the branches below
		// set it again.
		setLoading(false);
		List<String> latestImageStrings = new ArrayList<>();
		List<String> latestClipPathStrings = new ArrayList<>();
		Cursor latestImageCursor = null;
		Cursor latestClipImageCursor = null;
		ContentResolver mContentResolver = context.getContentResolver();
		if (FileUtil.hasExternalStorage()) {
			// Rows are sorted by _ID descending, so the first row is the most recently inserted
			// image. The two placeholders match either MIME type.
			latestImageCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATE_MODIFIED }, MediaStore.Images.Media.MIME_TYPE + "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" }, MediaStore.Images.ImageColumns._ID + " DESC");

		} else {
			latestClipImageCursor = mContentResolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATE_MODIFIED }, MediaStore.Images.Media.MIME_TYPE + "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" }, MediaStore.Images.ImageColumns._ID + " DESC");
		}

		// moveToFirst is false on an empty cursor, so an empty result adds no path.
		if ((latestImageCursor != null) && (latestImageCursor.moveToFirst())) {
			String latestImagePath = latestImageCursor.getString(latestImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			long dateTaken = latestImageCursor.getLong(latestImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
			long dateModify = latestImageCursor.getLong(latestImageCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
			latestImageStrings.add(latestImagePath);
		}

		if ((latestClipImageCursor != null) && (latestClipImageCursor.moveToFirst())) {
			String latestClipPath = latestClipImageCursor.getString(latestClipImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			long dateTaken = latestClipImageCursor.getLong(latestClipImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
			long dateModify = latestClipImageCursor.getLong(latestClipImageCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
			latestClipPathStrings.add(latestClipPath);
		}
		if (latestImageCursor != null) {
			latestImageCursor.close();
		}

		if (latestClipImageCursor != null) {
			latestClipImageCursor.close();
		}

		// When both lists hold a path, the file with the later lastModified wins, and ties go to
		// the image list.
		if ((latestClipPathStrings.size() > 0) && (latestImageStrings.size() > 0)) {
			String clipPath = latestClipPathStrings.get(0);
			String imgPath = latestImageStrings.get(0);
			File clipFile = new File(clipPath);
			File imgFile = new File(imgPath);
			if (clipFile.lastModified() > imgFile.lastModified()) {
				if (!clipPath.equals(getPath())) {
					setPath(clipPath);
					setLoading(false);
				} else {
					setLoading(true);
				}
			} else {
				if (!imgPath.equals(getPath())) {
					setPath(imgPath);
					setLoading(false);
				} else {
					setLoading(true);
				}
			}
		} else if (latestImageStrings.size() > 0) {
			// A path different from the stored one replaces it and clears loading so it can be
			// offered. An unchanged path sets loading, which blocks offering it twice.
			if (!latestImageStrings.get(0).equals(getPath())) {
				setPath(latestImageStrings.get(0));
				setLoading(false);
			} else {
				setLoading(true);
			}
		} else if (latestClipPathStrings.size() > 0) {
			if (!latestClipPathStrings.get(0).equals(getPath())) {
				setPath(latestClipPathStrings.get(0));
				setLoading(false);
			} else {
				setLoading(true);
			}
		} else {
			// No image found: the empty path makes isRecentlyModified return false.
			setPath("");
		}
	}

	public boolean isRecentlyModified() {

		if (isLoading()) {
			return false;
		}
		String path = getPath();
		// An empty path means no picture was found.
		if ("".equals(path)) {
			return false;
		}
		File file = new File(path);
		long modityTime = file.lastModified();
		// For example, a file modified 30,000 ms ago gives true and one modified 90,000 ms ago
		// gives false. lastModified returns 0 for a missing file, so that case is false.
		if ((System.currentTimeMillis() - modityTime) < 60 * 1000) {
			return true;
		}
		return false;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void show(View view, String path, final OnPictureClickListener listener) {
		// Marks the current path as shown, so isRecentlyModified returns false until a load finds
		// a different image.
		setLoading(true);
		popupWindow.setTouchable(true);
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(cd);
		// The gravity anchors the popup to the bottom-right corner, with offsets measured inward
		// from that corner: 5 dp from the right and 5 dp plus the anchor's height from the bottom.
		popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.BOTTOM, ViewHelper.dp2px(context, 5), view.getHeight() + ViewHelper.dp2px(context, 5));

		SimpleDraweeView thumbImageView = contentView.findViewById(R.id.pop_latest_img);
		// The path argument is used only for the thumbnail; a tap reports the stored path instead.
		thumbImageView.setImageURI("file://" + path);

		LinearLayout pictureWhole = contentView.findViewById(R.id.pop_latest_picture_layout);
		pictureWhole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener, a tap neither reports the path nor dismisses the popup.
				if (listener != null) {
					listener.onPictureClick(getPath());
					popupWindow.dismiss();
				}
			}
		});
	}

}
