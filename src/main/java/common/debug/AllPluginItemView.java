/*
 * Builds one plugin list row entirely in code: a vertical stack of four text views above a
 * horizontal row of three buttons, with 8dp padding all round. The row holds no plugin state;
 * callers set the texts through the setters, and wire or relabel the buttons through the getters
 * and listener setters.
 */
package common.debug;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 插件列表的一行：名称、包名、版本、类型，以及启用、对用户可见、安装三个按钮
 */
public class AllPluginItemView extends LinearLayout {

	private final TextView titleView;
	private final TextView packageNameView;
	private final TextView versionView;
	private final TextView typeView;
	private final Button enableButton;
	private final Button forUserButton;
	private final Button installButton;

	public AllPluginItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Converts 8dp to pixels, truncating; for example, a density of 2.0 gives 16 px and 1.5
		// gives 12 px.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		// The order of these calls fixes the top-to-bottom order of the texts.
		titleView = addText(context);
		packageNameView = addText(context);
		versionView = addText(context);
		typeView = addText(context);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(HORIZONTAL);
		enableButton = new Button(context);
		forUserButton = new Button(context);
		installButton = new Button(context);
		buttons.addView(enableButton);
		buttons.addView(forUserButton);
		buttons.addView(installButton);
		// Added after the texts, so the buttons sit below them.
		addView(buttons);
	}

	private TextView addText(Context context) {
		TextView view = new TextView(context);
		addView(view);
		return view;
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setPackageName(CharSequence packageName) {
		packageNameView.setText(packageName);
	}

	public void setVersion(CharSequence version) {
		versionView.setText(version);
	}

	public void setType(CharSequence type) {
		typeView.setText(type);
	}

	public Button getEnableButton() {
		return enableButton;
	}

	public Button getForUserButton() {
		return forUserButton;
	}

	public Button getInstallButton() {
		return installButton;
	}

	public void setEnableListener(View.OnClickListener listener) {
		enableButton.setOnClickListener(listener);
	}

	public void setForUserListener(View.OnClickListener listener) {
		forUserButton.setOnClickListener(listener);
	}

	public void setInstallListener(View.OnClickListener listener) {
		installButton.setOnClickListener(listener);
	}
}
