package moment;

import app.webapi.MomentApi;

import java.util.List;

import moment.model.MomentInfo;

/**
 * A topic's moments, newest first. Pages are keyed by the commit time of the last moment shown.
 */
public class NewTopicsFragment extends TopicMomentsFragment {

    public static NewTopicsFragment newInstance(String keyword) {
        NewTopicsFragment fragment = new NewTopicsFragment();
        fragment.setArguments(keywordArgs(keyword));
        return fragment;
    }

    /**
     * The server puts the page's moments in the result's message.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void requestPage(boolean refresh, List<MomentInfo> shown) {
        long commitTime = refresh || shown.isEmpty() ? 0 : shown.get(shown.size() - 1).getCommitDT();
        MomentApi.getTopicDetail(getKeyword(), commitTime, result -> {
            List<MomentInfo> moments = result.getMessage() instanceof List ? (List<MomentInfo>) result.getMessage() : null;
            onPageLoaded(refresh, result.isSuccess(), moments, result.isFinished());
        });
    }
}
