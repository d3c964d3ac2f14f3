package com.obdefen.manger;

/**
 * Receives what the native PPCP client delivers: a result or sequence number, the name of the
 * call and its JSON data. Returns whether the data was handled.
 */
public interface PpcpListener {
    boolean onRecvData(int result, String name, String data);
}
