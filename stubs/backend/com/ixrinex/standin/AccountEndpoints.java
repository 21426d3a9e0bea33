/*
 * The backend stand-in's account endpoints: the balance and the news line.
 */
package com.ixrinex.standin;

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
    }
}
