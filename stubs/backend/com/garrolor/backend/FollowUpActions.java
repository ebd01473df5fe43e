package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Chronic disease follow-ups (paths 103-107, the seed's "chronicFollowUps", one row a record with its "illtype":
 * "2" hypertension, "3" diabetes): a resident's records with the resident's base data, one record read by id, and a
 * submitted form stored into its record, the drug rows kept under "drugusingList", and the next follow-up date
 * kept as an open record.
 */
final class FollowUpActions {

    private FollowUpActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("followinterf!queryFollowupList", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject resident = resident(server, p.get("residentid"));
                JsonArray list = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("chronicFollowUps")) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.get("residentid").getAsString().equals(p.get("residentid"))
                            && (p.get("illtype") == null || record.get("illtype").getAsString().equals(p.get("illtype")))) {
                        JsonObject item = new JsonObject();
                        item.add("id", record.get("id"));
                        item.add("idcard", resident.get("idcard"));
                        item.add("followupdate", record.get("followupdate"));
                        item.add("flag", record.get("flag"));
                        list.add(item);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("name", resident.get("residentname"));
                answer.add("sex", resident.get("sex"));
                answer.add("brithday", resident.get("brithday"));
                answer.add("contactphonenumber", resident.get("contactphonenumber"));
                answer.add("address", resident.get("address"));
                answer.add("idNum", resident.get("idcard"));
                answer.add("residentNo", resident.get("filenumber"));
                answer.add("followupList", list);
                return answer;
            }
        });
        server.actions.put("followinterf!getHypertensionByid", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return read(server, p.get("id"), "followupHypertensionid");
            }
        });
        server.actions.put("followinterf!getDiabetesByid", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return read(server, p.get("id"), "followup2Diabetesid");
            }
        });
        server.actions.put("followinterf!saveHypertension", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                save(server, p, "hypertension.", "followupHypertensionid");
                return null;
            }
        });
        server.actions.put("followinterf!saveDiabetes", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                save(server, p, "diabetes.", "followup2Diabetesid");
                return null;
            }
        });
    }

    private static JsonObject resident(BackendServer server, String residentId) throws BackendServer.Failure {
        JsonObject resident = server.row("residents", "residentid", residentId);
        if (resident == null) {
            throw new BackendServer.Failure(2101);
        }
        return resident;
    }

    private static JsonObject record(BackendServer server, String id) throws BackendServer.Failure {
        for (JsonElement e : server.store.getAsJsonArray("chronicFollowUps")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure(2101);
    }

    /** The record with its id under the form's key and the resident's name, ID number and file number. */
    private static JsonObject read(BackendServer server, String id, String idKey) throws BackendServer.Failure {
        JsonObject answer = record(server, id).deepCopy();
        JsonObject resident = resident(server, answer.get("residentid").getAsString());
        answer.addProperty(idKey, id);
        answer.add("name", resident.get("residentname"));
        answer.add("idcard", resident.get("idcard"));
        answer.add("filenumber", resident.get("filenumber"));
        return answer;
    }

    /**
     * Stores the form's fields ("<prefix><field>") into the record and its drug rows ("#"-joined lists); a next
     * follow-up date leaves one open record of the same kind for that date, its "after" the saved record's id.
     */
    private static void save(BackendServer server, Map<String, String> p, String prefix, String idKey)
            throws BackendServer.Failure {
        JsonObject record = record(server, p.get(prefix + idKey));
        for (Map.Entry<String, String> field : p.entrySet()) {
            if (field.getKey().startsWith(prefix) && !field.getKey().equals(prefix + idKey)) {
                record.addProperty(field.getKey().substring(prefix.length()), field.getValue());
            }
        }
        JsonArray drugs = new JsonArray();
        String names = p.get("drugnames");
        if (names != null && !names.isEmpty()) {
            String[] times = p.get("timesOfDays").split("#");
            String[] doses = p.get("perdoses").split("#");
            String[] ids = p.get("newDrugids").split("#");
            String[] name = names.split("#");
            for (int i = 0; i < name.length; i++) {
                JsonObject drug = new JsonObject();
                drug.addProperty("followupDrugusingid", "0".equals(ids[i]) ? String.valueOf(server.nextId()) : ids[i]);
                drug.addProperty("followupid", record.get("id").getAsString());
                drug.addProperty("drugname", name[i]);
                drug.addProperty("times", times[i]);
                drug.addProperty("perdose", doses[i]);
                drugs.add(drug);
            }
        }
        record.add("drugusingList", drugs);
        String next = p.get(prefix + "nextfollowupdatetime");
        if (next != null && !next.isEmpty()) {
            JsonObject open = server.row("chronicFollowUps", "after", record.get("id").getAsString());
            if (open == null) {
                open = new JsonObject();
                open.addProperty("id", String.valueOf(server.nextId()));
                open.add("residentid", record.get("residentid"));
                open.add("illtype", record.get("illtype"));
                open.addProperty("flag", "1");
                open.add("after", record.get("id"));
                open.add("drugusingList", new JsonArray());
                server.store.getAsJsonArray("chronicFollowUps").add(open);
            }
            open.addProperty("followupdate", next);
        }
    }
}
