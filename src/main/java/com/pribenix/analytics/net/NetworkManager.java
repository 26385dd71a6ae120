/*
 * Uploads the locally stored APM and point records. postAll loads a whole table on one background
 * thread and joins each record's JSON text into a single array. It posts that array to the upload
 * path on the current host and deletes exactly the loaded records, only when the server answers
 * with a success code. All uploads run in order on one executor, so a point upload and an APM
 * upload never overlap. Records added while a post is in flight stay for the next round.
 */
package com.pribenix.analytics.net;

import com.pribenix.analytics.util.AnalyticsLog;
import com.pribenix.localdata.entity.APMDataEntity;
import com.pribenix.localdata.entity.PointDataEntity;
import com.pribenix.localdata.greendao.DaoManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.greenrobot.greendao.AbstractDao;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 把本地库里的埋点与 APM 记录批量上报，成功后删除已上报的记录
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static final String UPLOAD_PATH = "/statistics/addData";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One thread keeps uploads sequential, so a later call loads a table only after the earlier
     * upload has finished deleting.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static OkHttpClient sClient;

    /**
     * Creates the shared client lazily with 15 second connect and read timeouts; synchronized so
     * two threads cannot build two clients.
     */
    public static synchronized void ensureNetworkClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static void postAllAPMDataInstant() {
        postAPMDataAll();
    }

    public static void postAPMDataAll() {
        postAll(DaoManager.getInstance().getDaoSession().getAPMDataEntityDao(), APMDataEntity::getJson);
    }

    public static void postAllPointDataInstant() {
        postAll(DaoManager.getInstance().getDaoSession().getPointDataEntityDao(), PointDataEntity::getJson);
    }

    /** Posts a table's records as one JSON list; once the server took them, deletes them. */
    private static <T> void postAll(AbstractDao<T, ?> table, Function<T, String> json) {
        EXECUTOR.execute(() -> {
            List<T> list = table.loadAll();
            StringBuilder body = new StringBuilder("[");
            for (T entity : list) {
                // The comma goes in only once the builder holds more than the opening bracket,
                // e.g. records a and b give [a,b]. Each record's JSON string is inserted as is.
                body.append(body.length() > 1 ? "," : "").append(json.apply(entity));
            }
            // An empty table sends no request; after a failed post nothing is deleted, so the same
            // records are loaded again on the next call.
            if (!list.isEmpty() && post(body.append(']').toString())) {
                table.deleteInTx(list);
            }
        });
    }

    private static boolean post(String json) {
        ensureNetworkClient();
        Request request = new Request.Builder()
                .url("https://" + NetworkModeUtils.getHost() + UPLOAD_PATH)
                .post(RequestBody.create(JSON, json))
                .build();
        // The response is closed by try-with-resources; any exception, a bad host included, counts
        // as a failed upload.
        try (Response response = sClient.newCall(request).execute()) {
            AnalyticsLog.log(TAG, " upload ", response.code());
            return response.isSuccessful();
        } catch (Exception e) {
            AnalyticsLog.log(TAG, " upload failed ", e.getMessage());
            return false;
        }
    }
}
