/*
 * Single callback that hands a Wallpaper object to its implementer.
 */
package pro.talriro.dota2.listener;

import pro.talriro.dota2.api.model.Wallpaper;

public interface OnWallpaperClickListener {

    void onWallpaperClick(Wallpaper wallpaper);

}
