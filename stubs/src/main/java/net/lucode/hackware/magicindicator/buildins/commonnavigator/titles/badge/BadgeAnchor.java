package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** Stand-in for MagicIndicator's BadgeAnchor (MagicIndicator is not served): the edge of a title's content a badge is placed at. */
public enum BadgeAnchor {
    RIGHT,
    TOP
}
