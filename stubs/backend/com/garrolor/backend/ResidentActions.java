package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The signed residents of the calling doctor (path 11, from the seed's "residents") and the public-health service
 * menu with their counts (path 47, the seed's "publicHealthItems", each counting the residents of its "classify").
 */
final class ResidentActions {

    private ResidentActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("familyagreementinterf!queryFamilygroupByDoctor", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                String name = p.get("residentname");
                JsonArray all = new JsonArray();
                for (JsonElement e : residentsOf(server, server.userId(p), p.get("classify"))) {
                    JsonObject resident = e.getAsJsonObject();
                    if ((p.get("familyid") == null || p.get("familyid").equals(resident.get("familyid").getAsString()))
                            && (p.get("chronicType") == null || has(resident, "chronicType", p.get("chronicType")))
                            && (name == null || resident.get("residentname").getAsString().contains(name))) {
                        all.add(resident);
                    }
                }
                return BackendServer.page(all, p);
            }
        });
        server.actions.put("residentinfointerf!queryAllCount", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray answer = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("publicHealthItems")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    String classify = item.has("classify") ? item.remove("classify").getAsString() : null;
                    item.addProperty("statisticalcnt",
                            String.valueOf(residentsOf(server, server.userId(p), classify).size()));
                    answer.add(item);
                }
                return answer;
            }
        });
    }

    /** The residents signed by a doctor, of one classify (all when it is null). */
    static JsonArray residentsOf(BackendServer server, int doctorUserId, String classify) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.store.getAsJsonArray("residents")) {
            JsonObject resident = e.getAsJsonObject();
            if (resident.has("doctorUserid") && resident.get("doctorUserid").getAsInt() == doctorUserId
                    && (classify == null || has(resident, "classify", classify))) {
                answer.add(resident);
            }
        }
        return answer;
    }

    static boolean has(JsonObject resident, String key, String value) {
        for (JsonElement e : resident.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
