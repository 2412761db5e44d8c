/*
 * Assigns the channel list RecyclerView and the UTC description TextView of the layout to the
 * fragment's fields; no listeners are attached.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class SkyLiveTvFragment_ViewBinding implements Unbinder {
  @UiThread
  public SkyLiveTvFragment_ViewBinding(SkyLiveTvFragment target, View source) {
    // The RecyclerView is stored without an adapter or layout manager; this class configures
    // nothing on it.
    target.channelListRecyclerView = Utils.findRequiredViewAsType(source, R.id.ife_sky_live_tv_channel_list, "field 'channelListRecyclerView'", RecyclerView.class);
    target.utcDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.ife_sky_live_tv_utc_description, "field 'utcDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
