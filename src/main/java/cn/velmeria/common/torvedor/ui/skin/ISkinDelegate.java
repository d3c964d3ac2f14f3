/*
 * Stores, loads and clears the saved skin choice.
 */
package cn.velmeria.common.torvedor.ui.skin;

/**
 * 动态换肤设置的存储
 */
public interface ISkinDelegate {

    void clearSkinSetting();

    void saveSkinSetting(SkinDecripter info);

    SkinDecripter loadSkinSetting();
}
