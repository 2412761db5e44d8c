/*
 * Shows the signed-in member's record from the session at once, then signs in again with the
 * stored AMC number and password to refresh it. A successful sign-in saves the new record with the
 * current UTC time and redraws the figures; a failed one ends the screen with the failure result.
 * Each click handler either opens a web page from a URL string resource or opens the mile service
 * list in save or use mode. The copy icon puts the AMC number on screen onto the clipboard.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.NumberFormat;

import butterknife.ButterKnife;
import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.session.LoginRepository;
import jp.co.lanvelor.android.tabidachi.session.User;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;
import kotlin.Unit;

/**
 * The logged-in member's info: name, AMC number, miles, sky coins and premium points, with links
 * to the member services (web views) and to the save / use miles lists (MileServiceActivity).
 * Started for a result from the top page and My Booking (Japanese locale). On start the member's
 * record is fetched again (LoginRepository); when that sign-in fails the screen closes with
 * RESULT_OK and "isLoginFailure" = true, for the caller to log out. Views and clicks are bound by
 * MemberInfoServiceActivity_ViewBinding.
 */
public class MemberInfoServiceActivity extends AppCompatActivity {

    /**
     * These are filled in by ButterKnife.bind in onCreate and are null before that call.
     */
    TextView userFullNameTextView;
    TextView millionMilerTextView;
    LinearLayout amcAppBanner;
    RelativeLayout anaMilesBalance;
    RelativeLayout skyCoinsBalance;
    RelativeLayout premiumPointTotal;
    RelativeLayout premiumPoints;
    RelativeLayout anaLifeTimeMiles;
    RelativeLayout partnerLifeTimeMiles;
    RelativeLayout skyCoinsInfo;
    RelativeLayout anaStore;
    RelativeLayout premiumMemberGuidance;
    RelativeLayout anaMobilePlus;
    RelativeLayout campaignInfo;
    RelativeLayout changeMemberInfo;
    ImageView saveMilesImage;
    ImageView useMilesImage;
    TextView milesBalanceTextView;
    TextView skyCoinsBalanceTextView;
    TextView premiumPointBalanceTextView;
    TextView anaPremiumPointBalanceTextView;
    TextView lifeTimeANAMileBalanceTextView;
    TextView lifeTimePartnersMileBalanceTextView;
    RelativeLayout amcNumberDisplayLayout;
    TextView amcNumberTextView;
    TextView premiumCardName;
    ImageView premiumStatusImageView;
    ImageView premiumStatusImageCorner;
    RelativeLayout premiumStatusRelativeLayout;
    LinearLayout cardLabelLinearLayout;
    Toolbar toolbar;

    /**
     * Read from the service locator in onCreate and used again when the refreshed record is saved.
     */
    private UserSession session;
    private TimeSource timeSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_info_service_activity);
        // Must run after setContentView so the views exist to bind, and before the toolbar is
        // used.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar_button);
        setSupportActionBar(toolbar);

        ServiceLocator component = ANAApplication.getAppComponent(this);
        session = component.getUserSession();
        timeSource = component.getTimeSource();
        User user = session.getUser();
        // With no one signed in, the screen closes without setting a result, so the caller gets
        // RESULT_CANCELED; the return keeps showUser from reading a null user.
        if (user == null) {
            finish();
            return;
        }
        showUser(user);
        // The stored record is drawn first, so the figures are visible while the fresh sign-in is
        // still running.
        refresh(component.getLoginRepository(), user);
    }

    private void refresh(LoginRepository loginRepository, User user) {
        // The callbacks come on a worker thread.
        loginRepository.login(user.amcNumber, user.password, updated -> {
            runOnUiThread(() -> {
                // The refreshed record replaces the session's copy, stamped with the current UTC
                // time from the TimeSource.
                session.saveUser(updated, timeSource.utcNow());
                showUser(updated);
            });
            // The callbacks are Kotlin function types that return Unit, so the Java lambdas must
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        }, errorId -> {
            runOnUiThread(() -> {
                Intent data = new Intent();
                data.putExtra("isLoginFailure", true);
                // A failure is sent as RESULT_OK plus the isLoginFailure extra, unlike the back
                // and no-user exits, which set no result.
                setResult(Activity.RESULT_OK, data);
                finish();
            });
            return Unit.INSTANCE;
        });
    }

    private void showUser(User user) {
        // The integer format of the default locale groups digits, so in an English locale 1234567
        // is shown as 1,234,567.
        NumberFormat format = NumberFormat.getIntegerInstance();
        userFullNameTextView.setText(user.fullName);
        amcNumberTextView.setText(user.amcNumber);
        milesBalanceTextView.setText(format.format(user.milesCount));
        skyCoinsBalanceTextView.setText(format.format(user.skyCoinsCount));
        premiumPointBalanceTextView.setText(format.format(user.premiumPointCount));
        anaPremiumPointBalanceTextView.setText(format.format(user.anaPremiumPointCount));
        lifeTimeANAMileBalanceTextView.setText(format.format(user.lifeTimeANAMileCount));
        lifeTimePartnersMileBalanceTextView.setText(format.format(user.lifeTimeMileCountWithPartners));
        // The lifetime-mile status line is hidden when the status is null or empty and shown with
        // its text otherwise.
        millionMilerTextView.setText(user.totalLifeTimeMileStatus);
        millionMilerTextView.setVisibility(user.totalLifeTimeMileStatus == null
                || user.totalLifeTimeMileStatus.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The URL comes from a string resource and reaches WebViewActivity as the url extra.
     */
    private void openWebView(int urlResId) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", getString(urlResId));
        startActivity(intent);
    }

    /**
     * isUseMiles is true for the use-miles list and false for the save-miles list.
     */
    private void openMileService(boolean isUseMiles) {
        Intent intent = new Intent(this, MileServiceActivity.class);
        intent.putExtra("isUseMiles", isUseMiles);
        startActivity(intent);
    }

    /**
     * Each handler below opens one member service page, chosen by its URL resource.
     */
    void didClickAMCAppBanner() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_AMC_APP_BANNER);
    }

    void didClickANAMilesBalance() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_ANA_MILES_BALANCE);
    }

    void didClickSkyCoinsBalance() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_SKY_COINS_BALANCE);
    }

    void didClickPremiumPointTotal() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_PREMIUM_POINT_TOTAL);
    }

    void didClickPremiumPointsForANAOperation() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_PREMIUM_POINTS_ANA);
    }

    void didClickANALifeTimeMiles() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_ANA_LIFETIME_MILES);
    }

    void didClickPartnerLifeTimeMiles() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_PARTNER_LIFETIME_MILES);
    }

    void didClickSkyCoinsInfo() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_SKY_COINS_INFO);
    }

    void didClickANAStore() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_ANA_STORE);
    }

    void didClickPremiumMemberGuidance() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_PREMIUM_MEMBER_GUIDANCE);
    }

    void didClickANAMobilePlus() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_MOBILE_PLUS);
    }

    void didClickCampaignInfo() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_CAMPAIGN_INFO);
    }

    void didClickChangeMemberInfo() {
        openWebView(R.string.WEBVIEW_MEMBER_INFO_CHANGE_MEMBER_INFO);
    }

    /**
     * The two mile images open the same activity and differ only in the isUseMiles flag.
     */
    void didClickSaveMilesImage() {
        openMileService(false);
    }

    void didClickUseMilesImage() {
        openMileService(true);
    }

    /** Copies the AMC number to the clipboard. */
    void didClickCopyIcon(View view) {
        // The clip's label is amcNumber, and its text is whatever showUser last put in the AMC
        // number view; a toast confirms the copy.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("amcNumber", amcNumberTextView.getText()));
        Toast.makeText(this, R.string.clipboard_copy_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home. Finishing here sets no result,
        // and returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
