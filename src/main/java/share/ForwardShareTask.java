package share;

import androidx.fragment.app.FragmentActivity;

/**
 * Forwards the shared text and picture to a friend picked in the friend selector.
 */
public class ForwardShareTask extends TextShareTask {

    public ForwardShareTask(FragmentActivity activity) {
        super(activity);
    }
}
