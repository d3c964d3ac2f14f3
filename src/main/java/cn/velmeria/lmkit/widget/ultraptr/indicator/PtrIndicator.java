package cn.velmeria.lmkit.widget.ultraptr.indicator;

/**
 * Position of the pull; the served library's indicator under this package's name.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
