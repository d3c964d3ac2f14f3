package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (MagicIndicator is not served). Its members carry
 * the minified names the code's title views override: a = deselected, b = leave, c = selected,
 * d = enter.
 */
public interface IPagerTitleView {
    void a(int index, int totalCount);

    void b(int index, int totalCount, float leavePercent, boolean leftToRight);

    void c(int index, int totalCount);

    void d(int index, int totalCount, float enterPercent, boolean leftToRight);
}
