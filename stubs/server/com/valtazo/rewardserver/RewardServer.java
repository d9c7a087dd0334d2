/*
 * Stand-in for the app's own reward server (ApiManager posts to http://203.0.113.10:5123/server),
 * which can't be had here. It serves the same protocol on a loopback port: POST /server with a body
 * that is AES/ECB/PKCS5Padding encrypted (key "0123456789abcdef") JSON of the map ApiRequests
 * builds (type, channel, app_key, device_uuid and the type's fields), answered with plain JSON in
 * the shapes of com.valtazo.reward.data.convert (BalanceResponse, CheckInResponse, UrlInfo).
 * Each device_uuid gets an account (id 1, 2, 3... on first sight) kept in memory.
 * Amounts are yuan; a body it can't decrypt or parse, or an unknown type, gets HTTP 400.
 */
package com.valtazo.rewardserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RewardServer {

    /** The AES key the app encrypts its requests with. */
    public static final String KEY = "0123456789abcdef";
    /** Reward for the daily sign-in, in yuan. */
    public static final double SIGN_IN_REWARD = 1.0;
    /** One-time reward for the five-star review (add_comment_money), in yuan. */
    public static final double COMMENT_REWARD = 2.0;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class Account {
        int id;
        long balanceCents;
        int signInCount;
        String lastSignInDay; // yyyy-MM-dd of the last sign-in, null when never
        boolean commented;
        final List<Map<String, Object>> accountHistory = new ArrayList<>(); // newest first
        final List<Map<String, Object>> withdrawHistory = new ArrayList<>(); // newest first
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    private long initialBalanceCents;
    private int nextId = 1;

    private RewardServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/server", this::handle);
    }

    /** Starts a server on 127.0.0.1 at port (0 = any free port). */
    public static RewardServer start(int port) throws IOException {
        RewardServer rewardServer = new RewardServer(port);
        rewardServer.server.start();
        return rewardServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to point the app's server setting at, e.g. http://127.0.0.1:PORT/server. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/server";
    }

    public void stop() {
        server.stop(0);
    }

    /** Balance (yuan) of accounts created from now on; default 0. */
    public synchronized void setInitialBalance(double yuan) {
        initialBalanceCents = Math.round(yuan * 100);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = error("POST only");
            } else {
                JsonObject request = decrypt(exchange.getRequestBody().readAllBytes());
                answer = request == null ? null : answer(request);
                if (answer == null) {
                    status = 400;
                    answer = error(request == null ? "bad request body" : "unknown type");
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = error(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Does the request's work; null for an unknown or missing type. */
    private synchronized Object answer(JsonObject request) {
        String type = string(request, "type");
        if (type == null) {
            return null;
        }
        String uuid = string(request, "device_uuid");
        Account account = account(uuid == null ? "" : uuid);
        switch (type) {
            case "init":
                return map("data", map("id", account.id, "money_left", account.balanceCents / 100.0));
            case "get_user_info":
                return state(account, 1);
            case "sign_in": {
                String today = today();
                if (today.equals(account.lastSignInDay)) {
                    return state(account, 0);
                }
                account.lastSignInDay = today;
                account.signInCount++;
                credit(account, "签到奖励", "第" + account.signInCount + "天", Math.round(SIGN_IN_REWARD * 100));
                return state(account, 1);
            }
            case "convert_money": {
                JsonElement money = request.get("money");
                long cents = money != null && money.isJsonPrimitive() && money.getAsJsonPrimitive().isNumber()
                        ? Math.round(money.getAsDouble() * 100) : 0;
                if (cents <= 0 || cents > account.balanceCents) {
                    return state(account, 0);
                }
                String withdrawType = string(request, "withdraw_type");
                String userName = string(request, "user_name"); // none for a mobile top-up
                String to = string(request, "alipay_email") + (userName == null ? "" : " " + userName);
                account.balanceCents -= cents; // withdrawals are listed in withdraw_history only
                account.withdrawHistory.add(0, map("title", "提现到" + withdrawType + " " + to, "money", yuan(cents),
                        "submit_date", now()));
                return state(account, 1);
            }
            case "add_comment_money":
                if (account.commented) {
                    return state(account, 0);
                }
                account.commented = true;
                credit(account, "好评奖励", "五星好评", Math.round(COMMENT_REWARD * 100));
                return state(account, 1);
            case "get_share_url":
                return map("url", "http://127.0.0.1:" + getPort() + "/share?uid=" + account.id);
            default:
                return null;
        }
    }

    private Account account(String uuid) {
        Account account = accounts.get(uuid);
        if (account == null) {
            account = new Account();
            account.id = nextId++;
            account.balanceCents = initialBalanceCents;
            accounts.put(uuid, account);
        }
        return account;
    }

    /** Changes the balance and adds an account-history row. */
    private static void credit(Account account, String title, String info, long cents) {
        account.balanceCents += cents;
        account.accountHistory.add(0, map("title", title, "json_info", info, "money_change", yuan(cents),
                "money_left", yuan(account.balanceCents), "date", now()));
    }

    /** CheckInResponse: succ, sign_in, money_info, user_info. */
    private static Map<String, Object> state(Account account, int succ) {
        return map("succ", succ,
                "sign_in", map("check_in", today().equals(account.lastSignInDay) ? 1 : 0,
                        "sign_in_count", account.signInCount),
                "money_info", map("account_history", new ArrayList<>(account.accountHistory), // copies: the
                        "withdraw_history", new ArrayList<>(account.withdrawHistory)), // answer is written unlocked
                "user_info", map("money_left", yuan(account.balanceCents), "commented", account.commented));
    }

    private static JsonObject decrypt(byte[] body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return GSON.fromJson(new String(cipher.doFinal(body), StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> error(String message) {
        return map("succ", 0, "error", message);
    }

    private static String yuan(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }
}
