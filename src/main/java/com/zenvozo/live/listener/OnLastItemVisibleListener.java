/*
 * Single-method callback interface whose method takes no arguments and returns nothing.
 */
package com.zenvozo.live.listener;

public interface OnLastItemVisibleListener {
    void onLastItemVisible();
}
