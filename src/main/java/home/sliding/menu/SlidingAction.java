package home.sliding.menu;

/**
 * A view that reacts to list sliding: it hides while the list is dragged and shows again after.
 */
public interface SlidingAction {

    void onSlideIn();

    void onSlideOut();
}
