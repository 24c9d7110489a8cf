/*
 * Part of the stand-in for the app's backend (see BackendServer): the account calls. Site settings,
 * referrals, rewards, log-in (password and social), sign-up, one-time codes, forgotten and changed
 * passwords, profile, FCM token, log-out and account deletion.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        s.openRoute("site_setting", call -> s.seed.get("site_settings"));
        s.openRoute("referrals", call -> s.seed.get("referral"));
        s.route("referral_history", call -> {
            JsonArray referred = new JsonArray();
            String code = call.user.get("refer_code").getAsString();
            for (JsonObject user : s.users.values()) {
                if (user.has("referred_by") && code.equals(user.get("referred_by").getAsString())) referred.add(s.view(user));
            }
            return referred;
        });
        s.route("rewards", call -> {
            JsonObject rewards = s.seed.getAsJsonObject("rewards").deepCopy();
            rewards.addProperty("reward_totalpoint", rewards.get("reward_point").getAsInt());
            return rewards;
        });

        BackendServer.Route login = call -> {
            String username = call.required("username", "Please enter email or mobile number");
            String password = call.required("password", "Please enter password");
            JsonObject user = s.findUser("username", username);
            if (user == null) user = s.findUser("phone_number", username);
            if (user == null || !s.passwordMatches(user, password)) throw new ApiError(422, "Invalid login details");
            if (!call.field("device_id").isEmpty()) user.addProperty("device_id", call.field("device_id"));
            return new Session(user);
        };
        s.openRoute("login", login);
        s.openRoute("customer_login", login);
        s.openRoute("social_login", call -> {
            String socialId = call.required("social_id", "Social login failed");
            String email = call.field("email");
            JsonObject user = s.findUser("social_id", socialId);
            if (user == null && !email.isEmpty()) user = s.findUser("username", email);
            if (user == null) user = create(s, call.field("name"), "", email, "");
            user.addProperty("social_id", socialId);
            user.addProperty("device_id", call.field("device_id"));
            return new Session(user);
        });
        s.openRoute("signup", call -> {
            JsonObject user = create(s, call.required("name", "Please enter name"), "",
                    call.required("email", "Please enter email"), call.required("phone_number", "Please enter mobile number"));
            s.setPassword(user, call.required("password", "Please enter password"));
            user.addProperty("device_id", call.field("device_id"));
            String referredBy = call.field("referred_by");
            if (!referredBy.isEmpty()) {
                if (s.findUser("refer_code", referredBy) == null) {
                    s.users.remove(user.get("id").getAsInt());
                    throw new ApiError(422, "Invalid referral code");
                }
                user.addProperty("referred_by", referredBy);
            }
            return new Session(user);
        });
        s.openRoute("customer_signup", call -> {
            String password = call.required("password", "Please enter password");
            if (!password.equals(call.field("password_confirmation"))) throw new ApiError(422, "Password and confirm password do not match");
            JsonObject user = create(s, call.required("first_name", "Please enter first name"), call.field("last_name"),
                    call.required("email", "Please enter email"), call.required("phone", "Please enter mobile number"));
            s.setPassword(user, password);
            return new Session(user);
        });

        s.route("send_otp", call -> {
            String type = call.field("verify_type");
            s.newCode(call.user);
            return BackendServer.message("A verification code has been sent to your " + (type.isEmpty() ? "phone" : type));
        });
        s.openRoute("resend_otp", call -> {
            s.newCode(byPhone(s, call));
            return BackendServer.message("A verification code has been sent to this phone number");
        });
        s.openRoute("verify_otp", call -> {
            JsonObject user = byPhone(s, call);
            s.checkCode(user, call.required("otp", "Please enter verification code"));
            user.addProperty("phone_verify", "true");
            return new Session(user);
        });
        s.openRoute("verify_reset_otp", call -> {
            JsonObject user = byPhone(s, call);
            s.checkCode(user, call.required("otp", "Please enter verification code"));
            return new Session(user);
        });
        s.openRoute("forgot_password", call -> {
            JsonObject user = s.findUser("username", call.required("email", "Please enter email"));
            if (user == null) throw new ApiError(422, "No account with this email");
            s.newCode(user);
            s.resetRequested.add(user.get("id").getAsInt());
            return s.view(user);
        });
        s.openRoute("verify_forgot_password_code", call -> {
            JsonObject user = s.users.get(Integer.parseInt(call.required("user_id", "Unknown user")));
            if (user == null) throw new ApiError(422, "Unknown user");
            String code = call.field("otp").isEmpty() ? call.field("email_otp") : call.field("otp");
            s.checkCode(user, code);
            user.addProperty("email".equals(call.field("verify_type")) ? "email_verify" : "phone_verify", "true");
            // A code sent for a forgotten password lets the next change_password set a new one
            // without the current one.
            if (s.resetRequested.remove(user.get("id").getAsInt())) s.resetVerified.add(user.get("id").getAsInt());
            return new Session(user);
        });
        s.route("reset_password", call -> {
            s.setPassword(call.user, call.required("password", "Please enter new password"));
            return s.view(call.user);
        });
        s.route("change_password", call -> {
            // After a verified reset code the reset screen sends the confirmation in current_password.
            if (s.resetVerified.contains(call.user.get("id").getAsInt())) {
                if (!call.field("password").equals(call.field("current_password"))) throw new ApiError(422, "New Passwords and Confirm Password do not match");
                s.resetVerified.remove(call.user.get("id").getAsInt());
            } else if (!s.passwordMatches(call.user, call.field("current_password"))) throw new ApiError(422, "Current password is incorrect");
            s.setPassword(call.user, call.required("password", "Please enter new password"));
            return s.view(call.user);
        });

        s.route("profile", call -> s.view(call.user));
        s.route("profile_detail", call -> s.view(call.user));
        BackendServer.Route updateProfile = call -> {
            for (String key : new String[]{"first_name", "last_name", "phone_number", "device_type", "device_id", "order_place",
                    "order_accept", "order_reject", "order_delivered", "book_table", "book_status", "important_update"}) {
                if (call.fields.containsKey(key)) call.user.addProperty(key, call.field(key));
            }
            if (call.files.containsKey("image")) call.user.addProperty("image_url", s.baseUrl() + "images/" + UUID.randomUUID() + ".jpg");
            return s.view(call.user);
        };
        s.route("update_profile", updateProfile);
        s.route("update_profile_detail", updateProfile);
        s.route("remove_profile_image", call -> {
            call.user.addProperty("image_url", "");
            return s.view(call.user);
        });
        s.route("update_fcm_token", call -> {
            call.user.addProperty("device_id", call.field("device_id"));
            return BackendServer.message("Token updated");
        });
        s.route("logout", call -> {
            s.tokens.values().removeIf(id -> id == call.user.get("id").getAsInt());
            return BackendServer.message("Logged out");
        });
        s.route("delete_account", call -> {
            int id = call.user.get("id").getAsInt();
            s.users.remove(id);
            s.tokens.values().removeIf(v -> v == id);
            s.refreshTokens.values().removeIf(v -> v == id);
            return s.view(call.user);
        });
    }

    private static JsonObject create(BackendServer s, String firstName, String lastName, String email, String phone) {
        if (!email.isEmpty() && s.findUser("username", email) != null) throw new ApiError(422, "This email is already registered");
        if (!phone.isEmpty() && s.findUser("phone_number", phone) != null) throw new ApiError(422, "This mobile number is already registered");
        JsonObject user = s.newUser();
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("username", email);
        user.addProperty("phone_number", phone);
        user.addProperty("phone", phone);
        user.addProperty("refer_code", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        user.addProperty("email_verify", "false");
        user.addProperty("phone_verify", "false");
        user.addProperty("deleted_status", "N");
        user.addProperty("wallet_amount", 0f);
        user.addProperty("total_earn_point", 0);
        user.addProperty("image_url", "");
        return user;
    }

    private static JsonObject byPhone(BackendServer s, Call call) {
        JsonObject user = s.findUser("phone_number", call.required("phone", "Please enter mobile number"));
        if (user == null) throw new ApiError(422, "No account with this mobile number");
        return user;
    }
}
