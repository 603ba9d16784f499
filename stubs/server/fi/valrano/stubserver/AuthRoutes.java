// Stand-in for the app's server: sign-in and registration (AuthApi); SMS codes are printed, not sent.
package fi.valrano.stubserver;

import com.google.gson.JsonObject;

import fi.valrano.stubserver.State.Account;
import fi.valrano.stubserver.State.Registration;
import fi.valrano.stubserver.StubServer.HttpError;

import java.time.LocalDate;

final class AuthRoutes {
    private AuthRoutes() {}

    static void register(StubServer s) {
        State st = s.state;
        // A new account: the details, then the SMS code (with the consents).
        s.route("POST", "/api/v1/register/new", r -> r.flag("smsToken") ? finish(st, r.json()) : startNew(st, r.json()));
        // A club card: the card and its PIN, then the contact details, then the SMS code.
        s.route("POST", "/api/v1/register/card", r -> r.flag("continue") ? contact(st, r.json()) : startCard(st, r.json()));
        // A club account found by its credentials (login/club): the contact details, then the SMS code.
        s.route("POST", "/api/v1/register/club", r -> contact(st, r.json()));
        s.route("POST", "/api/v1/register", r -> finish(st, r.json()));
        s.route("POST", "/api/v1/register/send-sms", r -> {
            Registration reg = registration(st, r.json());
            st.sendSms(reg.phone != null ? reg.phone : Json.str(r.json(), "phoneNumber"), "registration");
            return null;
        });
        s.route("POST", "/api/v1/register/reset-password", r -> {
            JsonObject member = st.clubMember(Json.str(r.json(), "cardNumber"));
            if (member == null) {
                throw new HttpError(404, "cardNotFound", "No such club card");
            }
            String password = String.format("%08d", st.random.nextInt(100_000_000));
            member.addProperty("password", password);
            System.out.println("[server] SMS to " + Json.str(member, "phoneNumber") + " (new password): " + password);
            return null;
        });
        s.route("POST", "/api/v1/login", r -> r.flag("smsToken") ? loginWithSms(st, r.json()) : startLogin(st, r.json()));
        s.route("POST", "/api/v1/login/send-sms", r -> {
            st.sendSms(knownPhone(st, Json.str(r.json(), "phoneNumber")).phone, "login");
            return null;
        });
        s.route("POST", "/api/v1/login/club", r -> loginClub(st, r.json()));
    }

    static String validPhone(State st, String phone) {
        String p = st.normalizePhone(phone);
        if (p == null || !p.matches("\\+\\d{8,15}")) {
            throw HttpError.field("phoneNumber", "validation.error.phoneNumber", "Check the phone number.");
        }
        return p;
    }

    static Account knownPhone(State st, String phone) {
        Account a = st.accountByPhone(validPhone(st, phone));
        if (a == null) {
            throw new HttpError(404, "userNotFound", "No account with this phone number");
        }
        return a;
    }

    static Registration registration(State st, JsonObject body) {
        Registration reg = st.registrations.get(Json.str(body, "registrationId"));
        if (reg == null) {
            throw new HttpError(404, "registrationNotFound", "No such registration");
        }
        return reg;
    }

    static Registration newRegistration(State st, String kind) {
        Registration reg = new Registration();
        reg.id = "reg-" + st.nextId();
        reg.kind = kind;
        st.registrations.put(reg.id, reg);
        return reg;
    }

    static void copyDetails(JsonObject from, JsonObject to) {
        for (String key : new String[]{"firstName", "lastName", "birthDate", "email", "emailAdvertisement", "phoneAdvertisement"}) {
            if (Json.has(from, key)) {
                to.add(key, from.get(key));
            }
        }
    }

    static JsonObject startNew(State st, JsonObject body) {
        String phone = validPhone(st, Json.str(body, "phoneNumber"));
        if (st.accountByPhone(phone) != null) {
            throw new HttpError(409, "userAlreadyRegistered", "This phone number has an account already");
        }
        Registration reg = newRegistration(st, "new");
        reg.phone = phone;
        copyDetails(body, reg.details);
        st.sendSms(phone, "registration");
        return Json.of("registrationId", reg.id);
    }

    static JsonObject startCard(State st, JsonObject body) {
        JsonObject member = st.clubMember(Json.str(body, "cardNumber"));
        String pin = Json.str(body, "name");
        if (member == null || (pin != null && !pin.equals(Json.str(member, "pin")))) {
            throw new HttpError(404, "cardNotFound", "No club card with this number and PIN");
        }
        if (st.accountByCard(Json.str(member, "cardNumber")) != null) {
            throw new HttpError(409, "hasClubAccount", "This card belongs to an account already");
        }
        Registration reg = newRegistration(st, "card");
        reg.member = member;
        return Json.of("countryCode", st.countryCode, "phoneCountryCode", Integer.valueOf(st.phonePrefix), "registrationId", reg.id);
    }

    /** The contact details of a club card or club account registration; the SMS code goes to the phone given. */
    static Object contact(State st, JsonObject body) {
        Registration reg = registration(st, body);
        String phone = validPhone(st, Json.str(body, "phoneNumber"));
        if (st.accountByPhone(phone) != null) {
            throw new HttpError(409, "userAlreadyRegistered", "This phone number has an account already");
        }
        String birthDate = Json.str(body, "birthDate");
        String memberBirthDate = Json.str(reg.member, "birthDate");
        if (birthDate == null || (memberBirthDate != null
                && !LocalDate.parse(birthDate, State.DATE).equals(LocalDate.parse(memberBirthDate, State.DATE)))) {
            throw HttpError.field("birthDate", "validation.error.birthDate", "The birth date doesn't match the club card.");
        }
        reg.phone = phone;
        copyDetails(body, reg.details);
        st.sendSms(phone, "registration");
        return null;
    }

    /** The SMS code of a registration: the account opens and the device gets its token. */
    static JsonObject finish(State st, JsonObject body) {
        Registration reg = registration(st, body);
        if (reg.phone == null || !st.smsMatches(reg.phone, Json.str(body, "smsToken"))) {
            throw new HttpError(404, "invalidSmsToken", "Wrong registration or SMS code");
        }
        if (st.accountByPhone(reg.phone) != null) {
            throw new HttpError(409, "userAlreadyRegistered", "This phone number has an account already");
        }
        copyDetails(body, reg.details);
        return Json.of("persistentToken", st.issueToken(st.openAccount(reg)));
    }

    static JsonObject startLogin(State st, JsonObject body) {
        Account a = knownPhone(st, Json.str(body, "phoneNumber"));
        st.sendSms(a.phone, "login");
        return Json.of("deviceRegistrationDate", st.now().toLocalDate().format(State.DATE), "namesRequired", a.firstName == null);
    }

    static JsonObject loginWithSms(State st, JsonObject body) {
        Account a = st.accountByPhone(Json.str(body, "phoneNumber"));
        if (a == null || !st.smsMatches(a.phone, Json.str(body, "smsToken"))) {
            throw new HttpError(404, "invalidSmsToken", "Wrong phone number or SMS code");
        }
        if (Json.has(body, "firstName")) {
            a.firstName = Json.str(body, "firstName");
            a.lastName = Json.str(body, "lastName");
        }
        return Json.of("persistentToken", st.issueToken(a), "deviceRegistrationDate", st.now().toLocalDate().format(State.DATE));
    }

    /** Club credentials: a card with an account signs in; one without starts a club account registration. */
    static JsonObject loginClub(State st, JsonObject body) {
        JsonObject member = st.clubMember(Json.str(body, "username"));
        if (member == null || !Json.str(member, "password").equals(Json.str(body, "password"))) {
            throw new HttpError(403, "incorrectClubCredentials", "Wrong club card number or password");
        }
        Account a = st.accountByCard(Json.str(member, "cardNumber"));
        String today = st.now().toLocalDate().format(State.DATE);
        if (a != null) {
            return Json.of("persistentToken", st.issueToken(a), "deviceRegistrationDate", today);
        }
        Registration reg = newRegistration(st, "club");
        reg.member = member;
        JsonObject user = Json.of("birthDate", member.get("birthDate"), "countryCode", st.countryCode, "email", member.get("email"),
                "firstName", member.get("firstName"), "lastName", member.get("lastName"), "phoneNumber", member.get("phoneNumber"));
        return Json.of("deviceRegistrationDate", today, "phoneCountryCode", Integer.valueOf(st.phonePrefix),
                "registrationId", reg.id, "user", user);
    }
}
