/*
 * Walks the launcher: the study grid with its 12 tiles and an icon on the first one, the magazine
 * grid after its button with labels and hidden keys, and the quiz button leading to
 * QuizWelcomeActivity.
 */
package www.iaskumar.com.missonupsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.iaskumar.com.missonupsc.activity.MainActivity;
import www.iaskumar.com.missonupsc.activity.QuizWelcomeActivity;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsStudyTilesAndReachesMagazinesAndQuiz() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridView1);
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("NCERT", texts(grid, R.id.textView1).get(0));
        assertEquals("Toppers Booklet- CSE 2016", texts(grid, R.id.textView1).get(11));
        ImageView icon = grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_image);
        assertNotNull(icon.getDrawable());

        main.findViewById(R.id.btn_magazines).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after the swap, because the magazine fragment brings its own grid under
        // the same id.
        grid = main.findViewById(R.id.gridView1);
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals("Science Reporter", texts(grid, R.id.textView1).get(10));
        // txt_url holds each tile's key beside its label, as CustomGridViewAdapter2 binds it.
        assertEquals("science_reporter", texts(grid, R.id.txt_url).get(10));

        main.findViewById(R.id.btn_quiz).performClick();
        next(main, QuizWelcomeActivity.class);
    }
}
