package share.menu;

import androidx.fragment.app.FragmentActivity;

import common.ui.BaseActivity2;

import java.util.List;

import share.item.ShareItem;

/**
 * A share sheet: the controller fills it with items and shows it; a tapped item goes back to
 * the controller.
 */
public interface ShareMenu {

    enum State {
        SHOWN,
        DISMISSED
    }

    void setTitle(String title);

    void setFuncItems(List<ShareItem> items);

    void setShareItems(List<ShareItem> items);

    void setActivity(BaseActivity2 activity);

    void setShareController(ShareHelper controller);

    void setState(State state);

    void setShowCancel(boolean showCancel);

    void showSafely(FragmentActivity activity, String tag);

    void dismissAllowingStateLoss();
}
