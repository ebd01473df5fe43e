package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Referrals, doctors and signing: the doctor lists and teams (seed "doctors", a team is one "groupid", a doctor's
 * area its region "longcode"), referrals (seed "referrals", rows of the received list) and their returns
 * ("referralReturns"), the medical records they start from (ClinicActions' "medicalRecords"), signed families
 * ("families": head, members among "residents", doctors). A person is one row of "residents" for the clinic, signing
 * and archives: one with a "familyid" is signed (112 at the ID check), one without has an archive (113).
 */
final class SignActions {

    static final String[] NAME = {"doctorname"};
    private static final String[] NAME_HOSPITAL_DEPARTMENT = {"doctorname", "hospitalname", "departmentname"};

    private SignActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("doctorinfointerf!queryReceiveDoctorsByDrid", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return doctors(server, NAME, null, null, null, p.get("del_doctoruserid"), server.userId(p));
            }
        });
        server.actions.put("doctorinfointerf!queryMoreDoctorList", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return BackendServer.page(doctors(server, NAME, p.get("searchname"), null, null, p.get("ids"),
                        server.userId(p)), p);
            }
        });
        server.actions.put("dualreferralinterf!saveDualReferralSend", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject from = find(server, "doctors", "userid", String.valueOf(server.userId(p)));
                JsonObject to = find(server, "doctors", "userid", p.get("dualReferralSend.receiveddoctorid"));
                JsonObject record = find(server, "medicalRecords", "id", p.get("dualReferralSend.drid"));
                JsonObject resident = find(server, "residents", "residentid", record.get("dbid").getAsString());
                JsonObject referral = new JsonObject();
                referral.addProperty("id", server.nextId());
                referral.addProperty("drid", Integer.parseInt(p.get("dualReferralSend.drid")));
                referral.add("fromdoctorid", from.get("userid"));
                referral.add("fromdoctorname", from.get("doctorname"));
                referral.add("fromcompany", from.get("hospitalname"));
                referral.add("fromdoctorphone", from.get("phonenumber"));
                referral.add("receiveddoctorid", to.get("userid"));
                referral.add("receiveddoctorname", to.get("doctorname"));
                referral.add("receivedcompany", to.get("hospitalname"));
                referral.add("residentname", resident.get("residentname"));
                referral.add("sex", resident.get("sex"));
                referral.add("age", resident.get("age"));
                referral.add("residentphone", resident.get("phone"));
                referral.addProperty("fromtime", now());
                referral.addProperty("plantreceivedtime", p.get("dualReferralSend.plantreceivedtime"));
                referral.addProperty("morepassill", p.get("dualReferralSend.morepassill"));
                referral.addProperty("flag", 0);
                referral.addProperty("status", 0);
                server.store.getAsJsonArray("referrals").add(referral);
                return null;
            }
        });
        server.actions.put("dualreferralinterf!queryDualReferralSend", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return BackendServer.page(rowsOf(server, "referrals", "receiveddoctorid", server.userId(p),
                        p.get("dualReferralSend.residentname")), p);
            }
        });
        server.actions.put("dualreferralinterf!queryDualReferralReturn", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return BackendServer.page(rowsOf(server, "referralReturns", "todoctorid", server.userId(p),
                        p.get("dualReferralReturn.residentname")), p);
            }
        });
        server.actions.put("dualreferralinterf!querySendById", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject referral = find(server, "referrals", "id", p.get("dualReferralSend.id"));
                JsonObject record = find(server, "medicalRecords", "id", referral.get("drid").getAsString());
                JsonObject resident = find(server, "residents", "residentid", record.get("dbid").getAsString());
                JsonObject answer = new JsonObject();
                answer.add("dualReferralSend", referral);
                for (String history : new String[]{"pastillinfo", "pastotherinfo"}) {
                    answer.add(history, resident.has(history) ? resident.get(history) : new JsonArray());
                }
                answer.add("relations", ClinicActions.withResident(server, record));
                return answer;
            }
        });
        server.actions.put("dualreferralinterf!queryReturnById", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject answer = find(server, "referralReturns", "id", p.get("dualReferralReturn.id")).deepCopy();
                answer.add("tocompany", find(server, "doctors", "userid", answer.get("todoctorid").getAsString())
                        .get("hospitalname"));
                return answer;
            }
        });
        server.actions.put("dualreferralinterf!updateSendForReceived", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject referral = find(server, "referrals", "id", p.get("dualReferralSend.id"));
                referral.addProperty("flag", Integer.parseInt(p.get("dualReferralSend.flag")));
                referral.addProperty("receivedtime", now());
                return null;
            }
        });
        server.actions.put("dualreferralinterf!saveDualReferralReturn", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject referral = find(server, "referrals", "id", p.get("dualReferralReturn.sendid"));
                JsonObject from = find(server, "doctors", "userid", p.get("dualReferralReturn.diagnosedoctorid"));
                JsonObject turnBack = new JsonObject();
                turnBack.addProperty("id", server.nextId());
                turnBack.add("sendid", referral.get("id"));
                turnBack.add("fromdoctorid", from.get("userid"));
                turnBack.add("fromdoctorname", from.get("doctorname"));
                turnBack.add("fromcompany", from.get("hospitalname"));
                turnBack.add("fromdoctorphone", from.get("phonenumber"));
                turnBack.addProperty("todoctorid", Integer.parseInt(p.get("dualReferralReturn.todoctorid")));
                turnBack.add("residentname", referral.get("residentname"));
                turnBack.add("residentphone", referral.get("residentphone"));
                turnBack.addProperty("createtime", now());
                for (String key : Arrays.asList("plantreceivetime", "diagnosedoctorid", "medicalnum", "diagnoseresult",
                        "checkresult", "suggesion", "returntype")) {
                    turnBack.addProperty(key, p.get("dualReferralReturn." + key));
                }
                turnBack.addProperty("flag", 0);
                server.store.getAsJsonArray("referralReturns").add(turnBack);
                referral.addProperty("status", 1);
                return null;
            }
        });
        server.actions.put("dualreferralinterf!updateReturnForReceived", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject turnBack = find(server, "referralReturns", "id", p.get("dualReferralReturn.id"));
                turnBack.addProperty("flag", Integer.parseInt(p.get("dualReferralReturn.flag")));
                turnBack.addProperty("receivetime", now());
                return null;
            }
        });
        server.actions.put("doctorinfointerf!queryDoctorByUserid", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return BackendServer.page(doctors(server, NAME_HOSPITAL_DEPARTMENT, p.get("searchname"), p.get("level"),
                        p.get("longcode"), null, server.userId(p)), p);
            }
        });
        server.actions.put("doctorinfointerf!checkIsGroupdoctor", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                if (!find(server, "doctors", "userid", String.valueOf(server.userId(p))).has("groupid")) {
                    throw new BackendServer.Failure(111);
                }
                return null;
            }
        });
        server.actions.put("familyagreementinterf!queryPersonnalSignedByIdcard", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject resident = server.row("residents", "idcard", p.get("idcard"));
                if (resident != null) {
                    throw new BackendServer.Failure(resident.has("familyid") ? 112 : 113, resident);
                }
                return null;
            }
        });
        server.actions.put("doctorinfointerf!queryDefaultDoctorByPersonal", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                server.userId(p);
                JsonArray answer = new JsonArray();
                String[] groups = {"currentStationDoctorInfo", "healthCenterDoctorInfo", "hospitalCenterDoctorInfo"};
                for (int level = 0; level < groups.length; level++) {
                    JsonArray first = new JsonArray();
                    JsonArray found = doctors(server, NAME, null, String.valueOf(level + 1), p.get("longcode"), null, 0);
                    if (found.size() > 0) {
                        first.add(found.get(0));
                    }
                    JsonObject group = new JsonObject();
                    group.addProperty("typename", groups[level]);
                    group.add("typelist", first);
                    answer.add(group);
                }
                return answer;
            }
        });
        server.actions.put("familyagreementinterf!insertFamilyagreementByPersonal", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return signResident(server, p, server.nextId());
            }
        });
        server.actions.put("doctorinfointerf!selectDoctorgroup", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                String doctor = p.get("doctoruserid") == null ? String.valueOf(server.userId(p)) : p.get("doctoruserid");
                JsonElement group = find(server, "doctors", "userid", doctor).get("groupid");
                JsonArray answer = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("doctors")) {
                    if (group != null && group.equals(e.getAsJsonObject().get("groupid"))) {
                        answer.add(doctorRow(e.getAsJsonObject()));
                    }
                }
                return answer;
            }
        });
        server.actions.put("familyagreementinterf!insertFamilyagreementByAPP", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                String[] ids = p.get("idcards").split(",");
                String[] names = p.get("residentnames").split(",");
                String[] phones = p.get("phonenumbers").split(",");
                int familyId = server.nextId();
                JsonArray doctors = new JsonArray();
                for (String id : p.get("ids").split(",")) {
                    doctors.add(Integer.parseInt(id));
                }
                JsonArray answer = new JsonArray();
                for (int i = 0; i < ids.length; i++) {
                    Map<String, String> person = new java.util.HashMap<String, String>(p);
                    person.put("personnalSigned.idcard", ids[i]);
                    person.put("personnalSigned.residentname", names[i]);
                    person.put("personnalSigned.phone", phones[i]);
                    person.put("personnalSigned.longcode", p.get("longcode"));
                    answer.add(find(server, "residents", "residentid", signResident(server, person, familyId).getAsString()));
                }
                JsonObject family = new JsonObject();
                family.addProperty("familyid", familyId);
                family.addProperty("doctorgroupid", server.nextId());
                family.add("headResidentid", answer.get(0).getAsJsonObject().get("residentid"));
                family.addProperty("createtime", now());
                family.addProperty("groupname", p.get("groupname"));
                family.add("doctors", doctors);
                server.store.getAsJsonArray("families").add(family);
                return answer;
            }
        });
        server.actions.put("familyagreementinterf!queryAgreementFamily", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                String name = p.get("agreementFamilyInterf.fname");
                JsonArray rows = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("families")) {
                    JsonObject family = e.getAsJsonObject();
                    JsonObject head = find(server, "residents", "residentid", family.get("headResidentid").getAsString());
                    if (family.getAsJsonArray("doctors").contains(new JsonPrimitive(server.userId(p)))
                            && (name == null || head.get("residentname").getAsString().contains(name))) {
                        JsonObject row = new JsonObject();
                        row.add("familyid", family.get("familyid"));
                        row.add("doctorgroupid", family.get("doctorgroupid"));
                        row.add("createtime", family.get("createtime"));
                        row.add("fname", head.get("residentname"));
                        row.add("idcard", head.get("idcard"));
                        row.addProperty("membercount", members(server, family).size());
                        rows.add(row);
                    }
                }
                return BackendServer.page(rows, p);
            }
        });
        server.actions.put("familyagreementinterf!showFamilyMembersAndDoctors", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject family = find(server, "families", "familyid", p.get("agreementFamilyInterf.familyid"));
                JsonArray members = new JsonArray();
                for (JsonElement e : members(server, family)) {
                    JsonObject resident = e.getAsJsonObject();
                    JsonObject member = resident.deepCopy();
                    member.add("name", resident.get("residentname"));
                    member.addProperty("flag", resident.get("residentid").equals(family.get("headResidentid")) ? 1 : 2);
                    members.add(member);
                }
                JsonArray doctors = new JsonArray();
                for (JsonElement id : family.getAsJsonArray("doctors")) {
                    JsonObject doctor = doctorRow(find(server, "doctors", "userid", id.getAsString()));
                    doctor.add("groupid", family.get("doctorgroupid"));
                    doctors.add(doctor);
                }
                JsonObject answer = new JsonObject();
                answer.add("members", items(members));
                answer.add("doctors", items(doctors));
                return answer;
            }
        });
        server.actions.put("familyagreementinterf!addFamilyMember", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                signResident(server, p, find(server, "families", "familyid", p.get("familyid")).get("familyid").getAsInt());
                return null;
            }
        });
        server.actions.put("familyagreementinterf!delFamilyMember", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject member = find(server, "residents", "residentid", p.get("residentid"));
                for (String key : new String[]{"familyid", "doctorUserid", "doctors"}) {
                    member.remove(key);
                }
                return null;
            }
        });
        server.actions.put("familyagreementinterf!setFamilyHead", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                find(server, "families", "familyid", p.get("familyid")).add("headResidentid",
                        find(server, "residents", "residentid", p.get("residentid")).get("residentid"));
                return null;
            }
        });
        server.actions.put("doctorinfointerf!addFamilyDoctor", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray doctors = find(server, "families", "doctorgroupid", p.get("doctorinfo.groupid")).getAsJsonArray("doctors");
                for (String id : p.get("doctoruserids").split(",")) {
                    doctors.add(find(server, "doctors", "userid", id).get("userid"));
                }
                return null;
            }
        });
        server.actions.put("doctorinfointerf!delFamilyDoctor", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                find(server, "families", "doctorgroupid", p.get("doctorinfo.groupid")).getAsJsonArray("doctors")
                        .remove(new JsonPrimitive(Integer.parseInt(p.get("doctorinfo.id"))));
                return null;
            }
        });
    }

    /**
     * Signs the person with the posted ID number (one with an archive, from the clinic or new) into a family; 112 when
     * already signed.
     */
    private static JsonElement signResident(BackendServer server, Map<String, String> p, int familyId)
            throws BackendServer.Failure {
        int doctor = server.userId(p);
        JsonObject resident = server.row("residents", "idcard", p.get("personnalSigned.idcard"));
        if (resident != null && resident.has("familyid")) {
            throw new BackendServer.Failure(112);
        }
        if (resident == null) {
            resident = new JsonObject();
            resident.addProperty("residentid", server.nextId());
            server.store.getAsJsonArray("residents").add(resident);
        }
        for (String key : new String[]{"residentname", "idcard", "phone", "sex", "nation", "longcode", "address",
                "raLongcode", "raAddress"}) {
            if (p.get("personnalSigned." + key) != null) {
                resident.addProperty(key, p.get("personnalSigned." + key));
            }
        }
        resident.addProperty("doctors", p.get("ids") == null ? p.get("doctoruserids") : p.get("ids"));
        resident.addProperty("familyid", familyId);
        resident.addProperty("iscompleted", 0);
        resident.addProperty("doctorUserid", doctor);
        resident.add("classify", new JsonArray());
        resident.add("chronicType", new JsonArray());
        return resident.get("residentid");
    }

    /** The residents of a family. */
    private static JsonArray members(BackendServer server, JsonObject family) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.store.getAsJsonArray("residents")) {
            if (family.get("familyid").equals(e.getAsJsonObject().get("familyid"))) {
                answer.add(e);
            }
        }
        return answer;
    }

    private static JsonObject items(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("itemlist", list);
        return answer;
    }

    /**
     * The doctors (as rows, below) one of whose given fields holds the search text, of the level and in the area (one
     * region code within the other) when asked, leaving out the caller and the comma-joined ids.
     */
    static JsonArray doctors(BackendServer server, String[] fields, String text, String level, String longcode,
            String leftOut, int callerId) {
        List<String> ids = Arrays.asList(leftOut == null ? new String[0] : leftOut.split(","));
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.store.getAsJsonArray("doctors")) {
            JsonObject doctor = e.getAsJsonObject();
            String area = doctor.get("longcode").getAsString();
            boolean found = text == null;
            for (String field : fields) {
                found |= text != null && doctor.get(field).getAsString().contains(text);
            }
            if (found && !ids.contains(doctor.get("userid").getAsString()) && doctor.get("userid").getAsInt() != callerId
                    && (level == null || level.equals(doctor.get("level").getAsString()))
                    && (longcode == null || longcode.startsWith(area) || area.startsWith(longcode))) {
                answer.add(doctorRow(doctor));
            }
        }
        return answer;
    }

    /** A doctor as the app's doctor beans read it: its user id also as "id". */
    static JsonObject doctorRow(JsonObject doctor) {
        JsonObject row = doctor.deepCopy();
        row.add("id", doctor.get("userid"));
        return row;
    }

    /** The rows of a stored list whose owner field is the user, filtered by resident name. */
    private static JsonArray rowsOf(BackendServer server, String list, String owner, int userId, String name) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.store.getAsJsonArray(list)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get(owner).getAsInt() == userId
                    && (name == null || row.get("residentname").getAsString().contains(name))) {
                answer.add(row);
            }
        }
        return answer;
    }

    /** The stored row of a list whose field has the value; 102 (not found) when there is none. */
    static JsonObject find(BackendServer server, String list, String field, String value) throws BackendServer.Failure {
        JsonObject row = server.row(list, field, value);
        if (row == null) {
            throw new BackendServer.Failure(102);
        }
        return row;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
