package com.zenvozo.live.network;

public interface NetworkUrl {
    String BASE_URL = "http://app-server.example/backend/";
}
