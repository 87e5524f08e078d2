/*
 * Hosts one fragment container that the study and magazine buttons swap between two grids, and
 * starts the quiz screen from the third button. Every swap goes through showFragment, which
 * replaces whatever the container holds.
 */
package www.iaskumar.com.missonupsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import www.iaskumar.com.missonupsc.R;
import www.iaskumar.com.missonupsc.fragment.StandardFragment;
import www.iaskumar.com.missonupsc.magazine.MagazineFragment;

/**
 * The launcher: shows the study-material grid, switches to the magazine grid and opens the quiz.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_study).setOnClickListener(this);
        findViewById(R.id.btn_magazines).setOnClickListener(this);
        findViewById(R.id.btn_quiz).setOnClickListener(this);
        // Only on a fresh start: after recreation the fragment manager brings back the last
        // fragment, and adding one here would swap it for the study grid.
        if (savedInstanceState == null) {
            showFragment(new StandardFragment());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_study:
                showFragment(new StandardFragment());
                break;
            case R.id.btn_magazines:
                showFragment(new MagazineFragment());
                break;
            case R.id.btn_quiz:
                startActivity(new Intent(this, QuizWelcomeActivity.class));
                // The custom transition has to come right after startActivity so that it applies
                // to this start.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes the current fragment first, so repeated taps never stack grids. The
        // transaction is not added to the back stack, so Back leaves the activity rather than
        // undoing a swap.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
