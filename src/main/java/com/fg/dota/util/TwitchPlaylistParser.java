/*
 * Picks one stream URL out of raw playlist text. Lines starting with "http" are collected, then
 * searched for a quality segment in the order high, medium, low, mobile.
 */
package com.fg.dota.util;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for parsing twitch playlists
 */
public class TwitchPlaylistParser {

    private static final String QUALITY_LOW = "low";
    private static final String QUALITY_MEDIUM = "medium";
    private static final String QUALITY_HIGH = "high";
    private static final String QUALITY_MOBILE = "mobile";

    /**
     * Order of preference: the first quality in this array that any URL contains wins.
     */
    private static final String[] QUALITIES = new String[]{QUALITY_HIGH, QUALITY_MEDIUM,
            QUALITY_LOW, QUALITY_MOBILE};

    private static String getUrlWithQuality(List<String> urls, String quality) {
        for (String s : urls) {
            // Matches the quality as a whole path segment, e.g. a URL holding "/medium/" when the
            // quality is medium.
            if (s.contains(String.format("/%s/", quality))) {
                return s;
            }
        }
        return null;
    }

    private static String getUrlWithBestQuality(List<String> urls) {
        for (String quality : QUALITIES) {
            String url = getUrlWithQuality(urls, quality);
            if (url != null) {
                return url;
            }
        }
        // When no URL has a quality segment, the first URL is taken; with no URLs at all, the
        // result is null.
        return urls.isEmpty() ? null : urls.get(0);
    }

    /**
     * Returns url of best stream playlist.
     */
    @Nullable
    public static String getBestStreamUrl(String rawPlaylist) {
        if (rawPlaylist == null) {
            return null;
        }
        String[] lines = rawPlaylist.split("\n");
        List<String> urls = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith("http")) {
                urls.add(line);
            }
        }
        return getUrlWithBestQuality(urls);
    }
}
