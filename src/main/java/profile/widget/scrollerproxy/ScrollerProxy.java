/*
 * Empty abstract base class extended by the scroller classes of this package.
 */
package profile.widget.scrollerproxy;

public abstract class ScrollerProxy {

}
