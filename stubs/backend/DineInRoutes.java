/*
 * Part of the stand-in for the app's backend (see BackendServer): the dine-in (EPOS) calls. A table
 * code names a restaurant; its tables, dine-in settings, payment methods, EPOS customer,
 * categories, menus, addons and ingredients are served from the seed's dinein_* keys; orders placed
 * at a table are kept (table dinein_orders) with the totals the app sends, occupy their table and make up the history
 * of the EPOS customer who placed them, with the payments sent when placed or updated. Dine-in vouchers
 * (seed key dinein_vouchers) are listed and looked up by code.
 */
package backend;

import backend.BackendServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DineInRoutes {
    private DineInRoutes() {
    }

    /** A table is free while its table_status_id is 1 and taken (2) while an order is open at it. */
    static final int TABLE_FREE = 1;
    static final int TABLE_TAKEN = 2;

    static void register(BackendServer s) {
        // The EPOS answers for the restaurant whose table code was entered last.
        JsonObject site = new JsonObject();

        s.openRoute("dinein_details", call -> {
            String code = call.required("qr_code", "Please enter code");
            JsonObject restaurant = s.find("dinein_restaurants", "qr_code", code);
            if (restaurant == null) throw new ApiError(404, "Invalid code");
            site.add("restaurant", restaurant);
            JsonObject answer = restaurant.deepCopy();
            answer.remove("qr_code");
            JsonArray customers = s.table("dinein_customers");
            if (customers.size() > 0) answer.add("epos_customer", customers.get(0));
            return answer;
        });
        s.openRoute("dinein_tables", call -> {
            JsonArray tables = new JsonArray();
            for (JsonElement row : s.table("dinein_tables")) {
                if (row.getAsJsonObject().get("business_id").getAsInt() == businessId(site)) tables.add(row);
            }
            return tables;
        });
        s.openRoute("dinein_site_setting", call -> s.table("dinein_site_settings"));
        s.openRoute("dinein_payment_methods", call -> s.table("dinein_payment_methods"));
        s.openRoute("dinein_first_user", call -> s.table("dinein_customers"));
        s.openRoute("dinein_categories", call -> rows(s, "dinein_categories", "business_id", String.valueOf(businessId(site))));
        s.openRoute("dinein_menus", call -> {
            String category = call.field("category_id");
            JsonArray menus = new JsonArray();
            for (JsonElement row : s.table("dinein_menus")) {
                String of = row.getAsJsonObject().get("category_id").getAsString();
                JsonObject owner = s.find("dinein_categories", "id", of);
                if (owner.get("business_id").getAsInt() != businessId(site)) continue;
                if (category.isEmpty() || category.equals(of)) menus.add(row);
            }
            return menus;
        });
        s.openRoute("dinein_place_order", call -> {
            int business = Integer.parseInt(call.required("business_id", "Restaurant not found"));
            JsonObject order = call.json == null ? new JsonObject() : call.json.deepCopy();
            JsonObject table = s.find("dinein_tables", "id", order.has("table_id") && !order.get("table_id").isJsonNull() ? order.get("table_id").getAsString() : "");
            if (table == null || table.get("business_id").getAsInt() != business) throw new ApiError(422, "Please select table");
            order.addProperty("id", s.nextId("dinein_orders"));
            order.addProperty("business_id", business);
            order.addProperty("order_status", "Pending");
            order.addProperty("order_status_id", "1");
            order.addProperty("created_at", OrderHistoryRoutes.now());
            order.addProperty("total_paid", 0f);
            price(order);
            pay(order, order);
            s.table("dinein_orders").add(order);
            table.addProperty("table_status_id", TABLE_TAKEN);
            table.addProperty("last_order_id", order.get("id").getAsInt());
            return order;
        });
        s.openRoute("dinein_update_order", call -> {
            JsonObject order = s.find("dinein_orders", "id", call.required("order_id", "Order not found"));
            if (order == null) throw new ApiError(404, "Order not found");
            if ("5".equals(order.get("order_status_id").getAsString())) throw new ApiError(422, "Order already completed");
            if (call.json != null) {
                for (String key : new String[]{"order_items", "sub_total", "total"}) if (call.json.has(key)) order.add(key, call.json.get(key));
            }
            price(order);
            if (call.json != null) pay(order, call.json);
            return order;
        });
        s.openRoute("dinein_order", call -> {
            JsonObject order = s.find("dinein_orders", "id", call.required("order_id", "Order not found"));
            if (order == null) throw new ApiError(404, "Order not found");
            return order;
        });
        s.openRoute("dinein_history", call -> {
            String customer = call.field("customer_id");
            JsonArray data = new JsonArray();
            for (JsonElement row : s.table("dinein_orders")) {
                JsonObject order = row.getAsJsonObject();
                if (!customer.equals(order.has("customer_id") ? order.get("customer_id").getAsString() : "")) continue;
                data.add(history(s, order));
            }
            JsonObject list = new JsonObject();
            list.add("orderHistoryData", data);
            JsonObject answer = new JsonObject();
            answer.add("orderHistory", list);
            return answer;
        });
        // The dine-in vouchers on offer, and one looked up by its code (the basket checks its order type and minimum).
        s.route("dinein_vouchers", call -> s.table("dinein_vouchers"));
        s.route("apply_dinein_voucher", call -> {
            String code = call.required("voucher_code", "Please enter promo code");
            for (JsonElement row : s.table("dinein_vouchers")) {
                JsonObject voucher = row.getAsJsonObject();
                if (voucher.get("voucher_code").getAsString().equalsIgnoreCase(code)) return voucher;
            }
            throw new ApiError(422, "Invalid promo code");
        });
        s.openRoute("dinein_addons", call -> rows(s, "dinein_addons", "product_id", call.required("product_id", "Product not found")));
        s.openRoute("dinein_ingredients", call -> rows(s, "dinein_ingredients", "product_id", call.required("product_id", "Product not found")));
    }

    /**
     * Gives each line its id and total as the app's basket counts it ((price + each addon's price times its quantity) times the quantity). The
     * order's sub_total and total are the ones the app sends (its lines plus fee, tip and charity, less the discount).
     */
    static void price(JsonObject order) {
        if (!order.has("order_items") || order.getAsJsonArray("order_items").size() == 0) throw new ApiError(422, "Please add items");
        int line = 1;
        for (JsonElement element : order.getAsJsonArray("order_items")) {
            JsonObject item = element.getAsJsonObject();
            if (!item.has("id") || item.get("id").isJsonNull()) item.addProperty("id", order.get("id").getAsString() + "-" + line);
            line++;
            float each = item.get("price").getAsFloat();
            if (item.has("order_item_addons") && !item.get("order_item_addons").isJsonNull()) {
                for (JsonElement addon : item.getAsJsonArray("order_item_addons")) {
                    JsonObject a = addon.getAsJsonObject();
                    each += a.get("price").getAsFloat() * (a.has("quantity") ? a.get("quantity").getAsInt() : 1);
                }
            }
            item.addProperty("total", each * item.get("quantity").getAsInt());
        }
    }

    /**
     * Keeps the payments the app sends with an order (none when the payment was skipped) and adds
     * them up as total_paid; an order paid in full is "Order Paid".
     */
    static void pay(JsonObject order, JsonObject sent) {
        JsonArray payments = order.has("order_payments") && order.get("order_payments").isJsonArray() && order != sent
                ? order.getAsJsonArray("order_payments") : new JsonArray();
        if (sent.has("order_payments") && sent.get("order_payments").isJsonArray()) {
            for (JsonElement payment : sent.getAsJsonArray("order_payments")) {
                if (payment.getAsJsonObject().has("paymentMethodId")) payments.add(payment);
            }
        }
        order.add("order_payments", payments);
        float paid = 0f;
        for (JsonElement payment : payments) paid += Float.parseFloat(payment.getAsJsonObject().get("amount").getAsString());
        order.addProperty("total_paid", paid);
        if (paid > 0 && paid + 0.005f >= order.get("total").getAsFloat()) {
            order.addProperty("order_status", "Order Paid");
            order.addProperty("order_status_id", "4");
        }
    }

    /** An order as the history lists it. */
    static JsonObject history(BackendServer s, JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("id", order.get("id").getAsInt());
        row.addProperty("orderStatus", order.get("order_status").getAsString());
        row.addProperty("orderStatusId", order.get("order_status_id").getAsInt());
        row.addProperty("createdAt", order.get("created_at").getAsString());
        row.addProperty("noGuest", order.has("no_guest") && !order.get("no_guest").isJsonNull() ? order.get("no_guest").getAsString() : "");
        row.add("table", s.find("dinein_tables", "id", order.get("table_id").getAsString()));
        row.addProperty("subTotal", String.format("%.2f", order.get("sub_total").getAsFloat()));
        row.addProperty("serviceCharge", "0.00");
        row.addProperty("total", String.format("%.2f", order.get("total").getAsFloat()));
        row.addProperty("totalPaid", String.format("%.2f", order.get("total_paid").getAsFloat()));
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("order_items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("productName", item.get("product_name").getAsString());
            line.addProperty("quantity", item.get("quantity").getAsInt());
            line.addProperty("total", String.format("%.2f", item.get("total").getAsFloat()));
            if (item.has("special_instruction") && !item.get("special_instruction").isJsonNull()) line.add("specialInstruction", item.get("special_instruction"));
            if (item.has("order_item_addons")) line.add("orderItemAddons", item.get("order_item_addons"));
            items.add(line);
        }
        row.add("orderItems", items);
        return row;
    }

    /** The records of a table whose field holds the value. */
    static JsonArray rows(BackendServer s, String table, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : s.table(table)) {
            JsonObject record = row.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) rows.add(record);
        }
        return rows;
    }

    static int businessId(JsonObject site) {
        if (!site.has("restaurant")) throw new ApiError(422, "Please enter code");
        return site.getAsJsonObject("restaurant").getAsJsonObject("business").get("id").getAsInt();
    }
}
