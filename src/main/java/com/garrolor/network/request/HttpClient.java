package com.garrolor.network.request;

import a.e;
import a.f;
import a.t;
import a.u;
import a.v;
import a.y;
import a.z;

import com.garrolor.utils.ViewUtils;
import com.garrolor.network.request.params.Params;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * One shared client. All API requests go through postForm with a form or multipart body, or with
 * no body when there is nothing to send.
 */
public class HttpClient {
    private final v client;
    private static HttpClient instance;

    private HttpClient() {
        client = newClientBuilder().a();
    }

    private e newCall(String url, z body, f callback) {
        y.a_2 builder = new y.a_2().a(url);
        if (body != null) builder.a(body);
        y request = builder.a();
        return enqueue(request, callback);
    }

    /**
     * Created lazily on the first call.
     */
    public static HttpClient getInstance() {
        if (instance == null) instance = new HttpClient();
        return instance;
    }

    public static class FileParam {
        public final String fieldName, mediaType;
        public final File file;

        public FileParam(String fieldName, String mediaType, File file) {
            this.fieldName = fieldName;
            this.mediaType = mediaType;
            this.file = file;
        }
    }

    private void logRequest(String tag, String key, String value) {
        ViewUtils.log("    " + tag + key + " : " + value);
    }

    /**
     * Three 30-second timeouts are set on the builder.
     */
    private v.a_2 newClientBuilder() {
        return new v.a_2()
                .a(30L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS)
                .c(30L, TimeUnit.SECONDS);
    }

    public e enqueue(y request, f callback) {
        e call = client.a(request);
        call.a(callback);
        return call;
    }

    /**
     * Logs the tagged URL, then each file field with its file name and each form key with a masked
     * value.
     */
    public e postForm(String tag, String url, Params params, FileParam[] fileParams, f callback) {
        ViewUtils.log("    " + tag + url);
        u.a_2 requestBuilder = new u.a_2();
        requestBuilder.a(u.e);

        boolean someParamFound = false;
        if (fileParams != null) {
            for (FileParam fileParam : fileParams) {
                final t mediaType = t.a(fileParam.mediaType);
                z fileBody = z.a(mediaType, fileParam.file);
                // The local file's own name is sent as the part's file name.
                String fileName = fileParam.file.getName();
                requestBuilder.a(fileParam.fieldName, fileName, fileBody);
                logRequest(tag, fileParam.fieldName, fileName);
            }
            // a file array, even an empty one, makes the request multipart
            someParamFound = true;
        }

        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                requestBuilder.a(key, value);
                // values may hold passwords or tokens, so only the key is logged
                logRequest(tag, key, "***");
                someParamFound = true;
            }
        }

        // With neither a file array nor any params, the request goes out with no body.
        z requestBody = someParamFound ? requestBuilder.a() : null;
        return newCall(url, requestBody, callback);
    }
}
