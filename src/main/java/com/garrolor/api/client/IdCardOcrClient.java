/*
 * Sends an image file to a remote identity-card OCR service and turns the reply into an
 * IdOcrDataBean. recognizeIdCard has toJpegBytes decode the file and re-encode it as JPEG. It then
 * Base64-encodes those bytes, wraps them in a JSON body with buildOcrRequestBody, and posts the
 * body asynchronously through the shared HttpClient. An anonymous NetCallback parses the reply,
 * unwraps a nested JSON string, and gives the caller's BeanCallback either a filled bean or a
 * DataParseException. The returned RequestHandle pairs the enqueued call with that callback, or is
 * null when no request was sent.
 */
package com.garrolor.api.client;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.exception.network.DataParseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.io.IoUtils;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.request.CallHandle;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.NetCallback;
import com.garrolor.request.RequestHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the client, so each recognition builds its own body and its own callback.
 */
public class IdCardOcrClient {

    private final HttpClient client;

    public IdCardOcrClient(HttpClient client) {
        super();
        this.client = client;
    }

    /**
     * Wraps one value in the service's dataType/dataValue pair; buildOcrRequestBody uses it for
     * both the image and the configuration.
     */
    private JSONObject buildInputItem(int type, String value) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("dataType", type);
        item.put("dataValue", value);
        return item;
    }

    /**
     * Produces
     * {"inputs":[{"image":{"dataType":50,"dataValue":<base64>},"configure":{"dataType":50,"dataValue":"{\"side\":\"face\"}"}}]}.
     * The configure value is the config object serialized to a string, not a nested object, which
     * is why it passes through toString before wrapping.
     */
    private JSONObject buildOcrRequestBody(String imageValue) throws JSONException {
        JSONObject body = new JSONObject();
        JSONObject config = new JSONObject();
        JSONObject rawItem = new JSONObject();
        JSONArray inputs = new JSONArray();
        config.put("side", "face");
        rawItem.put("image", buildInputItem(50, imageValue));
        rawItem.put("configure", buildInputItem(50, config.toString()));
        inputs.put(rawItem);
        body.put("inputs", inputs);
        return body;
    }

    /**
     * Returns the file re-encoded as JPEG, or null when BitmapFactory cannot decode it, for
     * example a missing file or non-image data.
     */
    private byte[] toJpegBytes(File file) {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                return null;
            }
            // Quality 10 out of 100 keeps the byte array, and so the Base64 body, small at the
            // cost of image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
            return out.toByteArray();
        } finally {
            // Runs after both the null-bitmap return and the normal return.
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * The callback must be non-null, because failures found before the request is sent are
     * reported to it directly.
     */
    public RequestHandle recognizeIdCard(File file, final ApiCallbacks.BeanCallback callback) {
        try {
            byte[] bytes = toJpegBytes(file);
            // An undecodable file is reported as a DataParseException, and no request is sent.
            if (bytes == null) {
                callback.onError(new DataParseException());
                return null;
            }
            // Base64 grows the data by a third; for example, 30,000 JPEG bytes become 40,000
            // characters in dataValue.
            String encoded = new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes));
            JSONObject bodyJson = buildOcrRequestBody(encoded);
            String bodyContent = bodyJson.toString();
            String appCode = "YOUR_APPCODE";
            Headers headers = new Headers.Builder().add("Authorization", "APPCODE " + appCode).build();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyContent);
            // The system property garrolor.ocr.url overrides the default endpoint when it is set.
            String url = System.getProperty("garrolor.ocr.url", "http://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json");
            Request request = new Request.Builder().url(url).headers(headers).post(body).build();
            ViewUtils.log("身份证识别，上传内容大小：" + bodyContent.length());
            NetCallback ocrCallback = new NetCallback(callback) {

                @Override
                protected void onBodyReceived(int code, String json) {
                    ViewUtils.log("statusCode: " + code);
                    try {
                        // The result is nested: outputs[0].outputValue.dataValue holds a JSON
                        // string that must be parsed a second time to reach success and the card
                        // fields.
                        JSONObject response = new JSONObject(json);
                        JSONArray outputs = response.getJSONArray("outputs");
                        JSONObject item = outputs.getJSONObject(0);
                        JSONObject outputValue = item.getJSONObject("outputValue");
                        String dataValue = outputValue.getString("dataValue");
                        JSONObject data = new JSONObject(dataValue);
                        // A well-formed reply whose inner success flag is false is still reported
                        // as a DataParseException.
                        boolean success = data.getBoolean("success");
                        if (success) {
                            IdOcrDataBean result = new IdOcrDataBean();
                            // getString throws JSONException if any of the six keys is missing,
                            // and the catch below turns that into a DataParseException.
                            result.setName(data.getString("name"));
                            result.setIdNumber(data.getString("num"));
                            result.setGender(data.getString("sex"));
                            result.setRace(data.getString("nationality"));
                            result.setAddress(data.getString("address"));
                            result.setBirthday(data.getString("birth"));
                            callback.onSuccess(result);
                        } else {
                            ViewUtils.log("解析内层数据出错");
                            callback.onError(new DataParseException());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ViewUtils.log("解析Json数据出错");
                        callback.onError(new DataParseException());
                    }
                }
            };
            return new CallHandle(client.enqueue(request, ocrCallback), ocrCallback);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
