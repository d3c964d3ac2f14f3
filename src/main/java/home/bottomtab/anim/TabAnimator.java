/*
 * Operations a bottom tab forwards to its animator, typed by resource model.
 */
package home.bottomtab.anim;

public interface TabAnimator<T extends TabAnimRes> {

    void resetAnim();

    void playRefreshAnim();

    void playTabAnim();

    void showSelected();

    void showNormal();

    void setShowRefresh(boolean showRefresh);

}
