/*
 * Connects the passport form's views to a view holder: each input is looked up in the source tree,
 * stored into the holder's field, and given a listener that calls one of the holder's no-argument
 * validation or change methods. Text inputs get a TextWatcher that acts only in afterTextChanged,
 * and the two gender radio buttons get checked-change listeners. The binding keeps its own
 * reference to every listened-to view and its watcher, so unbind can null the holder's fields
 * first and still detach each listener afterwards. Construction runs on the main thread, and
 * unbind may run once.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Not final, so a subclass may extend it; its unbind is marked CallSuper, so an override must call
 * it to release these listeners.
 */
public class PassportActivityViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder receiving the views; it is null after unbind, which is how a repeat unbind is
     * detected.
     */
    private PassportActivityViewHolder target;

    /**
     * Private copies of each listened-to view plus the watcher attached to it; unbind uses these
     * after the holder's fields are already null, and removeTextChangedListener needs the same
     * watcher instance that was added.
     */
    private View firstNameView;
    private TextWatcher firstNameWatcher;
    private View middleNameView;
    private TextWatcher middleNameWatcher;
    private View lastNameView;
    private TextWatcher lastNameWatcher;
    private View dateOfBirthYearView;
    private TextWatcher dateOfBirthYearWatcher;
    private View dateOfBirthMonthView;
    private TextWatcher dateOfBirthMonthWatcher;
    private View dateOfBirthDateView;
    private TextWatcher dateOfBirthDateWatcher;
    /**
     * The gender buttons keep no listener object; unbind detaches them by setting a null listener.
     */
    private View genderMaleView;
    private View genderFemaleView;
    private View nationalityView;
    private TextWatcher nationalityWatcher;
    private View passportNumberView;
    private TextWatcher passportNumberWatcher;
    private View expireDateYearView;
    private TextWatcher expireDateYearWatcher;
    private View expireDateMonthView;
    private TextWatcher expireDateMonthWatcher;
    private View expireDateDateView;
    private TextWatcher expireDateDateWatcher;
    private View countryOfIssueView;
    private TextWatcher countryOfIssueWatcher;

    /**
     * Must run on the main thread. Fields are assigned in lookup order; any missing id or
     * mismatched view type throws IllegalStateException at that point, leaving earlier fields set
     * and earlier watchers attached.
     */
    @UiThread
    public PassportActivityViewHolder_ViewBinding(final PassportActivityViewHolder target, View source) {
        this.target = target;

        // The scan button and readable-info link are stored here as LinearLayouts only;
        // PassportActivity_ViewBinding attaches click listeners to views with these same ids.
        target.passengerNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passenger_name, "field 'passengerNameTextView'", TextView.class);
        target.scanPassportButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_passport_button, "field 'scanPassportButton'", LinearLayout.class);
        target.readablePassportInfo = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_readable_passport_info, "field 'readablePassportInfo'", LinearLayout.class);
        // findRequiredView fetches the view untyped so one lookup serves both the typed field and
        // the listener; castView then throws IllegalStateException if it is not an EditText.
        View firstNameEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_first_name, "field 'firstNameEditText' and method 'firstNameUnenteredValidation'");
        target.firstNameEditText = Utils.castView(firstNameEditTextView, R.id.online_checkin_passport_first_name, "field 'firstNameEditText'", EditText.class);
        // Kept for unbind, since the holder's field is cleared before listeners are removed.
        firstNameView = firstNameEditTextView;
        // Only afterTextChanged acts, so the holder is called once per edit after the text has
        // changed. The Editable is not passed on, so the no-argument method gets no text from this
        // call.
        this.firstNameWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Also fires for programmatic setText on this field, not only for typing, so code
                // that fills the form triggers the validation too.
                target.firstNameUnenteredValidation();
            }

            // Left empty; TextWatcher requires all three callbacks.
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) firstNameView).addTextChangedListener(firstNameWatcher);
        // The binding only stores this view; nothing here changes its visibility.
        target.firstNameErrorTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_first_name_error_text, "field 'firstNameErrorTextView'", TextView.class);

        // Middle name follows the same find, cast, store and watch steps as first name, with
        // middleNameUnenteredValidation as its callback.
        View middleNameEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_middle_name, "field 'middleNameEditText' and method 'middleNameUnenteredValidation'");
        target.middleNameEditText = Utils.castView(middleNameEditTextView, R.id.online_checkin_passport_middle_name, "field 'middleNameEditText'", EditText.class);
        // Stored like firstNameView so unbind can still reach it.
        middleNameView = middleNameEditTextView;
        middleNameWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including clearing the field to empty.
                target.middleNameUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) middleNameView).addTextChangedListener(middleNameWatcher);
        target.middleNameErrorTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_middle_name_error_text, "field 'middleNameErrorTextView'", TextView.class);

        // Last-name binding mirrors first and middle name; each of the three name inputs has its
        // own error view.
        View lastNameEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_last_name, "field 'lastNameEditText' and method 'lastNameUnenteredValidation'");
        target.lastNameEditText = Utils.castView(lastNameEditTextView, R.id.online_checkin_passport_last_name, "field 'lastNameEditText'", EditText.class);
        lastNameView = lastNameEditTextView;
        lastNameWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on the main thread during each edit.
                target.lastNameUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) lastNameView).addTextChangedListener(lastNameWatcher);
        target.lastNameErrorTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_last_name_error_text, "field 'lastNameErrorTextView'", TextView.class);

        // A single view not tied to any one name input; it gets no listener here.
        target.notIn60CharactersInTotalErrorTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_not_in_60_characters_in_total_error, "field 'notIn60CharactersInTotalErrorTextView'", TextView.class);
        // Date of birth is split into year, month and day inputs, each with its own watcher
        // calling a matching method.
        View dateOfBirthYearEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_date_of_birth_year, "field 'dateOfBirthYearEditText' and method 'dateOfBirthYearUnenteredValidation'");
        target.dateOfBirthYearEditText = Utils.castView(dateOfBirthYearEditTextView, R.id.online_checkin_passport_date_of_birth_year, "field 'dateOfBirthYearEditText'", EditText.class);
        dateOfBirthYearView = dateOfBirthYearEditTextView;
        dateOfBirthYearWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each part calls only its own method, so a change to the year alone does not
                // invoke the month or day methods.
                target.dateOfBirthYearUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) dateOfBirthYearView).addTextChangedListener(dateOfBirthYearWatcher);

        // As with the year, no per-part error view is bound; the three parts share
        // dateOfBirthErrorTextView.
        View dateOfBirthMonthEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_date_of_birth_month, "field 'dateOfBirthMonthEditText' and method 'dateOfBirthMonthUnenteredValidation'");
        target.dateOfBirthMonthEditText = Utils.castView(dateOfBirthMonthEditTextView, R.id.online_checkin_passport_date_of_birth_month, "field 'dateOfBirthMonthEditText'", EditText.class);
        dateOfBirthMonthView = dateOfBirthMonthEditTextView;
        dateOfBirthMonthWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                target.dateOfBirthMonthUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) dateOfBirthMonthView).addTextChangedListener(dateOfBirthMonthWatcher);

        // Last of the three birth-date parts; its watcher is the final one attached before the
        // shared error view is looked up.
        View dateOfBirthDateEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_date_of_birth_date, "field 'dateOfBirthDateEditText' and method 'dateOfBirthDateUnenteredValidation'");
        target.dateOfBirthDateEditText = Utils.castView(dateOfBirthDateEditTextView, R.id.online_checkin_passport_date_of_birth_date, "field 'dateOfBirthDateEditText'", EditText.class);
        dateOfBirthDateView = dateOfBirthDateEditTextView;
        dateOfBirthDateWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                target.dateOfBirthDateUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) dateOfBirthDateView).addTextChangedListener(dateOfBirthDateWatcher);

        // Shared error view for all three date-of-birth parts.
        target.dateOfBirthErrorTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_error_date_of_birth_format_error, "field 'dateOfBirthErrorTextView'", TextView.class);
        // The group is stored but gets no listener; check changes are observed per button below.
        target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_gender, "field 'genderRadioGroup'", RadioGroup.class);
        // Male and female buttons are fetched untyped, cast to RadioButton, and given
        // OnCheckedChangeListeners rather than click listeners.
        View genderMaleButtonView = Utils.findRequiredView(source, R.id.online_checkin_passport_gender_male, "field 'genderMaleButton' and method 'onGenderMaleButtonCheckedChanged'");
        target.genderMaleButton = Utils.castView(genderMaleButtonView, R.id.online_checkin_passport_gender_male, "field 'genderMaleButton'", RadioButton.class);
        genderMaleView = genderMaleButtonView;
        ((CompoundButton) genderMaleView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onCheckedChanged fires both when this button becomes checked and when it becomes
                // unchecked, and isChecked is dropped; switching from male to female inside the
                // group calls this method and the female one, and neither is told which way its
                // state changed.
                target.onGenderMaleButtonCheckedChanged();
            }
        });

        // Mirrors the male button; setChecked to a state the button already holds does not fire
        // either listener.
        View genderFemaleButtonView = Utils.findRequiredView(source, R.id.online_checkin_passport_gender_female, "field 'genderFemaleButton' and method 'onGenderFemaleButtonCheckedChanged'");
        target.genderFemaleButton = Utils.castView(genderFemaleButtonView, R.id.online_checkin_passport_gender_female, "field 'genderFemaleButton'", RadioButton.class);
        genderFemaleView = genderFemaleButtonView;
        ((CompoundButton) genderFemaleView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onGenderFemaleButtonCheckedChanged();
            }
        });

        // Nationality is a TextView, not an EditText, yet still gets a TextWatcher, so
        // afterNationalityTextChanged runs whenever setText changes it.
        // PassportActivity_ViewBinding attaches a click listener to the same id.
        View nationalityTextViewView = Utils.findRequiredView(source, R.id.online_checkin_passport_nationality, "field 'nationalityTextView' and method 'afterNationalityTextChanged'");
        target.nationalityTextView = Utils.castView(nationalityTextViewView, R.id.online_checkin_passport_nationality, "field 'nationalityTextView'", TextView.class);
        nationalityView = nationalityTextViewView;
        nationalityWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Named as a change hook rather than a validation, but wired the same way as the
                // other watchers.
                target.afterNationalityTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) nationalityView).addTextChangedListener(nationalityWatcher);

        // Passport-number input, with its own error view bound right after its watcher.
        View passportNumberEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_passport_number, "field 'passportNumberEditText' and method 'passportNumberUnenteredValidation'");
        target.passportNumberEditText = Utils.castView(passportNumberEditTextView, R.id.online_checkin_passport_passport_number, "field 'passportNumberEditText'", EditText.class);
        passportNumberView = passportNumberEditTextView;
        passportNumberWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Receives no text; the value stays in passportNumberEditText.
                target.passportNumberUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) passportNumberView).addTextChangedListener(passportNumberWatcher);

        // Bound after the passport-number watcher; the binding never changes its state.
        target.passportNumberErrorTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_passport_number_error_text, "field 'passportNumberErrorTextView'", TextView.class);
        // Expiry date repeats the three-part year, month, day layout of the date of birth, with
        // one shared error view.
        View expireDateYearEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_expire_date_year, "field 'expireDateYearEditText' and method 'expireDateYearUnenteredValidation'");
        target.expireDateYearEditText = Utils.castView(expireDateYearEditTextView, R.id.online_checkin_passport_expire_date_year, "field 'expireDateYearEditText'", EditText.class);
        expireDateYearView = expireDateYearEditTextView;
        expireDateYearWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Called only for the year part; the month and day inputs call their own methods.
                target.expireDateYearUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) expireDateYearView).addTextChangedListener(expireDateYearWatcher);

        // Expiry month: same find, cast, store and watch steps.
        View expireDateMonthEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_expire_date_month, "field 'expireDateMonthEditText' and method 'expireDateMonthUnenteredValidation'");
        target.expireDateMonthEditText = Utils.castView(expireDateMonthEditTextView, R.id.online_checkin_passport_expire_date_month, "field 'expireDateMonthEditText'", EditText.class);
        expireDateMonthView = expireDateMonthEditTextView;
        expireDateMonthWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                target.expireDateMonthUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) expireDateMonthView).addTextChangedListener(expireDateMonthWatcher);

        // Expiry day; after this the shared expiry error view is bound.
        View expireDateDateEditTextView = Utils.findRequiredView(source, R.id.online_checkin_passport_expire_date_date, "field 'expireDateDateEditText' and method 'expireDateDateUnenteredValidation'");
        target.expireDateDateEditText = Utils.castView(expireDateDateEditTextView, R.id.online_checkin_passport_expire_date_date, "field 'expireDateDateEditText'", EditText.class);
        expireDateDateView = expireDateDateEditTextView;
        expireDateDateWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                target.expireDateDateUnenteredValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) expireDateDateView).addTextChangedListener(expireDateDateWatcher);


        // Shared error view for all three expiry-date parts.
        target.expireDateErrorTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_error_passport_expire_date_format_error, "field 'expireDateErrorTextView'", TextView.class);
        // Country of issue, like nationality, is a plain TextView with a watcher;
        // PassportActivity_ViewBinding also puts a click listener on this id.
        View countryOfIssueTextViewView = Utils.findRequiredView(source, R.id.online_checkin_passport_country_of_issue, "field 'countryOfIssueTextView' and method 'afterCountryOfIssueTextChanged'");
        target.countryOfIssueTextView = Utils.castView(countryOfIssueTextViewView, R.id.online_checkin_passport_country_of_issue, "field 'countryOfIssueTextView'", TextView.class);
        countryOfIssueView = countryOfIssueTextViewView;
        countryOfIssueWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every text change, including programmatic setText.
                target.afterCountryOfIssueTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        };
        ((TextView) countryOfIssueView).addTextChangedListener(countryOfIssueWatcher);


        // The last two fields are plain lookups with no listeners here; the submit button's click
        // is attached by PassportActivity_ViewBinding, which uses the same under-area button id.
        target.importantInformationSwitchText = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_switch_text, "field 'importantInformationSwitchText'", TextView.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_under_area_button, "field 'submitButton'", Button.class);
    }

    /**
     * Subclasses overriding unbind must call this one, or the watchers and checked-change
     * listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        PassportActivityViewHolder target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Holder fields are nulled first; the listeners below are detached through the binding's
        // own view references, which is why those copies were kept.
        target.passengerNameTextView = null;
        target.scanPassportButton = null;
        target.readablePassportInfo = null;
        target.firstNameEditText = null;
        target.firstNameErrorTextView = null;
        target.middleNameEditText = null;
        target.middleNameErrorTextView = null;
        target.lastNameEditText = null;
        target.lastNameErrorTextView = null;
        target.notIn60CharactersInTotalErrorTextView = null;
        target.dateOfBirthYearEditText = null;
        target.dateOfBirthMonthEditText = null;
        target.dateOfBirthDateEditText = null;
        target.dateOfBirthErrorTextView = null;
        target.genderRadioGroup = null;
        target.genderMaleButton = null;
        target.genderFemaleButton = null;
        target.nationalityTextView = null;
        target.passportNumberEditText = null;
        target.passportNumberErrorTextView = null;
        target.expireDateYearEditText = null;
        target.expireDateMonthEditText = null;
        target.expireDateDateEditText = null;
        target.expireDateErrorTextView = null;
        target.countryOfIssueTextView = null;
        target.importantInformationSwitchText = null;
        target.submitButton = null;

        ((TextView) firstNameView).removeTextChangedListener(firstNameWatcher);
        // After removeTextChangedListener with the exact watcher instance added in the
        // constructor, both references are dropped; removing a different instance would leave the
        // original attached.
        firstNameWatcher = null;
        firstNameView = null;
        ((TextView) middleNameView).removeTextChangedListener(middleNameWatcher);
        middleNameWatcher = null;
        middleNameView = null;
        ((TextView) lastNameView).removeTextChangedListener(lastNameWatcher);
        lastNameWatcher = null;
        lastNameView = null;
        ((TextView) dateOfBirthYearView).removeTextChangedListener(dateOfBirthYearWatcher);
        dateOfBirthYearWatcher = null;
        dateOfBirthYearView = null;
        ((TextView) dateOfBirthMonthView).removeTextChangedListener(dateOfBirthMonthWatcher);
        dateOfBirthMonthWatcher = null;
        dateOfBirthMonthView = null;
        ((TextView) dateOfBirthDateView).removeTextChangedListener(dateOfBirthDateWatcher);
        dateOfBirthDateWatcher = null;
        dateOfBirthDateView = null;
        ((TextView) nationalityView).removeTextChangedListener(nationalityWatcher);
        // Nationality and country of issue are TextViews but still had watchers, so they are
        // detached here too.
        nationalityWatcher = null;
        nationalityView = null;
        ((TextView) passportNumberView).removeTextChangedListener(passportNumberWatcher);
        passportNumberWatcher = null;
        passportNumberView = null;
        ((TextView) expireDateYearView).removeTextChangedListener(expireDateYearWatcher);
        // Expiry watchers are removed in the same year, month, day order they were added; the
        // order has no effect on the result.
        expireDateYearWatcher = null;
        expireDateYearView = null;
        ((TextView) expireDateMonthView).removeTextChangedListener(expireDateMonthWatcher);
        expireDateMonthWatcher = null;
        expireDateMonthView = null;
        ((TextView) expireDateDateView).removeTextChangedListener(expireDateDateWatcher);
        expireDateDateWatcher = null;
        expireDateDateView = null;
        ((TextView) countryOfIssueView).removeTextChangedListener(countryOfIssueWatcher);
        countryOfIssueWatcher = null;
        countryOfIssueView = null;
        ((CompoundButton) genderMaleView).setOnCheckedChangeListener(null);
        // Passing null to setOnCheckedChangeListener detaches the gender listener; no listener
        // object was kept for these buttons.
        genderMaleView = null;
        ((CompoundButton) genderFemaleView).setOnCheckedChangeListener(null);
        genderFemaleView = null;
    }
}
