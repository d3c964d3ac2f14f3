package com.torvedor.pushlib.model;

/**
 * The push channel a device uses: the phone maker's own service, or Umeng on other phones.
 */
public enum PushBrand {
    EMUI, MIUI, OPPO, VIVO, FLYME, UMENG
}
