package moment;

import app.webapi.MomentApi;

import java.util.List;

import moment.model.MomentInfo;

/**
 * A topic's most popular moments. Pages follow the server's symbol; a refresh starts without one.
 */
public class HotTopicsFragment extends TopicMomentsFragment {

    private String symbol = "";

    public static HotTopicsFragment newInstance(String keyword) {
        HotTopicsFragment fragment = new HotTopicsFragment();
        fragment.setArguments(keywordArgs(keyword));
        return fragment;
    }

    /**
     * The result holds the next symbol, the page's moments and the topic, in that order.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void requestPage(boolean refresh, List<MomentInfo> shown) {
        MomentApi.getHotTopicDetail(getKeyword(), refresh ? "" : symbol, result -> {
            List<MomentInfo> moments = null;
            List<Object> parts = result.getResult();
            if (result.isSuccess() && parts != null && parts.size() >= 2) {
                if (parts.get(0) instanceof String) {
                    symbol = (String) parts.get(0);
                }
                if (parts.get(1) instanceof List) {
                    moments = (List<MomentInfo>) parts.get(1);
                }
            }
            onPageLoaded(refresh, result.isSuccess(), moments, result.isFinished());
        });
    }
}
