/*
 * Uses the question array as ArrayAdapter's items and reads the answer given and the right answer
 * from parallel arrays at the same position. All three arrays must be the same length.
 */
package www.iaskumar.com.missonupsc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import www.iaskumar.com.missonupsc.R;

/**
 * The quiz review: one row per question with the answer given and the right answer.
 */
public class CustomListQuizEndAdapter extends ArrayAdapter<String> {
    private final String[] answer;
    private final String[] actual;

    public CustomListQuizEndAdapter(Context context, String[] answer, String[] actual, String[] question) {
        // With no text view id given, ArrayAdapter's own getView would need a whole TextView row,
        // so this class overrides getView and binds the row itself.
        super(context, R.layout.list_review_row, question);
        this.answer = answer;
        this.actual = actual;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates list_review_row only when there is no row to recycle. All three texts are set
        // on every call, so a reused row never shows another question's answers.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_review_row, parent, false);
        ((TextView) row.findViewById(R.id.review_question)).setText(getItem(position));
        ((TextView) row.findViewById(R.id.review_answer)).setText("Your Answer: " + answer[position]);
        ((TextView) row.findViewById(R.id.review_actual)).setText("Right Answer: " + actual[position]);
        return row;
    }
}
