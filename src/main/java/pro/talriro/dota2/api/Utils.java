/*
 * Declares a class with no members in the api package.
 */
package pro.talriro.dota2.api;

public class Utils {
}
