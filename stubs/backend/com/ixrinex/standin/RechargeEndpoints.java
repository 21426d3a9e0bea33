/*
 * The backend stand-in's recharge and bill-payment endpoints: operator detection from the number's
 * series, mobile plans and best offers, DTH plans and subscriber info, bill fetch, the recharge or
 * bill payment itself (debits the balance and is recorded), the recharge report and disputes.
 * Operators, series, plans, DTH subscribers and bills come from data/operators.json, prefixes.json,
 * mobile_plans.json, dth.json and bills.json.
 */
package com.ixrinex.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RechargeEndpoints {

    /** The recorded recharges and bill payments of each account, in the order they were made. */
    public static final Map<String, List<JSONObject>> recharges = new HashMap<>();
    private static final Set<String> disputed = new HashSet<>();
    private static final Set<String> paidBills = new HashSet<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(BackendStandIn s) throws Exception {
        JSONObject operators = new JSONObject(s.store.read("operators.json"));
        JSONObject prefixes = new JSONObject(s.store.read("prefixes.json"));
        JSONObject mobilePlans = new JSONObject(s.store.read("mobile_plans.json"));
        JSONObject dth = new JSONObject(s.store.read("dth.json"));
        JSONObject bills = new JSONObject(s.store.read("bills.json"));

        s.authorized("api/Data/Checkcircle", r -> {
            String number = r.param("mobileno");
            JSONObject series = number.matches("[6-9][0-9]{9}") ? prefixes.optJSONObject(number.substring(0, 4)) : null;
            if (series == null) {
                return new JSONObject().put("status", "FAILED").toString();
            }
            return new JSONObject().put("status", "SUCCESS").put("Response", new JSONObject()
                    .put("Operator", series.getString("Operator"))
                    .put("postpaid", String.valueOf(series.getBoolean("postpaid")))).toString();
        });

        s.authorized("api/Data/Plandetails", r -> {
            if (r.param("type").equals("mobile")) {
                JSONObject operator = ignoreCase(mobilePlans, r.param("optname"));
                JSONObject plans = operator == null || r.param("circlename").isEmpty() ? null
                        : operator.getJSONObject("plans").optJSONObject(r.param("circlename"));
                if (operator != null && plans == null && !r.param("circlename").isEmpty()) {
                    plans = operator.getJSONObject("plans").getJSONObject("*");
                }
                if (plans == null) {
                    return new JSONObject().put("status", "FAILED").toString();
                }
                return new JSONObject().put("status", "SUCCESS")
                        .put("Response", new JSONObject().put("records", plans)).toString();
            }
            JSONObject operator = ignoreCase(dth, r.param("optname"));
            if (operator == null) {
                return new JSONObject().put("status", "0")
                        .put("records", new JSONObject().put("msg", "No plans found for " + r.param("optname"))).toString();
            }
            return new JSONObject().put("status", "1").put("records", new JSONObject()
                    .put("Plan", operator.getJSONArray("Plan"))
                    .put("Add-On Pack", operator.getJSONArray("Add-On Pack"))).toString();
        });

        s.authorized("api/Data/BestOfferPlan", r -> {
            JSONObject operator = ignoreCase(mobilePlans, r.param("operator"));
            if (!r.param("mobileno").matches("[6-9][0-9]{9}") || operator == null
                    || operator.getJSONArray("offers").length() == 0) {
                return new JSONObject().put("status", "FAILED").toString();
            }
            return new JSONObject().put("status", "SUCCESS").put("Response", operator.getJSONArray("offers")).toString();
        });

        s.authorized("api/Data/DthCustomerInfo", r -> {
            JSONObject operator = ignoreCase(dth, r.param("optname"));
            JSONObject subscriber = operator == null ? null : operator.getJSONObject("subscribers").optJSONObject(r.param("number"));
            if (subscriber == null) {
                return new JSONObject().put("status", "0").toString();
            }
            JSONObject record = new JSONObject(subscriber.toString()).put("Balance", Store.money(subscriber.getDouble("Balance")));
            return new JSONObject().put("status", "1").put("tel", r.param("number")).put("operator", r.param("optname"))
                    .put("records", new JSONArray().put(record)).toString();
        });

        s.authorized("api/data/viewbill", r -> {
            JSONObject bill = bills.has(r.param("Operator")) ? bills.getJSONObject(r.param("Operator")).optJSONObject(r.param("billnumber")) : null;
            if (bill == null) {
                return new JSONObject().put("RESULT", "1")
                        .put("ADDINFO", new JSONObject().put("Message", "No consumer " + r.param("billnumber") + " with this biller")).toString();
            }
            if (paidBills.contains(r.param("Operator") + "/" + r.param("billnumber"))) {
                return new JSONObject().put("RESULT", "0").put("ADDINFO", new JSONObject()
                        .put("IsSuccess", "false").put("Message", "No bill is due for this consumer")).toString();
            }
            JSONArray lines = new JSONArray()
                    .put(new JSONObject().put("label", "Customer Name").put("value", bill.getString("name")))
                    .put(new JSONObject().put("label", "Bill Amount").put("value", bill.getString("amount")))
                    .put(new JSONObject().put("label", "Due Date").put("value", bill.getString("due")));
            return new JSONObject().put("RESULT", "0").put("ADDINFO", new JSONObject().put("IsSuccess", "true")
                    .put("BillInfo", new JSONObject().put("billAmount", bill.getString("amount")).put("displayValues", lines))).toString();
        });

        // The recharge or bill payment (ServerUtils.RechargeUrl).
        s.authorized("api/data/hkhk2", r -> {
            JSONArray operator = operators.optJSONArray(r.param("operator"));
            double amount;
            try {
                amount = Double.parseDouble(r.param("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            String refusal = !r.param("remid").equalsIgnoreCase(r.account.id) ? "Unknown retailer"
                    : operator == null ? "Invalid operator"
                    : r.param("mobileno").isEmpty() ? "Invalid number"
                    : amount <= 0 ? "Invalid amount"
                    : amount > r.account.balance ? "Insufficient balance" : null;
            if (refusal != null) {
                return new JSONObject().put("RESULT", "1").put("ADDINFO", refusal).toString();
            }
            JSONObject row = record(r.account, operator.getString(0), operator.getDouble(1), r.param("mobileno"), amount, LocalDateTime.now());
            paidBills.add(r.param("operator") + "/" + r.param("mobileno"));
            for (Iterator<String> names = dth.keys(); names.hasNext(); ) {
                JSONObject box = dth.optJSONObject(names.next());
                JSONObject subscriber = box == null || !box.getString("code").equals(r.param("operator")) ? null
                        : box.getJSONObject("subscribers").optJSONObject(r.param("mobileno"));
                if (subscriber != null) {
                    subscriber.put("Balance", subscriber.getDouble("Balance") + amount);
                }
            }
            return new JSONObject().put("RESULT", "0")
                    .put("ADDINFO", operator.getString(0) + " recharge of Rs " + Store.money(amount) + " for "
                            + r.param("mobileno") + " is successful. Transaction id " + row.getString("Request_ID"))
                    .put("RemainBal", Store.money(r.account.balance)).toString();
        });

        s.authorized("api/data/rem_rch_report", r -> {
            if (!r.param("retailerid").equalsIgnoreCase(r.account.id)) {
                throw new BackendStandIn.HttpError(400, "Unknown retailer");
            }
            LocalDate from = LocalDate.parse(r.param("fromdate"));
            LocalDate to = LocalDate.parse(r.param("todate"));
            List<JSONObject> rows = new ArrayList<>(recharges.getOrDefault(r.account.id, new ArrayList<>()));
            Collections.reverse(rows);
            rows.sort(Comparator.comparing((JSONObject row) -> row.optString("Reqesttime")).reversed());
            JSONArray answer = new JSONArray();
            for (JSONObject row : rows) {
                LocalDate day = LocalDate.parse(row.getString("Reqesttime").substring(0, 10));
                if (!day.isBefore(from) && !day.isAfter(to)
                        && matches(r.param("rechargeNo"), row.getString("Recharge_number"))
                        && matches(r.param("status"), row.getString("Status"))
                        && matches(r.param("OperatorName"), row.getString("Operator_name"))) {
                    answer.put(row);
                }
            }
            return answer.toString();
        });

        s.authorized("api/data/dispute", r -> {
            JSONObject row = null;
            for (JSONObject each : recharges.getOrDefault(r.account.id, new ArrayList<>())) {
                if (each.getString("Request_ID").equals(r.param("requestid"))) {
                    row = each;
                }
            }
            String refusal = row == null ? "No such transaction"
                    : !row.getString("Status").equalsIgnoreCase("SUCCESS") ? "Only a successful transaction can be disputed"
                    : !disputed.add(row.getString("Request_ID")) ? "A dispute is already open for this transaction" : null;
            return new JSONObject().put("RESULT", refusal == null ? "0" : "1")
                    .put("ADDINFO", refusal == null ? "Dispute registered for transaction " + r.param("requestid") : refusal).toString();
        });
    }

    /** Debits the account for a recharge or bill payment and records it; returns the report row. */
    public static JSONObject record(Store.Account account, String operatorName, double commissionPercent,
                                    String number, double amount, LocalDateTime at) throws Exception {
        List<JSONObject> rows = recharges.computeIfAbsent(account.id, k -> new ArrayList<>());
        double commission = Math.round(amount * commissionPercent) / 100.0;
        double before = account.balance;
        account.balance = before - amount + commission;
        int id = 1000 + recharges.values().stream().mapToInt(List::size).sum();
        JSONObject row = new JSONObject()
                .put("Idno", String.valueOf(id))
                .put("Request_ID", "RCH" + id)
                .put("Operator_name", operatorName)
                .put("Recharge_amount", Store.money(amount))
                .put("Recharge_number", number)
                .put("Commision", Store.money(commission))
                .put("RechargeMode", "App")
                .put("RemainPre", Store.money(before))
                .put("RemainPost", Store.money(account.balance))
                .put("Debitamount", Store.money(amount - commission))
                .put("Reqesttime", at.format(TIME))
                .put("Status", "SUCCESS")
                .put("Operatorid", "OP" + (7000000 + id))
                .put("responsediff", "1");
        rows.add(row);
        return row;
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equalsIgnoreCase("ALL") || filter.equalsIgnoreCase(value);
    }

    /** The member of data whose name equals name without regard to case; null if none. */
    private static JSONObject ignoreCase(JSONObject data, String name) {
        for (Iterator<String> names = data.keys(); names.hasNext(); ) {
            String each = names.next();
            if (each.equalsIgnoreCase(name)) {
                return data.optJSONObject(each);
            }
        }
        return null;
    }
}
