package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Chat: the user update a login sends (path 3, "easemob" marks a user with a chat account) and the profiles of chat
 * members (path 109) from the seed's "users"; the doctor list (path 51, signing's AddSignDoctorList uses it too) from
 * the seed's "doctors", filtered by name, hospital level (HospitalLevel's code) and left-out ids, and to those with a
 * chat account when it asks so.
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
                String name = p.get("doctorinfo.doctorname");
                String level = p.get("doctorlevel");
                List<String> left = Arrays.asList(p.get("ids") == null ? new String[0] : p.get("ids").split(","));
                JsonArray rows = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("doctors")) {
                    JsonObject doctor = e.getAsJsonObject();
                    JsonObject user = user(server, doctor.get("userid").getAsString());
                    if (left.contains(doctor.get("userid").getAsString())
                            || name != null && !doctor.get("doctorname").getAsString().contains(name)
                            || level != null && !doctor.get("level").getAsString().equals(level)
                            || "1".equals(p.get("easemob")) && !(user != null && user.has("easemob")
                            && user.get("easemob").getAsInt() == 1)) {
                        continue;
                    }
                    JsonObject row = doctor.deepCopy();
                    row.add("id", doctor.get("userid"));
                    row.add("imageurl", user == null ? null : user.get("imageurl"));
                    rows.add(row);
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
