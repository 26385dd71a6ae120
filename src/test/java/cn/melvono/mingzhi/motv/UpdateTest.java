/*
 * Drives the in-app update path against the harness's fake server. Raising latestVersion in every
 * release record makes the main screen show a CheckVersionDialog after sign-in, and confirming it
 * starts a download. One test follows a good download to the install intent and compares the saved
 * APK byte for byte with the server's file. The other points the download at a closed port and
 * waits for the progress dialog to close. Both change shared server state, and the second also
 * resets the static VersionUtil.check flag before and after.
 */
package cn.melvono.mingzhi.motv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.jess.arms.utils.BaseSystemUtils;
import com.pribenix.baseui.view.utils.VersionUtil;
import com.pribenix.baseui.view.widget.dialog.CheckVersionDialog;
import com.pribenix.baseui.view.widget.dialog.DownloadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The server publishes a newer version; the main screen offers it, the update downloads the APK and opens its install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerVersionIsDownloadedAndItsInstallOpens() throws Exception {
        // Every release gets latestVersion 2 so the app sees a newer version at sign-in; these
        // records are not restored afterwards.
        for (JsonElement release : AppHarness.server().store.array("releases")) {
            release.getAsJsonObject().addProperty("latestVersion", 2);
        }
        AppHarness.signIn("13900000004");
        Dialog[] offer = new Dialog[1];
        // The one-element array lets the lambda hand back the dialog it matched; the wait ends on
        // the first shown CheckVersionDialog.
        AppHarness.waitFor(() -> (offer[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CheckVersionDialog && d.isShowing()).findFirst().orElse(null)) != null);
        assertEquals("修复已知问题", AppHarness.read(offer[0].findViewById(com.pribenix.baseui.R.id.content)));
        AppHarness.click(offer[0], com.pribenix.baseui.R.id.check_confirm_btn);

        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // Each evaluation takes one started intent off the queue, so any intent that is not the
        // ACTION_VIEW install is passed over until the install arrives.
        AppHarness.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(BaseSystemUtils.getAPKDownloaderCacheDir(app), "smartCinema.apk");
        // The install data must be the FileProvider URI of smartCinema.apk in the download cache
        // dir, under this exact authority.
        assertEquals(FileProvider.getUriForFile(app, "cn.melvono.mingzhi.motv.installapk", apk), install[0].getData());
        String url = AppHarness.server().url() + "/static/app-1.0.apk";
        // The APK is fetched again straight from the server so its bytes can be compared with what
        // the app wrote to disk.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(served.body().bytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void aFailedDownloadClosesItsProgress() {
        // The original download URLs are saved in read order so the finally block can restore them
        // one by one.
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (JsonElement release : AppHarness.server().store.array("releases")) {
            urls.add(release.getAsJsonObject().get("downloadUrl").getAsString());
            release.getAsJsonObject().addProperty("latestVersion", 2);
            // Port 1 on the loopback address makes the download fail when it connects.
            release.getAsJsonObject().addProperty("downloadUrl", "http://127.0.0.1:1/app-2.0.apk"); // nothing listens there
        }
        VersionUtil.check = false; // a new process checks the version again
        try {
            AppHarness.signIn("13900000005");
            Dialog[] offer = new Dialog[1];
            AppHarness.waitFor(() -> (offer[0] = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof CheckVersionDialog && d.isShowing()).findFirst().orElse(null)) != null);
            AppHarness.click(offer[0], com.pribenix.baseui.R.id.check_confirm_btn);
            Dialog[] progress = new Dialog[1];
            AppHarness.await(() -> (progress[0] = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof DownloadingDialog).findFirst().orElse(null)) != null);
            // Finding the DownloadingDialog first and only then waiting for it to close shows that
            // the failure dismisses the progress, not that it never appeared.
            AppHarness.await(() -> !progress[0].isShowing());
            assertFalse(progress[0].isShowing());
        } finally {
            VersionUtil.check = false;
            for (JsonElement release : AppHarness.server().store.array("releases")) {
                release.getAsJsonObject().addProperty("downloadUrl", urls.remove(0));
            }
        }
    }
}
