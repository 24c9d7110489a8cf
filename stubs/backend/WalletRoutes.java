/*
 * Part of the stand-in for the app's backend (see BackendServer): the user's saved addresses, saved cards
 * (as Stripe tokenised them), payment intents, wallet top-ups and the wallet's history. Addresses and cards
 * are kept on the user record under "addresses" and "cards", the wallet balance under "wallet_amount" and
 * its transactions under "wallet_history"; payment intents go into the table "payment_intents".
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

final class WalletRoutes {
    /** Times as the app reads them: UTC with six fraction digits. */
    private static final DateTimeFormatter TIMESTAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);

    private WalletRoutes() {
    }

    static void register(BackendServer s) {
        // With a restaurant (the address screens send "0" for none), each address says whether it delivers there.
        s.route("addresses", call -> {
            JsonArray answer = list(call.user, "addresses").deepCopy();
            JsonObject restaurant = s.find("restaurants", "id", call.field("restaurant_id"));
            if (restaurant != null) {
                for (JsonElement address : answer) OrderRoutes.markDeliverable(restaurant, address.getAsJsonObject());
            }
            return answer;
        });
        s.route("save_address", call -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", nextId(call.user, "addresses"));
            fill(address, call.field("title"), call.field("address"), call.field("flat_no"), call.field("zipcode"),
                    call.field("latitude"), call.field("longitude"));
            list(call.user, "addresses").add(address);
            return address;
        });
        s.route("add_address", call -> {
            JsonObject body = call.json == null ? new JsonObject() : call.json;
            JsonObject address = new JsonObject();
            address.addProperty("id", nextId(call.user, "addresses"));
            fill(address, text(body, "title"), text(body, "address"), text(body, "flatNo"), text(body, "zipcode"),
                    text(body, "latitude"), text(body, "longitude"));
            list(call.user, "addresses").add(address);
            return address;
        });
        s.route("update_address", call -> {
            JsonObject address = address(call.user, call.field("address_id"));
            fill(address, call.field("title"), call.field("address"), call.field("flat_no"), call.field("zipcode"),
                    call.field("latitude"), call.field("longitude"));
            return address;
        });
        s.route("edit_address", call -> {
            JsonObject address = address(call.user, call.field("address_id"));
            JsonObject body = call.json == null ? new JsonObject() : call.json;
            fill(address, text(body, "title"), text(body, "address"), text(body, "flatNo"), text(body, "zipcode"),
                    text(body, "latitude"), text(body, "longitude"));
            return address;
        });
        s.route("delete_address", call -> {
            JsonObject address = address(call.user, call.field("address_id"));
            list(call.user, "addresses").remove(address);
            return address;
        });
        s.route("delete_addresses", call -> {
            call.user.add("addresses", new JsonArray());
            return call.user.get("addresses");
        });

        s.route("cards", call -> list(call.user, "cards"));
        s.route("save_card", call -> {
            // The token is only checked for being non-empty and for not matching a card the user
            // already saved; it is never sent to Stripe, so any text is accepted as a card.
            String token = call.required("stripe_token_id", "The card could not be verified, please try again");
            String number = call.required("card_number", "Please enter card number");
            int month = number(call.required("exp_month", "Please enter expiry date"), "Please enter valid expiry date");
            int year = number(call.required("exp_year", "Please enter expiry date"), "Please enter valid expiry date");
            if (month < 1 || month > 12) throw new ApiError(422, "Please enter valid expiry date");
            if (YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(YearMonth.now())) {
                throw new ApiError(422, "This card has expired");
            }
            JsonArray cards = list(call.user, "cards");
            for (JsonElement card : cards) {
                if (token.equals(text(card.getAsJsonObject(), "stripe_token_id"))) throw new ApiError(422, "This card is already saved");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", nextId(call.user, "cards"));
            // A missing card_id becomes random text with a "card_" prefix, not an id Stripe
            // issued.
            card.addProperty("card_id", call.field("card_id").isEmpty() ? "card_" + UUID.randomUUID().toString().substring(0, 12) : call.field("card_id"));
            card.addProperty("card_brand", call.field("card_brand"));
            card.addProperty("card_number", number.length() > 4 ? number.substring(number.length() - 4) : number);
            card.addProperty("exp_month", String.valueOf(month));
            card.addProperty("exp_year", String.valueOf(year));
            card.addProperty("customer_id", call.user.get("id").getAsString());
            card.addProperty("customer_name", call.field("customer_name"));
            card.addProperty("stripe_customer_id", call.field("stripe_customer_id").isEmpty()
                    ? "cus_" + call.user.get("id").getAsString() : call.field("stripe_customer_id"));
            card.addProperty("stripe_token_id", token);
            cards.add(card);
            return card;
        });
        s.route("delete_card", call -> {
            JsonArray cards = list(call.user, "cards");
            for (JsonElement card : cards) {
                if (call.field("card_id").equals(text(card.getAsJsonObject(), "id"))) {
                    cards.remove(card);
                    return card;
                }
            }
            throw new ApiError(404, "Card not found");
        });

        s.route("create_payment_intent", call -> {
            double amount = amount(call.field("amount"));
            String token = call.required("stripe_token_id", "Please select a card");
            JsonObject intent = new JsonObject();
            // The intent's id and client secret are only random text in the "pi_…_secret_…" form
            // Stripe uses, and nothing is sent to Stripe, so Stripe itself knows no intent with
            // this id.
            String id = "pi_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            intent.addProperty("id", id);
            intent.addProperty("client_secret", id + "_secret_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            intent.addProperty("amount", amount);
            intent.addProperty("payment_method", token);
            intent.addProperty("customer_id", call.user.get("id").getAsString());
            intent.addProperty("order_id", call.field("order_id"));
            intent.addProperty("booking_id", call.field("booking_id"));
            intent.addProperty("service_type", call.field("service_type"));
            intent.addProperty("status", "requires_confirmation");
            s.table("payment_intents").add(intent);
            JsonObject answer = new JsonObject();
            answer.add("payment_intent", intent);
            answer.addProperty("payment_intent_id", id);
            return answer;
        });
        s.route("add_fund", call -> {
            double amount = amount(call.field("amount"));
            double balance = (call.user.has("wallet_amount") ? call.user.get("wallet_amount").getAsDouble() : 0) + amount;
            call.user.addProperty("wallet_amount", balance);
            JsonObject entry = new JsonObject();
            entry.addProperty("amount", amount);
            entry.addProperty("created", TIMESTAMP.format(Instant.now()));
            entry.addProperty("transaction_details", "Wallet top-up");
            entry.addProperty("transaction_type", "Credited");
            list(call.user, "wallet_history").add(entry);
            JsonObject answer = BackendServer.message("Balance added");
            answer.addProperty("wallet_amount", balance);
            return answer;
        });
        s.route("wallet_history", call -> {
            JsonArray newestFirst = new JsonArray();
            JsonArray history = list(call.user, "wallet_history");
            for (int i = history.size() - 1; i >= 0; i--) newestFirst.add(history.get(i));
            return newestFirst;
        });
    }

    /** The user's list under the key, made empty on first use. */
    static JsonArray list(JsonObject user, String key) {
        if (!user.has(key) || !user.get(key).isJsonArray()) user.add(key, new JsonArray());
        return user.getAsJsonArray(key);
    }

    private static int nextId(JsonObject user, String key) {
        int max = 0;
        for (JsonElement row : list(user, key)) max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    private static JsonObject address(JsonObject user, String id) {
        for (JsonElement row : list(user, "addresses")) {
            if (id.equals(text(row.getAsJsonObject(), "id"))) return row.getAsJsonObject();
        }
        throw new ApiError(404, "Address not found");
    }

    private static void fill(JsonObject address, String title, String line, String flatNo, String zipcode, String latitude, String longitude) {
        if (flatNo.isEmpty()) throw new ApiError(422, "Please enter house no./name");
        if (line.isEmpty()) throw new ApiError(422, "Please enter address");
        if (zipcode.isEmpty()) throw new ApiError(422, "Please enter postcode");
        address.addProperty("title", title);
        address.addProperty("address", line);
        address.addProperty("flatNo", flatNo);
        address.addProperty("zipcode", zipcode.toUpperCase());
        address.addProperty("latitude", latitude);
        address.addProperty("longitude", longitude);
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    private static int number(String value, String message) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(422, message);
        }
    }

    private static double amount(String value) {
        try {
            double amount = Double.parseDouble(value);
            if (amount > 0) return amount;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ApiError(422, "Please enter valid amount");
    }
}
