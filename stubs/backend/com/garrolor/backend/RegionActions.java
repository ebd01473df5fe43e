package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The regions (path 15): the seed's "regions" ({id, pid, name, longcode, sort}) under the asked parent "pid"; the
 * provinces stand under pid 1. A region's long code begins with its parent's.
 */
final class RegionActions {

    private RegionActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("residentinfointerf!queryRegionByPid", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                JsonArray answer = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("regions")) {
                    if (e.getAsJsonObject().get("pid").getAsString().equals(p.get("pid"))) {
                        answer.add(e);
                    }
                }
                return answer;
            }
        });
    }

    /** The names of the regions on the way to a long code, joined by commas ("" for none). */
    static String names(BackendServer server, String longCode) {
        StringBuilder names = new StringBuilder();
        for (JsonElement e : server.store.getAsJsonArray("regions")) {
            JsonObject region = e.getAsJsonObject();
            if (longCode != null && longCode.startsWith(region.get("longcode").getAsString())) {
                names.append(names.length() == 0 ? "" : ",").append(region.get("name").getAsString());
            }
        }
        return names.toString();
    }
}
