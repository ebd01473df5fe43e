package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The clinic paths: resident login (25, 26), symptoms and diseases (27, 28), medical records (30, 31, 33), drug
 * packages and drugs (34, 35), the referral check (46) and examinations with their bookings (71-75), over the seed's
 * "clinicResidents", "symptoms", "diseases", "medicalRecords", "drugPackages", "drugs", "examinations" and
 * "examinationBookings".
 */
final class ClinicActions {

    private ClinicActions() {
    }

    static void addTo(final BackendServer server) {
        final JsonObject store = server.store;
        server.actions.put("diagnoseinterf!findAndsaveBaseinfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject resident = saveResident(server, p, false);
                if (!resident.get("signed").getAsBoolean()) {
                    throw new BackendServer.Failure(107);
                }
                JsonObject answer = new JsonObject();
                answer.add("baseinfo", resident);
                return answer;
            }
        });
        server.actions.put("diagnoseinterf!saveBaseinfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject resident = saveResident(server, p, true);
                JsonObject record = new JsonObject();
                record.addProperty("id", server.nextId());
                record.addProperty("dbid", resident.get("id").getAsInt());
                record.addProperty("creator", server.userId(p));
                record.addProperty("flag", 0);
                store.getAsJsonArray("medicalRecords").add(record);
                JsonObject answer = new JsonObject();
                answer.add("baseinfo", resident);
                answer.addProperty("diagnose_relationsid", record.get("id").getAsInt());
                return answer;
            }
        });
        server.actions.put("diagnoseinterf!findSymptoms", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return store.getAsJsonArray("symptoms");
            }
        });
        server.actions.put("diagnoseinterf!findDiseasetypes", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return store.getAsJsonArray("diseases");
            }
        });
        server.actions.put("diagnoseinterf!saveDiagnosisInfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject record = find(store.getAsJsonArray("medicalRecords"), "id", p.get("diagnoses.id"));
                record.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                record.addProperty("status", Integer.parseInt(p.get("diagnoses.status")));
                JsonObject symptom = new JsonObject();
                for (String key : new String[]{"temperature", "pulse", "respiratoryrate", "bloodpressure", "weight",
                        "oxygen", "symptomids", "symptombyhand", "continuetime"}) {
                    symptom.addProperty(key, text(p, "diagnoses.symptom." + key));
                }
                symptom.addProperty("symptomValues", names(store.getAsJsonArray("symptoms"), "symptomlist",
                        text(p, "diagnoses.symptom.symptomids")));
                record.add("symptom", symptom);
                JsonObject disease = new JsonObject();
                for (String key : new String[]{"diseasetype", "diseasetypebyhand", "chronicdiseasetype", "cmdiagnosis"}) {
                    disease.addProperty(key, text(p, "diagnoses.diseasetype." + key));
                }
                disease.addProperty("diseasetypeValues", names(store.getAsJsonArray("diseases"), "diseasetypeslist",
                        disease.get("diseasetype").getAsString()));
                disease.addProperty("chronicdiseasetypeValues", names(store.getAsJsonArray("diseases"),
                        "diseasetypeslist", disease.get("chronicdiseasetype").getAsString()));
                record.add("diseasetype", disease);
                JsonObject treatment = new JsonObject();
                treatment.addProperty("medicationids", text(p, "diagnoses.treatment.medicationids"));
                treatment.addProperty("nomedicationids", text(p, "diagnoses.treatment.nomedicationids"));
                treatment.addProperty("prescribed", text(p, "diagnoses.treatment.prescribed"));
                StringBuilder drugs = new StringBuilder();
                for (String line : treatment.get("medicationids").getAsString().split("#")) {
                    if (!line.isEmpty()) {
                        String[] parts = line.split(",", -1);
                        JsonObject drug = find(store.getAsJsonArray("drugs"), "drugid", parts[0]);
                        drugs.append(drug.get("drugname").getAsString()).append(' ').append(parts[2]).append(parts[3])
                                .append(parts[4]).append('；');
                    }
                }
                treatment.addProperty("medicationValues", drugs.toString());
                StringBuilder nonDrugs = new StringBuilder();
                List<String> ids = split(treatment.get("nomedicationids").getAsString());
                for (JsonElement e : store.getAsJsonArray("dictionary")) {
                    JsonObject entry = e.getAsJsonObject();
                    if ("0".equals(entry.get("dictionarytype").getAsString()) && ids.contains(entry.get("dictionarykey").getAsString())) {
                        nonDrugs.append(nonDrugs.length() > 0 ? "，" : "").append(entry.get("dictionaryvalue").getAsString());
                    }
                }
                treatment.addProperty("nomedicationValues", nonDrugs.toString());
                record.add("treatment", treatment);
                return null;
            }
        });
        server.actions.put("diagnoseinterf!queryDiagnoses", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray rows = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("medicalRecords")) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.has("createtime") && String.valueOf(record.get("creator").getAsInt()).equals(p.get("doctoruserid"))) {
                        JsonObject row = withResident(store, record);
                        JsonObject resident = row.getAsJsonObject("baseinfo");
                        if (matches(resident, "name", p.get("baseinfo.name")) && matches(resident, "idcard", p.get("baseinfo.idcard"))
                                && matches(resident, "phone", p.get("baseinfo.phone"))) {
                            rows.add(row);
                        }
                    }
                }
                return BackendServer.page(rows, p);
            }
        });
        server.actions.put("diagnoseinterf!showDiagnosesById", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return withResident(store, find(store.getAsJsonArray("medicalRecords"), "id", p.get("diagnose_relationsid")));
            }
        });
        server.actions.put("diagnoseinterf!queryPackagedetail", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return BackendServer.page(filter(store.getAsJsonArray("drugPackages"), "drugname", p.get("searchname"), null), p);
            }
        });
        server.actions.put("diagnoseinterf!searchDrugs", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return BackendServer.page(filter(store.getAsJsonArray("drugs"), "drugname", p.get("druginfo.drugname"),
                        split(p.get("drugids"))), p);
            }
        });
        server.actions.put("dualreferralinterf!checkIsDualReferral", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                for (JsonElement e : store.getAsJsonArray("medicalRecords")) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.get("dbid").getAsString().equals(p.get("diagnosesRelations.dbid")) && record.get("flag").getAsInt() == 1) {
                        throw new BackendServer.Failure(110);
                    }
                }
                return null;
            }
        });
        server.actions.put("examinationinterf!queryExamination", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                boolean packages = "2".equals(p.get("examinationStatus"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : filter(store.getAsJsonArray("examinations"), packages ? "packagename" : "projectname",
                        p.get("searchContent"), null)) {
                    if (e.getAsJsonObject().get("examinationStatus").getAsString().equals(p.get("examinationStatus"))) {
                        rows.add(e);
                    }
                }
                return BackendServer.page(rows, p);
            }
        });
        server.actions.put("examinationinterf!showPackageDetails", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                List<String> ids = split(p.get("examinationPackageInterf.projectids"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("examinations")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.has("examinationProjectsid") && ids.contains(item.get("examinationProjectsid").getAsString())) {
                        rows.add(item);
                    }
                }
                return rows;
            }
        });
        server.actions.put("examinationinterf!saveExaminationRecords", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject booking = new JsonObject();
                for (Map.Entry<String, String> field : p.entrySet()) {
                    if (field.getKey().startsWith("examinationRecordsInterf.")) {
                        booking.addProperty(field.getKey().substring("examinationRecordsInterf.".length()), field.getValue());
                    }
                }
                booking.addProperty("examinationRecordsid", server.nextId());
                booking.addProperty("fromdoctorid", server.userId(p));
                booking.addProperty("status", 1);
                store.getAsJsonArray("examinationBookings").add(booking);
                return null;
            }
        });
        server.actions.put("examinationinterf!queryForDatagrid", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray rows = new JsonArray();
                int userId = server.userId(p);
                for (JsonElement e : store.getAsJsonArray("examinationBookings")) {
                    JsonObject booking = e.getAsJsonObject();
                    if (booking.get("fromdoctorid").getAsInt() == userId
                            && booking.get("username").getAsString().contains(text(p, "examinationRecordsInterf.username"))
                            && matches(booking, "idcard", p.get("examinationRecordsInterf.idcard"))) {
                        rows.add(booking);
                    }
                }
                return BackendServer.page(rows, p);
            }
        });
        server.actions.put("examinationinterf!updateByPrimaryKeySelective", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                find(store.getAsJsonArray("examinationBookings"), "examinationRecordsid",
                        p.get("examinationRecordsInterf.examinationRecordsid"))
                        .addProperty("status", Integer.parseInt(p.get("examinationRecordsInterf.status")));
                return null;
            }
        });
    }

    /** The resident with the posted ID number (else phone), its fields updated from the post if asked, or a new one. */
    private static JsonObject saveResident(BackendServer server, Map<String, String> p, boolean update) {
        JsonObject resident = null;
        for (JsonElement e : server.store.getAsJsonArray("clinicResidents")) {
            JsonObject r = e.getAsJsonObject();
            if (p.get("baseinfo.idcard") != null ? p.get("baseinfo.idcard").equals(r.get("idcard").getAsString())
                    : p.get("baseinfo.phone") != null && p.get("baseinfo.phone").equals(r.get("phone").getAsString())) {
                resident = r;
            }
        }
        if (resident == null) {
            resident = new JsonObject();
            resident.addProperty("id", server.nextId());
            resident.addProperty("idcard", "");
            resident.addProperty("phone", "");
            resident.addProperty("signed", false);
            server.store.getAsJsonArray("clinicResidents").add(resident);
        }
        for (String key : new String[]{"name", "age", "sex", "idcard", "phone", "longcode", "address", "ralongcode", "raaddress"}) {
            if (p.get("baseinfo." + key) != null && (update || !resident.has(key) || resident.get(key).getAsString().isEmpty())) {
                resident.addProperty(key, p.get("baseinfo." + key));
            }
        }
        return resident;
    }

    private static JsonObject withResident(JsonObject store, JsonObject record) throws BackendServer.Failure {
        JsonObject row = record.deepCopy();
        JsonObject resident = find(store.getAsJsonArray("clinicResidents"), "id", record.get("dbid").getAsString()).deepCopy();
        row.add("baseinfo", resident);
        row.add("name", resident.get("name"));
        row.add("sex", resident.get("sex"));
        row.add("phone", resident.get("phone"));
        row.addProperty("nosign", resident.get("signed").getAsBoolean() ? 0 : 1);
        return row;
    }

    private static JsonObject find(JsonArray rows, String key, String value) throws BackendServer.Failure {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure(2);
    }

    /** The rows whose field contains the search text (all when none is given), leaving out the given ids. */
    private static JsonArray filter(JsonArray rows, String key, String text, List<String> leftOut) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if ((text == null || row.get(key).getAsString().contains(text))
                    && (leftOut == null || !leftOut.contains(row.get("drugid").getAsString()))) {
                answer.add(row);
            }
        }
        return answer;
    }

    private static boolean matches(JsonObject row, String key, String value) {
        return value == null || value.equals(row.get(key).getAsString());
    }

    /** The names of the listed ids in groups like {"typename", list: [{"id", "name"}]}, joined with "，". */
    private static String names(JsonArray groups, String list, String ids) {
        List<String> wanted = split(ids);
        StringBuilder answer = new StringBuilder();
        for (JsonElement g : groups) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray(list)) {
                if (wanted.contains(e.getAsJsonObject().get("id").getAsString())) {
                    answer.append(answer.length() > 0 ? "，" : "").append(e.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return answer.toString();
    }

    private static List<String> split(String ids) {
        return ids == null ? Arrays.<String>asList() : Arrays.asList(ids.split(","));
    }

    private static String text(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }
}
