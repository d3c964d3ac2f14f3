package cn.velmeria.common.torvedor.webimage.framework.view;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;

/**
 * 要支持加载网络图片的控件需要实现这个接口
 */
public interface IWebImageView {

    /** 设置控件的显示选项 */
    void setOptions(DisplayOptions options);
    /** 设置控件的圆角、边框参数 */
    void setRoundParams(RoundParams roundParams);

    /** 获得控件显示选项 */
    DisplayOptions getOptions();
    /** 获得控件的圆角、边框参数 */
    RoundParams getRoundParams();

    /** 获得控件的唯一识别Id */
    Object getIdentifier();
    /** 设置控件的唯一识别Id */
    void setIdentifier(Object identifier);

}
