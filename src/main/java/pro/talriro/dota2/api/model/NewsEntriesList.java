/*
 * Concrete ArrayList type whose elements are NewsEntry objects.
 */
package pro.talriro.dota2.api.model;

import java.util.ArrayList;

public class NewsEntriesList extends ArrayList<NewsEntry> {
}
