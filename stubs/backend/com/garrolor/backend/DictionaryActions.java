package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The data dictionary (path 32): the seed's "dictionary" entries of the asked "dictionarytype"; each chronic category
 * (type 2) counts in "cnt" the asking doctor's residents whose "chronicType" holds its key.
 */
final class DictionaryActions {

    private DictionaryActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("diagnoseinterf!listByDictionaryType", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                JsonArray answer = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("dictionary")) {
                    JsonObject entry = e.getAsJsonObject();
                    if (!entry.get("dictionarytype").getAsString().equals(p.get("dictionarytype"))) {
                        continue;
                    }
                    if ("2".equals(p.get("dictionarytype"))) {
                        entry = entry.deepCopy();
                        int count = 0;
                        for (JsonElement r : ResidentActions.residentsOf(server, Integer.parseInt(p.get("userid")), null)) {
                            count += ResidentActions.has(r.getAsJsonObject(), "chronicType",
                                    entry.get("dictionarykey").getAsString()) ? 1 : 0;
                        }
                        entry.addProperty("cnt", String.valueOf(count));
                    }
                    answer.add(entry);
                }
                return answer;
            }
        });
    }
}
