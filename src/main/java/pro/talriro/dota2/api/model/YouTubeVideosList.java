/*
 * Concrete ArrayList type whose elements are YouTubeVideo objects.
 */
package pro.talriro.dota2.api.model;

import java.util.ArrayList;

public class YouTubeVideosList extends ArrayList<YouTubeVideo> {
}
