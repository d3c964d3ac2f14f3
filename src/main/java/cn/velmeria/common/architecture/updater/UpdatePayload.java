package cn.velmeria.common.architecture.updater;

/**
 * 用于将补丁加载到Updater中
 */
public interface UpdatePayload {
}
