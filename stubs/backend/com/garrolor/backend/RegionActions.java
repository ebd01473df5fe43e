package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Map;

/** The regions under a parent (path 15): the seed's "regions" whose "pid" is the asked one. */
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
}
