/*
 * Single callback that hands a YouTubeVideo object to its implementer.
 */
package pro.talriro.dota2.listener;

import pro.talriro.dota2.api.model.YouTubeVideo;

public interface OnYouTubeVideoClickListener {

    void onYouTubeVideoClick(YouTubeVideo youTubeVideo);

}
