/*
 * The backend stand-in's money transfer (DMT) endpoints, for both money types: dmt1 on the paths
 * ending in "1", dmt2 on the others. Remitters with their monthly limit, their beneficiaries, the
 * OTPs that registering a remitter and adding or deleting a beneficiary need (a fresh one per
 * request, printed on the console and readable by tests through lastOtp), transfers that debit the
 * account's balance, and the account's transfer report. Seeded from data/money.json.
 */
package com.ixrinex.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MoneyEndpoints {

    static class Remitter {
        final String id, mobile, name;
        double consumed;
        boolean verified;
        final Map<String, Beneficiary> beneficiaries = new LinkedHashMap<>();

        Remitter(String id, String mobile, String name) {
            this.id = id;
            this.mobile = mobile;
            this.name = name;
        }
    }

    static class Beneficiary {
        final String id, name, account, ifsc, bank;
        boolean verified;

        Beneficiary(String id, String name, String account, String ifsc, String bank) {
            this.id = id;
            this.name = name;
            this.account = account;
            this.ifsc = ifsc;
            this.bank = bank;
        }
    }

    /** An OTP waiting for its confirmation, for a remitter's mobile and, but for a registration, a beneficiary. */
    static class Pending {
        final String otp, mobile, beneficiaryId;

        Pending(String otp, String mobile, String beneficiaryId) {
            this.otp = otp;
            this.mobile = mobile;
            this.beneficiaryId = beneficiaryId;
        }
    }

    /** One money type's remitters (by mobile) and the OTPs waiting for confirmation (by request id). */
    static class MoneyType {
        final String name;
        final Map<String, Remitter> remitters = new HashMap<>();
        final Map<String, Pending> pending = new HashMap<>();
        int next;

        MoneyType(String name) {
            this.name = name;
        }

        String newId(String kind) {
            return name.toUpperCase() + kind + (1000 + ++next);
        }
    }

    static class Transfer {
        final String accountId;
        final LocalDate date;
        final JSONObject row;

        Transfer(String accountId, LocalDate date, JSONObject row) {
            this.accountId = accountId;
            this.date = date;
            this.row = row;
        }
    }

    /** A request the backend turns down: RESULT "1" with the message in ADDINFO. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static final Map<String, String> lastOtps = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** The OTP the stand-in made last for a remitter's mobile number, of either money type. */
    public static String lastOtp(String mobile) {
        return lastOtps.get(mobile);
    }

    static void register(BackendStandIn s) throws Exception {
        JSONObject data = new JSONObject(s.store.read("money.json"));
        double limit = data.getDouble("limit");
        JSONArray banks = data.getJSONArray("banks");
        List<Transfer> transfers = new ArrayList<>();

        for (String name : new String[]{"dmt1", "dmt2"}) {
            MoneyType t = new MoneyType(name);
            JSONArray seeds = data.getJSONArray(name);
            for (int i = 0; i < seeds.length(); i++) {
                JSONObject seed = seeds.getJSONObject(i);
                Remitter rem = new Remitter(t.newId("R"), seed.getString("mobile"), seed.getString("name") + " " + seed.getString("surname"));
                rem.consumed = seed.getDouble("consumed");
                rem.verified = true;
                JSONArray list = seed.getJSONArray("beneficiaries");
                for (int j = 0; j < list.length(); j++) {
                    JSONObject b = list.getJSONObject(j);
                    Beneficiary ben = new Beneficiary(t.newId("B"), b.getString("name"), b.getString("account"), b.getString("ifsc"), bank(banks, b.getString("ifsc")));
                    ben.verified = true;
                    rem.beneficiaries.put(ben.id, ben);
                }
                t.remitters.put(rem.mobile, rem);
            }
            String suffix = name.equals("dmt1") ? "1" : "";

            route(s, "api/Money/GetBeneficiaryList" + suffix, r -> {
                Remitter rem = t.remitters.get(r.param("Mobile"));
                if (rem == null || !rem.verified) {
                    return ok(new JSONObject().put("statuscode", "RNF"));
                }
                JSONArray list = new JSONArray();
                for (Beneficiary b : rem.beneficiaries.values()) {
                    if (b.verified) {
                        list.put(new JSONObject().put("id", b.id).put("name", b.name).put("account", b.account)
                                .put("ifsc", b.ifsc).put("bank", b.bank));
                    }
                }
                JSONObject remitter = new JSONObject().put("id", rem.id).put("name", rem.name)
                        .put("consumedlimit", Store.money(rem.consumed)).put("remaininglimit", Store.money(limit - rem.consumed));
                return ok(new JSONObject().put("statuscode", "TXN")
                        .put("data", new JSONObject().put("remitter", remitter).put("beneficiary", list)));
            });

            route(s, "api/Money/RegisterMobileForIMPS" + suffix, r -> {
                String mobile = r.param("Mobile");
                if (!mobile.matches("[6-9][0-9]{9}") || r.param("Name").isEmpty() || r.param("surname").isEmpty()
                        || !r.param("pincode").matches("[0-9]{6}")) {
                    throw new Refused("Please enter the remitter's mobile number, name and area pin");
                }
                Remitter old = t.remitters.get(mobile);
                if (old != null && old.verified) {
                    throw new Refused("Remitter already registered");
                }
                Remitter rem = new Remitter(t.newId("R"), mobile, r.param("Name") + " " + r.param("surname"));
                t.remitters.put(mobile, rem);
                String requestId = t.newId("Q");
                newOtp(t, mobile, requestId, "");
                return ok(new JSONObject().put("remitterid", rem.id).put("RequestId", requestId));
            });

            route(s, "api/Money/VerifiyOTP_ToAddNewMobile" + suffix, r -> {
                if (!r.param("Action").equals("add")) {
                    throw new Refused("Unknown action");
                }
                Pending p = t.pending.get(r.param("RequestId"));
                Remitter rem = t.remitters.get(r.param("Mobile"));
                if (p == null || rem == null || !p.mobile.equals(rem.mobile) || !rem.id.equals(r.param("remitterid"))
                        || !p.beneficiaryId.equals(r.param("beneficiaryid"))) {
                    throw new Refused("Invalid request");
                }
                if (!p.otp.equals(r.param("OTP"))) {
                    throw new Refused("Invalid OTP");
                }
                t.pending.remove(r.param("RequestId"));
                String status;
                if (p.beneficiaryId.isEmpty()) {
                    rem.verified = true;
                    status = "Remitter registered successfully";
                } else {
                    rem.beneficiaries.get(p.beneficiaryId).verified = true;
                    status = "Beneficiary added successfully";
                }
                return ok(new JSONObject().put("statuscode", "TXN").put("status", status));
            });

            route(s, "api/Money/AddNewRecipient" + suffix, r -> {
                Remitter rem = remitter(t, r);
                String ifsc = r.param("IFSC").toUpperCase();
                String bank = bank(banks, ifsc);
                if (r.param("Name").isEmpty() || !r.param("AccountNo").matches("[0-9]{9,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                    throw new Refused("Please enter the beneficiary's name, account number and IFSC code");
                }
                if (bank == null) {
                    throw new Refused("Unknown bank for IFSC " + ifsc);
                }
                Beneficiary b = new Beneficiary(t.newId("B"), r.param("Name"), r.param("AccountNo"), ifsc, bank);
                rem.beneficiaries.put(b.id, b);
                newOtp(t, rem.mobile, b.id, b.id);
                return ok(new JSONObject().put("beneficiaryid", b.id));
            });

            route(s, "api/Money/DeleteReceipent" + suffix, r -> {
                Remitter rem = remitter(t, r);
                Beneficiary b = rem.beneficiaries.get(r.param("beneficiaryid"));
                if (b == null || !b.verified) {
                    throw new Refused("Beneficiary not found");
                }
                String requestId = "delete " + b.id;
                if (r.param("code").isEmpty()) {
                    newOtp(t, rem.mobile, requestId, b.id);
                    // dmt1 says that an OTP went out; dmt2 names the beneficiary, as JSON inside the text.
                    return name.equals("dmt1")
                            ? ok(new JSONObject().put("data", new JSONObject().put("otp", "1")))
                            : ok(new JSONObject().put("beneficiaryid", b.id).toString());
                }
                Pending p = t.pending.get(requestId);
                if (p == null) {
                    throw new Refused("Invalid request");
                }
                if (!p.otp.equals(r.param("code"))) {
                    throw new Refused("Invalid OTP");
                }
                t.pending.remove(requestId);
                rem.beneficiaries.remove(b.id);
                return ok("Beneficiary deleted successfully");
            });

            route(s, "api/Money/yyyy2" + suffix, r -> {
                Remitter rem = remitter(t, r);
                Beneficiary b = rem.beneficiaries.get(r.param("beneficiaryid"));
                if (b == null || !b.verified) {
                    throw new Refused("Beneficiary not found");
                }
                double amount;
                try {
                    amount = Double.parseDouble(r.param("Amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    throw new Refused("Please enter a valid amount");
                }
                if (amount > limit - rem.consumed) {
                    throw new Refused("Amount exceeds the remitter's remaining limit");
                }
                Store.Account account = r.account;
                if (amount > account.balance) {
                    throw new Refused("Insufficient balance");
                }
                double before = account.balance;
                account.balance -= amount;
                rem.consumed += amount;
                LocalDateTime now = LocalDateTime.now();
                String transactionId = t.newId("T");
                String bankRefId = String.format(Locale.ROOT, "%012d", Math.abs(random.nextLong()) % 1000000000000L);
                String money = Store.money(amount);
                JSONObject row = new JSONObject().put("Email", "").put("Mobile", "").put("Frmname", account.name)
                        .put("TransactionId", transactionId).put("BankRefId", bankRefId).put("RetailerName", rem.name)
                        .put("Sender", rem.mobile).put("AccountNo", b.account).put("Receiver", b.name)
                        .put("BankName", b.bank).put("IFSC", b.ifsc).put("Amount", money).put("Status", "SUCCESS")
                        .put("Income", "0.00").put("TransactionDeviceType", "APP").put("TransactionType", "IMPS")
                        .put("charge", "0.00").put("Total", money).put("SharingPre", "0").put("SharingRupees", "0.00")
                        .put("GST", "0.00").put("TDS", "0.00").put("REM_Remain_Pre", Store.money(before))
                        .put("REM_Remain_Post", Store.money(account.balance)).put("responsediff", "0")
                        .put("CustomerFeeNetAmount", "0.00").put("CustomerFeeGST", "0.00")
                        .put("CommonTranid", transactionId).put("M_Date", now.format(DATE_TIME));
                transfers.add(new Transfer(account.id, now.toLocalDate(), row));
                return ok(new JSONArray().put(new JSONObject().put("amount", money).put("status", "SUCCESS").put("bank_ref_id", bankRefId)));
            });

            s.authorized("api/Money/MasterIfsc" + suffix, r -> banks.toString());
        }

        s.authorized("api/Money/GetBeneIMPSReport", r -> {
            if (!r.account.id.equalsIgnoreCase(r.param("Id"))) {
                throw new BackendStandIn.HttpError(400, "Unknown retailer");
            }
            LocalDate from = LocalDate.parse(r.param("txt_frm_date"));
            LocalDate to = LocalDate.parse(r.param("txt_to_date"));
            int top = Integer.parseInt(r.param("top"));
            JSONArray rows = new JSONArray();
            for (int i = transfers.size() - 1; i >= 0 && rows.length() < top; i--) {
                Transfer tr = transfers.get(i);
                if (tr.accountId.equals(r.account.id) && !tr.date.isBefore(from) && !tr.date.isAfter(to)
                        && (r.param("status").equalsIgnoreCase("ALL") || r.param("status").equalsIgnoreCase(tr.row.getString("Status")))) {
                    rows.put(tr.row);
                }
            }
            return rows.toString();
        });
    }

    /** The verified remitter of the request's mobile number, whose id the request must name. */
    private static Remitter remitter(MoneyType t, BackendStandIn.Request r) {
        Remitter rem = t.remitters.get(r.param("Mobile"));
        if (rem == null || !rem.verified || !rem.id.equals(r.param("remitterid"))) {
            throw new Refused("Remitter not found");
        }
        return rem;
    }

    private static void newOtp(MoneyType t, String mobile, String requestId, String beneficiaryId) {
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        t.pending.put(requestId, new Pending(otp, mobile, beneficiaryId));
        lastOtps.put(mobile, otp);
        BackendStandIn.log("OTP for " + t.name + " remitter " + mobile + ": " + otp);
    }

    /** The bank whose IFSC codes start as this one does; null for none. */
    private static String bank(JSONArray banks, String ifsc) throws Exception {
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            if (ifsc.length() >= 4 && bank.getString("IFSC").startsWith(ifsc.substring(0, 4))) {
                return bank.getString("BankName");
            }
        }
        return null;
    }

    private static String ok(Object addInfo) throws Exception {
        return new JSONObject().put("RESULT", "0").put("ADDINFO", addInfo).toString();
    }

    private static void route(BackendStandIn s, String path, BackendStandIn.Route route) {
        s.authorized(path, r -> {
            try {
                return route.handle(r);
            } catch (Refused e) {
                return new JSONObject().put("RESULT", "1").put("ADDINFO", e.getMessage()).toString();
            }
        });
    }
}
