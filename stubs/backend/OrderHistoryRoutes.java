/*
 * Part of the stand-in for the app's backend (see BackendServer): the placed online orders as the
 * customer sees them afterwards. Order details and status (track order, receipt), upcoming and
 * previous orders (paged), last orders, and ratings/reviews. The orders are the records of the
 * table "orders" (written by the place-order call); each answer joins the order's restaurant from
 * the table "restaurants". moveOn is the restaurant's side: it moves an order to its next status.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class OrderHistoryRoutes {
    /** The statuses of an order still on its way, in the order a restaurant moves it through them. */
    static final List<String> UPCOMING = Arrays.asList("pending", "accepted", "waiting", "driver accepted");

    private OrderHistoryRoutes() {
    }

    static void register(BackendServer s) {
        ChatRoutes.register(s);
        s.route("order_detail", call -> view(s, ownOrder(s, call, call.required("order_id", "Order not found"))));
        s.route("upcoming_orders", call -> {
            boolean upcoming = !"previous".equals(call.field("status"));
            JsonObject answer = new JsonObject();
            answer.add("data", page(call, orders(s, call, upcoming ? Boolean.TRUE : Boolean.FALSE)));
            return answer;
        });
        s.route("previous_orders", call -> page(call, orders(s, call, Boolean.FALSE)));
        s.route("last_orders", call -> {
            JsonObject answer = new JsonObject();
            answer.add("data", page(call, orders(s, call, null)));
            return answer;
        });
        s.route("send_rating", call -> {
            JsonObject order = ownOrder(s, call, call.required("order_id", "Order not found"));
            int rating;
            try {
                rating = Integer.parseInt(call.field("rating"));
            } catch (NumberFormatException e) {
                rating = 0;
            }
            if (rating < 1 || rating > 5) throw new ApiError(422, "Please select rating");
            String status = order.get("status").getAsString();
            if (!status.equalsIgnoreCase("delivered") && !status.equalsIgnoreCase("collected")) {
                throw new ApiError(422, "You can review an order once it is delivered");
            }
            if (s.find("reviews", "order_id", order.get("id").getAsString()) != null) {
                throw new ApiError(422, "You have already reviewed this order");
            }
            JsonObject review = new JsonObject();
            review.addProperty("id", s.nextId("reviews"));
            review.addProperty("order_id", order.get("id").getAsInt());
            review.addProperty("restaurant_id", order.get("restaurant_id").getAsInt());
            review.addProperty("customer_id", call.user.get("id").getAsInt());
            review.addProperty("rating", rating);
            review.addProperty("message", call.field("message"));
            review.addProperty("responce", call.field("response"));
            review.addProperty("created", now());
            review.addProperty("first_name", call.user.has("first_name") ? call.user.get("first_name").getAsString() : "");
            review.add("user", s.view(call.user));
            s.table("reviews").add(review);
            JsonObject restaurant = s.find("restaurants", "id", order.get("restaurant_id").getAsString());
            if (restaurant != null) {
                float sum = 0;
                int count = 0;
                for (JsonObject each : reviewsOf(s, restaurant.get("id").getAsString())) {
                    sum += each.get("rating").getAsFloat();
                    count++;
                }
                restaurant.addProperty("average_rating", sum / count);
            }
            return review;
        });
        s.openRoute("reviews", call -> {
            JsonArray answer = new JsonArray();
            reviewsOf(s, call.required("restaurant_id", "Restaurant not found")).forEach(answer::add);
            return answer;
        });
    }

    /** The restaurant's side: the order moves to its next status (delivered or collected at the end). */
    public static void moveOn(BackendServer s, int orderId) {
        JsonObject order = s.find("orders", "id", String.valueOf(orderId));
        if (order == null) throw new ApiError(404, "Order not found");
        int at = UPCOMING.indexOf(order.get("status").getAsString().toLowerCase(Locale.ROOT));
        if (at < 0) throw new ApiError(422, "The order is already finished");
        boolean delivery = "delivery".equalsIgnoreCase(order.get("order_type").getAsString());
        // A collection order has no driver: once accepted, it is collected.
        String next = at + 1 < UPCOMING.size() && (delivery || at + 1 < 2) ? UPCOMING.get(at + 1)
                : delivery ? "delivered" : "collected";
        order.addProperty("status", next);
        order.addProperty("modified", now());
        // A finished order earns the customer its points.
        JsonObject user = s.users.get(order.get("customer_id").getAsInt());
        if (user != null && (next.equals("delivered") || next.equals("collected"))) {
            user.addProperty("total_earn_point", user.get("total_earn_point").getAsInt() + order.get("order_point").getAsInt());
        }
    }

    private static List<JsonObject> reviewsOf(BackendServer s, String restaurantId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement row : s.table("reviews")) {
            if (row.getAsJsonObject().get("restaurant_id").getAsString().equals(restaurantId)) reviews.add(row.getAsJsonObject());
        }
        return reviews;
    }

    static JsonObject ownOrder(BackendServer s, Call call, String orderId) {
        JsonObject order = s.find("orders", "id", orderId);
        if (order == null || order.get("customer_id").getAsInt() != call.user.get("id").getAsInt()) {
            throw new ApiError(404, "Order not found");
        }
        return order;
    }

    /** The user's orders, newest first: upcoming ones (TRUE), finished ones (FALSE) or all (null). */
    static List<JsonObject> orders(BackendServer s, Call call, Boolean upcoming) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : s.table("orders")) {
            JsonObject order = row.getAsJsonObject();
            if (order.get("customer_id").getAsInt() != call.user.get("id").getAsInt()) continue;
            boolean open = UPCOMING.contains(order.get("status").getAsString().toLowerCase(Locale.ROOT));
            if (upcoming == null || upcoming == open) found.add(0, view(s, order));
        }
        return found;
    }

    private static JsonArray page(Call call, List<JsonObject> all) {
        int perPage = number(call.field("per_page"), all.size());
        int page = number(call.field("page"), 1);
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(all.size(), page * perPage); i++) answer.add(all.get(i));
        return answer;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The order as the app reads it: with its restaurant (also on each cart line). */
    static JsonObject view(BackendServer s, JsonObject order) {
        JsonObject copy = order.deepCopy();
        JsonObject restaurant = s.find("restaurants", "id", order.get("restaurant_id").getAsString());
        if (restaurant != null) {
            JsonObject brief = restaurant.deepCopy();
            for (String heavy : new String[]{"menu", "time_slots", "booking_time_slots"}) brief.remove(heavy);
            copy.add("restaurant", brief);
            if (copy.has("cart_view")) {
                for (JsonElement line : copy.getAsJsonArray("cart_view")) line.getAsJsonObject().add("restaurant", brief);
            }
        }
        return copy;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000000Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
