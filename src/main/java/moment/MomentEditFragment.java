/*
 * Base for screens that edit a moment before it is published. Subclasses supply exit confirmation
 * and publishing. A PublishListener set by the host lets them read the text and turn the publish
 * button on or off. By default, exiting needs confirmation and key presses are not consumed.
 */
package moment;

import android.view.KeyEvent;

import common.ui.BaseFragment;

import java.util.List;

import moment.model.AtUser;

public abstract class MomentEditFragment extends BaseFragment {

    private PublishListener listener;

    public PublishListener getListener() {
        return listener;
    }

    /**
     * Returns this so the host can chain the call right after creating the fragment.
     */
    public MomentEditFragment setListener(PublishListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean needsConfirmExit() {
        return true;
    }

    public abstract void confirmExit();

    public abstract void publishVideo(String content, int type, List<AtUser> users, int openLevel, List<Integer> topicIds, int publishType);

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public interface PublishListener {
        String getContent();

        void onSelectedChanged(boolean selected);

        void setPublishEnabled(boolean enabled);
    }
}
