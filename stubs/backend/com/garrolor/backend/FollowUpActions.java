package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * (Issue 20's part of issue 21's file.) A resident's follow-up records (path 103): the resident's header fields from
 * the seed's "residents" and the rows of the store's "followUps" of that resident and "illtype" (the child menu asks
 * with illtype 100 for the header).
 */
final class FollowUpActions {

    private FollowUpActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("followinterf!queryFollowupList", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                for (JsonElement e : ResidentActions.residentsOf(server, server.userId(p), null)) {
                    JsonObject resident = e.getAsJsonObject();
                    if (resident.get("residentid").getAsString().equals(p.get("residentid"))) {
                        JsonObject answer = new JsonObject();
                        answer.add("name", resident.get("residentname"));
                        answer.add("idNum", resident.get("idcard"));
                        answer.add("residentNo", resident.get("filenumber"));
                        for (String key : new String[] {"sex", "brithday", "contactphonenumber", "address"}) {
                            answer.add(key, resident.get(key));
                        }
                        JsonArray rows = new JsonArray();
                        if (server.store.has("followUps")) {
                            for (JsonElement row : server.store.getAsJsonArray("followUps")) {
                                if (row.getAsJsonObject().get("residentid").getAsString().equals(p.get("residentid"))
                                        && row.getAsJsonObject().get("illtype").getAsString().equals(p.get("illtype"))) {
                                    rows.add(row);
                                }
                            }
                        }
                        answer.add("followupList", rows);
                        return answer;
                    }
                }
                throw new BackendServer.Failure(1);
            }
        });
    }
}
