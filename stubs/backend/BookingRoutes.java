/*
 * Part of the stand-in for the app's backend (see BackendServer): table bookings. A restaurant's
 * booking time slots for a date, booking a table (a new booking starts as "Processing"), updating it
 * with its deposit payment (then "Pending"), the customer's upcoming and previous bookings, and
 * cancelling one with a reason. Bookings are the records of the table "bookings"; restaurants come
 * from the table "restaurants" (their no_of_guest, booking_payment, booking_amount and
 * booking_time_slots for today, tomorrow and the day after).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class BookingRoutes {
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final String[] SLOT_DAYS = {"today", "tomorrow", "dayaftertomorrow"};

    private BookingRoutes() {
    }

    static void register(BackendServer s) {
        s.openRoute("booking_time_slots", call -> {
            JsonObject restaurant = restaurant(s, call.field("restaurant_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("booking", String.join(", ", slots(restaurant, date(call.required("date", "Please select reservation date")))));
            return answer;
        });

        s.route("book_table", call -> {
            boolean isNew = call.field("booking_id").isEmpty();
            JsonObject booking = isNew ? new JsonObject() : own(s, call, call.field("booking_id"));
            fill(s, call, booking);
            if (isNew) {
                booking.addProperty("id", s.nextId("bookings"));
                booking.addProperty("customer_id", call.user.get("id").getAsInt());
                s.table("bookings").add(booking);
            }
            booking.addProperty("status", call.field("status").isEmpty() ? "Processing" : call.field("status"));
            return view(s, booking);
        });

        s.route("update_booking", call -> {
            JsonObject booking = own(s, call, call.required("booking_id", "Booking not found"));
            fill(s, call, booking);
            JsonObject restaurant = restaurant(s, booking.get("restaurant_id").getAsString());
            float due = booking.get("booking_amount").getAsFloat();
            if (!"none".equalsIgnoreCase(text(restaurant, "booking_payment")) && due > 0) {
                if (call.field("txn_id").isEmpty()) throw new ApiError(402, "Please pay the booking amount to confirm the booking");
                float paid;
                try {
                    paid = Float.parseFloat(call.field("booking_amount"));
                } catch (NumberFormatException e) {
                    paid = -1;
                }
                if (Math.abs(paid - due) > 0.005f) throw new ApiError(422, "The amount paid does not match the booking amount");
                booking.addProperty("card_id", call.field("card_id"));
                booking.addProperty("txn_id", call.field("txn_id"));
            }
            booking.addProperty("status", "Pending");
            return view(s, booking);
        });

        s.route("cancel_booking", call -> {
            JsonObject booking = own(s, call, call.required("id", "Booking not found"));
            String reason = call.required("reason", "Please enter cancellation reason");
            if (!"Cancel".equalsIgnoreCase(call.field("status"))) throw new ApiError(422, "Unknown booking status");
            if (!upcoming(booking)) throw new ApiError(422, "Only an upcoming booking can be cancelled");
            booking.addProperty("status", "Cancel");
            booking.addProperty("cancel_reason", reason);
            return view(s, booking);
        });

        s.route("upcoming_bookings", call -> page(s, call, mine(s, call, true, "")));
        s.route("previous_bookings", call -> page(s, call, mine(s, call, false, call.field("status"))));
    }

    /** The booking time slots ("hh:mm a") the restaurant offers on the date; past ones of today are gone. */
    static List<String> slots(JsonObject restaurant, LocalDate date) {
        List<String> slots = new ArrayList<>();
        long days = ChronoUnit.DAYS.between(LocalDate.now(), date);
        JsonObject published = restaurant.has("booking_time_slots") && restaurant.get("booking_time_slots").isJsonObject()
                ? restaurant.getAsJsonObject("booking_time_slots") : new JsonObject();
        if (days < 0 || days >= SLOT_DAYS.length) return slots;
        for (String time : text(published, SLOT_DAYS[(int) days]).split(",")) {
            if (time.trim().isEmpty()) continue;
            LocalTime at = LocalTime.parse(time.trim());
            if (days == 0 && !at.isAfter(LocalTime.now())) continue;
            slots.add(at.format(SLOT));
        }
        return slots;
    }

    /** Checks the booking's details as the app sends them (date yyyy-MM-dd, time hh:mm a) and stores them. */
    private static void fill(BackendServer s, Call call, JsonObject booking) {
        JsonObject restaurant = restaurant(s, call.required("restaurant_id", "Restaurant not found"));
        String name = call.required("customer_name", "Please enter name");
        String email = call.required("booking_email", "Please enter email address");
        String phone = call.required("booking_phone", "Please enter mobile number");
        int guests;
        try {
            guests = Integer.parseInt(call.required("guest_count", "Please select number of guests"));
        } catch (NumberFormatException e) {
            throw new ApiError(422, "Please select number of guests");
        }
        int maximum = Integer.parseInt(text(restaurant, "no_of_guest").isEmpty() ? "0" : text(restaurant, "no_of_guest"));
        if (guests < 1) throw new ApiError(422, "Please select number of guests");
        if (guests > maximum) throw new ApiError(422, "You can only select maximum " + maximum + " guests.");
        String instruction = call.field("booking_instruction");
        if (instruction.length() > 300) throw new ApiError(422, "You can only enter a maximum of 300 characters.");
        LocalDate date = date(call.required("booking_date", "Please select reservation date"));
        String time = call.required("booking_time", "Please select reservation time");
        if (!slots(restaurant, date).contains(time)) throw new ApiError(422, "Timeslots not available, Please select another date");

        float amount = 0f;
        if ("per_person".equalsIgnoreCase(text(restaurant, "booking_payment"))) {
            amount = restaurant.get("booking_amount").getAsFloat() * guests;
        } else if ("single".equalsIgnoreCase(text(restaurant, "booking_payment"))) {
            amount = restaurant.get("booking_amount").getAsFloat();
        }
        booking.addProperty("restaurant_id", restaurant.get("id").getAsInt());
        booking.addProperty("customer_name", name);
        booking.addProperty("booking_email", email);
        booking.addProperty("booking_phone", phone);
        booking.addProperty("guest_count", String.valueOf(guests));
        booking.addProperty("booking_instruction", instruction);
        booking.addProperty("booking_date", date.toString());
        booking.addProperty("booking_time", time);
        booking.addProperty("booking_amount", amount);
    }

    private static JsonObject restaurant(BackendServer s, String id) {
        JsonObject restaurant = s.find("restaurants", "id", id);
        if (restaurant == null) throw new ApiError(404, "Restaurant not found");
        return restaurant;
    }

    /** The logged-in customer's booking with that id. */
    private static JsonObject own(BackendServer s, Call call, String id) {
        JsonObject booking = s.find("bookings", "id", id);
        if (booking == null || booking.get("customer_id").getAsInt() != call.user.get("id").getAsInt()) {
            throw new ApiError(404, "Booking not found");
        }
        return booking;
    }

    private static LocalDate date(String text) {
        try {
            return text.contains("-") && Character.isLetter(text.charAt(text.indexOf('-') + 1))
                    ? LocalDate.parse(text, APP_DATE) : LocalDate.parse(text);
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            throw new ApiError(422, "Please select reservation date");
        }
    }

    private static LocalDateTime when(JsonObject booking) {
        return LocalDate.parse(booking.get("booking_date").getAsString())
                .atTime(LocalTime.parse(booking.get("booking_time").getAsString(), SLOT));
    }

    /** A placed booking ("Processing" ones were never confirmed) that is not cancelled and not yet past. */
    private static boolean upcoming(JsonObject booking) {
        String status = booking.get("status").getAsString();
        return !"Processing".equalsIgnoreCase(status) && !"Cancel".equalsIgnoreCase(status)
                && !"Completed".equalsIgnoreCase(status) && when(booking).isAfter(LocalDateTime.now());
    }

    /** The customer's placed bookings, upcoming (soonest first) or previous (latest first, of the status if given). */
    private static List<JsonObject> mine(BackendServer s, Call call, boolean upcoming, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : s.table("bookings")) {
            JsonObject booking = row.getAsJsonObject();
            if (booking.get("customer_id").getAsInt() != call.user.get("id").getAsInt()) continue;
            if ("Processing".equalsIgnoreCase(booking.get("status").getAsString())) continue;
            if (upcoming(booking) != upcoming) continue;
            if (!status.isEmpty() && !status.equalsIgnoreCase(booking.get("status").getAsString())) continue;
            list.add(booking);
        }
        Comparator<JsonObject> byTime = Comparator.comparing(BookingRoutes::when);
        list.sort(upcoming ? byTime : byTime.reversed());
        return list;
    }

    private static JsonArray page(BackendServer s, Call call, List<JsonObject> list) {
        int perPage = number(call.field("per_page"), list.size());
        int page = Math.max(1, number(call.field("page"), 1));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(list.size(), page * perPage); i++) answer.add(view(s, list.get(i)));
        return answer;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The booking as the app reads it (Reservation): its fields and its restaurant, without the menu. */
    private static JsonObject view(BackendServer s, JsonObject booking) {
        JsonObject copy = booking.deepCopy();
        JsonObject restaurant = s.find("restaurants", "id", booking.get("restaurant_id").getAsString()).deepCopy();
        restaurant.remove("menu");
        copy.add("restaurant", restaurant);
        return copy;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
