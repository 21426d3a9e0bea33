/*
 * The backend stand-in's memory: the accounts of data/accounts.json with their balances, kept for
 * the life of the JVM.
 */
package com.ixrinex.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    public static class Account {
        public final String id;
        public final String role;
        public final String token;
        public final String name;
        public String password;
        public String pin;
        public String imei;
        public double balance;
        public final JSONObject services;

        Account(JSONObject json) throws Exception {
            id = json.getString("id");
            role = json.getString("role");
            token = json.getString("token");
            name = json.getString("name");
            password = json.getString("password");
            pin = json.getString("pin");
            imei = json.optString("imei");
            balance = json.getDouble("balance");
            services = json.optJSONObject("services") == null ? new JSONObject() : json.getJSONObject("services");
        }
    }

    public final File dataDir;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public String news;

    Store(String dataDir) throws Exception {
        this.dataDir = new File(dataDir);
        JSONObject data = new JSONObject(read("accounts.json"));
        news = data.getString("news");
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            Account account = new Account(list.getJSONObject(i));
            accounts.put(account.id.toLowerCase(), account);
        }
    }

    /** The text of a file in the stand-in's data folder. */
    public String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    public Account byId(String id) {
        return id == null ? null : accounts.get(id.toLowerCase());
    }

    /** The account whose "type token" Authorization header this is. */
    public Account byToken(String authorization) {
        if (authorization == null) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (authorization.equals("Bearer " + account.token)) {
                return account;
            }
        }
        return null;
    }

    /** Money as the backend writes it: two decimals. */
    public static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}
