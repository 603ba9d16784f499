// Stand-in for the app's server: its state in memory, seeded from seed.json, and the rules answers are computed by.
package fi.valrano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class State {
    // The app's wire formats: DateTimeDTO, LocalDateTimeDTO and DateDTO.
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    static final DateTimeFormatter LOCAL_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-M-d");

    final JsonObject seed;
    final JsonObject menu;
    final String countryCode;
    final String currencyCode;
    final String phonePrefix;
    final ZoneId zone;
    final ZonedDateTime started;
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> restaurants = new LinkedHashMap<>();
    final Map<String, JsonObject> specifiers = new HashMap<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();

    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Registration> registrations = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, GiftCard> giftCards = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final Map<String, Set<String>> likes = new HashMap<>();
    final Map<String, Map<String, String>> votes = new HashMap<>();
    final Map<String, Set<String>> readMessages = new HashMap<>();
    final Map<String, List<Integer>> subscriptions = new HashMap<>();
    final Set<String> openedPushes = new HashSet<>();
    final List<JsonObject> analyticsEvents = new ArrayList<>();
    final Random random = new Random();
    private long nextId = 1000;
    private int nextOrderCode = 101;

    private State(JsonObject seed) {
        this.seed = seed;
        this.menu = seed.getAsJsonObject("menu");
        JsonObject country = seed.getAsJsonObject("country");
        countryCode = country.get("code").getAsString();
        currencyCode = country.get("currencyCode").getAsString();
        phonePrefix = country.get("phonePrefix").getAsString();
        zone = ZoneId.of(country.get("timeZone").getAsString());
        started = now();
        for (Map.Entry<String, JsonElement> e : menu.getAsJsonObject("products").entrySet()) {
            products.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (JsonElement r : seed.getAsJsonArray("restaurants")) {
            restaurants.put(r.getAsJsonObject().get("id").getAsInt(), r.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> g : menu.getAsJsonObject("specifierGroups").entrySet()) {
            for (JsonElement s : g.getValue().getAsJsonObject().getAsJsonArray("specifiers")) {
                specifiers.put(s.getAsJsonObject().get("id").getAsString(), s.getAsJsonObject());
            }
        }
        for (JsonElement c : seed.getAsJsonArray("coupons")) {
            coupons.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
        }
    }

    static State load() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            reader.setLenient(true); // the file starts with a comment line
            return new State(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the records kept ----

    static final class Account {
        long id;
        String phone, firstName, lastName, birthDate, email, countryCode, cardNumber;
        Boolean emailAdvertisement, phoneAdvertisement;
        boolean hasPhysicalCard;
        final List<JsonObject> bonusEvents = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final List<JsonObject> favourites = new ArrayList<>();
        final List<JsonObject> prizeCoupons = new ArrayList<>();
        String pendingPhone, pendingPhoneCode;
        String clubCode;
        ZonedDateTime clubCodeCreated;
        Spin spin;
    }

    static final class Card {
        long id;
        String setupIntentId, name, brand, lastFourDigits;
        int expirationMonth, expirationYear;
        boolean defaultCard;
    }

    static final class Spin {
        long prizeId;
        LocalDate date;
        JsonObject prize;
        boolean claimed;
        String offerId;
    }

    /** A sign-up in progress: a new account, a club card or a club account, until its SMS code is given. */
    static final class Registration {
        String id, kind, phone;
        JsonObject details = new JsonObject();
        JsonObject member;
    }

    static final class Order {
        String handle, code, receiptNumber, device;
        Account account;
        int restaurantId;
        JsonObject details, deliveryOptions;
        BigDecimal total, bonus, card, googlePay;
        boolean prepaid, couponOnly, cancelled;
        ZonedDateTime created;
        LocalDateTime delivery;
    }

    static final class GiftCard {
        String handle;
        Account buyer, redeemer;
        JsonObject dto;
    }

    // ---- ids, time and phone numbers ----

    long nextId() {
        return ++nextId;
    }

    String nextOrderCode() {
        return String.valueOf(nextOrderCode++);
    }

    ZonedDateTime now() {
        return ZonedDateTime.now(zone).withNano(0);
    }

    String dateTime(ZonedDateTime t) {
        return t.format(DATE_TIME);
    }

    static LocalDateTime parseLocalDateTime(String s) {
        return s == null ? null : LocalDateTime.parse(s, LOCAL_DATE_TIME);
    }

    /** One form for every way the app writes a number: +358401234567. */
    String normalizePhone(String phone) {
        if (phone == null) {
            return null;
        }
        String p = phone.replaceAll("[\\s()-]", "");
        if (p.startsWith("00")) {
            p = "+" + p.substring(2);
        } else if (p.startsWith("0")) {
            p = "+" + phonePrefix + p.substring(1);
        } else if (!p.startsWith("+")) {
            p = (p.startsWith(phonePrefix) ? "+" : "+" + phonePrefix) + p;
        }
        return p;
    }

    /** The SMS sender is not rebuilt: the code it would have sent is printed here. */
    String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(normalizePhone(phone), code);
        System.out.println("[server] SMS to " + normalizePhone(phone) + " (" + purpose + "): code " + code);
        return code;
    }

    boolean smsMatches(String phone, String code) {
        String sent = smsCodes.get(normalizePhone(phone));
        if (sent != null && sent.equals(code == null ? null : code.trim())) {
            smsCodes.remove(normalizePhone(phone));
            return true;
        }
        return false;
    }

    // ---- accounts ----

    Account accountByPhone(String phone) {
        String p = normalizePhone(phone);
        return accounts.stream().filter(a -> p != null && p.equals(a.phone)).findFirst().orElse(null);
    }

    Account accountByCard(String cardNumber) {
        return accounts.stream().filter(a -> cardNumber != null && cardNumber.equals(a.cardNumber)).findFirst().orElse(null);
    }

    JsonObject clubMember(String cardNumber) {
        for (JsonElement m : seed.getAsJsonArray("clubMembers")) {
            if (m.getAsJsonObject().get("cardNumber").getAsString().equals(cardNumber)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens an account from a finished registration and gives the join bonus. */
    Account openAccount(Registration reg) {
        JsonObject d = reg.details;
        Account a = new Account();
        a.id = nextId();
        a.phone = normalizePhone(reg.phone);
        a.firstName = Json.str(d, "firstName");
        a.lastName = Json.str(d, "lastName");
        a.birthDate = Json.str(d, "birthDate");
        a.email = Json.str(d, "email");
        a.emailAdvertisement = Json.bool(d, "emailAdvertisement");
        a.phoneAdvertisement = Json.bool(d, "phoneAdvertisement");
        a.countryCode = countryCode;
        if (reg.member != null) {
            a.cardNumber = Json.str(reg.member, "cardNumber");
            a.hasPhysicalCard = Boolean.TRUE.equals(Json.bool(reg.member, "hasPhysicalCard"));
            if (a.firstName == null) a.firstName = Json.str(reg.member, "firstName");
            if (a.lastName == null) a.lastName = Json.str(reg.member, "lastName");
            if (a.birthDate == null) a.birthDate = Json.str(reg.member, "birthDate");
            if (a.email == null) a.email = Json.str(reg.member, "email");
        } else {
            a.cardNumber = String.format("9246%012d", a.id);
        }
        accounts.add(a);
        registrations.remove(reg.id);
        bonusEvent(a, 10, "Join bonus", Json.dec(seed, "joinBonus"), BigDecimal.ZERO, null);
        return a;
    }

    String issueToken(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        return token;
    }

    void closeAccount(Account a) {
        accounts.remove(a);
        tokens.values().removeIf(x -> x == a);
    }

    // ---- bonus ----

    /** eventType is the app's LoyaltyEventType code. */
    void bonusEvent(Account a, int eventType, String name, BigDecimal gained, BigDecimal purchaseSum, Integer restaurantId) {
        JsonObject e = new JsonObject();
        e.addProperty("id", nextId());
        e.addProperty("date", now().toLocalDate().format(DATE));
        e.addProperty("eventType", eventType);
        e.addProperty("eventTypeName", name);
        e.addProperty("gainedBonus", money(gained));
        e.addProperty("purchaseSum", money(purchaseSum));
        if (restaurantId != null) {
            e.addProperty("restaurantId", restaurantId);
            e.addProperty("restaurantName", Json.str(restaurants.get(restaurantId), "name"));
            e.addProperty("restaurantType", 1);
        }
        a.bonusEvents.add(0, e);
    }

    BigDecimal bonusBalance(Account a) {
        return money(a.bonusEvents.stream().map(e -> e.get("gainedBonus").getAsBigDecimal()).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** What the account has bought this calendar year: the sum its bonus level comes from. */
    BigDecimal yearPurchases(Account a) {
        String year = now().getYear() + "-";
        return money(a.bonusEvents.stream().filter(e -> e.get("date").getAsString().startsWith(year))
                .map(e -> e.get("purchaseSum").getAsBigDecimal()).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** The highest level whose sum is reached; the seed lists them from the lowest. */
    JsonObject bonusLevel(BigDecimal sum) {
        JsonObject level = null;
        for (JsonElement l : seed.getAsJsonArray("bonusLevels")) {
            if (sum.compareTo(l.getAsJsonObject().get("sum").getAsBigDecimal()) >= 0) {
                level = l.getAsJsonObject();
            }
        }
        return level;
    }

    JsonObject nextBonusLevel(BigDecimal sum) {
        for (JsonElement l : seed.getAsJsonArray("bonusLevels")) {
            if (sum.compareTo(l.getAsJsonObject().get("sum").getAsBigDecimal()) < 0) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- catalog ----

    static BigDecimal money(BigDecimal v) {
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP);
    }

    JsonObject product(String id) {
        return id == null ? null : products.get(id);
    }

    BigDecimal price(String productId) {
        JsonObject p = product(productId);
        return p == null || !p.has("price") ? money(BigDecimal.ZERO) : money(p.get("price").getAsBigDecimal());
    }

    String productName(String productId) {
        return Json.str(product(productId), "name");
    }

    /** A product's state at a restaurant: temporarilyOutOfStock, notInSelection, or null when it can be sold. */
    String unavailability(int restaurantId, String productId) {
        JsonObject r = restaurants.get(restaurantId);
        if (r == null) {
            return null;
        }
        if (Json.strings(r, "notInSelection").contains(productId)) {
            return "notInSelection";
        }
        return Json.strings(r, "temporarilyOutOfStock").contains(productId) ? "temporarilyOutOfStock" : null;
    }

    /** What choosing this product as the upgrade of a meal part adds to the price. */
    BigDecimal upgradePrice(String original, String upgraded) {
        JsonObject p = product(upgraded);
        if (p != null && p.has("additionalPriceIfUpgraded")) {
            return money(p.get("additionalPriceIfUpgraded").getAsBigDecimal());
        }
        return price(upgraded).subtract(price(original)).max(BigDecimal.ZERO);
    }

    BigDecimal mandatoryAdditionalPrice(String parentId, String childId) {
        for (JsonElement e : menu.getAsJsonArray("mandatoryAdditionalPrices")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("parentProductId").getAsString().equals(parentId) && m.get("childProductId").getAsString().equals(childId)) {
                return money(m.get("price").getAsBigDecimal());
            }
        }
        return BigDecimal.ZERO;
    }

    // ---- restaurants and opening hours ----

    /** Opening periods of the days around now, from the weekly hours ("10:00-22:00"; an end not after the start is the next day). */
    List<ZonedDateTime[]> openingPeriods(JsonObject restaurant, int days) {
        List<ZonedDateTime[]> periods = new ArrayList<>();
        JsonArray hours = restaurant.getAsJsonArray("hours");
        LocalDate today = now().toLocalDate();
        for (int d = -1; d < days; d++) {
            LocalDate date = today.plusDays(d);
            JsonElement h = hours.get(date.getDayOfWeek().getValue() - 1);
            if (h.isJsonNull()) {
                continue;
            }
            String[] span = h.getAsString().split("-");
            LocalTime open = LocalTime.parse(span[0]);
            LocalTime close = LocalTime.parse(span[1]);
            ZonedDateTime start = date.atTime(open).atZone(zone);
            ZonedDateTime end = (close.isAfter(open) ? date : date.plusDays(1)).atTime(close).atZone(zone);
            if (end.isAfter(now())) {
                periods.add(new ZonedDateTime[]{start, end});
            }
        }
        return periods;
    }

    /** The weekly hours as the app's OpeningHour rows, days counted from Monday = 0. */
    JsonArray openingHours(JsonObject restaurant) {
        JsonArray rows = new JsonArray();
        JsonArray hours = restaurant.getAsJsonArray("hours");
        for (int day = 0; day < 7; day++) {
            if (hours.get(day).isJsonNull()) {
                continue;
            }
            String[] span = hours.get(day).getAsString().split("-");
            JsonObject row = new JsonObject();
            row.addProperty("openingDay", day);
            row.addProperty("openingTime", span[0]);
            row.addProperty("closingDay", LocalTime.parse(span[1]).isAfter(LocalTime.parse(span[0])) ? day : (day + 1) % 7);
            row.addProperty("closingTime", span[1]);
            rows.add(row);
        }
        return rows;
    }

    ZonedDateTime[] periodAt(JsonObject restaurant, ZonedDateTime t) {
        for (ZonedDateTime[] p : openingPeriods(restaurant, 7)) {
            if (!t.isBefore(p[0]) && t.isBefore(p[1])) {
                return p;
            }
        }
        return null;
    }

    // ---- orders ----

    /** The status the app's OrderStatusMapper reads, from the order and the clock. */
    String orderStatus(Order o) {
        ZonedDateTime now = now();
        ZonedDateTime pickup = o.delivery.atZone(zone);
        ZonedDateTime windowEnd = pickup.plusMinutes(Json.integer(seed, "pickupWindowMinutes"));
        if (!o.prepaid) {
            return o.cancelled || now.isAfter(windowEnd) ? "ORDER_NOT_VALID_ANYMORE" : "ORDER_CREATED";
        }
        if (o.cancelled) {
            return "PREPAID_ORDER_EXPIRED";
        }
        if (now.isBefore(pickup.minusMinutes(Json.integer(seed, "preparationMinutes")))) {
            return "PREPAID_ORDER_CREATED";
        }
        if (now.isBefore(pickup)) {
            return "PREPAID_ORDER_COLLECTION_STARTED";
        }
        return now.isBefore(windowEnd) ? "PREPAID_ORDER_READY_FOR_PICK_UP" : "PREPAID_ORDER_DELIVERED_TO_CUSTOMER";
    }

    boolean isOpen(Order o) {
        String s = orderStatus(o);
        return !s.equals("ORDER_NOT_VALID_ANYMORE") && !s.equals("PREPAID_ORDER_EXPIRED") && !s.equals("PREPAID_ORDER_DELIVERED_TO_CUSTOMER");
    }
}
