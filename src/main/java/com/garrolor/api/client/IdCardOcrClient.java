package com.garrolor.api.client;

import a.q;
import a.t;
import a.y;
import a.z;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.exception.network.DataParseException;
import com.garrolor.util.ViewUtils;
import com.garrolor.util.io.IoUtils;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.NetCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdCardOcrClient {

    private final HttpClient client;

    public IdCardOcrClient(HttpClient client) {
        super();
        this.client = client;
    }

    private JSONObject buildInputItem(int type, String value) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("dataType", type);
        item.put("dataValue", value);
        return item;
    }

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

    private byte[] toJpegBytes(File file) {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
            return out.toByteArray();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public a.e recognizeIdCard(File file, final ApiCallbacks.IdCardOcrCallback callback) {
        try {
            byte[] bytes = toJpegBytes(file);
            String encoded = new String(org.apache.a.a.a.a_2.a(bytes));
            JSONObject bodyJson = buildOcrRequestBody(encoded);
            String bodyContent = bodyJson.toString();
            String appCode = "YOUR_APPCODE";
            q headers = new q.a_2().a("Authorization", "APPCODE " + appCode).a();
            z body = z.a(t.a("application/json; charset=utf-8"), bodyContent);
            String url = "http://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json";
            y request = new y.a_2().a(url).a(headers).a(body).a();
            ViewUtils.log("身份证识别，上传内容大小：" + bodyContent.length());
            return client.enqueue(request, new NetCallback(callback) {

                @Override
                protected void onBodyReceived(int code, String json) {
                    ViewUtils.log("statusCode: " + code);
                    try {
                        JSONObject response = new JSONObject(json);
                        JSONArray outputs = response.getJSONArray("outputs");
                        JSONObject item = outputs.getJSONObject(0);
                        JSONObject outputValue = item.getJSONObject("outputValue");
                        String dataValue = outputValue.getString("dataValue");
                        JSONObject data = new JSONObject(dataValue);
                        boolean success = data.getBoolean("success");
                        if (success) {
                            IdOcrDataBean result = new IdOcrDataBean();
                            result.setName(data.getString("name"));
                            result.setIdNumber(data.getString("num"));
                            result.setSex(data.getString("sex"));
                            result.setNationality(data.getString("nationality"));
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
            });
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
