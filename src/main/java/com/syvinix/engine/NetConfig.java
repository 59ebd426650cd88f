package com.syvinix.engine;

/**
 * The network settings of an UploadRequest: its timeouts in milliseconds.
 */
public class NetConfig {
    public int connectTimeout;

    public int readTimeout;

    public NetConfig() {
        connectTimeout = 10000;
        readTimeout = 10000;
    }
}
