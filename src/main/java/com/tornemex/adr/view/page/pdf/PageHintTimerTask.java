/*
 * Drives the long-press gesture on the page canvas by counting timer runs and acting at two
 * thresholds. Each run posts its work to the canvas handler, so every read and write of canvas
 * state, and every Toast, happens on that handler's thread rather than the timer thread. The first
 * run looks up the zone under the canvas press point and stores its article and zone on the
 * canvas. After 400 the task reports progress and warns when articles or zones are missing. At
 * 1400 it opens the stored article if progress is visible, then stops the press. It shares pressX,
 * pressY, currentArticle, highlightZone, progressVisible and zoneFound with the canvas.
 */
package com.tornemex.adr.view.page.pdf;

import com.tornemex.adr.ADRManager;
import android.widget.Toast;

import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.ADRManager.ADRManagerInstance;

import java.util.TimerTask;

import res.StringRes2;

/**
 * Tracks a long press on the page canvas and opens the pressed article once it is held long enough
 */
class PageHintTimerTask extends TimerTask
{

    final PdfPageViewGroupCanvas canvas;
    /**
     * Grows by 50 on each run; zero marks the first run, which is the only one that looks up the
     * zone.
     */
    long elapsed;
    /**
     * Set once the first time progress is visible past the 400 threshold.
     */
    boolean hintShown = false;

    PageHintTimerTask(PdfPageViewGroupCanvas canvas)
    {
        super();
        this.canvas = canvas;
    }

    /**
     * Accumulate time... use this for duration...
     */
    @Override
    public void run()
    {
        // elapsed is read and written only inside the posted runnable, so the counter changes on
        // the handler's thread in posting order.
        this.canvas.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The zone found here stays on the canvas for the rest of the press; moving the
                // finger later does not change it through this task.
                if (elapsed == 0)
                {
                    // find zone
                    PdfPageViewGroupCanvas.PageZoneHit zoneHit = canvas.findZoneAt(canvas.pressX, canvas.pressY);

                    if (zoneHit != null)
                    {
                        canvas.currentArticle = zoneHit.article;
                        canvas.highlightZone = zoneHit.zone;
                    }
                    else
                    {
                        canvas.highlightZone = null;
                        canvas.currentArticle = null;
                    }
                }

                elapsed += 50;

                // Reached on the 28th run (28 × 50 = 1400); a failing cast or open is swallowed,
                // and stopLongPress runs whether or not an article was opened.
                if (elapsed >= (1300 + 100))
                {
                    if (canvas.progressVisible && canvas.currentArticle != null)
                    {
                        try
                        {
                            // open article
                            ((ADRPageActivity) canvas.getContext()).openArticleByGuid(canvas.currentArticle.getGuid());
                        }
                        catch (Exception e)
                        {
                            // nothing...
                        }
                    }

                    canvas.stopLongPress();
                }

                // This block is not an else of the one above, so on the run that reaches 1400 it
                // runs too, after stopLongPress.
                if (elapsed > (300 + 100))
                {
                    if (!ADRManagerInstance.getInstance().hasLoadedArticles())
                    {
                        Toast.makeText(canvas.getContext(), StringRes2.articlesNotLoaded, Toast.LENGTH_LONG).show();
                        canvas.stopLongPress();
                    }
                    else if (!canvas.zoneFound)
                    {
                        Toast.makeText(canvas.getContext(), StringRes2.zonesUnavailable, Toast.LENGTH_LONG).show();
                        canvas.stopLongPress();
                    }
                    else if (canvas.highlightZone == null)
                    {
                        // Unlike the two branches above, this one does not stop the press.
                        Toast.makeText(canvas.getContext(), StringRes2.noZoneAtPoint, Toast.LENGTH_LONG).show();
                    }

                    // 1s = 100%
                    canvas.setProgress((elapsed - 400) / 1000f);

                    if (canvas.progressVisible && !hintShown)
                    {
                        hintShown = true;
                    }
                }
            }
        });
    }

}
