// Stand-in for the app's server: the prize spinner, the message center, push settings, analytics and service notices.
package fi.valrano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.valrano.stubserver.State.Account;
import fi.valrano.stubserver.State.Spin;
import fi.valrano.stubserver.StubServer.HttpError;
import fi.valrano.stubserver.StubServer.Req;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class MiscRoutes {
    private MiscRoutes() {}

    static final int PAGE_SIZE = 2;
    static final String LIKES = "application/vnd.valrano.feed.likes+json;version=1";
    static final String VOTES = "application/vnd.valrano.feed.votes+json;version=1";

    static void register(StubServer s) {
        State st = s.state;
        JsonObject spinner = st.seed.getAsJsonObject("spinner");
        s.route("GET", "/api/v1/spinner/status", r -> Json.of("available", Json.strings(spinner, "countries").contains(r.q("countryCode"))));
        s.route("GET", "/api/v1/spinner/", r -> spinner(st, r, spinner));
        s.route("POST", "/api/v1/spinner/prize/{prizeId}", r -> claim(st, r));
        s.route("POST", "/api/v1/spinner/prize/{prizeId}/offer/{offerId}", r -> {
            Spin spin = spinOf(r.requireAccount(), r.p(0));
            if (!spin.claimed || spin.offerId != null || !Json.strings(spin.prize, "coupons").contains(r.p(1))) {
                throw new HttpError(409, "offerNotAvailable", "This prize can't be picked now.");
            }
            spin.offerId = r.p(1);
            return grant(st, r, r.p(1));
        });

        s.route("GET", "/api/v1/messagecenter/messages/status", r -> {
            JsonObject unread = new JsonObject();
            Json.objects(st.seed, "messages").stream().map(m -> Json.str(m, "id")).filter(id -> !read(st, r).contains(id))
                    .forEach(id -> unread.add(id, Json.of("read", false)));
            return unread;
        });
        s.route("PATCH", "/api/v1/messagecenter/messages/status", r -> {
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                if (Json.bool(e.getValue().getAsJsonObject(), "read") == Boolean.TRUE) {
                    read(st, r).add(e.getKey());
                } else {
                    read(st, r).remove(e.getKey());
                }
            }
            return null;
        });
        s.route("GET", "/api/v1/messagecenter/messages", r -> feed(st, r));
        s.route("PATCH", "/api/v1/messagecenter/messages/{id}/likes", r -> {
            String id = message(st, r.p(0)).get("id").getAsString();
            Set<String> who = st.likes.computeIfAbsent(id, k -> new HashSet<>());
            if (Boolean.TRUE.equals(Json.bool(r.json(), "likedByCurrentUser"))) {
                who.add(r.who());
            } else {
                who.remove(r.who());
            }
            return likes(st, r, id);
        });
        s.route("GET", "/api/v1/messagecenter/messages/{id}/votes", r -> poll(st, r, message(st, r.p(0))));
        s.route("PATCH", "/api/v1/messagecenter/messages/{id}/votes", r -> {
            JsonObject m = message(st, r.p(0));
            String choice = Json.str(r.json(), "userVote");
            if (Json.objects(m, "poll").stream().noneMatch(c -> Json.str(c, "id").equals(choice))) {
                throw HttpError.field("userVote", "validation.error.vote", "No such choice.");
            }
            st.votes.computeIfAbsent(Json.str(m, "id"), k -> new HashMap<>()).put(r.who(), choice);
            return poll(st, r, m);
        });

        s.route("POST", "/api/v1/push", r -> {
            st.devices.computeIfAbsent(String.valueOf(r.header("Device-Id")), k -> new JsonObject()).add("push", r.json());
            return null;
        });
        s.route("POST", "/api/v1/push/opened/{id}", r -> {
            st.openedPushes.add(r.p(0));
            return null;
        });
        s.route("GET", "/api/v1/push/topics", r -> {
            List<Integer> subscribed = st.subscriptions.getOrDefault(r.who(), List.of());
            JsonArray topics = new JsonArray();
            for (JsonObject t : Json.objects(st.seed, "pushTopics")) {
                JsonObject topic = t.deepCopy();
                topic.addProperty("iconUrlPattern", r.abs(Json.str(t, "iconUrlPattern")));
                topic.addProperty("subscribed", subscribed.contains(t.get("id").getAsInt()));
                topics.add(topic);
            }
            return Json.of("marketingTopics", topics);
        });
        s.route("POST", "/api/v1/push/subscriptions", r -> {
            List<Integer> ids = new ArrayList<>();
            r.body().getAsJsonArray().forEach(e -> ids.add(e.getAsInt()));
            st.subscriptions.put(r.who(), ids);
            if (r.flag("remindLater")) {
                st.devices.computeIfAbsent(String.valueOf(r.header("Device-Id")), k -> new JsonObject())
                        .addProperty("remindAboutPushAt", st.dateTime(st.now().plusDays(7)));
            }
            return null;
        });
        // One event or a list of them, told apart by the Content-Type.
        s.route("POST", "/api/v1/analytics/events", r -> {
            JsonElement body = r.body();
            (body.isJsonArray() ? body.getAsJsonArray().asList() : List.of(body)).forEach(e -> st.analyticsEvents.add(e.getAsJsonObject()));
            return null;
        });
        s.route("GET", "/api/v1/analytics/segments", r -> {
            JsonObject segments = new JsonObject();
            Account a = r.account();
            if (a != null) {
                int level = st.bonusLevel(st.yearPurchases(a)).get("level").getAsInt();
                segments.add("bonusLevel", Json.of("value", "level" + level, "shortValue", String.valueOf(level),
                        "segment", level, "segmentName", "Bonus level"));
            }
            return Json.of("userSegment", segments);
        });
        s.route("GET", "/api/v2/status", r -> {
            JsonObject notice = Json.obj(st.seed.getAsJsonObject("serviceNotices"), String.valueOf(r.q("viewId")));
            return notice != null ? notice : new JsonObject();
        });
    }

    // ---- the spinner ----

    static Spin spinOf(Account a, String prizeId) {
        if (a.spin == null || !String.valueOf(a.spin.prizeId).equals(prizeId)) {
            throw new HttpError(404, "prizeNotFound", "No such prize");
        }
        return a.spin;
    }

    /** One spin a day for a signed-in member; the day's prize is drawn for the account and the date. */
    static JsonObject spinner(State st, Req r, JsonObject spinner) {
        Account a = r.account();
        List<JsonObject> prizes = Json.objects(spinner, "prizes");
        LocalDate today = st.now().toLocalDate();
        boolean offered = a != null && Json.strings(spinner, "countries").contains(r.q("countryCode"));
        if (offered && (a.spin == null || !a.spin.date.equals(today))) {
            a.spin = new Spin();
            a.spin.prizeId = st.nextId();
            a.spin.date = today;
            a.spin.prize = prizes.get(new Random(a.id * 31 + today.toEpochDay()).nextInt(prizes.size()));
        }
        Spin spin = offered ? a.spin : null;
        JsonArray items = new JsonArray();
        for (JsonObject p : prizes) {
            items.add(Json.of("imageUrlPattern", r.abs(Json.str(p, "imageUrlPattern")), "isTarget", spin != null && spin.prize == p));
        }
        JsonObject prize;
        if (spin == null) {
            prize = Json.of("id", 0, "claimed", true, "type", "NONE");
        } else {
            JsonArray coupons = new JsonArray();
            for (String id : Json.strings(spin.prize, "coupons")) {
                JsonObject c = st.coupons.get(id);
                JsonArray parts = new JsonArray();
                for (String p : Json.strings(c, "products")) {
                    parts.add(Json.of("partNames", List.of(st.productName(p))));
                }
                coupons.add(Json.of("id", id, "name", c.get("name"), "validEndTime", st.dateTime(today.plusDays(Json.integer(c, "validDays"))
                                .atTime(LocalTime.MAX).atZone(st.zone).withNano(0)), "imageUrlPattern", r.abs(Json.str(spin.prize, "imageUrlPattern")),
                        "products", parts, "constraints", Json.of("prepaidOnly", c.getAsJsonObject("constraints").get("prepaidOnly")),
                        "price", State.money(Json.dec(c, "price")), "currencyCode", st.currencyCode));
            }
            prize = Json.of("id", spin.prizeId, "claimed", spin.claimed, "type", Json.str(spin.prize, "type"),
                    "pendingCouponSelection", spin.offerId == null && coupons.size() > 1,
                    "imageUrlPattern", r.abs(Json.str(spin.prize, "imageUrlPattern")), "title", Json.str(spin.prize, "title"),
                    "text", Json.str(spin.prize, "text"), "mustBeClaimedBefore", st.dateTime(today.atTime(LocalTime.MAX).atZone(st.zone).withNano(0)),
                    "coupons", coupons);
        }
        return Json.of("canRoll", spin != null && !spin.claimed, "textForCanRoll", spinner.get("textForCanRoll"),
                "textForCanNotRoll", spinner.get("textForCanNotRoll"), "items", items, "prize", prize);
    }

    /** Claiming ends the day's spin; a prize of one coupon gives it now, one of several waits for the pick. */
    static JsonObject claim(State st, Req r) {
        Spin spin = spinOf(r.requireAccount(), r.p(0));
        if (spin.claimed) {
            throw new HttpError(409, "prizeClaimed", "This prize has been claimed already.");
        }
        if (!spin.date.equals(st.now().toLocalDate())) {
            throw new HttpError(409, "prizeExpired", "This prize had to be claimed on its day.");
        }
        spin.claimed = true;
        List<String> coupons = Json.strings(spin.prize, "coupons");
        if (coupons.size() == 1) {
            spin.offerId = coupons.get(0);
            return Json.of("coupon", grant(st, r, coupons.get(0)));
        }
        return new JsonObject();
    }

    /** The prize coupon joins the account's coupons under its own sequence number. */
    static JsonObject grant(State st, Req r, String couponId) {
        Account a = r.requireAccount();
        int sequence = (int) st.nextId();
        a.prizeCoupons.add(OrderRoutes.coupon(st, r, st.coupons.get(couponId), sequence));
        return Json.of("offerId", couponId, "couponSequenceNumber", sequence);
    }

    // ---- the message center ----

    static JsonObject message(State st, String id) {
        return Json.objects(st.seed, "messages").stream().filter(m -> Json.str(m, "id").equals(id)).findFirst()
                .orElseThrow(() -> new HttpError(404, "messageNotFound", "No such message"));
    }

    static Set<String> read(State st, Req r) {
        return st.readMessages.computeIfAbsent(r.who(), k -> new HashSet<>());
    }

    static JsonObject likes(State st, Req r, String id) {
        Set<String> who = st.likes.getOrDefault(id, new HashSet<>());
        return Json.of("totalCount", who.size(), "likedByCurrentUser", who.contains(r.who()));
    }

    static JsonObject poll(State st, Req r, JsonObject m) {
        Map<String, String> votes = st.votes.getOrDefault(Json.str(m, "id"), Map.of());
        JsonArray choices = new JsonArray();
        for (JsonObject c : Json.objects(m, "poll")) {
            long count = votes.values().stream().filter(v -> v.equals(Json.str(c, "id"))).count();
            choices.add(Json.of("id", c.get("id"), "title", c.get("title"), "votes", votes.isEmpty() ? 0.0 : count * 100.0 / votes.size()));
        }
        return Json.of("isOpen", true, "userVote", votes.get(r.who()), "choices", choices);
    }

    /** The messages, newest first, a page at a time (JSON Feed); next_url is the next page. */
    static JsonObject feed(State st, Req r) {
        List<JsonObject> messages = new ArrayList<>(Json.objects(st.seed, "messages"));
        messages.sort((x, y) -> Integer.compare(Json.integer(x, "daysAgo"), Json.integer(y, "daysAgo")));
        int page = r.q("page") != null ? Integer.parseInt(r.q("page")) : 1;
        JsonArray items = new JsonArray();
        String base = r.baseUrl() + "/api/v1/messagecenter/messages/";
        for (JsonObject m : messages.subList(Math.min(messages.size(), (page - 1) * PAGE_SIZE), Math.min(messages.size(), page * PAGE_SIZE))) {
            String id = Json.str(m, "id");
            JsonArray attachments = new JsonArray();
            for (JsonObject a : Json.objects(m, "attachments")) {
                attachments.add(Json.of("title", a.get("title"), "mime_type", a.get("mime_type"), "url", r.abs(Json.str(a, "url"))));
            }
            if (Boolean.TRUE.equals(Json.bool(m, "likes"))) {
                attachments.add(Json.of("title", "Like", "mime_type", LIKES, "url", base + id + "/likes", "_likes", likes(st, r, id)));
                if (Json.has(m, "share")) {
                    attachments.add(Json.of("title", "Share", "mime_type", "text/html;valrano_type=share", "url", m.get("share")));
                }
            }
            if (Json.has(m, "poll")) {
                attachments.add(Json.of("title", "Vote", "mime_type", VOTES, "url", base + id + "/votes"));
            }
            items.add(Json.of("id", id, "title", m.get("title"), "content_text", m.get("content_text"), "content_html", m.get("content_html"),
                    "date_published", st.dateTime(st.now().minusDays(Json.integer(m, "daysAgo"))), "image", r.abs(Json.str(m, "image")),
                    "attachments", attachments));
        }
        String next = page * PAGE_SIZE < messages.size() ? r.baseUrl() + "/api/v1/messagecenter/messages?expand=items.attachments._likes"
                + "&paged=true&countryCode=" + r.q("countryCode") + "&page=" + (page + 1) : null;
        return Json.of("version", "https://jsonfeed.org/version/1", "items", items, "next_url", next);
    }
}
