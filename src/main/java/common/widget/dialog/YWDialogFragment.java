/*
 * A DialogFragment whose show methods return without showing anything when given a null manager,
 * or a null or finishing activity.
 */
package common.widget.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class YWDialogFragment extends DialogFragment {
	@Override
	public void show(FragmentManager manager, String tag) {
		if (manager == null) {
			return;
		}
		super.show(manager, tag);
	}

	private void showInternal(Activity activity, String tag) {
		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		ft.add(this, tag);
		// Commits even if the activity's state has already been saved.
		ft.commitAllowingStateLoss();
	}

	public void showSafely(Activity activity, String tag) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		showInternal(activity, tag);
	}
}
