/*
 * Copies the account summary of the signed-in user out of one JSON object. The rank, balance,
 * points and red paper count are all kept as text.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * The signed-in user's account: rank, balance, points and red papers.
 */
public class UserInfo {

    private String rankName;
    private String balance;
    private String integral;
    private String redPaperCount;

    /**
     * Every field is read with optString, so an absent key gives an empty string. Numbers are not
     * parsed, so callers get the server's own formatting.
     */
    public static UserInfo fromJson(JSONObject json) {
        UserInfo user = new UserInfo();
        user.rankName = json.optString("rank_name");
        user.balance = json.optString("balance");
        user.integral = json.optString("integral");
        user.redPaperCount = json.optString("red_paper_count");
        return user;
    }

    public String getRankName() {
        return rankName;
    }

    public String getBalance() {
        return balance;
    }

    public String getIntegral() {
        return integral;
    }

    public String getRedPaperCount() {
        return redPaperCount;
    }
}
