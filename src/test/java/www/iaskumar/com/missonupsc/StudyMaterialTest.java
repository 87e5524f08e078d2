/*
 * Drives the study-material screens under Robolectric and checks where a tapped file is
 * downloaded. One test walks from the main grid through a subject list to a file and back again.
 * The others open a screen straight from intent extras: one checks an office file's name and
 * folder, and one checks material that does not exist.
 */
package www.iaskumar.com.missonupsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import www.iaskumar.com.missonupsc.activity.DemoActivity;
import www.iaskumar.com.missonupsc.activity.DemoSubActivity;
import www.iaskumar.com.missonupsc.activity.MainActivity;

public class StudyMaterialTest extends AppTest {

    @Test
    public void tileSubjectAndFileEnqueueTheDownload() throws Exception {
        // setup() takes the activity through create, start and resume, so its lists are filled
        // before anything is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap((GridView) main.findViewById(R.id.gridView1), 0);
        DemoActivity demo = next(main, DemoActivity.class);
        assertEquals("NCERT", ((TextView) demo.findViewById(R.id.toolbar_title)).getText().toString());
        ListView subjects = demo.findViewById(R.id.listView);
        assertEquals(Arrays.asList("History", "Polity"), texts(subjects, R.id.tv_book_title));

        tap(subjects, 0);
        DemoSubActivity sub = next(demo, DemoSubActivity.class);
        ListView files = sub.findViewById(R.id.sub_listView);
        assertEquals(Arrays.asList("Class 6 History", "Class 7 History"), texts(files, R.id.tv_book_title));
        // Row 1 is the second file, Class 7 History, which is why ncert_history_7.pdf is in the
        // expected URL.
        tap(files, 1);
        assertEquals("https://downloads.example/material/ncert/ncert_history_7.pdf",
                onlyDownload(sub).getUri().toString());
        assertEquals("Downloading ncert_history_7.pdf", ShadowToast.getTextOfLatestToast());

        // Going back has to reopen the subject list with both subjects, not an empty screen.
        sub.onBackPressed();
        DemoActivity back = next(sub, DemoActivity.class);
        assertEquals(2, ((ListView) back.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void officeFilesGetTheirExtensionAndFolder() throws Exception {
        // No earlier screen runs, so these extras alone decide the result: main appears in the
        // URL, and name and fragmentTitle become folders in the download path.
        Intent intent = new Intent()
                .putExtra("main", "international_organisations")
                .putExtra("name", "International Organisations")
                .putExtra("value", "Trade")
                .putExtra("fragmentTitle", "Standard Books");
        DemoSubActivity sub = Robolectric.buildActivity(DemoSubActivity.class, intent).setup().get();
        tap((ListView) sub.findViewById(R.id.sub_listView), 0);
        ShadowDownloadManager.ShadowRequest request = onlyDownload(sub);
        assertEquals("https://downloads.example/material/international_organisations/wto.docx", request.getUri().toString());
        // Only the tail is compared, so whatever storage root comes before /Mission UPSC does not
        // matter.
        assertEquals(true, request.getDestination().getPath()
                .endsWith("/Mission UPSC/Standard Books/International Organisations/wto.docx"));
        assertEquals("Downloading wto.docx", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingAssetToastsAndListsNothing() {
        Intent intent = new Intent().putExtra("main", "no_such_material").putExtra("name", "None");
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, intent).setup().get();
        // When nothing is listed there is no adapter at all, not an empty one. The toast is only
        // checked to exist, not for its text.
        assertNull(((ListView) demo.findViewById(R.id.listView)).getAdapter());
        assertEquals(true, ShadowToast.getTextOfLatestToast() != null);
    }
}
