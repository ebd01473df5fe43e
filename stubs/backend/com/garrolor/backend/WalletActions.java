package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The wallet: account balance, withdrawal password, withdrawals, bank cards (92–101), coupons to exchange for points
 * and the caller's coupons (87–90), the points records (77) and the receiving addresses (55–59, the default one
 * first). Rows are kept in the store under "accounts", "balanceRecords", "withdrawals", "bankCards", "coupons",
 * "myCoupons", "integrals" and "addresses", each with the owner's "userid".
 */
final class WalletActions {

    private WalletActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("applycashinterf!getAccountBalanceinfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject account = account(server, server.userId(p));
                JsonObject answer = new JsonObject();
                answer.addProperty("hasKey", account.has("balancekey") ? "0" : "1");
                answer.addProperty("myAccountBalance", account.get("balance").getAsString());
                return answer;
            }
        });
        BackendServer.Action setPassword = new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                account(server, server.userId(p)).addProperty("balancekey", p.get("accountBalenceKeyInterf.balancekey"));
                return null;
            }
        };
        server.actions.put("applycashinterf!setPassword", setPassword);
        server.actions.put("applycashinterf!forgetPassword", setPassword);
        server.actions.put("applycashinterf!applyCash", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int userId = server.userId(p);
                JsonObject account = account(server, userId);
                if (!account.has("balancekey")) {
                    throw new BackendServer.Failure(122);
                }
                if (!account.get("balancekey").getAsString().equals(p.get("accountBalenceKeyInterf.balancekey"))) {
                    throw new BackendServer.Failure(123);
                }
                double amount = Double.parseDouble(p.get("applyCashInterf.applycount"));
                double balance = account.get("balance").getAsDouble();
                if (amount <= 0 || amount > balance) {
                    throw new BackendServer.Failure(126);
                }
                account.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
                JsonObject row = new JsonObject();
                row.addProperty("userid", userId);
                row.addProperty("applyCashid", String.valueOf(server.nextId()));
                row.addProperty("applycount", p.get("applyCashInterf.applycount"));
                row.addProperty("applyname", p.get("applyCashInterf.applyname"));
                row.addProperty("accountnum", p.get("applyCashInterf.accountnum"));
                row.addProperty("bank", p.get("applyCashInterf.bank"));
                row.addProperty("banktype", p.get("applyCashInterf.banktype"));
                row.addProperty("banktypeVal", dictionaryName(server, "4", p.get("applyCashInterf.banktype")));
                row.addProperty("createtime", now());
                row.addProperty("status", "0");
                row.addProperty("statusVal", "审核中");
                server.store.getAsJsonArray("withdrawals").add(row);
                JsonObject record = new JsonObject();
                record.addProperty("userid", userId);
                record.addProperty("accountBalanceid", String.valueOf(server.nextId()));
                record.addProperty("balancecount", p.get("applyCashInterf.applycount"));
                record.addProperty("type", "1");
                record.addProperty("remarktypeVal", "提现");
                record.addProperty("createtime", now());
                server.store.getAsJsonArray("balanceRecords").add(record);
                return null;
            }
        });
        server.actions.put("applycashinterf!queryAccountBalance", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return BackendServer.page(newestFirst(owned(server, "balanceRecords", server.userId(p))), p);
            }
        });
        server.actions.put("applycashinterf!queryApplyCash", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return BackendServer.page(newestFirst(owned(server, "withdrawals", server.userId(p))), p);
            }
        });
        server.actions.put("applycashinterf!queryUserBankCard", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return owned(server, "bankCards", server.userId(p));
            }
        });
        server.actions.put("applycashinterf!addBankCard", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int userId = server.userId(p);
                JsonArray cards = owned(server, "bankCards", userId);
                for (JsonElement e : cards) {
                    if (e.getAsJsonObject().get("accountnum").getAsString().equals(p.get("accountbankInterf.accountnum"))) {
                        throw new BackendServer.Failure(124);
                    }
                }
                JsonObject card = new JsonObject();
                card.addProperty("userid", userId);
                card.addProperty("accountBankid", String.valueOf(server.nextId()));
                card.addProperty("accountname", p.get("accountbankInterf.accountname"));
                card.addProperty("accountnum", p.get("accountbankInterf.accountnum"));
                card.addProperty("bank", p.get("accountbankInterf.bank"));
                card.addProperty("banktype", p.get("accountbankInterf.banktype"));
                card.addProperty("banktypeVal", dictionaryName(server, "4", p.get("accountbankInterf.banktype")));
                card.addProperty("createtime", now());
                card.addProperty("isdefault", cards.size() == 0 ? "1" : "0");
                server.store.getAsJsonArray("bankCards").add(card);
                return null;
            }
        });
        server.actions.put("applycashinterf!updateBankIsdefault", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject picked = row(owned(server, "bankCards", server.userId(p)), "accountBankid",
                        p.get("accountbankInterf.accountBankid"));
                for (JsonElement e : owned(server, "bankCards", server.userId(p))) {
                    e.getAsJsonObject().addProperty("isdefault", e == picked ? "1" : "0");
                }
                return null;
            }
        });
        server.actions.put("applycashinterf!delAccountBank", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject card = row(owned(server, "bankCards", server.userId(p)), "accountBankid",
                        p.get("accountbankInterf.accountBankid"));
                if ("1".equals(card.get("isdefault").getAsString())) {
                    throw new BackendServer.Failure(125);
                }
                server.store.getAsJsonArray("bankCards").remove(card);
                return null;
            }
        });
        addCoupons(server);
        addAddresses(server);
    }

    private static void addCoupons(final BackendServer server) {
        server.actions.put("order!queryUserIntegral", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return BackendServer.page(newestFirst(owned(server, "integrals", server.userId(p))), p);
            }
        });
        server.actions.put("couponsinterf!queryForDatagrid", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int userId = server.userId(p);
                JsonArray answer = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("coupons")) {
                    answer.add(withPersonalNum(server, e.getAsJsonObject(), userId));
                }
                return BackendServer.page(answer, p);
            }
        });
        server.actions.put("couponsinterf!selectByPrimaryKey", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return withPersonalNum(server, row(server.store.getAsJsonArray("coupons"), "couponsid",
                        p.get("couponsid")), server.userId(p));
            }
        });
        server.actions.put("couponsinterf!insertCoupons", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int userId = server.userId(p);
                JsonObject coupon = row(server.store.getAsJsonArray("coupons"), "seriesnum",
                        p.get("myCouponsInterf.seriesnum"));
                int count = Integer.parseInt(p.get("myCouponsInterf.cnt"));
                int points = count * coupon.get("exchangeintegral").getAsInt();
                if (points > integral(server, userId)) {
                    throw new BackendServer.Failure(116);
                }
                if (count > coupon.get("remainingNum").getAsInt()) {
                    throw new BackendServer.Failure(117);
                }
                if (count > withPersonalNum(server, coupon, userId).get("personalNum").getAsInt()) {
                    throw new BackendServer.Failure(118);
                }
                coupon.addProperty("remainingNum", String.valueOf(coupon.get("remainingNum").getAsInt() - count));
                for (int i = 0; i < count; i++) {
                    JsonObject mine = coupon.deepCopy();
                    mine.addProperty("userid", userId);
                    mine.addProperty("myCouponsid", String.valueOf(server.nextId()));
                    mine.addProperty("createtime", now());
                    mine.addProperty("flag", "1");
                    server.store.getAsJsonArray("myCoupons").add(mine);
                }
                addIntegral(server, userId, -points, "兑换优惠券", coupon.get("couponsname").getAsString() + " × " + count);
                return null;
            }
        });
        server.actions.put("couponsinterf!queryMyCouponsList", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray answer = new JsonArray();
                for (JsonElement e : newestFirst(owned(server, "myCoupons", server.userId(p)))) {
                    if (p.get("status") == null || p.get("status").equals(e.getAsJsonObject().get("flag").getAsString())) {
                        answer.add(e);
                    }
                }
                return BackendServer.page(answer, p);
            }
        });
    }

    private static void addAddresses(final BackendServer server) {
        server.actions.put("order!queryOrderAddress", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray answer = new JsonArray();
                for (JsonElement e : owned(server, "addresses", server.userId(p))) {
                    if (e.getAsJsonObject().get("flag").getAsInt() == 1) {
                        answer.add(e);
                    }
                }
                for (JsonElement e : owned(server, "addresses", server.userId(p))) {
                    if (p.get("orderAddress.flag") == null && e.getAsJsonObject().get("flag").getAsInt() != 1) {
                        answer.add(e);
                    }
                }
                return answer;
            }
        });
        server.actions.put("order!selectOrderAddressById", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return row(server.store.getAsJsonArray("addresses"), "orderAddressid", p.get("orderAddressid"));
            }
        });
        server.actions.put("order!insertOrderAddress", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject address = new JsonObject();
                address.addProperty("userid", server.userId(p));
                address.addProperty("orderAddressid", server.nextId());
                address.addProperty("createtime", now());
                server.store.getAsJsonArray("addresses").add(address);
                saveAddress(server, address, p);
                return address.get("orderAddressid").getAsInt();
            }
        });
        server.actions.put("order!updateOrderAddress", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                saveAddress(server, row(owned(server, "addresses", server.userId(p)), "orderAddressid",
                        p.get("orderAddress.orderAddressid")), p);
                return null;
            }
        });
        server.actions.put("order!deleteOrderAddress", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                server.store.getAsJsonArray("addresses").remove(row(owned(server, "addresses", server.userId(p)),
                        "orderAddressid", p.get("orderAddressid")));
                return null;
            }
        });
    }

    /** Stores the posted fields of an address; a default one takes the flag from the caller's others. */
    private static void saveAddress(BackendServer server, JsonObject address, Map<String, String> p) {
        for (String field : new String[]{"name", "address", "mobilephone", "telephone", "postcode", "longcode"}) {
            address.addProperty(field, p.get("orderAddress." + field));
        }
        boolean isDefault = "1".equals(p.get("orderAddress.flag"));
        if (isDefault) {
            for (JsonElement e : owned(server, "addresses", address.get("userid").getAsInt())) {
                e.getAsJsonObject().addProperty("flag", 0);
            }
        }
        address.addProperty("flag", isDefault ? 1 : 0);
        address.addProperty("longcodeAddressNames", RegionActions.names(server, p.get("orderAddress.longcode")));
    }

    /** The caller's account, opened with a zero balance on first use. */
    private static JsonObject account(BackendServer server, int userId) {
        JsonArray accounts = server.store.getAsJsonArray("accounts");
        for (JsonElement e : accounts) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("userid", userId);
        account.addProperty("balance", 0);
        accounts.add(account);
        return account;
    }

    /** The caller's points: the gains of its records less what it spent. */
    /** A points record of the user: gained when the count is positive, spent when it is negative. */
    static void addIntegral(BackendServer server, int userId, int count, String type, String remark) {
        if (count != 0) {
            JsonObject record = new JsonObject();
            record.addProperty("userid", userId);
            record.addProperty("integralid", server.nextId());
            record.addProperty("integralCount", Math.abs(count));
            record.addProperty("status", count > 0 ? 1 : 0);
            record.addProperty("integralTypeVal", type);
            record.addProperty("remark", remark);
            record.addProperty("createtime", now());
            server.store.getAsJsonArray("integrals").add(record);
        }
    }

    static int integral(BackendServer server, int userId) {
        int sum = 0;
        for (JsonElement e : owned(server, "integrals", userId)) {
            JsonObject record = e.getAsJsonObject();
            sum += (record.get("status").getAsInt() == 1 ? 1 : -1) * record.get("integralCount").getAsInt();
        }
        return sum;
    }

    /** A copy of the coupon with "personalNum", how many the caller may still take. */
    private static JsonObject withPersonalNum(BackendServer server, JsonObject coupon, int userId) {
        int taken = 0;
        for (JsonElement e : owned(server, "myCoupons", userId)) {
            taken += e.getAsJsonObject().get("seriesnum").equals(coupon.get("seriesnum")) ? 1 : 0;
        }
        JsonObject answer = coupon.deepCopy();
        answer.addProperty("personalNum", String.valueOf(Math.max(coupon.get("limits").getAsInt() - taken, 0)));
        return answer;
    }

    private static JsonArray owned(BackendServer server, String key, int userId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.store.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userId) {
                answer.add(e);
            }
        }
        return answer;
    }

    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray answer = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            answer.add(rows.get(i));
        }
        return answer;
    }

    private static JsonObject row(JsonArray rows, String key, String value) throws BackendServer.Failure {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure(7);
    }

    private static String dictionaryName(BackendServer server, String type, String key) {
        for (JsonElement e : server.store.getAsJsonArray("dictionary")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("dictionarytype").getAsString().equals(type) && entry.get("dictionarykey").getAsString().equals(key)) {
                return entry.get("dictionaryname").getAsString();
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
