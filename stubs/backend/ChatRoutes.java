/*
 * Part of the stand-in for the app's backend (see BackendServer): chat. Messages about an order
 * with its restaurant (table "messages"), the list of restaurants the customer talks to, the help
 * questions about an order (seed key "order_questions": a question the customer picks is answered
 * in the thread with its answer), and the chat with the app's support (table "app_messages").
 * reply is the restaurant's side: it answers in an order's thread.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(BackendServer s) {
        s.route("order_questions", call -> {
            OrderHistoryRoutes.ownOrder(s, call, call.required("id", "Order not found"));
            JsonArray answer = new JsonArray();
            JsonObject intro = new JsonObject();
            intro.addProperty("message", "How can we help you with this order?");
            intro.addProperty("admin", 1);
            intro.addProperty("_attach", 3);
            intro.add("question", s.seed.get("order_questions").deepCopy());
            answer.add(intro);
            return answer;
        });
        s.route("chat_messages", call -> {
            String orderId = call.field("order_id");
            String restaurantId = call.field("restaurant_id");
            if (orderId.isEmpty() && restaurantId.isEmpty()) throw new ApiError(422, "Please select order");
            JsonArray answer = new JsonArray();
            for (JsonElement row : s.table("messages")) {
                JsonObject message = row.getAsJsonObject();
                if (!own(message, call) || !(orderId.isEmpty() ? matches(message, "restaurant_id", restaurantId)
                        : matches(message, "order_id", orderId))) continue;
                if (message.get("admin").getAsInt() == 1) message.addProperty("read", true);
                answer.add(message);
            }
            return answer;
        });
        s.route("send_order_message", call -> {
            JsonObject order = OrderHistoryRoutes.ownOrder(s, call, call.required("order_id", "Please select order"));
            JsonObject message = message(s, "messages", call);
            message.addProperty("customer_id", call.user.get("id").getAsInt());
            message.addProperty("order_id", order.get("id").getAsInt());
            message.addProperty("restaurant_id", order.get("restaurant_id").getAsInt());
            s.table("messages").add(message);
            // A help question picked from the order's questions is answered with its answer.
            String answer = answerTo(s.seed.getAsJsonArray("order_questions"), message.get("message").getAsString());
            if (answer != null) reply(s, order.get("id").getAsInt(), answer);
            return message;
        });
        s.route("chat_restaurants", call -> {
            Map<Integer, JsonObject> threads = new LinkedHashMap<>();
            for (JsonElement row : s.table("messages")) {
                JsonObject message = row.getAsJsonObject();
                if (!own(message, call)) continue;
                int restaurantId = message.get("restaurant_id").getAsInt();
                JsonObject thread = threads.get(restaurantId);
                if (thread == null) {
                    thread = new JsonObject();
                    thread.addProperty("id", restaurantId);
                    thread.add("restaurant", OrderHistoryRoutes.view(s, order(s, message)).get("restaurant"));
                    thread.addProperty("unread_count_restaurant", 0);
                    threads.put(restaurantId, thread);
                }
                thread.addProperty("created", message.get("created").getAsString());
                if (message.get("admin").getAsInt() == 1 && !message.get("read").getAsBoolean()) {
                    thread.addProperty("unread_count_restaurant", thread.get("unread_count_restaurant").getAsInt() + 1);
                }
            }
            JsonArray answer = new JsonArray();
            threads.values().forEach(answer::add);
            return answer;
        });
        s.route("chats", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement row : s.table("app_messages")) {
                if (row.getAsJsonObject().get("user_id").getAsInt() == call.user.get("id").getAsInt()) answer.add(row);
            }
            return answer;
        });
        s.route("send_app_message", call -> {
            JsonObject message = message(s, "app_messages", call);
            message.addProperty("user_id", call.user.get("id").getAsInt());
            s.table("app_messages").add(message);
            return message;
        });
    }

    /** The restaurant's side: its answer in the thread of an order. */
    public static void reply(BackendServer s, int orderId, String text) {
        JsonObject order = s.find("orders", "id", String.valueOf(orderId));
        if (order == null) throw new ApiError(404, "Order not found");
        JsonObject message = new JsonObject();
        message.addProperty("id", s.nextId("messages"));
        message.addProperty("customer_id", order.get("customer_id").getAsInt());
        message.addProperty("order_id", orderId);
        message.addProperty("restaurant_id", order.get("restaurant_id").getAsInt());
        message.addProperty("admin", 1);
        message.addProperty("message", text);
        message.addProperty("_attach", 0);
        message.addProperty("read", false);
        message.addProperty("created", OrderHistoryRoutes.now());
        s.table("messages").add(message);
    }

    /** A message the user sends: text, or an attached picture (is_attach 1). */
    private static JsonObject message(BackendServer s, String table, Call call) {
        boolean attached = "1".equals(call.field("is_attach"));
        String text = call.field("message");
        if (text.isEmpty() && !(attached && call.files.containsKey("attach"))) throw new ApiError(422, "Please enter message");
        JsonObject message = new JsonObject();
        message.addProperty("id", s.nextId(table));
        message.addProperty("admin", 0);
        message.addProperty("message", text);
        message.addProperty("_attach", attached ? 1 : 0);
        message.addProperty("read", true);
        message.addProperty("created", OrderHistoryRoutes.now());
        return message;
    }

    private static String answerTo(JsonArray groups, String text) {
        for (JsonElement group : groups) {
            for (JsonElement question : group.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject asked = question.getAsJsonObject();
                if (asked.get("question").getAsString().equalsIgnoreCase(text.trim())) {
                    return asked.getAsJsonArray("sub_question").get(0).getAsJsonObject().get("question").getAsString();
                }
            }
        }
        return null;
    }

    private static JsonObject order(BackendServer s, JsonObject message) {
        return s.find("orders", "id", message.get("order_id").getAsString());
    }

    private static boolean own(JsonObject message, Call call) {
        return message.get("customer_id").getAsInt() == call.user.get("id").getAsInt();
    }

    private static boolean matches(JsonObject message, String field, String value) {
        return message.get(field).getAsString().equals(value);
    }
}
