/*
 * Part of the stand-in for the app's backend (see BackendServer): the user's notifications (table
 * "notifications", written through notify(...) by whatever happens to the user's orders or bookings), the
 * FAQ and the help centre's categories (seed keys "faq" and "help_categories") and feedback (table
 * "feedback").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(BackendServer s) {
        s.route("notifications", call -> {
            String userId = call.user.get("id").getAsString();
            boolean unreadOnly = "1".equals(call.field("status"));
            JsonArray mine = new JsonArray();
            JsonArray all = s.table("notifications");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject notification = all.get(i).getAsJsonObject();
                if (!userId.equals(notification.get("user_id").getAsString())) continue;
                if (unreadOnly && !notification.get("status").getAsBoolean()) continue;
                mine.add(notification);
            }
            return mine;
        });
        s.route("notification_read", call -> {
            String userId = call.user.get("id").getAsString();
            int read = 0;
            for (JsonElement row : s.table("notifications")) {
                JsonObject notification = row.getAsJsonObject();
                if (userId.equals(notification.get("user_id").getAsString()) && notification.get("status").getAsBoolean()) {
                    notification.addProperty("status", false);
                    read++;
                }
            }
            JsonObject answer = BackendServer.message("Notifications read");
            answer.addProperty("read", read);
            return answer;
        });
        s.openRoute("faq", call -> s.table("faq"));
        s.openRoute("help_categories", call -> s.table("help_categories"));
        s.route("send_feedback", call -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", s.nextId("feedback"));
            feedback.addProperty("customer_id", call.user.get("id").getAsString());
            feedback.addProperty("subject", call.required("subject", "Please select feedback subject"));
            feedback.addProperty("message", call.required("message", "Please enter your Feedback"));
            feedback.addProperty("created", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            s.table("feedback").add(feedback);
            return BackendServer.message("Thank you for your feedback");
        });
    }

    /** Adds an unread notification for the user (order and booking changes call this). */
    static JsonObject notify(BackendServer s, int userId, String title, String content, String orderId) {
        JsonObject notification = new JsonObject();
        notification.addProperty("id", s.nextId("notifications"));
        notification.addProperty("user_id", String.valueOf(userId));
        notification.addProperty("title", title);
        notification.addProperty("content", content);
        notification.addProperty("order_id", orderId);
        notification.addProperty("status", true);
        notification.addProperty("created", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        s.table("notifications").add(notification);
        return notification;
    }
}
