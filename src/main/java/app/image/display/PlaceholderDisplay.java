package app.image.display;

import androidx.fragment.app.FragmentActivity;

import image.view.WebImageProxyView;

/**
 * BaseImageDisplay under the names its callers use: ornament images by id, and the master's user
 * card attached into a container.
 */
public final class PlaceholderDisplay extends BaseImageDisplay {

    public void displayImage(int ornamentId, WebImageProxyView view) {
        showOrnament(ornamentId, view);
    }

    public void displayOrnamentIcon(int ornamentId, WebImageProxyView view) {
        showOrnament(ornamentId, view);
    }

    public void showPlaceholderImage(int ornamentId, WebImageProxyView view) {
        showOrnament(ornamentId, view);
    }

    public void attach(FragmentActivity activity, int container) {
        addMasterFragment(activity, container);
    }
}
