/*
 * The backend stand-in's account endpoints: the balance, the news line and the retailer's credit
 * report (from data/credit.json).
 */
package com.ixrinex.standin;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountEndpoints {

    static void register(BackendStandIn s) {
        s.authorized("api/data/Retailer_remain", r -> {
            Store.Account account = s.store.byId(r.param("remid"));
            if (account == null || account != r.account) {
                throw new BackendStandIn.HttpError(400, "Unknown retailer");
            }
            return new JSONObject().put("RemainBal", Store.money(account.balance)).toString();
        });
        s.authorized("api/data/Newsrem", r -> new JSONObject().put("Message", s.store.news).toString());
        s.authorized("api/data/CreditorReportRetailer", r -> {
            JSONArray rows = new JSONObject(s.store.read("credit.json")).getJSONArray(r.account.id);
            JSONArray report = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                String date = rows.getJSONObject(i).getString("Date");
                if (date.compareTo(r.param("txt_frm_date")) >= 0 && date.compareTo(r.param("txt_to_date")) <= 0) {
                    report.put(rows.getJSONObject(i));
                }
            }
            return report.toString();
        });
    }
}
