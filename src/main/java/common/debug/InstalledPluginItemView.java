/*
 * Builds a plugin row in code, with no layout file: an icon on the left and, beside it, a vertical
 * column of seven text lines, title on top and version at the bottom, each filled by its setter.
 * The caller loads the icon through getIconImageView.
 */
package common.debug;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 已安装插件的一行：图标和插件信息，点击启动插件
 */
public class InstalledPluginItemView extends LinearLayout {

	private final ImageView iconView;
	private final TextView titleView;
	private final TextView packageNameView;
	private final TextView typeView;
	private final TextView apkSizeView;
	private final TextView descriptionView;
	private final TextView providerView;
	private final TextView versionView;

	public InstalledPluginItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		// This is 8 dp in whole pixels, cut down by the cast: 16 px at density 2.0 and 12 px at
		// 1.5. It pads the row and sets the gap before the text column.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		iconView = new ImageView(context);
		// The icon is a square six paddings wide, for example 96 px at density 2.0.
		int iconSize = padding * 6;
		addView(iconView, new LayoutParams(iconSize, iconSize));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(padding, 0, 0, 0);
		addView(texts);
		titleView = addText(texts);
		packageNameView = addText(texts);
		typeView = addText(texts);
		apkSizeView = addText(texts);
		descriptionView = addText(texts);
		providerView = addText(texts);
		versionView = addText(texts);
	}

	/**
	 * Appends an empty TextView at the bottom of the given column and returns it, so the
	 * constructor can keep it in a final field.
	 */
	private TextView addText(LinearLayout parent) {
		TextView view = new TextView(getContext());
		parent.addView(view);
		return view;
	}

	public ImageView getIconImageView() {
		return iconView;
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setPackageName(CharSequence packageName) {
		packageNameView.setText(packageName);
	}

	public void setType(CharSequence type) {
		typeView.setText(type);
	}

	public void setApkSize(CharSequence apkSize) {
		apkSizeView.setText(apkSize);
	}

	public void setDescription(CharSequence description) {
		descriptionView.setText(description);
	}

	public void setProvider(CharSequence provider) {
		providerView.setText(provider);
	}

	public void setVersion(CharSequence version) {
		versionView.setText(version);
	}

	/**
	 * The listener is on the whole row, not on the icon or any single line.
	 */
	public void setLaunchListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}
}
