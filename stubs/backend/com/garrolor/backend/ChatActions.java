package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Chat: the user update a login sends (path 3, "easemob" marks a user with a chat account) and the profiles of chat
 * members (path 109) from the seed's "users"; the doctor list (path 51, signing's AddSignDoctorList uses it too) from
 * the seed's "doctors", filtered by name, hospital level (HospitalLevel's code), area and left-out ids, and to those with
 * a chat account when it asks so.
 */
final class ChatActions {

    private ChatActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("user!updateByPrimaryKeySelective", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject user = user(server, String.valueOf(server.userId(p)));
                for (Map.Entry<String, String> field : p.entrySet()) {
                    if (field.getKey().startsWith("userInfo.")) {
                        user.addProperty(field.getKey().substring("userInfo.".length()), field.getValue());
                    }
                }
                return null;
            }
        });
        server.actions.put("user!selectUListByUserIds", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                JsonArray answer = new JsonArray();
                String ids = p.get("userInfo.userids");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    JsonObject user = user(server, id);
                    if (user != null) {
                        JsonObject row = user.deepCopy();
                        row.remove("password");
                        answer.add(row);
                    }
                }
                return answer;
            }
        });
        server.actions.put("doctorinfointerf!queryMoreDoctorByPersonal", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : SignActions.doctors(server, SignActions.NAME, p.get("doctorinfo.doctorname"),
                        p.get("doctorlevel"), p.get("longcode"), p.get("ids"), 0)) {
                    JsonObject row = e.getAsJsonObject();
                    JsonObject user = user(server, row.get("userid").getAsString());
                    if (!"1".equals(p.get("easemob")) || user != null && user.has("easemob")
                            && user.get("easemob").getAsInt() == 1) {
                        row.add("imageurl", user == null ? null : user.get("imageurl"));
                        rows.add(row);
                    }
                }
                return BackendServer.page(rows, p);
            }
        });
    }

    /** The seeded user with that id, or null. */
    private static JsonObject user(BackendServer server, String userId) {
        return server.row("users", "userid", userId);
    }
}
