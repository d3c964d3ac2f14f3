/*
 * Single-method callback that implementers use to react to a re-login.
 */
package cn.velmeria.common.architecture.manager.lifecycle;

/**
 * @description: 重新登录监听器
 */
public interface OnReLoginListener {

    void onReLogin();
}
