// Stand-in (stubs/) for HighLight, which no registry here serves; see README "stubs/".
package zhy.com.highlight.c;

import zhy.com.highlight.shape.RectLightShape;

/** Stand-in for HighLight's rectangular light shape under the minified name the code uses (the HighLight library is not served). */
public class b extends RectLightShape {
}
