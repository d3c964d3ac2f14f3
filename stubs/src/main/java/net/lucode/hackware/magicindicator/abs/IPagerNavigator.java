package net.lucode.hackware.magicindicator.abs;

/** Stand-in for MagicIndicator's navigator interface (MagicIndicator is not served): what a MagicIndicator shows. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
