package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Chat: the user update a login sends (path 3, "easemob" marks a user with a chat account), the profiles of chat
 * members (path 109) and the doctor list (path 51), all from the seed's "users".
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
                String longcode = p.get("longcode");
                String name = p.get("doctorinfo.doctorname");
                String level = p.get("doctorlevel");
                List<String> left = Arrays.asList(p.get("ids") == null ? new String[0] : p.get("ids").split(","));
                JsonArray rows = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("users")) {
                    JsonObject user = e.getAsJsonObject();
                    if (user.get("role").getAsInt() != 1 || left.contains(user.get("userid").getAsString())
                            || longcode != null && !user.get("longcode").getAsString().startsWith(longcode)
                            || name != null && !user.get("username").getAsString().contains(name)
                            || level != null && !user.get("level").getAsString().equals(level)
                            || "1".equals(p.get("easemob")) && !(user.has("easemob") && user.get("easemob").getAsInt() == 1)) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.add("userid", user.get("userid"));
                    row.add("id", user.get("userid"));
                    row.add("doctorname", user.get("username"));
                    row.add("phonenumber", user.get("phonenumber"));
                    row.add("imageurl", user.get("imageurl"));
                    row.add("level", user.get("level"));
                    row.add("sex", user.get("sex"));
                    row.add("hospitalname", user.get("workplace"));
                    row.add("departmentname", user.get("departmentname"));
                    row.add("jobtitlename", user.get("jobtitlename"));
                    rows.add(row);
                }
                return BackendServer.page(rows, p);
            }
        });
    }

    /** The seeded user with that id, or null. */
    private static JsonObject user(BackendServer server, String userId) {
        for (JsonElement e : server.store.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
