/*
 * Flashes a progress bar briefly: show starts a 400 ms countdown that ticks every 100 ms, keeps
 * the bar visible on each tick and hides it at the end.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

public class DummyProgressBarPresenter {

    public void show(final ProgressBar progressBar) {
        new CountDownTimer(400, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        }.start();
    }
}
