package cn.velmeria.lmkit.widget.collapsing;

/**
 * Told the alpha (0 collapsed scrim hidden, 1 shown) that follows a collapsing toolbar's scrim.
 */
public interface CollapsingAlphaAction {

    void setAlpha(float alpha);
}
