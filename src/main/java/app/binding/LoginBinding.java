/*
 * Binds the login screen's RelativeLayout root to typed references for its inputs, switch, submit
 * and help views, plus two included sub-layouts held as their own binding objects. bind looks up
 * each view in field order; for the toolbar and progress bar includes it hands the found view to
 * ToolbarBinding.bind and ProgressBarBinding.bind, so nested views are reached through those
 * objects. The first lookup that returns null ends the walk with a NullPointerException naming
 * that id. Both inflate overloads create the tree and route it through the same bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * A view binding class for the layout file {@code login.xml}.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EditText numberEditText;

  /**
   * Typed as LinearLayout despite its name; the lookup assigns into this type, so the view at
   * login_help_text_view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout helpTextView;

  @NonNull
  public final TextView submitButton;

  /**
   * Holds the toolbar include as a ToolbarBinding rather than a View; its root and children are
   * reached through that object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView webPasswordTextLabel;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final TextView privacyPolicyTextView;

  /**
   * Like toolbar, the progress bar include is held as its own binding, built from the view found
   * at progress_bar_layout.
   */
  @NonNull
  public final ProgressBarBinding progressBarLayout;

  @NonNull
  public final SwitchCompat savePasswordSwitch;

  private LoginBinding(@NonNull RelativeLayout root, @NonNull EditText numberEditText,
      @NonNull LinearLayout helpTextView, @NonNull TextView submitButton,
      @NonNull ToolbarBinding toolbar, @NonNull TextView webPasswordTextLabel,
      @NonNull EditText passwordEditText, @NonNull TextInputLayout passwordTextInputLayout,
      @NonNull TextView privacyPolicyTextView, @NonNull ProgressBarBinding progressBarLayout,
      @NonNull SwitchCompat savePasswordSwitch) {
    this.root = root;
    this.numberEditText = numberEditText;
    this.helpTextView = helpTextView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.webPasswordTextLabel = webPasswordTextLabel;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.progressBarLayout = progressBarLayout;
    this.savePasswordSwitch = savePasswordSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id carries a prefix the field name lacks; lookups go by the id, so the layout must
      // keep that id whatever the field is called.
      EditText numberEditText = ViewBindings.findChildViewById(rootView, R.id.amc_number_edit_text);
      if (numberEditText == null) {
        id = R.id.amc_number_edit_text;
        break missingId;
      }

      LinearLayout helpTextView = ViewBindings.findChildViewById(rootView, R.id.login_help_text_view);
      if (helpTextView == null) {
        id = R.id.login_help_text_view;
        break missingId;
      }

      TextView submitButton = ViewBindings.findChildViewById(rootView, R.id.login_submit_button);
      if (submitButton == null) {
        id = R.id.login_submit_button;
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by ToolbarBinding.bind in the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.login_toolbar);
      if (toolbar == null) {
        id = R.id.login_toolbar;
        break missingId;
      }
      // The include is bound at once, before the remaining lookups run, so whatever
      // ToolbarBinding.bind does with this view happens before the later ids are checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      TextView webPasswordTextLabel = ViewBindings.findChildViewById(rootView, R.id.login_web_password_text_label);
      if (webPasswordTextLabel == null) {
        id = R.id.login_web_password_text_label;
        break missingId;
      }

      EditText passwordEditText = ViewBindings.findChildViewById(rootView, R.id.password_edit_text);
      if (passwordEditText == null) {
        id = R.id.password_edit_text;
        break missingId;
      }

      // The TextInputLayout and the password EditText are each found by their own id, not one
      // through the other, and both are required.
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, R.id.password_text_input_layout);
      if (passwordTextInputLayout == null) {
        id = R.id.password_text_input_layout;
        break missingId;
      }

      TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, R.id.privacy_policy_text_view);
      if (privacyPolicyTextView == null) {
        id = R.id.privacy_policy_text_view;
        break missingId;
      }

      View progressBarLayout = ViewBindings.findChildViewById(rootView, R.id.progress_bar_layout);
      if (progressBarLayout == null) {
        id = R.id.progress_bar_layout;
        break missingId;
      }
      ProgressBarBinding binding_progressBarLayout = ProgressBarBinding.bind(progressBarLayout);

      SwitchCompat savePasswordSwitch = ViewBindings.findChildViewById(rootView, R.id.save_password_switch);
      if (savePasswordSwitch == null) {
        id = R.id.save_password_switch;
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException after all lookups succeeded.
      return new LoginBinding((RelativeLayout) rootView, numberEditText, helpTextView, submitButton,
          binding_toolbar, webPasswordTextLabel, passwordEditText, passwordTextInputLayout,
          privacyPolicyTextView, binding_progressBarLayout, savePasswordSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Form with no parent: the root gets no container layout params and stays unattached.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself for bind; when
    // attachToParent is true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
