package com.garrolor.request;

import okhttp3.Call;

/**
 * The handle of a sent request, as every request method returns it. It is the okhttp call itself,
 * so fields typed Call hold it too.
 */
public interface RequestHandle extends Call {

    boolean isCancelled();

    /**
     * True once the response or the failure has been delivered.
     */
    boolean isFinished();
}
