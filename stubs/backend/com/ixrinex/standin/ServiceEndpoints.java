/*
 * The backend stand-in's service status checks: whether mPOS, AePS and money transfer are active
 * for the retailer, from the account's "services" in data/accounts.json.
 */
package com.ixrinex.standin;

import org.json.JSONObject;

class ServiceEndpoints {

    static void register(BackendStandIn s) {
        status(s, "api/data/mPos", "mpos", "mPOS");
        status(s, "api/data/AepsStatusCheck", "aeps", "AePS");
        status(s, "api/data/DMTStatusCheck", "money", "Money transfer");
    }

    private static void status(BackendStandIn s, String path, String service, String name) {
        s.authorized(path, r -> {
            boolean active = r.account.services.optBoolean(service);
            return new JSONObject()
                    .put("RESULT", active ? "0" : "1")
                    .put("ADDINFO", name + (active ? " is active for " : " is not active for ") + r.account.name)
                    .toString();
        });
    }
}
