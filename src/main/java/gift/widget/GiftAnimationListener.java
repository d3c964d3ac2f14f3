/*
 * Callback the gift animation views run when their animation sequence ends.
 */
package gift.widget;

/**
 * 礼物动画监听器
 */
public interface GiftAnimationListener {

    public void onAnimationEnd();
}
