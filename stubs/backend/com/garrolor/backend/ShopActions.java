package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The shop (paths 60-70, 78): products and their showcases from the seed's "productCategories" and "products", hot
 * search tags from "hotTags", each user's cart lines in "carts", orders in "orders"; points are the wallet's records
 * (WalletActions).
 * An order takes its lines out of the cart and the points it uses off the balance (116 when they don't cover it, 114
 * when the posted amount is not the lines' less the points); completing it pays the points its products return,
 * cancelling it gives the used points back. An order moves one state on, or to cancelled while not yet shipped; any
 * other move gets 115.
 */
final class ShopActions {

    private static final String[] FLAG_NAMES = {"", "待确认", "处理中", "待收货", "待付款", "已完成"};

    private ShopActions() {
    }

    static void addTo(final BackendServer server) {
        final JsonObject store = server.store;
        server.actions.put("goodsinterf!queryGoodsinfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                JsonArray answer = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("productCategories")) {
                    JsonObject showcase = e.getAsJsonObject().deepCopy();
                    JsonArray items = products(store, p.get("goodsInterf.name"), showcase.get("itemtype").getAsString());
                    showcase.add("itemlist", items);
                    if (items.size() > 0) {
                        answer.add(showcase);
                    }
                }
                return answer;
            }
        });
        server.actions.put("goodsinterf!queryMoreGoodsinfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return BackendServer.page(products(store, p.get("goodsInterf.name"), p.get("goodsInterf.productType")), p);
            }
        });
        server.actions.put("goodsinterf!getGoodsByGoodsnum", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return product(store, p.get("goodsInterf.goodNum"));
            }
        });
        server.actions.put("goodsinterf!getGoodsKeywords", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                List<JsonObject> tags = new ArrayList<JsonObject>();
                for (JsonElement e : store.getAsJsonArray("hotTags")) {
                    if (e.getAsJsonObject().get("tagtype").getAsString().equals(p.get("taginfo.tagtype"))) {
                        tags.add(e.getAsJsonObject());
                    }
                }
                Collections.sort(tags, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("searchcnt").getAsInt() - a.get("searchcnt").getAsInt();
                    }
                });
                return tags;
            }
        });
        server.actions.put("shoppingcartinterf!insertShoppingcart", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int user = server.userId(p);
                String[] goods = p.get("goodsnumStr").split(",");
                String[] counts = p.get("quantityStr").split(",");
                for (int i = 0; i < goods.length; i++) {
                    product(store, goods[i]);
                    JsonObject line = null;
                    for (JsonElement e : store.getAsJsonArray("carts")) {
                        JsonObject cart = e.getAsJsonObject();
                        if (cart.get("userid").getAsInt() == user && cart.get("goodsNum").getAsString().equals(goods[i])) {
                            line = cart;
                        }
                    }
                    if (line == null) {
                        line = new JsonObject();
                        line.addProperty("shoppingcartid", server.nextId());
                        line.addProperty("userid", user);
                        line.addProperty("goodsNum", goods[i]);
                        line.addProperty("quantity", 0);
                        store.getAsJsonArray("carts").add(line);
                    }
                    line.addProperty("quantity", line.get("quantity").getAsInt() + Integer.parseInt(counts[i]));
                }
                return new BackendServer.Page(null, cartLines(store, user).size());
            }
        });
        server.actions.put("shoppingcartinterf!queryMyShoppingcart", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray groups = new JsonArray();
                for (JsonElement e : cartLines(store, server.userId(p))) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject product = product(store, line.get("goodsNum").getAsString());
                    JsonObject item = line.deepCopy();
                    for (String key : new String[]{"companyCode", "companyName", "discountPrice", "price", "goodsImage",
                            "goodsImageThumbnail", "integralPay", "maxUseIntegral", "returnIntegralCount", "productType"}) {
                        item.add(key, product.get(key));
                    }
                    item.add("goodsName", product.get("name"));
                    item.addProperty("totalPrice", product.get("discountPrice").getAsFloat() * line.get("quantity").getAsInt());
                    JsonObject group = null;
                    for (JsonElement g : groups) {
                        if (g.getAsJsonObject().get("itemname").equals(product.get("companyName"))) {
                            group = g.getAsJsonObject();
                        }
                    }
                    if (group == null) {
                        group = new JsonObject();
                        group.add("itemname", product.get("companyName"));
                        group.add("itemlist", new JsonArray());
                        groups.add(group);
                    }
                    group.getAsJsonArray("itemlist").add(item);
                }
                return groups;
            }
        });
        server.actions.put("shoppingcartinterf!delShoppingcart", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int user = server.userId(p);
                removeLines(store, user, p.get("shoppingcartids"));
                return new BackendServer.Page(null, cartLines(store, user).size());
            }
        });
        server.actions.put("shoppingcartinterf!updateShoppingcart", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                for (JsonElement e : cartLines(store, server.userId(p))) {
                    if (e.getAsJsonObject().get("shoppingcartid").getAsString().equals(p.get("shoppingcartInterf.shoppingcartid"))) {
                        e.getAsJsonObject().addProperty("quantity", Integer.parseInt(p.get("shoppingcartInterf.quantity")));
                    }
                }
                return null;
            }
        });
        server.actions.put("order!getIntegral", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject answer = new JsonObject();
                answer.addProperty("myIntegral", WalletActions.integral(server, server.userId(p)));
                return answer;
            }
        });
        server.actions.put("order!saveOrders", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int user = server.userId(p);
                int integral = Integer.parseInt(p.get("orderinfo.integralexchange"));
                if (integral > WalletActions.integral(server, user)) {
                    throw new BackendServer.Failure(116);
                }
                JsonObject address = null;
                for (JsonElement e : store.getAsJsonArray("addresses")) {
                    if (e.getAsJsonObject().get("orderAddressid").getAsString().equals(p.get("orderinfo.receiptaddressid"))) {
                        address = e.getAsJsonObject();
                    }
                }
                if (address == null) {
                    throw new BackendServer.Failure(602);
                }
                JsonArray lines = cartLines(store, user);
                JsonArray made = new JsonArray();
                int left = integral;
                float total = 0;
                for (String group : p.get("orderinfo.toOrderids").substring(1).split("#")) {
                    String[] ids = group.split(",");
                    JsonObject order = new JsonObject();
                    int orderId = server.nextId();
                    order.addProperty("orderid", orderId);
                    order.addProperty("ordernum", new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId);
                    order.addProperty("userid", user);
                    order.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    order.addProperty("paymenttype", Integer.parseInt(p.get("orderinfo.paymenttype")));
                    order.add("receiptaddressid", address.get("orderAddressid"));
                    order.add("receiptname", address.get("name"));
                    order.add("mobilephone", address.get("mobilephone"));
                    order.add("receiptaddressStr", address.get("address"));
                    if (p.get("orderinfo.invoiceType") != null) {
                        order.addProperty("invoiceType", Integer.parseInt(p.get("orderinfo.invoiceType")));
                        order.addProperty("invoiceTypeVal", invoiceTypeName(store, p.get("orderinfo.invoiceType")));
                        order.addProperty("invoiceCompanyName", p.get("orderinfo.invoiceCompanyName"));
                        order.addProperty("invoicecontent", p.get("orderinfo.invoicecontent"));
                    }
                    JsonArray items = new JsonArray();
                    float sum = 0;
                    int pointsCap = 0;
                    for (int i = 1; i < ids.length; i++) {
                        JsonObject line = null;
                        for (JsonElement e : lines) {
                            if (e.getAsJsonObject().get("shoppingcartid").getAsString().equals(ids[i])) {
                                line = e.getAsJsonObject();
                            }
                        }
                        if (line == null) {
                            throw new BackendServer.Failure(603);
                        }
                        JsonObject product = product(store, line.get("goodsNum").getAsString());
                        int count = line.get("quantity").getAsInt();
                        JsonObject item = new JsonObject();
                        item.add("goodsnum", product.get("goodNum"));
                        item.add("goodsname", product.get("name"));
                        item.addProperty("goodscount", count);
                        item.add("goodsImage", product.get("goodsImage"));
                        item.add("goodsImageThumbnail", product.get("goodsImageThumbnail"));
                        item.add("actualpayment", product.get("discountPrice"));
                        item.add("returnIntegralCount", product.get("returnIntegralCount"));
                        item.add("companyname", product.get("companyName"));
                        items.add(item);
                        order.add("companycode", product.get("companyCode"));
                        order.add("companyname", product.get("companyName"));
                        sum += product.get("discountPrice").getAsFloat() * count;
                        if (product.get("integralPay").getAsInt() == 1) {
                            pointsCap += product.get("maxUseIntegral").getAsInt() * count;
                        }
                    }
                    int used = Math.min(left, pointsCap);
                    left -= used;
                    order.add("orderItemsList", items);
                    order.addProperty("neetpayment", sum);
                    order.addProperty("integralexchange", used);
                    order.addProperty("actualpayment", sum - used / 100f);
                    setFlag(order, 1);
                    made.add(order);
                    total += sum - used / 100f;
                }
                if (left > 0) {
                    throw new BackendServer.Failure(116);
                }
                if (Math.abs(total - Float.parseFloat(p.get("orderinfo.actualpayment"))) >= 0.005f) {
                    throw new BackendServer.Failure(114);
                }
                store.getAsJsonArray("orders").addAll(made);
                WalletActions.addIntegral(server, user, -integral, "购物抵扣", "订单抵扣");
                removeLines(store, user, p.get("shoppingcartids"));
                return new BackendServer.Page(null, cartLines(store, user).size());
            }
        });
        server.actions.put("order!selectOrderinfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject caller = user(server, server.userId(p));
                int state = Integer.parseInt(p.get("orderstate"));
                JsonArray answer = new JsonArray();
                JsonArray orders = store.getAsJsonArray("orders");
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JsonObject order = orders.get(i).getAsJsonObject();
                    int flag = order.get("flag").getAsInt();
                    boolean mine = caller.has("companycode") ? caller.get("companycode").equals(order.get("companycode"))
                            : caller.get("userid").equals(order.get("userid"));
                    if (mine && (state == 0 || state == 1 && flag <= 2 || state > 1 && flag == state + 1)) {
                        answer.add(order);
                    }
                }
                return BackendServer.page(answer, p);
            }
        });
        server.actions.put("order!updateOrderStatus", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject caller = user(server, server.userId(p));
                for (JsonElement e : store.getAsJsonArray("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (order.get("orderid").getAsString().equals(p.get("orderinfo.orderid"))
                            && (caller.get("userid").equals(order.get("userid"))
                            || caller.has("companycode") && caller.get("companycode").equals(order.get("companycode")))) {
                        int flag = Integer.parseInt(p.get("orderstate"));
                        int buyer = order.get("userid").getAsInt();
                        int from = order.get("flag").getAsInt();
                        if (!(flag == from + 1 && from < 5 || flag == 100 && from <= 2)) {
                            throw new BackendServer.Failure(115);
                        }
                        if (flag == 5) {
                            int returned = 0;
                            for (JsonElement item : order.getAsJsonArray("orderItemsList")) {
                                returned += item.getAsJsonObject().get("returnIntegralCount").getAsInt()
                                        * item.getAsJsonObject().get("goodscount").getAsInt();
                            }
                            WalletActions.addIntegral(server, buyer, returned, "购物返还", "订单完成");
                        } else if (flag == 100) {
                            WalletActions.addIntegral(server, buyer, order.get("integralexchange").getAsInt(), "取消订单",
                                    "订单取消退还");
                        }
                        setFlag(order, flag);
                        return null;
                    }
                }
                throw new BackendServer.Failure(604);
            }
        });
    }

    /** The products whose name holds the key (when given) and of the type (when given and not negative). */
    private static JsonArray products(JsonObject store, String key, String type) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if ((key == null || product.get("name").getAsString().contains(key))
                    && (type == null || type.startsWith("-") || product.get("productType").getAsString().equals(type))) {
                answer.add(product);
            }
        }
        return answer;
    }

    private static JsonObject product(JsonObject store, String goodNum) throws BackendServer.Failure {
        for (JsonElement e : store.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("goodNum").getAsString().equals(goodNum)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure(600);
    }

    private static JsonObject user(BackendServer server, int userId) {
        return server.row("users", "userid", String.valueOf(userId));
    }

    private static JsonArray cartLines(JsonObject store, int userId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("carts")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userId) {
                answer.add(e);
            }
        }
        return answer;
    }

    private static void removeLines(JsonObject store, int userId, String ids) {
        JsonArray carts = store.getAsJsonArray("carts");
        for (String id : ids.split(",")) {
            for (int i = carts.size() - 1; i >= 0; i--) {
                JsonObject line = carts.get(i).getAsJsonObject();
                if (line.get("userid").getAsInt() == userId && line.get("shoppingcartid").getAsString().equals(id)) {
                    carts.remove(i);
                }
            }
        }
    }

    private static String invoiceTypeName(JsonObject store, String key) {
        for (JsonElement e : store.getAsJsonArray("dictionary")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("dictionarytype").getAsString().equals("1") && entry.get("dictionarykey").getAsString().equals(key)) {
                return entry.get("dictionaryvalue").getAsString();
            }
        }
        return key;
    }

    private static void setFlag(JsonObject order, int flag) {
        order.addProperty("flag", flag);
        order.addProperty("flagValue", flag < FLAG_NAMES.length ? FLAG_NAMES[flag] : "已取消");
    }
}
