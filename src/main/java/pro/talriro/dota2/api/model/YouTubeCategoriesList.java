/*
 * Concrete ArrayList type whose elements are YouTubeCategory objects.
 */
package pro.talriro.dota2.api.model;

import java.util.ArrayList;

public class YouTubeCategoriesList extends ArrayList<YouTubeCategory> {
}
