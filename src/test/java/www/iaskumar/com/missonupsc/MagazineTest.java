/*
 * Follows a magazine from its issue list to one issue's PDFs and the download that one of them
 * enqueues, then checks the empty-magazine toast and the failure toasts. Lists load over the
 * network, so each check waits for the adapter or the toast first. spinner takes the content's
 * last child, which is ProgressBarHandler's bar only if nothing is added to the content after it.
 */
package www.iaskumar.com.missonupsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import www.iaskumar.com.missonupsc.magazine.MagazineDetailActivity;
import www.iaskumar.com.missonupsc.magazine.MagazineDownloadActivity;

public class MagazineTest extends AppTest {

    /** ProgressBarHandler's spinner, the last view in the activity's content. */
    private static View spinner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View spinner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(spinner instanceof ProgressBar);
        return spinner;
    }

    @Test
    public void issueAndPdfEnqueueTheDownloadAndBackReturnsToTheIssues() throws Exception {
        MagazineDetailActivity detail = openMagazine(0);
        ListView issues = detail.findViewById(R.id.listView);
        // Loading counts as done once the reply has become the list's adapter.
        waitFor(() -> issues.getAdapter() != null);
        assertEquals(Arrays.asList("2017 English vision_2017_english", "2017 Hindi vision_2017_hindi"),
                texts(issues, R.id.textView1));
        // The spinner is hidden again once the list has loaded.
        assertEquals(View.GONE, spinner(detail).getVisibility());

        // Row 1 is the Hindi issue, so the next screen lists only that issue's PDFs.
        tap(issues, 1);
        MagazineDownloadActivity download = next(detail, MagazineDownloadActivity.class);
        ListView pdfs = download.findViewById(R.id.sub_listView);
        waitFor(() -> pdfs.getAdapter() != null);
        assertEquals(Arrays.asList("Vision January 2017 Hindi"), texts(pdfs, R.id.textView1));
        tap(pdfs, 0);
        ShadowDownloadManager.ShadowRequest request = onlyDownload(download);
        assertEquals("http://content.example/material/magazine/vision_jan_2017_hi.pdf", request.getUri().toString());
        // The file goes under folders named after the app, the section and the magazine's display
        // name, and keeps the URL's file name.
        assertTrue(request.getDestination().getPath()
                .endsWith("/Mission UPSC/Current Affairs Magazines/Vision IAS/vision_jan_2017_hi.pdf"));
        assertEquals("Downloading vision_jan_2017_hi.pdf", ShadowToast.getTextOfLatestToast());

        // Back starts the issue list anew, carrying the magazine's key and display name as exam
        // and exam_1.
        download.onBackPressed();
        Intent back = shadowOf(download).getNextStartedActivity();
        assertEquals(MagazineDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("vision", back.getStringExtra("exam"));
        assertEquals("Vision IAS", back.getStringExtra("exam_1"));
    }

    @Test
    public void magazineWithoutIssuesSaysNoValue() throws Exception {
        // Tile 10 is the last magazine in the grid.
        openMagazine(10);
        waitFor(() -> "No Value".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedListsSayItAndHideTheSpinner() throws Exception {
        // Stopped before opening, so the very first list request fails.
        server.stop();
        MagazineDetailActivity offline = openMagazine(0);
        waitFor(() -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, spinner(offline).getVisibility());

        server = StubServer.start();
        MagazineDetailActivity detail = openMagazine(0);
        ListView issues = detail.findViewById(R.id.listView);
        waitFor(() -> issues.getAdapter() != null);
        // Stopped after the issues load, so only the PDF list request fails. The toast is reset so
        // the earlier one cannot satisfy the wait.
        server.stop();
        ShadowToast.reset();
        tap(issues, 0);
        MagazineDownloadActivity download = next(detail, MagazineDownloadActivity.class);
        waitFor(() -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, spinner(download).getVisibility());
    }
}
