// Stand-in for the app's backend server, its account routes: user info, withdraw config, server time and withdraw,
// computed from the server's state. The withdraw options and rules are the data file's "withdraw" object: each option's
// money, coin cost and limit of withdrawals (lifted once the user has invited "invite" users), and the day's cap.
package com.quavafen.stepaward.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncryptUtils;

final class AccountRoutes {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The user's account: the coins, signed in when a token names the user. */
    static Object info(BackendServer server, JSONObject params, String token) {
        JSONObject info = (JSONObject) server.user(token).clone();
        info.put("coin", info.getIntValue("coins"));
        info.put("login", token != null && !token.isEmpty());
        return info;
    }

    static Object withdrawConfig(BackendServer server, JSONObject params, String token) {
        return server.state.getJSONObject("withdraw");
    }

    /** The server's time, which the user's next withdraw must carry. */
    static Object time(BackendServer server, JSONObject params, String token) {
        long now = System.currentTimeMillis();
        server.user(token).put("time", String.valueOf(now));
        return now;
    }

    /**
     * A withdraw: data is the amount followed by the time last given to the user, sign its SHA-256. A refusal by the
     * rules answers the app's hidden failure code with the rule's code under its hidden key (both reach the app empty
     * from the decoder stand-in): 512 the day's withdrawals are used up, 510 / 511 the option's limit is reached and
     * the user has invited no one / too few, 505 the coins are too few.
     */
    static Object withdraw(BackendServer server, JSONObject params, String token) throws BackendServer.Failure {
        JSONObject user = server.user(token);
        String data = params.getString("data");
        String time = (String) user.remove("time");
        if (data == null || !EncryptUtils.encryptSHA256ToString(data).equals(params.getString("sign"))) {
            throw new BackendServer.Failure(403, "bad sign");
        }
        if (time == null || !data.endsWith(time)) {
            throw new BackendServer.Failure(408, "not the server's time");
        }
        float amount = Float.parseFloat(data.substring(0, data.length() - time.length()));
        JSONObject config = server.state.getJSONObject("withdraw");
        JSONObject option = null;
        for (Object o : config.getJSONArray("withdrawList")) {
            option = ((JSONObject) o).getFloatValue("money") == amount ? (JSONObject) o : option;
        }
        if (option == null) {
            throw new BackendServer.Failure(404, "no withdraw of " + amount);
        }
        JSONArray withdrawals = (JSONArray) user.computeIfAbsent("withdrawals", k -> new JSONArray());
        long now = System.currentTimeMillis();
        int today = 0;
        int ofOption = 0;
        for (Object o : withdrawals) {
            today += ((JSONObject) o).getLongValue("time") / DAY == now / DAY ? 1 : 0;
            ofOption += ((JSONObject) o).getFloatValue("amount") == amount ? 1 : 0;
        }
        int invited = user.getIntValue("invited");
        int rule = today >= config.getIntValue("dailyTimes") ? 512
                : ofOption >= option.getIntValue("limit") && invited < option.getIntValue("invite") ? (invited == 0 ? 510 : 511)
                : user.getIntValue("coins") < option.getIntValue("coin") ? 505 : 0;
        if (rule != 0) {
            throw new BackendServer.Failure("", "{\"\": {\"\": " + rule + "}}");
        }
        user.put("coins", user.getIntValue("coins") - option.getIntValue("coin"));
        JSONObject done = new JSONObject();
        done.put("amount", amount);
        done.put("orderNo", "W" + now);
        done.put("time", now);
        withdrawals.add(done);
        return done;
    }
}
