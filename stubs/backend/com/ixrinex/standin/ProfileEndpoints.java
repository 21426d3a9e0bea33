/*
 * The backend stand-in's account-settings and report endpoints that the home screen's menu reaches:
 * password and PIN changes, device binding, the PAN and KYC documents kept per account, and the
 * balance-received, outstanding/credit and slab reports read from data/profile.json.
 */
package com.ixrinex.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProfileEndpoints {

    static void register(BackendStandIn s) throws Exception {
        JSONObject data = new JSONObject(s.store.read("profile.json"));
        Map<String, String> pans = new HashMap<>();
        Map<String, List<JSONObject>> documents = new HashMap<>();

        // The password, PIN and device requests send their fields as a URL-encoded form body.
        s.authorized("api/Account/ChangePassword", r -> {
            if (!r.account.password.equals(r.field("OldPassword"))) {
                return new JSONObject().put("Status", "Incorrect password.").toString();
            }
            r.account.password = r.field("NewPassword");
            return new JSONObject().put("Status", "Password Changed Successfully").toString();
        });
        s.authorized("api/data/changepin", r -> {
            if (!r.account.pin.equals(r.field("OldPIN"))) {
                return new JSONObject().put("Message", "Old PIN does not match").toString();
            }
            r.account.pin = r.field("NewPIN");
            return new JSONObject().put("Message", "PIN changed successfully").toString();
        });
        // Device binding: no token; the account is found by its user name and password.
        s.route("api/data/cv", r -> {
            Store.Account account = s.store.byId(r.field("ud"));
            if (account == null || !account.password.equals(r.field("pd")) || !account.imei.equals(r.field("im"))) {
                return new JSONObject().put("MSG", "Update Failed").toString();
            }
            account.imei = r.field("nim");
            return new JSONObject().put("MSG", "Update Success").toString();
        });
        s.authorized("api/Outlet/UpdatePancard", r -> {
            pans.put(own(r, r.param("RetailerId")), r.param("pan_no"));
            return result("0", "PAN " + r.param("pan_no") + " updated");
        });
        s.authorized("api/Outlet/Upload_KYC_Doc", r -> {
            JSONObject document = new JSONObject(r.body);
            byte[] content = Base64.getDecoder().decode(document.getString("Base64content"));
            documents.computeIfAbsent(own(r, document.getString("RetailerId")), id -> new ArrayList<>()).add(document);
            return result("0", "KYC document " + document.getString("filename") + " (" + content.length + " bytes) uploaded");
        });

        // Balance received between two dates (yyyy-MM-dd); a row with an empty SenderId means none.
        s.authorized("api/data/BalReceive", r -> {
            JSONArray rows = new JSONArray();
            JSONArray recorded = data.getJSONObject("balanceReceived").optJSONArray(own(r, r.param("remid")));
            for (int i = 0; recorded != null && i < recorded.length(); i++) {
                String day = recorded.getJSONObject(i).getString("Date").substring(0, 10);
                if (day.compareTo(r.param("from")) >= 0 && day.compareTo(r.param("to")) <= 0) {
                    rows.put(recorded.getJSONObject(i));
                }
            }
            return (rows.length() > 0 ? rows : new JSONArray().put(new JSONObject().put("SenderId", ""))).toString();
        });
        s.authorized("api/Dealer/Show_Retailer_outstandingreport", r -> {
            JSONArray rows = new JSONArray();
            JSONArray recorded = data.getJSONArray("retailerOutstanding");
            for (int i = 0; i < recorded.length(); i++) {
                if (recorded.getJSONObject(i).getString("RetailerId").equalsIgnoreCase(r.param("RetailerId"))) {
                    rows.put(recorded.getJSONObject(i));
                }
            }
            return report(rows);
        });
        s.authorized("api/Dealer/CreditReportByMaster", r -> report(data.getJSONObject("creditFromMaster").optJSONArray(r.account.id)));
        s.authorized("api/Dealer/ShowCreditReportByAdmin", r -> report(data.getJSONObject("creditFromAdmin").optJSONArray(r.account.id)));
        // The slab list travels as a JSON array in a string.
        s.authorized("api/data/Dealer_retailer_slab_list", r -> {
            JSONArray names = data.getJSONObject("slabs").optJSONArray(own(r, r.param("dealerId")));
            JSONArray slabs = new JSONArray();
            for (int i = 0; names != null && i < names.length(); i++) {
                slabs.put(new JSONObject().put("SlabName", names.getString(i)));
            }
            return new JSONObject().put("SlabName", slabs.toString()).toString();
        });
    }

    /** The id a request names, which must be its token's account. */
    private static String own(BackendStandIn.Request r, String id) {
        if (!id.equalsIgnoreCase(r.account.id)) {
            throw new BackendStandIn.HttpError(400, "Unknown retailer");
        }
        return r.account.id;
    }

    private static String result(String result, String addInfo) throws Exception {
        return new JSONObject().put("RESULT", result).put("ADDINFO", addInfo).toString();
    }

    private static String report(JSONArray rows) throws Exception {
        return new JSONObject().put("Report", rows == null || rows.length() == 0 ? "No Data Found" : rows).toString();
    }
}
