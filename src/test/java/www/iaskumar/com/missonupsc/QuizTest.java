/*
 * Plays the quiz end to end against the stub server: each answer starts the next QuizActivity, and
 * the last one leads to QuizEndActivity, whose score and review rows are checked. The second test
 * starts at the third question by editing the welcome screen's Intent, stops the server while each
 * answer is sent, and sets the default time zone so that the quiz's half hour spans noon.
 */
package www.iaskumar.com.missonupsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import www.iaskumar.com.missonupsc.activity.MainActivity;
import www.iaskumar.com.missonupsc.activity.QuizActivity;
import www.iaskumar.com.missonupsc.activity.QuizEndActivity;
import www.iaskumar.com.missonupsc.activity.QuizWelcomeActivity;

public class QuizTest extends AppTest {

    /** Shows the question, picks the option with the given id (0: none) and presses Next. */
    private static void answer(Activity question, String text, int option) {
        assertEquals(text, ((TextView) question.findViewById(R.id.text_question)).getText().toString());
        // 0 is never a generated view id, so it stands for leaving every option unchecked.
        if (option != 0) {
            ((RadioButton) question.findViewById(option)).setChecked(true);
        }
        tapNext(question);
    }

    /** Presses Next as a finger does: a disabled button takes no touch. */
    private static void tapNext(Activity question) {
        View next = question.findViewById(R.id.btn_next);
        // performClick fires even on a disabled view, so this check stands in for the touch
        // system.
        if (next.isEnabled()) {
            next.performClick();
        }
    }

    @Test
    public void wholeQuizEndsOnTheScoreAndReviewTheServerKept() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_quiz).performClick();
        QuizWelcomeActivity welcome = next(main, QuizWelcomeActivity.class);
        ((EditText) welcome.findViewById(R.id.edit_email)).setText("aspirant@example.org");
        welcome.findViewById(R.id.btn_start).performClick();

        QuizActivity first = next(welcome, QuizActivity.class);
        assertEquals("President", ((RadioButton) first.findViewById(R.id.radio_two)).getText().toString());
        answer(first, "Who is the constitutional head of India?", R.id.radio_two);
        QuizActivity second = next(first, QuizActivity.class);
        answer(second, "Which river is known as the Dakshin Ganga?", R.id.radio_one);
        QuizActivity third = next(second, QuizActivity.class);
        // Answered with nothing checked, which the review later shows as NA.
        answer(third, "The Rajya Sabha can be dissolved by?", 0);
        QuizActivity last = next(third, QuizActivity.class);
        answer(last, "Which article abolishes untouchability?", R.id.radio_two);
        tapNext(last); // a second tap before the reply must not count the answer twice

        QuizEndActivity end = next(last, QuizEndActivity.class);
        TextView score = end.findViewById(R.id.txt_Score);
        ListView review = end.findViewById(R.id.list_review);
        waitFor(() -> score.getText().length() > 0 && review.getAdapter() != null);
        // Two of the four count: President and Article 17 match the right answers, Krishna does
        // not (Godavari is right), and the unanswered question scores nothing.
        assertEquals("Your Score : \n2", score.getText().toString());
        assertTrue(((TextView) end.findViewById(R.id.txt_Time)).getText().toString().matches("Time Taken: \n\\d{1,2} s"));
        assertEquals(4, review.getCount());
        assertEquals(Arrays.asList("Your Answer: President", "Your Answer: Krishna", "Your Answer: NA", "Your Answer: Article 17"),
                texts(review, R.id.review_answer));
        assertEquals("Right Answer: Godavari", texts(review, R.id.review_actual).get(1));
        assertEquals("The Rajya Sabha can be dissolved by?", texts(review, R.id.review_question).get(2));

        end.onBackPressed();
        // Back from the end screen returns to the welcome screen with the same email still filled
        // in.
        QuizWelcomeActivity again = next(end, QuizWelcomeActivity.class);
        assertEquals("aspirant@example.org", ((EditText) again.findViewById(R.id.edit_email)).getText().toString());
    }

    /** Answers while the server is down, sees the failure, and taps Next again once it is back. */
    private void answerThroughOutage(Activity question, String text, int option) throws Exception {
        // The toast is reset first so that an earlier toast cannot satisfy the wait below.
        server.stop();
        ShadowToast.reset();
        answer(question, text, option);
        waitFor(() -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        server = StubServer.start();
        // The same question is still showing, so pressing Next again sends the answer anew to the
        // restarted server.
        tapNext(question);
    }

    @Test
    public void lostRepliesKeepTheQuestionAndTheTimeSpansNoon() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // now % day is today's UTC time in ms, and adding day before the % keeps offset from going
        // negative. For example, at 08:00 UTC (28,800,000 ms), offset = (43,800,000 − 28,800,000 +
        // 86,400,000) % 86,400,000 = 15,000,000 ms, a zone at UTC+4:10.
        long day = 24 * 3600000L, now = System.currentTimeMillis();
        // A zone where it is 12:10 now, so a quiz started 30 minutes ago ends after noon.
        long offset = ((12 * 60 + 10) * 60000L - now % day + day) % day;
        // Offsets of more than half a day become negative ones, so 20 h ahead becomes 4 h behind;
        // the local time is the same, and the zone stays within 12 h of UTC.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Noon"));
        try {
            QuizWelcomeActivity welcome = Robolectric.buildActivity(QuizWelcomeActivity.class).setup().get();
            ((EditText) welcome.findViewById(R.id.edit_email)).setText("late@example.org");
            welcome.findViewById(R.id.btn_start).performClick();
            waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
            // count 2 makes this the third question, and the start time moves 30 minutes back, to
            // 11:40 local time.
            Intent third = shadowOf(welcome).getNextStartedActivity().putExtra("count", "2")
                    .putExtra("time", new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date(now - 30 * 60000L)));
            QuizActivity question = Robolectric.buildActivity(QuizActivity.class, third).setup().get();

            // On the first Next the reply is lost and the question must stay; on the second, with
            // the server back, the quiz moves on.
            answerThroughOutage(question, "The Rajya Sabha can be dissolved by?", R.id.radio_three);
            QuizActivity last = next(question, QuizActivity.class);
            answerThroughOutage(last, "Which article abolishes untouchability?", R.id.radio_two);

            QuizEndActivity end = next(last, QuizEndActivity.class);
            TextView score = end.findViewById(R.id.txt_Score);
            waitFor(() -> score.getText().length() > 0);
            // Both answers given count, each only once, even though Next was pressed twice for
            // each.
            assertEquals("Your Score : \n2", score.getText().toString());
            String time = ((TextView) end.findViewById(R.id.txt_Time)).getText().toString();
            // 30 minutes is 1800 s, and 18[0-2]\d allows the run itself up to 29 s on top of that.
            assertTrue(time, time.matches("Time Taken: \n18[0-2]\\d s"));
        } finally {
            // Restored even when an assertion fails, so later tests run in the usual zone.
            TimeZone.setDefault(zone);
        }
    }
}
