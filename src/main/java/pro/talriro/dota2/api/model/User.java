/*
 * Holds an account's username, phone, coin, point and level values, with getters only. Nothing in
 * this class changes them after construction.
 */
package pro.talriro.dota2.api.model;

public class User {

    private String username;
    private String phone;
    private int coins;
    private int points;
    private int level;

    public User() {
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public int getCoins() {
        return coins;
    }

    public int getPoints() {
        return points;
    }

    public int getLevel() {
        return level;
    }

}
