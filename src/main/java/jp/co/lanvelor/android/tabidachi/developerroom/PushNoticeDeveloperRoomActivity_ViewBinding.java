/*
 * Connects PushNoticeDeveloperRoomActivity to its layout. It stores the toolbar and the title,
 * body, link and app flag fields in the activity, and routes taps on the save button to
 * didClickSaveButton, which then reads those fields. Binding happens once, in the constructor, so
 * the views must already exist in source by then.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds the toolbar, the four notice fields and the save button of the push notice developer
 * screen (the binder ButterKnife.bind looks up for PushNoticeDeveloperRoomActivity).
 */
public final class PushNoticeDeveloperRoomActivity_ViewBinding implements Unbinder {
  @UiThread
  public PushNoticeDeveloperRoomActivity_ViewBinding(final PushNoticeDeveloperRoomActivity target, View source) {
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleEditTextView = Utils.findRequiredViewAsType(source, R.id.push_notice_title_edit_text, "field 'titleEditTextView'", EditText.class);
    target.bodyEditTextView = Utils.findRequiredViewAsType(source, R.id.push_notice_body_edit_text, "field 'bodyEditTextView'", EditText.class);
    target.linkEditTextView = Utils.findRequiredViewAsType(source, R.id.push_notice_link_edit_text, "field 'linkEditTextView'", EditText.class);
    target.appFlagEditTextView = Utils.findRequiredViewAsType(source, R.id.push_notice_app_flag_edit_text, "field 'appFlagEditTextView'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.save_push_notice_button, "method 'didClickSaveButton'");
    // Debouncing drops a second tap that lands in the same frame, so one quick double tap saves
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSaveButton();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
