// Replacement of ProgressManager for this project: its one called member; no progress listener is registered anywhere, so nothing is added.
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    public static ProgressManager getInstance() { return INSTANCE; }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) { return builder; }
}
