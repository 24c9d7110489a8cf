/*
 * Part of the stand-in for the app's backend (see BackendServer): the postcode search the postcode
 * screens call (search_postcode), over the postcodes of the seed's "postcodes" table. The screens
 * find the postcode of the current location on the device (Geocoder) and search it here too.
 */
package backend;

import backend.BackendServer.ApiError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PostcodeRoutes {
    private PostcodeRoutes() {
    }

    static void register(BackendServer s) {
        s.openRoute("search_postcode", call -> {
            JsonObject postcode = find(s, call.required("search", "Please enter postcode"));
            if (postcode == null) throw new ApiError(404, "Postcode not found");
            return postcode;
        });
    }

    /**
     * The postcode written the same way (case and spaces aside), else the first in the searched district; the
     * home's and the partner form's lookups use it too.
     */
    static JsonObject find(BackendServer s, String search) {
        String wanted = search.replace(" ", "").toUpperCase();
        JsonObject sameDistrict = null;
        for (JsonElement row : s.table("postcodes")) {
            JsonObject postcode = row.getAsJsonObject();
            String code = postcode.get("post_code").getAsString().replace(" ", "").toUpperCase();
            if (code.equals(wanted)) return postcode;
            if (sameDistrict == null && code.startsWith(wanted)) sameDistrict = postcode;
        }
        return sameDistrict;
    }
}
