/*
 * Part of the stand-in for the app's backend (see BackendServer): the restaurant menu and online
 * order calls. Restaurant detail, time slots, menu, menu item detail, offers and reviews (open to
 * guests); offer check, deliverable address, promo code and place order (logged in). Restaurants
 * and their menus come from the seed key "restaurants", their offers from "restaurant_offers", the
 * payment methods every restaurant takes from "payment_methods"; placed orders go into the table
 * "orders", reviews are read from the table "reviews".
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(BackendServer s) {
        s.openRoute("restaurant_detail", call -> {
            JsonObject restaurant = restaurant(s, call.required("restaurant_id", "Restaurant not found")).deepCopy();
            restaurant.remove("menu");
            restaurant.remove("time_slots");
            restaurant.remove("booking_time_slots");
            restaurant.remove("vouchers");
            restaurant.add("payment_methods", s.seed.has("payment_methods") ? s.seed.get("payment_methods") : new JsonArray());
            JsonObject user = s.users.get(number(call.field("customer_id")));
            restaurant.addProperty("is_favourite", user != null && user.has("favourites")
                    && user.getAsJsonArray("favourites").contains(restaurant.get("id")));
            return restaurant;
        });
        s.openRoute("time_slots", call -> {
            JsonObject restaurant = restaurant(s, call.required("restaurant_id", "Restaurant not found"));
            // The times go out as the app reads them: 12-hour clock with AM/PM ("17:30" as "05:30 PM").
            JsonObject times = new JsonObject();
            if (restaurant.has("time_slots")) {
                for (java.util.Map.Entry<String, JsonElement> day : restaurant.getAsJsonObject("time_slots").entrySet()) {
                    StringBuilder list = new StringBuilder();
                    for (String time : day.getValue().getAsString().split(",")) {
                        if (time.trim().isEmpty()) continue;
                        if (list.length() > 0) list.append(',');
                        list.append(twelveHour(time.trim()));
                    }
                    times.addProperty(day.getKey(), list.toString());
                }
            }
            times.addProperty("booking", times.has("today") ? times.get("today").getAsString() : "");
            return times;
        });
        s.openRoute("restaurant_menu", call -> restaurant(s, call.required("restaurant_id", "Restaurant not found")).get("menu"));
        s.openRoute("menu_detail", call -> {
            JsonObject menu = menu(s, call.required("menu_id", "Menu item not found"));
            if (menu == null) throw new ApiError(404, "Menu item not found");
            return menu;
        });
        s.openRoute("offers", call -> {
            String restaurantId = call.required("restaurant_id", "Restaurant not found");
            JsonObject offers = new JsonObject();
            // The offer cards first, then the restaurant's vouchers (the coupon sheet lists them). The
            // menu reads every entry's offer_from/offer_to; a voucher without dates counts on any day.
            JsonArray list = offers(s, restaurantId);
            JsonObject restaurant = restaurant(s, restaurantId);
            if (restaurant.has("vouchers")) {
                for (JsonElement row : restaurant.getAsJsonArray("vouchers")) {
                    JsonObject voucher = row.getAsJsonObject().deepCopy();
                    if (!voucher.has("offer_from")) voucher.addProperty("offer_from", "2000-01-01");
                    if (!voucher.has("offer_to")) voucher.addProperty("offer_to", "9999-12-31");
                    list.add(voucher);
                }
            }
            offers.add("offers", list);
            return offers;
        });
        s.openRoute("reviews", call -> {
            String restaurantId = call.required("restaurant_id", "Restaurant not found");
            JsonArray reviews = new JsonArray();
            for (JsonElement row : s.table("reviews")) {
                JsonObject review = row.getAsJsonObject();
                if (review.has("restaurant_id") && review.get("restaurant_id").getAsString().equals(restaurantId)) reviews.add(review);
            }
            return reviews;
        });

        // The best offer the subtotal reaches for the order type (a percentage off over a minimum
        // purchase, within its dates): its discount in offer_amount and offer_percentage, and the
        // reward points the order earns.
        s.route("offer_check", call -> {
            String restaurantId = call.required("restaurant_id", "Restaurant not found");
            JsonObject restaurant = restaurant(s, restaurantId);
            String orderType = call.required("order_type", "Please select delivery or collection");
            double subTotal = amount(call.field("order_sub_total"));
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            JsonObject result = new JsonObject();
            result.addProperty("restaurant_id", restaurantId);
            result.addProperty("order_type", orderType);
            double best = 0;
            double percentage = 0;
            for (JsonElement row : offers(s, restaurantId)) {
                JsonObject offer = row.getAsJsonObject();
                if (!"y".equalsIgnoreCase(offer.get("normal").getAsString()) || subTotal < offer.get("normal_price").getAsDouble()) continue;
                if (!applies(offer, today, orderType)) continue;
                double discount = subTotal * offer.get("normal_percentage").getAsDouble() / 100;
                if (discount > best) {
                    best = discount;
                    percentage = offer.get("normal_percentage").getAsDouble();
                }
            }
            // A free-product offer (seed key "price_offers") the subtotal reaches: the products to pick
            // from and how many, with the offer listed as eligible.
            for (JsonElement row : s.table("price_offers")) {
                JsonObject offer = row.getAsJsonObject();
                if (!offer.get("restaurant_id").getAsString().equals(restaurantId) || subTotal < offer.get("purchase_price").getAsDouble()) continue;
                if (!applies(offer, today, orderType)) continue;
                result.addProperty("offerQuantity", offer.get("offer_qty").getAsInt());
                result.add("offerProducts", offer.get("products").deepCopy());
                JsonArray eligible = new JsonArray();
                eligible.add(result.deepCopy());
                result.add("eligible_offers", eligible);
            }
            result.addProperty("offer_amount", round(best));
            result.addProperty("offer_percentage", percentage);
            boolean rewards = "yes".equalsIgnoreCase(restaurant.get("reward_option").getAsString());
            result.addProperty("order_point", rewards ? Math.floor(subTotal) : 0);
            // The reward it may redeem: the scheme's percentage of the subtotal, once the user's
            // points reach the scheme's target and the subtotal its minimum order.
            JsonObject scheme = s.seed.getAsJsonObject("rewards");
            double rewardPercentage = scheme.get("reward_percentage").getAsDouble();
            boolean redeemable = rewards && call.user.get("total_earn_point").getAsDouble() >= scheme.get("reward_point").getAsDouble()
                    && subTotal >= scheme.get("minimum_order").getAsDouble();
            result.addProperty("rewardPoint", redeemable ? round(subTotal * rewardPercentage / 100) : 0);
            result.addProperty("rewardPercentage", rewardPercentage);
            return result;
        });

        // An address of the user's is deliverable when it lies in the restaurant's postcode district
        // (the outward code, "E1" of "E1 6AN") and the restaurant delivers.
        s.route("deliverable_address", call -> {
            JsonObject restaurant = restaurant(s, call.required("restaurant_id", "Restaurant not found"));
            String addressId = call.required("address_id", "Select delivery address");
            JsonObject address = null;
            if (call.user.has("addresses")) {
                for (JsonElement row : call.user.getAsJsonArray("addresses")) {
                    if (row.getAsJsonObject().get("id").getAsString().equals(addressId)) address = row.getAsJsonObject().deepCopy();
                }
            }
            if (address == null) throw new ApiError(404, "Address not found");
            markDeliverable(restaurant, address);
            return address;
        });

        s.route("apply_promo_code", call -> {
            String code = call.required("voucher_code", "Please enter promo code");
            JsonObject restaurant = restaurant(s, call.required("restaurant_id", "Restaurant not found"));
            JsonObject voucher = voucher(restaurant, code);
            if (voucher == null) throw new ApiError(422, "Invalid promo code");
            String orderType = call.field("order_type");
            String allowed = orderType.equals("pickup") ? "pickup_type" : "delivery_type";
            if (voucher.has(allowed) && !"1".equals(voucher.get(allowed).getAsString()) && !"true".equals(voucher.get(allowed).getAsString())) {
                throw new ApiError(422, "This promo code is not valid for " + (orderType.equals("pickup") ? "collection" : "delivery") + " orders");
            }
            return voucher;
        });

        // Checks the order against the restaurant, the basket lines and the user's wallet, works out
        // the grand total from the lines and the charges, and stores the order as the order screens
        // read it (cart_view, restaurant, amounts, status). The charity stays out of the grand total,
        // as the app sends it: the app adds charity_amount where it shows the total.
        s.route("place_order", call -> {
            JsonObject user = call.user;
            JsonObject restaurant = restaurant(s, call.required("restaurant_id", "Restaurant not found"));
            if ("no".equalsIgnoreCase(restaurant.get("online_order").getAsString())) throw new ApiError(422, "This restaurant is not taking online orders");
            String orderType = call.required("order_type", "Please select delivery or collection");
            if (orderType.equals("delivery") && call.field("address").replace(",", "").isEmpty()) throw new ApiError(422, "Select delivery address");
            String paymentMethod = call.required("payment_method", "Select a payment method");
            JsonArray carts = JsonParser.parseString(call.required("carts", "Your basket is empty")).getAsJsonArray();
            if (carts.isEmpty()) throw new ApiError(422, "Your basket is empty");
            JsonArray cartView = new JsonArray();
            double subTotal = 0;
            for (JsonElement row : carts) {
                JsonObject line = row.getAsJsonObject();
                int menuId = line.get("menu_id").getAsInt();
                if (menuId != 0 && menu(s, String.valueOf(menuId)) == null) throw new ApiError(422, "An item of your basket is no longer on the menu");
                subTotal += line.get("total_price").getAsDouble();
                JsonObject item = new JsonObject();
                item.addProperty("menu_id", menuId);
                item.addProperty("restaurant_id", restaurant.get("id").getAsInt());
                item.addProperty("menu_name", line.has("menu_name") ? line.get("menu_name").getAsString() : "");
                item.addProperty("subaddons_name", line.has("subaddons_name") ? line.get("subaddons_name").getAsString() : "");
                item.addProperty("quantity", line.get("quantity").getAsInt());
                item.addProperty("menu_price", line.get("menu_price").getAsDouble());
                item.addProperty("total_price", line.get("total_price").getAsDouble());
                cartView.add(item);
            }
            if (subTotal < restaurant.get("minimum_order").getAsDouble() && orderType.equals("delivery")) {
                throw new ApiError(422, "Minimum order for delivery is " + restaurant.get("minimum_order").getAsDouble());
            }
            String voucherCode = call.field("voucher_code");
            if (!voucherCode.isEmpty() && voucher(restaurant, voucherCode) == null) throw new ApiError(422, "Invalid promo code");
            double grandTotal = subTotal + amount(call.field("delivery_charge")) + amount(call.field("service_charge"))
                    + amount(call.field("driver_tip"))
                    - amount(call.field("offer_amount")) - amount(call.field("voucher_amount")) - amount(call.field("reward_offer"));
            grandTotal = round(Math.max(0, grandTotal));
            // A redeemed reward spends the scheme's points (checked before the wallet pays).
            if ("Y".equals(call.field("reward_used"))) {
                double points = user.get("total_earn_point").getAsDouble() - amount(call.field("spent_point"));
                if (points < 0) throw new ApiError(422, "Not enough reward points");
                user.addProperty("total_earn_point", (int) points);
            }
            double walletPaid = 0;
            if (paymentMethod.equalsIgnoreCase("wallet")) {
                double wallet = user.has("wallet_amount") ? user.get("wallet_amount").getAsDouble() : 0;
                if (wallet < grandTotal) throw new ApiError(422, "Insufficient balance, Please select other payment method");
                walletPaid = grandTotal;
                user.addProperty("wallet_amount", round(wallet - grandTotal));
            }
            JsonObject order = new JsonObject();
            int id = s.nextId("orders");
            order.addProperty("id", id);
            order.addProperty("order_number", String.format(Locale.ROOT, "ORD%05d", id));
            order.addProperty("customer_id", user.get("id").getAsInt());
            order.addProperty("restaurant_id", restaurant.get("id").getAsInt());
            order.addProperty("created", OrderHistoryRoutes.now());
            order.add("modified", order.get("created"));
            order.addProperty("status", "Pending");
            order.addProperty("order_type", orderType);
            order.addProperty("payment_method", paymentMethod);
            order.addProperty("payment_status", paymentMethod.equalsIgnoreCase("cod") ? "NP" : "P");
            for (String key : new String[]{"address", "flat_no", "delivery_date", "delivery_time", "assoonas", "order_description",
                    "delivery_instruction", "voucher_code", "charity_message", "reward_used",
                    "reward_offer_percentage", "preparation", "failed_reason"}) {
                order.addProperty(key, call.field(key));
            }
            for (String key : new String[]{"delivery_charge", "service_charge", "driver_tip", "offer_amount", "voucher_amount",
                    "charity_amount", "order_point", "reward_offer"}) {
                order.addProperty(key, amount(call.field(key)));
            }
            order.addProperty("order_sub_total", round(subTotal));
            order.addProperty("order_grand_total", grandTotal);
            order.addProperty("wallet_amount", walletPaid);
            JsonObject orderRestaurant = restaurant.deepCopy();
            orderRestaurant.remove("menu");
            orderRestaurant.remove("time_slots");
            orderRestaurant.remove("booking_time_slots");
            orderRestaurant.remove("vouchers");
            order.add("restaurant", orderRestaurant);
            order.add("cart_view", cartView);
            s.table("orders").add(order);
            JsonObject placed = new JsonObject();
            placed.addProperty("id", String.valueOf(id));
            placed.addProperty("unique_id", order.get("order_number").getAsString());
            placed.addProperty("customer_id", user.get("id").getAsString());
            placed.addProperty("order_type", orderType);
            placed.addProperty("order_status", "Pending");
            placed.addProperty("created_at", order.get("created").getAsString());
            placed.addProperty("delivery_date", call.field("delivery_date"));
            placed.addProperty("sub_total", round(subTotal));
            placed.addProperty("total", grandTotal);
            placed.addProperty("total_paid", walletPaid);
            return placed;
        });
    }

    static JsonObject restaurant(BackendServer s, String id) {
        JsonObject restaurant = s.find("restaurants", "id", id);
        if (restaurant == null) throw new ApiError(404, "Restaurant not found");
        return restaurant;
    }

    /** A menu item of any restaurant, with the id of its restaurant. */
    static JsonObject menu(BackendServer s, String menuId) {
        for (JsonElement restaurant : s.table("restaurants")) {
            JsonObject record = restaurant.getAsJsonObject();
            if (!record.has("menu")) continue;
            for (JsonElement category : record.getAsJsonArray("menu")) {
                for (JsonElement item : category.getAsJsonObject().getAsJsonArray("menu")) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(menuId)) return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Whether an offer runs on today (yyyy-MM-dd, within its dates) and counts for the order type. */
    static boolean applies(JsonObject offer, String today, String orderType) {
        return today.compareTo(offer.get("offer_from").getAsString()) >= 0 && today.compareTo(offer.get("offer_to").getAsString()) <= 0
                && offer.get(orderType.equals("pickup") ? "pickup_type" : "delivery_type").getAsBoolean();
    }

    static JsonObject voucher(JsonObject restaurant, String code) {
        if (!restaurant.has("vouchers")) return null;
        for (JsonElement row : restaurant.getAsJsonArray("vouchers")) {
            if (row.getAsJsonObject().get("voucher_code").getAsString().equalsIgnoreCase(code.trim())) return row.getAsJsonObject();
        }
        return null;
    }

    static JsonArray offers(BackendServer s, String restaurantId) {
        JsonArray offers = new JsonArray();
        for (JsonElement row : s.table("restaurant_offers")) {
            if (row.getAsJsonObject().get("restaurant_id").getAsString().equals(restaurantId)) offers.add(row);
        }
        return offers;
    }

    static String twelveHour(String time) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new SimpleDateFormat("HH:mm", Locale.ROOT).parse(time));
        } catch (java.text.ParseException e) {
            return time;
        }
    }

    /** Sets an address's delivery_status and deliveryCharge for the restaurant, as the deliverable check answers. */
    static void markDeliverable(JsonObject restaurant, JsonObject address) {
        boolean delivers = "yes".equalsIgnoreCase(restaurant.get("restaurant_delivery").getAsString());
        boolean inDistrict = district(address.get("zipcode").getAsString()).equals(district(restaurant.get("postcode").getAsString()));
        address.addProperty("delivery_status", delivers && inDistrict ? "delivery_available" : "delivery_not_available");
        address.addProperty("deliveryCharge", delivers && inDistrict ? restaurant.get("delivery_fee").getAsDouble() : 0);
    }

    static String district(String postcode) {
        String trimmed = postcode.trim().toUpperCase(Locale.ROOT);
        int space = trimmed.indexOf(' ');
        return space < 0 ? trimmed : trimmed.substring(0, space);
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double amount(String text) {
        try {
            return text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(422, "Invalid amount " + text);
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
