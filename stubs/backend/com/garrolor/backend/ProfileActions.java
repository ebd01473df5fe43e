package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The profile's actions: the avatar upload (path 14), a seller consuming a customer's coupon (path 91), and the
 * outside ID-card OCR service (at the app's garrolor.ocr.url setting), which reads the seed's "idCards".
 */
final class ProfileActions {
    /** The OCR service's path on this host. */
    static final String OCR_PATH = "/rest/160601/ocr/ocr_idcard.json";

    private ProfileActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("user!pictureUpload", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int userId = server.userId(p);
                String path = "/upload/avatar_" + userId + "_" + server.nextId() + ".jpg";
                if (!server.store.has("files")) {
                    server.store.add("files", new JsonObject());
                }
                server.store.getAsJsonObject("files").addProperty(path,
                        Base64.getEncoder().encodeToString(p.get("uploadImage").getBytes(StandardCharsets.ISO_8859_1)));
                for (JsonElement e : server.store.getAsJsonArray("users")) {
                    JsonObject user = e.getAsJsonObject();
                    if (user.get("userid").getAsInt() == userId) {
                        user.addProperty("imageurl", path);
                        JsonObject answer = user.deepCopy();
                        answer.remove("password");
                        return answer;
                    }
                }
                throw new BackendServer.Failure(102);
            }
        });
        server.actions.put("couponsinterf!handleSellerCoupons", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int seller = server.userId(p);
                for (JsonElement e : server.store.getAsJsonArray("ownerCoupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if (coupon.get("ownerCouponsid").getAsString().equals(p.get("selleroCouponsInterf.ownerCouponsid"))
                            && coupon.get("sellerUserid").getAsInt() == seller) {
                        if (!"0".equals(coupon.get("status").getAsString())) {
                            throw new BackendServer.Failure(119);
                        }
                        coupon.addProperty("status", "1");
                        coupon.addProperty("note", p.get("selleroCouponsInterf.note"));
                        coupon.addProperty("orderid", p.get("selleroCouponsInterf.orderid"));
                        return null;
                    }
                }
                throw new BackendServer.Failure(120);
            }
        });
        server.actions.put(OCR_PATH, new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                // the card whose colour is nearest the picture's mean colour, if near enough
                JsonObject request = new JsonParser().parse(p.get("body")).getAsJsonObject();
                String image = request.getAsJsonArray("inputs").get(0).getAsJsonObject().getAsJsonObject("image")
                        .get("dataValue").getAsString();
                // Only the image's mean colour is used here, and a seeded card whose colour lies
                // close enough is returned whole; no characters are read from the picture, whereas
                // an OCR service recognises the printed text on the ID card and returns the fields
                // it read.
                int[] mean = meanColour(Base64.getDecoder().decode(image));
                JsonObject data = new JsonObject();
                data.addProperty("success", false);
                int best = 48 * 48 * 3;
                for (JsonElement e : server.store.getAsJsonArray("idCards")) {
                    JsonObject card = e.getAsJsonObject();
                    int rgb = Integer.parseInt(card.get("colour").getAsString().substring(1), 16);
                    int distance = square(mean[0] - (rgb >> 16 & 0xff)) + square(mean[1] - (rgb >> 8 & 0xff))
                            + square(mean[2] - (rgb & 0xff));
                    if (distance < best) {
                        best = distance;
                        data = card.deepCopy();
                        data.remove("colour");
                        data.addProperty("success", true);
                    }
                }
                JsonObject value = new JsonObject();
                value.addProperty("dataValue", data.toString());
                JsonObject output = new JsonObject();
                output.add("outputValue", value);
                JsonArray outputs = new JsonArray();
                outputs.add(output);
                JsonObject answer = new JsonObject();
                answer.add("outputs", outputs);
                return answer;
            }
        });
    }

    private static int square(int x) {
        return x * x;
    }

    /** The mean red, green and blue of a picture; {-999, -999, -999} when it is no picture. */
    private static int[] meanColour(byte[] bytes) {
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            return new int[] {-999, -999, -999};
        }
        long[] sum = new long[3];
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int rgb = picture.getRGB(x, y);
                sum[0] += rgb >> 16 & 0xff;
                sum[1] += rgb >> 8 & 0xff;
                sum[2] += rgb & 0xff;
            }
        }
        int n = picture.getWidth() * picture.getHeight();
        return new int[] {(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
    }
}
