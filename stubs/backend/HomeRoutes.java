/*
 * Part of the stand-in for the app's backend (see BackendServer): the home and discovery calls.
 * Restaurants near a postcode (or a point) with their distance in miles, filtered and sorted as the
 * home page asks; the home page data (cuisines and banners); and
 * each user's favourite restaurants (add, remove, list), kept in the user's "favourites".
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {
    /** How far from the customer a restaurant is listed, in miles. */
    static final double RADIUS_MILES = 10.0;

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        s.openRoute("home", call -> home(s, call));
        s.openRoute("home_page_data", call -> {
            JsonObject data = new JsonObject();
            JsonArray cuisines = new JsonArray();
            for (JsonElement cuisine : s.table("cuisines")) {
                if ("1".equals(cuisine.getAsJsonObject().get("status").getAsString())) cuisines.add(cuisine);
            }
            data.add("records", cuisines);
            data.add("banners", s.table("banners"));
            return data;
        });
        s.route("favourite_action", call -> {
            String restaurantId = call.required("restaurant_id", "Please choose a restaurant");
            if (s.find("restaurants", "id", restaurantId) == null) throw new ApiError(404, "Restaurant not found");
            JsonArray favourites = favourites(call.user);
            JsonElement id = new com.google.gson.JsonPrimitive(Integer.parseInt(restaurantId));
            boolean favourite = "1".equals(call.field("is_favourite"));
            favourites.remove(id);
            if (favourite) favourites.add(id);
            JsonObject answer = new JsonObject();
            answer.addProperty("restaurant_id", restaurantId);
            answer.addProperty("is_favourite", favourite);
            return answer;
        });
        s.route("favourite_restaurants", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : favourites(call.user)) {
                JsonObject restaurant = s.find("restaurants", "id", id.getAsString());
                if (restaurant == null) continue;
                JsonObject entry = new JsonObject();
                entry.addProperty("id", id.getAsInt());
                JsonObject view = view(restaurant);
                view.addProperty("is_favourite", true);
                entry.add("restaurant", view);
                list.add(entry);
            }
            return list;
        });
    }

    static JsonArray favourites(JsonObject user) {
        if (user == null) return new JsonArray();
        if (!user.has("favourites")) user.add("favourites", new JsonArray());
        return user.getAsJsonArray("favourites");
    }

    /** A restaurant as the lists show it: everything but its menu. */
    static JsonObject view(JsonObject restaurant) {
        JsonObject copy = restaurant.deepCopy();
        copy.remove("menu");
        return copy;
    }

    private static Object home(BackendServer s, Call call) {
        double lat;
        double lng;
        String postcodeText = call.field("postcode");
        if (!call.field("lat").isEmpty() && !call.field("lng").isEmpty()) {
            lat = Double.parseDouble(call.field("lat"));
            lng = Double.parseDouble(call.field("lng"));
        } else {
            if (postcodeText.isEmpty()) throw new ApiError(422, "Please enter postcode");
            JsonObject postcode = PostcodeRoutes.find(s, postcodeText);
            if (postcode == null) throw new ApiError(404, "Sorry, we do not deliver to this postcode yet");
            lat = postcode.get("latitude").getAsDouble();
            lng = postcode.get("longitude").getAsDouble();
        }
        JsonObject customer = call.field("customer_id").matches("\\d+") ? s.users.get(Integer.parseInt(call.field("customer_id"))) : null;
        JsonArray favourites = favourites(customer);

        List<String> cuisines = list(call.field("cuisine").isEmpty() ? call.field("cuisine_ids") : call.field("cuisine"));
        double minimumRating = call.field("rating").isEmpty() ? 0 : Double.parseDouble(call.field("rating"));
        String search = call.field("search").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : s.table("restaurants")) {
            JsonObject restaurant = view(row.getAsJsonObject());
            double distance = miles(lat, lng, restaurant.get("sourcelatitude").getAsDouble(), restaurant.get("sourcelongitude").getAsDouble());
            if (distance > RADIUS_MILES) continue;
            restaurant.addProperty("distance", Math.round(distance * 10) / 10.0);
            restaurant.addProperty("is_favourite", favourites.contains(restaurant.get("id")));
            if (!cuisines.isEmpty() && list(restaurant.get("restaurant_cuisine").getAsString()).stream().noneMatch(cuisines::contains)) continue;
            if ("1".equals(call.field("is_rating")) || minimumRating > 0) {
                if (restaurant.get("average_rating").getAsDouble() < minimumRating) continue;
            }
            if ("1".equals(call.field("is_delivery")) && !"yes".equalsIgnoreCase(restaurant.get("restaurant_delivery").getAsString())) continue;
            if ("1".equals(call.field("is_collection")) && !"yes".equalsIgnoreCase(restaurant.get("restaurant_pickup").getAsString())) continue;
            if ("1".equals(call.field("offers")) && restaurant.getAsJsonArray("offer_texts").isEmpty()) continue;
            if ("now".equals(call.field("restaurant_type")) && !"open".equalsIgnoreCase(restaurant.get("currentStatus").getAsString())) continue;
            if (!search.isEmpty() && !restaurant.get("restaurant_name").getAsString().toLowerCase().contains(search)) continue;
            found.add(restaurant);
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(r -> r.get("distance").getAsDouble());
        switch (call.field("sort_by")) {
            case "rating": order = Comparator.comparingDouble((JsonObject r) -> r.get("average_rating").getAsDouble()).reversed(); break;
            case "popular": order = Comparator.comparingInt((JsonObject r) -> r.get("no_order_count").getAsInt()).reversed(); break;
            case "minimum_order": order = Comparator.comparingDouble(r -> r.get("minimum_order").getAsDouble()); break;
            default: break;
        }
        found.sort(order);
        JsonArray answer = new JsonArray();
        found.forEach(answer::add);
        return answer;
    }

    private static List<String> list(String commaSeparated) {
        List<String> items = new ArrayList<>();
        for (String item : Arrays.asList(commaSeparated.split(","))) {
            if (!item.trim().isEmpty() && !item.trim().equals("null")) items.add(item.trim());
        }
        return items;
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
