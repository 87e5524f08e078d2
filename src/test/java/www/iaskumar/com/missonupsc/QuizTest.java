package www.iaskumar.com.missonupsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.iaskumar.com.missonupsc.activity.MainActivity;
import www.iaskumar.com.missonupsc.activity.QuizActivity;
import www.iaskumar.com.missonupsc.activity.QuizEndActivity;
import www.iaskumar.com.missonupsc.activity.QuizWelcomeActivity;

public class QuizTest extends AppTest {

    /** Shows the question, picks the option with the given id (0: none) and presses Next. */
    private static void answer(Activity question, String text, int option) {
        assertEquals(text, ((TextView) question.findViewById(R.id.text_question)).getText().toString());
        if (option != 0) {
            ((RadioButton) question.findViewById(option)).setChecked(true);
        }
        question.findViewById(R.id.btn_next).performClick();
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
        answer(third, "The Rajya Sabha can be dissolved by?", 0);
        QuizActivity last = next(third, QuizActivity.class);
        answer(last, "Which article abolishes untouchability?", R.id.radio_two);

        QuizEndActivity end = next(last, QuizEndActivity.class);
        TextView score = end.findViewById(R.id.txt_Score);
        ListView review = end.findViewById(R.id.list_review);
        waitFor(() -> score.getText().length() > 0 && review.getAdapter() != null);
        assertEquals("Your Score : \n2", score.getText().toString());
        assertTrue(((TextView) end.findViewById(R.id.txt_Time)).getText().toString().startsWith("Time Taken: \n"));
        assertEquals(4, review.getCount());
        assertEquals(Arrays.asList("Your Answer: President", "Your Answer: Krishna", "Your Answer: NA", "Your Answer: Article 17"),
                texts(review, R.id.review_answer));
        assertEquals("Right Answer: Godavari", texts(review, R.id.review_actual).get(1));
        assertEquals("The Rajya Sabha can be dissolved by?", texts(review, R.id.review_question).get(2));

        end.onBackPressed();
        QuizWelcomeActivity again = next(end, QuizWelcomeActivity.class);
        assertEquals("aspirant@example.org", ((EditText) again.findViewById(R.id.edit_email)).getText().toString());
    }
}
