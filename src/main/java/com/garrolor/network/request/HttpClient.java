/*
 * Wraps one shared OkHttpClient with 30-second connect, read and write timeouts, and sends
 * requests asynchronously. postForm builds a multipart form from file parts and string params,
 * logs each part, and goes through newCall and enqueue. These return OkHttp's Call to the caller
 * at once, and the outcome arrives later on the given Callback.
 */
package com.garrolor.network.request;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.garrolor.util2.ViewUtils;
import com.garrolor.network.request.params.Params;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    private final OkHttpClient client;
    /**
     * Created lazily by getInstance. The constructor is private, so getInstance is the only way to
     * obtain a client.
     */
    private static HttpClient instance;

    private HttpClient() {
        client = newClientBuilder().build();
    }

    private Call newCall(String url, RequestBody body, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        // With a null body the builder keeps OkHttp's default GET method, so a postForm with
        // nothing to send goes out as a GET.
        if (body != null) builder.post(body);
        Request request = builder.build();
        return enqueue(request, callback);
    }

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

    private OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);
    }

    public Call enqueue(Request request, Callback callback) {
        Call call = client.newCall(request);
        // enqueue returns immediately, and OkHttp calls the callback later on one of its worker
        // threads.
        call.enqueue(callback);
        return call;
    }

    public Call postForm(String tag, String url, Params params, FileParam[] fileParams, Callback callback) {
        ViewUtils.log("    " + tag + url);
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
        requestBuilder.setType(MultipartBody.FORM);

        // Set as soon as any file or param is added, and decides below whether a body is built at
        // all.
        boolean someParamFound = false;
        if (fileParams != null) {
            for (FileParam fileParam : fileParams) {
                // The file's content is read when the body is written, and the part uses the
                // file's own name as its filename.
                final MediaType mediaType = MediaType.parse(fileParam.mediaType);
                RequestBody fileBody = RequestBody.create(mediaType, fileParam.file);
                String fileName = fileParam.file.getName();
                requestBuilder.addFormDataPart(fileParam.fieldName, fileName, fileBody);
                logRequest(tag, fileParam.fieldName, fileName);
                someParamFound = true;
            }
        }

        if (params != null) {
            // Params is a LinkedHashMap, so fields go out in insertion order, after all file
            // parts.
            for (String key : params.keySet()) {
                String value = params.get(key);
                requestBuilder.addFormDataPart(key, value);
                // values may hold passwords or tokens, so only the key is logged
                logRequest(tag, key, "***");
                someParamFound = true;
            }
        }

        // With neither a file nor any params, the request goes out with no body.
        RequestBody requestBody = someParamFound ? requestBuilder.build() : null;
        return newCall(url, requestBody, callback);
    }
}
