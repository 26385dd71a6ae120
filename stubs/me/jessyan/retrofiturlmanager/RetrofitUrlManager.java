// Replacement of RetrofitUrlManager for this project: its one called member; the app swaps hosts itself, so no interceptor is added.
package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    public static RetrofitUrlManager getInstance() { return INSTANCE; }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) { return builder; }
}
