/*
 * Part of the stand-in for the app's backend (see BackendServer): the "become a partner" calls. The cuisine
 * list (the seed's active cuisines, as the partner form reads them) and the partner application, a multipart
 * form with an optional logo and menu images, kept in the table partner_applications. The postcode lookup
 * the form starts with is PostcodeRoutes' search_postcode.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.Base64;
import java.util.Map;

final class PartnerRoutes {
    private PartnerRoutes() {
    }

    static void register(BackendServer s) {
        s.openRoute("cuisines", call -> {
            JsonArray active = new JsonArray();
            for (JsonElement cuisine : s.table("cuisines")) {
                if ("1".equals(cuisine.getAsJsonObject().get("status").getAsString())) active.add(cuisine);
            }
            return active;
        });
        s.openRoute("become_partner", call -> {
            JsonObject application = new JsonObject();
            application.addProperty("id", s.nextId("partner_applications"));
            application.addProperty("restaurant_name", call.required("restaurant_name", "Please enter business name"));
            String restaurantPostcode = call.required("restaurant_postcode", "Please enter business postcode");
            if (PostcodeRoutes.find(s, restaurantPostcode) == null) throw new ApiError(422, "Invalid Postcode");
            application.addProperty("restaurant_postcode", restaurantPostcode);
            application.addProperty("restaurant_address", call.field("restaurant_address"));
            application.addProperty("first_name", call.required("first_name", "Please enter your first name"));
            application.addProperty("last_name", call.required("last_name", "Please enter your last name"));
            String email = call.required("email", "Please enter email address");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "Please enter valid email address");
            application.addProperty("email", email);
            String phone = call.required("phone", "Please enter phone number");
            if (phone.length() < 8 || phone.length() > 13) throw new ApiError(422, "Please enter valid mobile number");
            application.addProperty("phone", phone);
            application.add("restaurant_cuisine", cuisines(s, call.required("restaurant_cuisine", "Please select cuisines")));
            String locations = call.required("no_of_location", "Please select no. of locations");
            if (!locations.matches("[1-9][0-9]*")) throw new ApiError(422, "Please select no. of locations");
            application.addProperty("no_of_location", Integer.parseInt(locations));
            application.addProperty("deliver", call.required("deliver", "Please Select delivers"));
            String payment = call.field("payment");
            if (!payment.equals("paid") && !payment.equals("free")) throw new ApiError(422, "Please select a option");
            application.addProperty("payment", payment);
            application.addProperty("company_type", call.field("company_type"));
            application.addProperty("company_name", call.field("company_name"));
            application.addProperty("company_address", call.field("company_address"));
            application.addProperty("company_postcode", call.field("company_postcode"));
            application.addProperty("status", "pending");
            application.addProperty("created_at", Instant.now().toString());
            JsonArray menuImages = new JsonArray();
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                String content = Base64.getEncoder().encodeToString(file.getValue());
                if (file.getKey().equals("logo")) application.addProperty("logo", content);
                else if (file.getKey().startsWith("menu_image")) menuImages.add(content);
            }
            application.add("menu_images", menuImages);
            s.table("partner_applications").add(application);
            // The app reads the answer as a user: the applicant's name and contact details.
            JsonObject applicant = new JsonObject();
            for (String key : new String[]{"id", "first_name", "last_name", "email", "phone"}) applicant.add(key, application.get(key));
            return applicant;
        });
    }

    /** The ids of a comma-separated list ("3, 7"): one to five known cuisines, each once. */
    private static JsonArray cuisines(BackendServer s, String ids) {
        JsonArray chosen = new JsonArray();
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            JsonObject cuisine = s.find("cuisines", "id", trimmed);
            if (cuisine == null || !"1".equals(cuisine.get("status").getAsString())) throw new ApiError(422, "Please select cuisines");
            if (chosen.contains(new JsonPrimitive(Integer.parseInt(trimmed)))) throw new ApiError(422, "Please select cuisines");
            chosen.add(Integer.parseInt(trimmed));
        }
        if (chosen.size() > 5) throw new ApiError(422, "Maximum of 5 cuisines selected");
        return chosen;
    }
}
