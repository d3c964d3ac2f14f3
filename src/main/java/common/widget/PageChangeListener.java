package common.widget;

/**
 * Listener of {@link VerticalViewPager}: told when a swipe moves it to another page, and when the
 * scroll that follows has settled.
 */
public interface PageChangeListener {
    void onPageChanged(int prevPage, int currentPage, int scrollType);

    void onScrollFinished();
}
