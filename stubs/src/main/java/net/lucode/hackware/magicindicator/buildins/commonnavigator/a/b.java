// Stand-in (stubs/) for MagicIndicator, which no registry here serves; see README "stubs/".
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's IMeasurablePagerTitleView under the minified name the code uses
 * (MagicIndicator is not served): a title view that reports where its content lies; left and right
 * in its parent's coordinates, top and bottom in its own.
 */
public interface b extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
