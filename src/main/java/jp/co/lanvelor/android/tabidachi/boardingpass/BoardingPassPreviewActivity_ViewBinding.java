/*
 * Connects a BoardingPassPreviewActivity to its views: it stores the background image and the
 * domestic and international card views in the activity's fields, and routes taps on the OK and
 * close views to didClickOkButton and onClickCloseImage. The one-argument constructor searches the
 * window's decor view, so the layout must already be set. unbind reverses each step and can run
 * only once per binding.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class BoardingPassPreviewActivity_ViewBinding implements Unbinder {
  private BoardingPassPreviewActivity target;

  /**
   * The clickable views are kept here rather than only on the activity, so unbind can detach their
   * listeners.
   */
  private View okButtonView;

  private View closeImageView;

  @UiThread
  public BoardingPassPreviewActivity_ViewBinding(BoardingPassPreviewActivity target) {
    // The decor view is the root of the window, so any id in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoardingPassPreviewActivity_ViewBinding(final BoardingPassPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // an ImageView; the quoted description appears only in that error message.
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_background_image, "field 'backgroundImageView'", ImageView.class);
    target.domesticBoardingPassLayout = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_preview_domestic_boarding_pass, "field 'domesticBoardingPassLayout'", CardView.class);
    target.internationalBoardingPassLayout = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_preview_international_boarding_pass, "field 'internationalBoardingPassLayout'", CardView.class);
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_preview_ok, "method 'didClickOkButton'");
    okButtonView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap runs didClickOkButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickOkButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_preview_close, "method 'onClickCloseImage'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardingPassPreviewActivity target = this.target;
    // A second call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImageView = null;
    target.domesticBoardingPassLayout = null;
    target.internationalBoardingPassLayout = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
