// Part of the stand-in shop server for tests and local runs.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;

/**
 * The shop's in-memory state and the /api/ routes. Not thread-safe: the caller serialises calls.
 */
final class Shop {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** An HTTP answer: status, JSON body and, for refresh only, a new Authorization header. */
    static final class Reply {
        final int code;
        final JsonElement body;
        String authorization;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final class Fail extends RuntimeException {
        final Reply reply;

        Fail(int code, JsonObject body) {
            reply = new Reply(code, body);
        }
    }

    final Path storage;
    final Path pictures;
    private final String base;
    private final BiConsumer<String, Object> broadcast;
    private final SecureRandom random = new SecureRandom();
    private int sequence = 1000;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final JsonArray categories;
    private final Map<String, JsonObject> categoriesBySlug = new HashMap<>();
    private final Map<String, JsonObject> companies = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final JsonArray flashSales;
    private final JsonArray slides;
    private final JsonArray cities;

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> otpCodes = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> bags = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> bids = new ArrayList<>();
    private final Set<String> reviewed = new HashSet<>();
    private final List<JsonObject> conversations = new ArrayList<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final Map<String, Integer> readCounts = new HashMap<>();

    Shop(Path seedFile, String base, BiConsumer<String, Object> broadcast) throws IOException {
        this.base = base;
        this.broadcast = broadcast;
        pictures = seedFile.toAbsolutePath().getParent().resolve("storage");
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8).replace("{base}", base);
        storage = Files.createTempDirectory("shopserver-storage");
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        LocalDateTime now = LocalDateTime.now();

        for (JsonElement e : seed.getAsJsonArray("users"))
            users.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        categories = seed.getAsJsonArray("categories");
        indexCategories(categories);
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            c.add("images", pictures(c.getAsJsonArray("images")));
            c.addProperty("cropped_logo", str(c, "logo"));
            c.addProperty("slug", slug(str(c, "name")));
            c.addProperty("status", "1");
            c.addProperty("country_id", "1");
            c.addProperty("products", "0");
            c.addProperty("created_at", now.format(DATE));
            c.addProperty("updated_at", now.format(DATE));
            companies.put(str(c, "id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject category = categoriesBySlug.get(p.remove("category").getAsString());
            p.addProperty("category_id", str(category, "id"));
            p.add("category", category);
            JsonObject company = companies.get(str(p, "company_id"));
            company.addProperty("products", String.valueOf(Integer.parseInt(str(company, "products")) + 1));
            p.add("company", company);
            p.addProperty("seller_id", str(company, "owner_id"));
            if (!p.has("discount_price"))
                p.addProperty("discount_price", str(p, "price"));
            p.addProperty("has_discount", !str(p, "discount_price").equals(str(p, "price")));
            JsonArray urls = p.getAsJsonArray("images");
            p.addProperty("image", urls.get(0).getAsString());
            p.add("images", pictures(urls));
            if (!p.has("auction")) {
                p.addProperty("auction", 0);
                p.addProperty("max_auction_price", 0);
            }
            JsonElement hours = p.remove("auction_ends_in_hours");
            p.add("auction_end_date", hours == null ? JsonNull.INSTANCE : new JsonPrimitive(now.plusHours(hours.getAsLong()).format(DATE)));
            p.addProperty("minimum_price", str(p, "price"));
            p.addProperty("slug", slug(str(p, "name")));
            p.addProperty("details", "<p>" + str(p, "name") + " from " + str(company, "name") + ".</p>");
            p.addProperty("shipping_details", "<p>Delivered within 3 to 5 days.</p>");
            p.addProperty("brand_name", str(company, "name"));
            p.addProperty("status", "1");
            p.addProperty("featured", "0");
            p.addProperty("unit_type", "piece");
            JsonObject trade = new JsonObject();
            trade.addProperty("price", String.valueOf(price(p)));
            JsonArray trades = new JsonArray();
            trades.add(trade);
            p.add("trade_infos", trades);
            p.add("reviews", new JsonArray());
            p.addProperty("created_at", now.format(DATE));
            p.addProperty("updated_at", now.format(DATE));
            products.put(str(p, "id"), p);
        }
        flashSales = seed.getAsJsonArray("flash_sales");
        for (JsonElement e : flashSales) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("start_time", now.minusHours(1).format(DATE));
            f.addProperty("end_time", now.plusHours(f.remove("ends_in_hours").getAsLong()).format(DATE));
            f.addProperty("published", "1");
            int n = 0;
            for (JsonElement i : f.getAsJsonArray("items")) {
                i.getAsJsonObject().addProperty("id", ++n);
                i.getAsJsonObject().add("flash_sale_id", f.get("id"));
            }
        }
        slides = seed.getAsJsonArray("slides");
        cities = seed.getAsJsonArray("cities");
    }

    /**
     * Answers one request under /api/; path has no leading slash. params holds query and form
     * fields, json the JSON body (empty when none), parts the multipart parts.
     */
    Reply handle(String method, String path, Map<String, String> params, JsonObject json, Map<String, Multipart> parts, String authorization) {
        try {
            return route(method, path, params, json, parts, userOf(authorization), authorization);
        } catch (Fail f) {
            return f.reply;
        }
    }

    private Reply route(String m, String path, Map<String, String> p, JsonObject json, Map<String, Multipart> parts, String uid, String authorization) {
        String[] a;
        if (match(m, path, "POST", "auth/pre-register") != null)
            return preRegister(p.getOrDefault("phone_number", "").trim());
        if (match(m, path, "POST", "auth/sms-verify") != null)
            return smsVerify(p);
        if (match(m, path, "POST", "auth/register") != null)
            return register(json);
        if (match(m, path, "POST", "auth/login") != null)
            return login(p);
        if (match(m, path, "POST", "auth/refresh") != null)
            return refresh(need(uid), authorization);
        if (match(m, path, "POST", "auth/password/pre-reset") != null)
            return preReset(p);
        if (match(m, path, "POST", "auth/password/reset") != null)
            return reset(p);
        if (match(m, path, "GET", "slides") != null)
            return ok(slides);
        if (match(m, path, "GET", "flash-sales") != null)
            return ok(flashSales());
        if (match(m, path, "GET", "categories") != null)
            return ok(categories);
        if (match(m, path, "GET", "location-cities") != null)
            return ok(cities);
        if (match(m, path, "GET", "products") != null)
            return searchProducts(p);
        if ((a = match(m, path, "GET", "products/*")) != null)
            return ok(product(a[0]));
        if (match(m, path, "GET", "companies") != null)
            return ok(page(new ArrayList<>(companies.values()), p, 10));
        if ((a = match(m, path, "GET", "companies/*")) != null)
            return ok(company(a[0]));
        if ((a = match(m, path, "GET", "companies/*/products")) != null)
            return companyProducts(company(a[0]), p);
        if ((a = match(m, path, "GET", "auction-sales/*")) != null)
            return auctionSales(a[0]);
        if (match(m, path, "POST", "wishlist/exists") != null)
            return ok(object("exists", new JsonPrimitive(uid != null && inWishList(uid, p.get("product_id")))));
        if (match(m, path, "POST", "can-review") != null)
            return ok(object("can_review", new JsonPrimitive(uid != null && products.containsKey(p.get("product_id")) && !reviewed.contains(uid + ":" + p.get("product_id")))));
        if (match(m, path, "POST", "reviews") != null)
            return postReview(need(uid), p);
        if ((a = match(m, path, "POST", "*")) != null && isBag(a[0]))
            return addToBag(bag(need(uid), a[0]), json);
        if ((a = match(m, path, "PUT", "*/*")) != null && isBag(a[0]))
            return updateBag(bag(need(uid), a[0]), a[1], json);
        if ((a = match(m, path, "GET", "*")) != null && isBag(a[0]))
            return listBag(bag(need(uid), a[0]));
        if ((a = match(m, path, "DELETE", "*/*")) != null && isBag(a[0]))
            return removeFromBag(bag(need(uid), a[0]), a[1]);
        if (match(m, path, "POST", "user/discount/cart") != null)
            return discount(new ArrayList<>(bag(need(uid), "cart").values()));
        if (match(m, path, "POST", "user/discount/buy-now") != null && need(uid) != null)
            return discount(Collections.singletonList(line(itemOf(json))));
        if (match(m, path, "POST", "user/checkout-from-cart") != null)
            return checkout(need(uid), json, true);
        if (match(m, path, "POST", "user/checkout-from-buy-now") != null)
            return checkout(need(uid), json, false);
        if (match(m, path, "POST", "user/send-otp") != null)
            return sendOtp(need(uid), p);
        if (match(m, path, "POST", "user/verify-otp") != null)
            return verifyOtp(need(uid), p);
        if (match(m, path, "GET", "user/my-orders") != null)
            return myOrders(need(uid), p);
        if ((a = match(m, path, "POST", "user/my-orders/*/cancel")) != null)
            return cancelOrder(order(need(uid), a[0]));
        if ((a = match(m, path, "POST", "user/my-orders/*")) != null)
            return uploadVoucher(order(need(uid), a[0]), parts.get("voucher_path"));
        if (match(m, path, "POST", "user/auction-sales") != null)
            return bid(need(uid), p);
        if (match(m, path, "GET", "user/my-auction-sales") != null)
            return myBids(need(uid), p);
        if (match(m, path, "POST", "user/chat-data") != null)
            return chatData(need(uid));
        if (match(m, path, "POST", "user/create-conversation") != null)
            return createConversation(need(uid), p.get("user_id"));
        if (match(m, path, "POST", "user/store-message") != null)
            return storeMessage(need(uid), parts);
        throw new Fail(404, message("Not found."));
    }

    // ---- auth

    private Reply preRegister(String phone) {
        if (phone.isEmpty())
            throw invalid("phone_number", "The phone number field is required.");
        if (userBy(phone) != null)
            throw invalid("phone_number", "The phone number has already been taken.");
        registerCodes.put(phone, sms(phone));
        return ok(message("Check your inbox for verification code."));
    }

    private Reply smsVerify(Map<String, String> p) {
        String code = registerCodes.get(p.getOrDefault("phone_number", "").trim());
        boolean right = code != null && code.equals(p.get("sms_verify_token"));
        return ok(message(right ? "Phone number verified successfully." : "The verification code is invalid."));
    }

    private Reply register(JsonObject json) {
        JsonObject u = json.has("user") && json.get("user").isJsonObject() ? json.getAsJsonObject("user") : new JsonObject();
        String phone = str(u, "phone_number").trim();
        String email = str(u, "email").trim();
        Fail fail = null;
        if (!str(json, "otp").equals(registerCodes.get(phone)))
            fail = also(fail, "otp", "The verification code is invalid.");
        if (userBy(phone) != null)
            fail = also(fail, "phone_number", "The phone number has already been taken.");
        if (!email.isEmpty() && userBy(email) != null)
            fail = also(fail, "email", "The email has already been taken.");
        if (str(u, "password").isEmpty() || !str(u, "password").equals(str(u, "password_confirmation")))
            fail = also(fail, "password", "The password confirmation does not match.");
        if (fail != null)
            throw fail;
        registerCodes.remove(phone);
        JsonObject user = new JsonObject();
        user.addProperty("id", next());
        user.addProperty("name", (str(u, "first_name") + " " + str(u, "last_name")).trim());
        user.addProperty("first_name", str(u, "first_name"));
        user.addProperty("last_name", str(u, "last_name"));
        user.addProperty("email", email);
        user.addProperty("phone_number", phone);
        user.addProperty("password", str(u, "password"));
        user.addProperty("profile_pic_url", base + "/storage/gray.png");
        users.put(str(user, "id"), user);
        return ok(publicUser(user));
    }

    private Reply login(Map<String, String> p) {
        JsonObject user = userBy(p.getOrDefault("email", "").trim());
        if (user == null || !str(user, "password").equals(p.get("password")))
            throw new Fail(401, message("Invalid credentials."));
        JsonObject body = new JsonObject();
        body.addProperty("token", token(str(user, "id")));
        body.add("user", publicUser(user));
        return ok(body);
    }

    private Reply refresh(String uid, String authorization) {
        tokens.remove(authorization.substring(7).trim());
        Reply reply = ok(message("Token refreshed."));
        reply.authorization = "Bearer " + token(uid);
        return reply;
    }

    private Reply preReset(Map<String, String> p) {
        JsonObject user = userBy(p.getOrDefault("identifier", "").trim());
        if (user == null)
            throw invalid("identifier", "No user has this email or phone number.");
        resetCodes.put(str(user, "id"), sms(str(user, "phone_number")));
        return ok(message("Check your inbox for the reset verification code."));
    }

    private Reply reset(Map<String, String> p) {
        JsonObject user = userBy(p.getOrDefault("identifier", "").trim());
        if (user == null || !resetCodes.getOrDefault(str(user, "id"), "").equals(p.get("otp")))
            throw invalid("otp", "The verification code is invalid.");
        String password = p.getOrDefault("password", "");
        if (password.isEmpty() || !password.equals(p.get("password_confirmation")))
            throw invalid("password", "The password confirmation does not match.");
        resetCodes.remove(str(user, "id"));
        user.addProperty("password", password);
        return ok(message("Password changed successfully."));
    }

    // ---- catalogue

    private JsonArray flashSales() {
        JsonArray out = new JsonArray();
        for (JsonElement e : flashSales) {
            JsonObject f = e.getAsJsonObject();
            if (LocalDateTime.parse(str(f, "end_time"), DATE).isBefore(LocalDateTime.now()))
                continue;
            for (JsonElement i : f.getAsJsonArray("items"))
                i.getAsJsonObject().add("product", products.get(str(i.getAsJsonObject(), "product_id")));
            out.add(f);
        }
        return out;
    }

    private Reply searchProducts(Map<String, String> p) {
        String search = p.getOrDefault("search", "").trim().toLowerCase();
        String category = p.getOrDefault("category", "").trim();
        Set<String> slugs = new HashSet<>();
        if (!category.isEmpty() && categoriesBySlug.containsKey(category))
            collectSlugs(categoriesBySlug.get(category), slugs);
        double lower = number(p.get("lower_price"), Double.NEGATIVE_INFINITY);
        double upper = number(p.get("upper_price"), Double.POSITIVE_INFINITY);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products.values()) {
            if (!search.isEmpty() && !str(product, "name").toLowerCase().contains(search))
                continue;
            if (!category.isEmpty() && !slugs.contains(str(product.getAsJsonObject("category"), "slug")))
                continue;
            if (price(product) < lower || price(product) > upper)
                continue;
            found.add(product);
        }
        String order = p.getOrDefault("order_by", "");
        if (order.equals("lowest_price"))
            found.sort(Comparator.comparingInt(Shop::price));
        else if (order.equals("highest_price"))
            found.sort(Comparator.comparingInt(Shop::price).reversed());
        JsonObject body = new JsonObject();
        body.add("categories", categories);
        body.add("products", page(found, p, 10));
        return ok(body);
    }

    private Reply companyProducts(JsonObject company, Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products.values())
            if (str(product, "company_id").equals(str(company, "id")))
                found.add(product);
        return ok(page(found, p, 10));
    }

    private Reply auctionSales(String type) {
        if (!type.equals("running") && !type.equals("coming-soon"))
            throw new Fail(404, message("Not found."));
        JsonArray out = new JsonArray();
        for (JsonObject product : products.values())
            if (product.get("auction").getAsInt() == 1 && (type.equals("running") ? running(product) : product.get("auction_end_date").isJsonNull()))
                out.add(product);
        return ok(out);
    }

    private static boolean running(JsonObject product) {
        JsonElement end = product.get("auction_end_date");
        return product.get("auction").getAsInt() == 1 && !end.isJsonNull() && LocalDateTime.parse(end.getAsString(), DATE).isAfter(LocalDateTime.now());
    }

    // ---- cart and wish list

    private static boolean isBag(String type) {
        return type.equals("cart") || type.equals("wishlist");
    }

    private Map<String, JsonObject> bag(String uid, String type) {
        return bags.computeIfAbsent(uid + ":" + type, k -> new LinkedHashMap<>());
    }

    private boolean inWishList(String uid, String productId) {
        for (JsonObject line : bag(uid, "wishlist").values())
            if (str(line, "product_id").equals(productId))
                return true;
        return false;
    }

    /** A request Item (product_id, qty, options) as a bag line with a rowId derived from product and options. */
    private JsonObject line(JsonObject item) {
        JsonObject product = products.get(str(item, "product_id"));
        if (product == null)
            throw invalid("product_id", "The selected product is invalid.");
        int qty = integer(str(item, "qty").isEmpty() ? "1" : str(item, "qty"), "qty");
        JsonObject options = item.has("options") && item.get("options").isJsonObject() ? item.getAsJsonObject("options") : new JsonObject();
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : options.entrySet())
            sorted.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        JsonObject line = new JsonObject();
        line.addProperty("rowId", md5(str(product, "id") + sorted));
        line.add("product_id", product.get("id"));
        line.addProperty("qty", Math.max(1, qty));
        line.add("options", options);
        return line;
    }

    private static JsonObject itemOf(JsonObject json) {
        if (!json.has("item") || !json.get("item").isJsonObject())
            throw invalid("item", "The item field is required.");
        return json.getAsJsonObject("item");
    }

    private Reply addToBag(Map<String, JsonObject> bag, JsonObject json) {
        JsonObject line = line(json);
        JsonObject old = bag.get(str(line, "rowId"));
        if (old != null)
            old.addProperty("qty", old.get("qty").getAsInt() + line.get("qty").getAsInt());
        else
            bag.put(str(line, "rowId"), line);
        JsonObject body = message("Item added.");
        body.addProperty("rowId", str(line, "rowId"));
        return ok(body);
    }

    private Reply updateBag(Map<String, JsonObject> bag, String rowId, JsonObject json) {
        JsonObject line = bag.get(rowId);
        if (line == null)
            throw new Fail(404, message("Not found."));
        int qty = integer(str(json, "qty"), "qty");
        if (qty < 1)
            throw invalid("qty", "The qty must be at least 1.");
        line.addProperty("qty", qty);
        return ok(message("Item updated."));
    }

    private Reply listBag(Map<String, JsonObject> bag) {
        JsonObject body = new JsonObject();
        for (JsonObject line : bag.values())
            body.add(str(line, "rowId"), cartItem(line, false));
        return ok(body);
    }

    private Reply removeFromBag(Map<String, JsonObject> bag, String rowId) {
        if (bag.remove(rowId) == null)
            throw new Fail(404, message("Not found."));
        return ok(message("Item deleted."));
    }

    private JsonObject cartItem(JsonObject line, boolean discount) {
        JsonObject product = products.get(str(line, "product_id"));
        int qty = line.get("qty").getAsInt();
        JsonObject picture = new JsonObject();
        picture.addProperty("image600_x600_url", str(product, "image"));
        JsonArray images = new JsonArray();
        images.add(picture);
        JsonObject name = new JsonObject();
        name.addProperty("title", str(product, "name"));
        name.add("image", images);
        JsonObject item = new JsonObject();
        item.addProperty("id", str(product, "id"));
        item.addProperty("rowId", str(line, "rowId"));
        item.add("name", name);
        item.addProperty("price", String.valueOf(price(product)));
        item.addProperty("qty", String.valueOf(qty));
        item.addProperty("subtotal", String.valueOf(price(product) * qty));
        item.addProperty("tax", "0");
        item.add("options", line.get("options"));
        item.addProperty("doDiscount", discount && product.get("has_discount").getAsBoolean());
        return item;
    }

    // ---- discount, otp, checkout, orders

    private Reply discount(List<JsonObject> lines) {
        JsonArray out = new JsonArray();
        for (JsonObject line : lines)
            out.add(cartItem(line, true));
        return ok(out);
    }

    private Reply sendOtp(String uid, Map<String, String> p) {
        String phone = p.getOrDefault("phone_number", "").trim();
        otpCodes.put(uid, sms(phone.isEmpty() ? str(users.get(uid), "phone_number") : phone));
        return ok(message("Your verification code has been sent."));
    }

    private Reply verifyOtp(String uid, Map<String, String> p) {
        boolean right = otpCodes.containsKey(uid) && otpCodes.get(uid).equals(p.getOrDefault("otp", "").trim());
        if (right)
            otpCodes.remove(uid);
        return ok(object("status", new JsonPrimitive(right)));
    }

    private Reply checkout(String uid, JsonObject json, boolean fromCart) {
        Map<String, JsonObject> cart = bag(uid, "cart");
        List<JsonObject> lines = fromCart ? new ArrayList<>(cart.values()) : Collections.singletonList(line(itemOf(json)));
        if (lines.isEmpty())
            throw invalid("cart", "Your cart is empty.");
        JsonObject delivery = json.has("user") && json.get("user").isJsonObject() ? json.getAsJsonObject("user") : new JsonObject();
        JsonObject shipment = new JsonObject();
        for (String key : new String[]{"name", "phone_number", "address", "city"})
            shipment.addProperty(key, str(delivery, key));
        JsonArray items = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject product = products.get(str(line, "product_id"));
            JsonObject item = new JsonObject();
            item.addProperty("product_id", str(product, "id"));
            item.add("product", product);
            item.addProperty("price", price(product));
            item.addProperty("qty", String.valueOf(line.get("qty").getAsInt()));
            item.add("options", line.get("options"));
            item.addProperty("status", "initial");
            items.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", next());
        order.addProperty("user_id", uid);
        order.addProperty("status", "initial");
        order.addProperty("payment_method", str(json, "payment_method").isEmpty() ? "cod" : str(json, "payment_method"));
        order.add("voucher_path", JsonNull.INSTANCE);
        order.add("remarks", JsonNull.INSTANCE);
        order.add("shipment_details", shipment);
        order.add("items", items);
        order.addProperty("created_at", now());
        order.addProperty("updated_at", now());
        orders.add(order);
        if (fromCart)
            cart.clear();
        return ok(object("status", new JsonPrimitive("ok")));
    }

    private Reply myOrders(String uid, Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders)
            if (str(order, "user_id").equals(uid))
                mine.add(0, order);
        return ok(page(mine, p, 10));
    }

    private JsonObject order(String uid, String id) {
        for (JsonObject order : orders)
            if (str(order, "id").equals(id) && str(order, "user_id").equals(uid))
                return order;
        throw new Fail(404, message("Not found."));
    }

    private Reply cancelOrder(JsonObject order) {
        if (!str(order, "status").equals("initial"))
            throw invalid("status", "Only a new order can be cancelled.");
        order.addProperty("status", "cancelled");
        order.addProperty("updated_at", now());
        return ok(message("Your order is cancelled."));
    }

    private Reply uploadVoucher(JsonObject order, Multipart file) {
        if (file == null || file.filename == null)
            throw invalid("voucher_path", "The voucher file is required.");
        order.addProperty("voucher_path", store(file));
        order.addProperty("updated_at", now());
        return ok(message("Voucher uploaded."));
    }

    // ---- auctions and reviews

    private Reply bid(String uid, Map<String, String> p) {
        JsonObject product = products.get(p.get("product_id"));
        if (product == null || !running(product))
            throw invalid("product_id", "This product is not in a running auction.");
        int price = integer(p.getOrDefault("price", ""), "price");
        if (price <= product.get("max_auction_price").getAsInt())
            throw invalid("price", "The bid must be higher than the current highest bid.");
        product.addProperty("max_auction_price", price);
        JsonObject bid = new JsonObject();
        bid.addProperty("id", next());
        bid.addProperty("user_id", uid);
        bid.addProperty("product_id", str(product, "id"));
        bid.addProperty("price", String.valueOf(price));
        bid.addProperty("cancelled", "0");
        bid.addProperty("created_at", now());
        bid.addProperty("updated_at", now());
        bids.add(bid);
        return ok(message("Bid confirmed."));
    }

    private Reply myBids(String uid, Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject bid : bids) {
            if (!str(bid, "user_id").equals(uid))
                continue;
            JsonObject product = products.get(str(bid, "product_id"));
            JsonObject auction = new JsonObject();
            for (Map.Entry<String, JsonElement> e : bid.entrySet())
                auction.add(e.getKey(), e.getValue());
            auction.addProperty("maxBidAmount", String.valueOf(product.get("max_auction_price").getAsInt()));
            auction.add("product", product);
            mine.add(0, auction);
        }
        return ok(page(mine, p, 10));
    }

    private Reply postReview(String uid, Map<String, String> p) {
        JsonObject product = products.get(p.get("product_id"));
        if (product == null)
            throw invalid("product_id", "The selected product is invalid.");
        if (reviewed.contains(uid + ":" + str(product, "id")))
            throw invalid("product_id", "You have already reviewed this product.");
        int rating = integer(p.getOrDefault("rating", ""), "rating");
        if (rating < 0 || rating > 5)
            throw invalid("rating", "The rating must be between 0 and 5.");
        JsonObject user = new JsonObject();
        user.add("id", users.get(uid).get("id"));
        user.add("name", users.get(uid).get("name"));
        JsonObject review = new JsonObject();
        review.addProperty("id", next());
        review.addProperty("product_id", str(product, "id"));
        review.add("user", user);
        review.addProperty("rating", String.valueOf(rating));
        review.addProperty("comment", p.getOrDefault("comment", ""));
        review.addProperty("created_at", now());
        product.getAsJsonArray("reviews").add(review);
        reviewed.add(uid + ":" + str(product, "id"));
        return ok(review);
    }

    // ---- chat

    private Reply chatData(String uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : conversations)
            if (member(c, uid))
                mine.add(c);
        mine.sort(Comparator.comparing((JsonObject c) -> str(c, "updated_at")).thenComparing(c -> c.get("id").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject c : mine) {
            list.add(conversation(c, uid));
            others.add(publicUser(users.get(other(c, uid))));
        }
        JsonObject body = new JsonObject();
        body.add("user", publicUser(users.get(uid)));
        body.add("conversations", list);
        body.add("users", others);
        return ok(body);
    }

    private Reply createConversation(String uid, String otherId) {
        if (otherId == null || !users.containsKey(otherId) || otherId.equals(uid))
            throw invalid("user_id", "The selected user is invalid.");
        JsonObject found = null;
        for (JsonObject c : conversations)
            if (member(c, uid) && member(c, otherId))
                found = c;
        if (found == null) {
            found = new JsonObject();
            found.addProperty("id", next());
            found.addProperty("first", uid);
            found.addProperty("second", otherId);
            found.addProperty("created_at", now());
            found.addProperty("updated_at", now());
            conversations.add(found);
            messages.put(str(found, "id"), new ArrayList<>());
        }
        readCounts.put(str(found, "id") + ":" + uid, messages.get(str(found, "id")).size());
        return ok(conversation(found, uid));
    }

    private Reply storeMessage(String uid, Map<String, Multipart> parts) {
        String id = parts.containsKey("conversation_id") ? parts.get("conversation_id").text().trim() : "";
        JsonObject conversation = null;
        for (JsonObject c : conversations)
            if (str(c, "id").equals(id) && member(c, uid))
                conversation = c;
        if (conversation == null)
            throw invalid("conversation_id", "The selected conversation is invalid.");
        Multipart file = parts.get("attachment");
        JsonObject message = new JsonObject();
        message.addProperty("id", next());
        message.add("conversation_id", conversation.get("id"));
        message.addProperty("user_id", users.get(uid).get("id").getAsInt());
        message.addProperty("type", parts.containsKey("type") ? parts.get("type").text() : "text");
        message.addProperty("body", parts.containsKey("body") ? parts.get("body").text() : null);
        message.addProperty("image", file != null && file.filename != null ? store(file) : null);
        message.addProperty("created_at", now());
        List<JsonObject> history = messages.get(id);
        history.add(message);
        conversation.addProperty("updated_at", now());
        readCounts.put(id + ":" + uid, history.size());
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : message.entrySet()) {
            JsonElement v = e.getValue();
            fields.put(e.getKey(), v.isJsonNull() ? null : v.getAsJsonPrimitive().isNumber() ? v.getAsLong() : v.getAsString());
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("message", fields);
        broadcast.accept("conversation." + id, payload);
        return ok(object("message", message));
    }

    private static boolean member(JsonObject conversation, String uid) {
        return str(conversation, "first").equals(uid) || str(conversation, "second").equals(uid);
    }

    private static String other(JsonObject conversation, String uid) {
        return str(conversation, "first").equals(uid) ? str(conversation, "second") : str(conversation, "first");
    }

    /** The conversation as uid sees it: users[0] is the other party. */
    private JsonObject conversation(JsonObject c, String uid) {
        List<JsonObject> history = messages.get(str(c, "id"));
        JsonArray list = new JsonArray();
        for (JsonObject message : history)
            list.add(message);
        JsonArray members = new JsonArray();
        members.add(publicUser(users.get(other(c, uid))));
        members.add(publicUser(users.get(uid)));
        JsonObject last = history.isEmpty() ? null : history.get(history.size() - 1);
        JsonObject out = new JsonObject();
        out.add("id", c.get("id"));
        out.addProperty("last_message", last == null ? "" : str(last, "type").equals("text") ? str(last, "body") : "Attachment");
        out.add("messages", list);
        out.add("users", members);
        out.addProperty("isRead", readCounts.getOrDefault(str(c, "id") + ":" + uid, 0) >= history.size());
        out.add("created_at", c.get("created_at"));
        out.add("updated_at", c.get("updated_at"));
        return out;
    }

    // ---- helpers

    private String need(String uid) {
        if (uid == null)
            throw new Fail(401, message("Unauthenticated."));
        return uid;
    }

    private String userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer "))
            return null;
        return tokens.get(authorization.substring(7).trim());
    }

    private String token(String uid) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02x", b));
        tokens.put(sb.toString(), uid);
        return sb.toString();
    }

    /** Stands in for an SMS: the code goes to standard output. */
    private String sms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    private JsonObject userBy(String identifier) {
        for (JsonObject user : users.values())
            if (!identifier.isEmpty() && (str(user, "email").equalsIgnoreCase(identifier) || str(user, "phone_number").equals(identifier)))
                return user;
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "email", "phone_number", "profile_pic_url"})
            out.add(key, user.get(key));
        return out;
    }

    private JsonObject product(String id) {
        JsonObject product = products.get(id);
        if (product == null)
            throw new Fail(404, message("Not found."));
        return product;
    }

    private JsonObject company(String id) {
        JsonObject company = companies.get(id);
        if (company == null)
            throw new Fail(404, message("Not found."));
        return company;
    }

    /** The price a buyer pays: discount_price when the product has a discount. */
    private static int price(JsonObject product) {
        return Integer.parseInt(str(product, product.get("has_discount").getAsBoolean() ? "discount_price" : "price"));
    }

    private void indexCategories(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("children"))
                c.add("children", new JsonArray());
            categoriesBySlug.put(str(c, "slug"), c);
            indexCategories(c.getAsJsonArray("children"));
        }
    }

    private static void collectSlugs(JsonObject category, Set<String> slugs) {
        slugs.add(str(category, "slug"));
        for (JsonElement child : category.getAsJsonArray("children"))
            collectSlugs(child.getAsJsonObject(), slugs);
    }

    private static JsonArray pictures(JsonArray urls) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement url : urls) {
            JsonObject picture = new JsonObject();
            picture.addProperty("id", ++n);
            picture.addProperty("caption", "");
            picture.addProperty("link", "");
            picture.add("image_url", url);
            picture.add("image600_x600_url", url);
            picture.add("image200_x200_url", url);
            out.add(picture);
        }
        return out;
    }

    /** Saves an uploaded file under the storage folder and returns its URL. */
    private String store(Multipart file) {
        int dot = file.filename.lastIndexOf('.');
        String extension = dot >= 0 ? file.filename.substring(dot).toLowerCase() : "";
        String name = "upload-" + next() + (extension.matches("\\.[a-z0-9]{1,5}") ? extension : ".bin");
        try {
            Files.write(storage.resolve(name), file.data);
        } catch (IOException e) {
            throw new Fail(500, message("Unable to store the file."));
        }
        return base + "/storage/" + name;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> p, int perPage) {
        int page = Math.max(1, (int) number(p.get("page"), 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++)
            data.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("current_page", page);
        out.addProperty("per_page", perPage);
        out.addProperty("total", all.size());
        out.addProperty("last_page", Math.max(1, (all.size() + perPage - 1) / perPage));
        out.add("data", data);
        return out;
    }

    private static double number(String text, double fallback) {
        try {
            return text == null || text.trim().isEmpty() ? fallback : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int integer(String text, String field) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw invalid(field, "The " + field + " must be an integer.");
        }
    }

    private static String[] match(String method, String path, String wantMethod, String pattern) {
        if (!method.equals(wantMethod))
            return null;
        String[] have = path.split("/");
        String[] want = pattern.split("/");
        if (have.length != want.length)
            return null;
        List<String> captured = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*"))
                captured.add(have[i]);
            else if (!want[i].equals(have[i]))
                return null;
        }
        return captured.toArray(new String[0]);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String slug(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private int next() {
        return ++sequence;
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject message(String text) {
        return object("message", new JsonPrimitive(text));
    }

    private static Fail invalid(String field, String text) {
        JsonArray list = new JsonArray();
        list.add(text);
        JsonObject body = message(text);
        body.add("errors", object(field, list));
        return new Fail(422, body);
    }

    /** Like Laravel's validator, register reports every failing field in one 422 answer. */
    private static Fail also(Fail fail, String field, String text) {
        Fail next = invalid(field, text);
        if (fail == null)
            return next;
        fail.reply.body.getAsJsonObject().getAsJsonObject("errors").add(field, next.reply.body.getAsJsonObject().getAsJsonObject("errors").get(field));
        return fail;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }
}
