/*
 * Exposes identity-card recognition by passing each call unchanged to an IdCardOcrClient built
 * around the given HttpClient, and returns its RequestHandle.
 */
package com.garrolor.api.client;

import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.request.HttpClient;
import com.garrolor.request.RequestHandle;

import java.io.File;

/**
 * 身份证识别
 */
public class IdCardOcrFacade {

    private final IdCardOcrClient recognizer;

    public IdCardOcrFacade(HttpClient client) {
        super();
        this.recognizer = new IdCardOcrClient(client);
    }

    public RequestHandle recognizeIdCard(File file, ApiCallbacks.BeanCallback callback) {
        return recognizer.recognizeIdCard(file, callback);
    }
}
