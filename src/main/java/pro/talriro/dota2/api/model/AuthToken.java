/*
 * Wraps one token key string, exposed through getKey.
 */
package pro.talriro.dota2.api.model;

public class AuthToken {

    private String key;

    public AuthToken() {
    }

    public String getKey() {
        return key;
    }

}
