package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's init callback; 0 means success.
 */
public interface InitListener {
    void onInit(int code);
}
