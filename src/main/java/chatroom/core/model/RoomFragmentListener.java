/*
 * Callbacks reporting that a room fragment was attached, shown or detached.
 */
package chatroom.core.model;

import androidx.fragment.app.Fragment;

/**
 * Fragment 状态回调
 */
public interface RoomFragmentListener {

    void onFragmentAttached(Fragment fragment);

    void onFragmentShown(Fragment fragment);

    void onFragmentDetached();

}
