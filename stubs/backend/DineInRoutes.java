/*
 * Part of the stand-in for the app's backend (see BackendServer): the dine-in (EPOS) calls. A table
 * code names a restaurant; its tables, dine-in settings, payment methods, EPOS customer,
 * categories, menus, addons and ingredients are served from the seed's dinein_* keys; orders placed
 * at a table are kept (table dinein_orders), priced here, occupy their table and make up the history.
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
        s.openRoute("dinein_addons", call -> rows(s, "dinein_addons", "product_id", call.required("product_id", "Product not found")));
        s.openRoute("dinein_ingredients", call -> rows(s, "dinein_ingredients", "product_id", call.required("product_id", "Product not found")));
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
