package pro.talriro.dota2.service;

import com.octo.android.robospice.GsonGoogleHttpClientSpiceService;

/**
 * Runs the app's RoboSpice requests and caches their results as JSON files.
 */
public class ApiService extends GsonGoogleHttpClientSpiceService {
}
