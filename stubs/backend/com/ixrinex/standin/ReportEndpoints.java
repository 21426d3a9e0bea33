/*
 * The backend stand-in's endpoints of the screens opened from the home screen's menu: wallet
 * unload (charge slabs, requests, their history), the fund transfer report, the operator status
 * list and the token histories. Slabs, bank accounts, transfers, operators and tokens come from
 * data/wallet_unload.json, fund_transfers.json, operator_status.json and tokens.json; unload requests
 * are kept in memory per account.
 */
package com.ixrinex.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ReportEndpoints {

    static void register(BackendStandIn s) throws Exception {
        JSONObject walletUnload = new JSONObject(s.store.read("wallet_unload.json"));
        JSONArray charges = walletUnload.getJSONArray("charges");
        JSONArray transfers = new JSONArray(s.store.read("fund_transfers.json"));
        JSONObject operators = new JSONObject(s.store.read("operator_status.json"));
        JSONObject tokens = new JSONObject(s.store.read("tokens.json"));
        Map<String, List<JSONObject>> unloads = new HashMap<>();

        s.authorized("api/data/WalletToBankAmountTransfer", r -> new JSONObject().put("Report", charges).toString());

        // The request debits the amount plus the charge of the slab of its type ("general" or
        // "Tatkal") that the amount falls in; it is recorded as Pending, to the account's bank.
        s.authorized("api/data/AddWalletToBankRequest", r -> {
            String type = r.param("Type").equalsIgnoreCase("general") ? "General"
                    : r.param("Type").equalsIgnoreCase("tatkal") ? "Tatkal" : null;
            double amount;
            try {
                amount = Double.parseDouble(r.param("Amount"));
            } catch (NumberFormatException e) {
                return answer("Failed", "Invalid amount");
            }
            if (type == null) {
                return answer("Failed", "Invalid wallet unload type");
            }
            Double charge = null;
            for (int i = 0; i < charges.length(); i++) {
                JSONObject slab = charges.getJSONObject(i);
                if (amount >= slab.getDouble("AmtFrom" + type) && amount <= slab.getDouble("AmtTo" + type)) {
                    charge = slab.getDouble("charge" + type);
                }
            }
            if (charge == null) {
                return answer("Failed", "No " + type + " charge slab for this amount");
            }
            Store.Account account = r.account;
            if (amount + charge > account.balance) {
                return answer("Failed", "Insufficient balance");
            }
            JSONObject bank = walletUnload.getJSONObject("banks").getJSONObject(account.id);
            double before = account.balance;
            account.balance -= amount + charge;
            unloads.computeIfAbsent(account.id, k -> new ArrayList<>()).add(new JSONObject()
                    .put("BankName", bank.getString("BankName"))
                    .put("BankAccount", bank.getString("BankAccount"))
                    .put("IfscCode", bank.getString("IfscCode"))
                    .put("Amount", Store.money(amount))
                    .put("ProcessingCharge", Store.money(charge))
                    .put("TransferType", type)
                    .put("Status", "Pending")
                    .put("RemPre", Store.money(before))
                    .put("RemPost", Store.money(account.balance))
                    .put("RequestDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))));
            return answer("Success", "Wallet unload request of " + Store.money(amount) + " sent to "
                    + bank.getString("BankName") + ", charge " + Store.money(charge));
        });

        s.authorized("api/data/WalletUnloadReport", r -> {
            JSONArray report = new JSONArray();
            for (JSONObject row : unloads.getOrDefault(r.account.id, new ArrayList<>())) {
                if (within(row.getString("RequestDate"), r.param("txt_frm_date"), r.param("txt_to_date"))) {
                    report.put(row);
                }
            }
            return new JSONObject().put("Report", report).toString();
        });

        // The sender's transfers to one receiver; with none, one row with an empty ReceiverId,
        // which the app takes as "no data".
        s.authorized("api/data/dealer_fund_trans_history", r -> {
            ownAccount(r, "dlmid");
            JSONArray report = new JSONArray();
            for (int i = 0; i < transfers.length(); i++) {
                JSONObject row = new JSONObject(transfers.getJSONObject(i).toString());
                if (row.remove("SenderId").equals(r.account.id) && row.getString("ReceiverId").equalsIgnoreCase(r.param("remid"))
                        && within(row.getString("Date"), r.param("txt_frm_date"), r.param("txt_to_date"))) {
                    report.put(row);
                }
            }
            return (report.length() == 0 ? report.put(new JSONObject().put("ReceiverId", "")) : report).toString();
        });

        s.authorized("api/data/RetailerOptBlockUnblockList", r -> {
            ownAccount(r, "remid");
            JSONArray report = operators.optJSONArray(r.param("OptType"));
            return new JSONObject().put("Report", report == null ? new JSONArray() : report).toString();
        });

        s.authorized("api/Dealer/tokenPurchaseHistory", r -> ofAccount(tokens.getJSONArray("purchases"), r.account));
        s.authorized("api/Dealer/UsedTokens", r -> ofAccount(tokens.getJSONArray("used"), r.account));
    }

    private static String answer(String response, String message) throws Exception {
        return new JSONObject().put("Response", response).put("Message", message).toString();
    }

    /** Whether a "yyyy-MM-ddTHH:mm:ss" time falls on a day from "from" to "to" (yyyy-MM-dd), both included. */
    private static boolean within(String time, String from, String to) {
        String day = time.substring(0, 10);
        return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
    }

    private static void ownAccount(BackendStandIn.Request r, String param) {
        if (!r.param(param).equalsIgnoreCase(r.account.id)) {
            throw new BackendStandIn.HttpError(400, "Unknown account");
        }
    }

    /** {"Report": the rows of the account, without their "account" field}. */
    private static String ofAccount(JSONArray rows, Store.Account account) throws Exception {
        JSONArray report = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            if (row.remove("account").equals(account.id)) {
                report.put(row);
            }
        }
        return new JSONObject().put("Report", report).toString();
    }
}
