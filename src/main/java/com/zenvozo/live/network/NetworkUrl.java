/*
 * Holds one constant string, the backend base address, which ends in a slash.
 */
package com.zenvozo.live.network;

public interface NetworkUrl {
    String BASE_URL = "https://app-server.example/backend/";
}
