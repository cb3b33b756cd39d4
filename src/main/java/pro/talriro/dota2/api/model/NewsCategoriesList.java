/*
 * Concrete ArrayList type whose elements are NewsCategory objects.
 */
package pro.talriro.dota2.api.model;

import java.util.ArrayList;

public class NewsCategoriesList extends ArrayList<NewsCategory> {
}
