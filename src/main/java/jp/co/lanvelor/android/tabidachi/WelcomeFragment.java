/*
 * Shows the logged-out welcome screen: it inflates the welcome layout, binds its views through
 * ButterKnife, and routes each button or label click to the login screen, a web page, the
 * reservation search, or an item in the host activity's navigation drawer. Two panels, the default
 * logged-out panel and the continue-as-a-guest panel, swap places with fade animations, and each
 * swap hides one panel and shows the other. Analytics and the session come from the application's
 * service locator in onCreate, so both are set before any click handler can run. The book-a-tour
 * button is shown only when the current language is Japanese.
 */
package jp.co.lanvelor.android.tabidachi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics;
import jp.co.lanvelor.android.tabidachi.session.LoginActivity;
import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.util.Locale;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;

public class WelcomeFragment extends Fragment {
    /**
     * Used only to post click events for the mileage-club link and the online check-in button.
     */
    private AdobeAnalytics analytics;
    /**
     * Supplies the connection kind that is filled into the check-in URL.
     */
    private Session session;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null until then; they
     * are package-private because the binding class assigns them directly.
     */
    @BindView(R.id.default_logout_view)
    LinearLayout defaultLogoutView;

    @BindView(R.id.continue_as_a_guest_login_button)
    Button loginButton;

    @BindView(R.id.continue_as_a_guest_view)
    LinearLayout continueAsAGuestView;

    @BindView(R.id.book_a_tour_button)
    LinearLayout welcomeBookATourButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because a fragment is already attached when onCreate
        // runs.
        ServiceLocator serviceLocator = ANAApplication.getServiceLocator(getActivity());
        analytics = serviceLocator.getAnalytics();
        session = serviceLocator.getSession();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.welcome, container, false);
        // Must run before the visibility check below, since welcomeBookATourButton is null until
        // it is bound.
        ButterKnife.bind(this, layout);
        // On a Japanese-language device the tour button is VISIBLE; otherwise it is GONE, so it
        // takes no space in the layout.
        if (Locale.currentLanguageIsJapanese()) {
            this.welcomeBookATourButton.setVisibility(View.VISIBLE);
        } else {
            this.welcomeBookATourButton.setVisibility(View.GONE);
        }

        return layout;
    }

    @OnClick(R.id.continue_as_a_guest_login_button)
    void didClickLoginButton() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.join_ana_mileage_club_label)
    void didClickJoinANAMileageClubLabel() {
        analytics.post(R.string.analytics_join_mileage_club);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Passes the page address under the "url" extra key, the same key the check-in handler
        // uses.
        intent.putExtra("url", getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL));
        startActivity(intent);
    }

    @OnClick(R.id.continue_as_a_guest_label)
    void didClickContinueAsAGuestLabel() {

        // Looks the panel up through the activity rather than using the bound field; both refer to
        // the same view as long as the ID occurs once in the activity's view hierarchy.
        YoYo.with(Techniques.FadeOut)
                .duration(350)
                .playOn(getActivity().findViewById(R.id.default_logout_view));

        // Visibility is changed right after the animation starts, not when the 350 ms fade
        // finishes.
        defaultLogoutView.setVisibility(View.GONE);

        YoYo.with(Techniques.FadeIn)
                .duration(350)
                .playOn(getActivity().findViewById(R.id.continue_as_a_guest_view));

        continueAsAGuestView.setVisibility(View.VISIBLE);
    }

    /**
     * Simulates a click on the navigation drawer's flight item, so booking starts the same way as
     * from the menu; the cast requires the host activity to be a HomeActivity.
     */
    @OnClick(R.id.book_a_flight_button_welcome)
    void didClickBookFlightButton() {
        ((HomeActivity)getActivity()).navigationView.findViewById(R.id.book_a_flight_item).performClick();
    }

    /**
     * Same approach as the flight button, using the drawer's tour item; this button is only
     * visible in Japanese.
     */
    @OnClick(R.id.book_a_tour_button)
    void didClickBookATourButton() {
        ((HomeActivity) getActivity()).navigationView.findViewById(R.id.book_a_tour_item).performClick();
    }

    @OnClick(R.id.search_reservation_button)
    void didReservationSearchButton() {
        startActivity(new Intent(getActivity(), ReservationSearchActivity.class));
    }

    @OnClick(R.id.online_checkin_button)
    void didInternationalCheckInButton() {
        // The check-in URL resource is a format string, and the session's connection kind is
        // substituted into its placeholder before the page is opened.
        String url = String.format(getString(R.string.WEBVIEW_INTERNATIONAL_CHECK_IN_URL), session.getConnectionKind());
        analytics.post(R.string. analytics_international_check_in);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        // Script run in the page to open the non-member login area
        intent.putExtra("javascript", "$(\"a[aria-controls=\\\"noMemberLoginArea\\\"]\").click()");
        startActivity(intent);
    }

    /**
     * Reverses didClickContinueAsAGuestLabel: fades the guest panel out and the default panel back
     * in, with the same 350 ms timing.
     */
    @OnClick(R.id.continue_as_a_guest_return_label)
    void didClickContinueAsAGuestReturnLabel() {
        YoYo.with(Techniques.FadeOut)
                .duration(350)
                .playOn(getActivity().findViewById(R.id.continue_as_a_guest_view));

        continueAsAGuestView.setVisibility(View.GONE);

        YoYo.with(Techniques.FadeIn)
                .duration(350)
                .playOn(getActivity().findViewById(R.id.default_logout_view));

        defaultLogoutView.setVisibility(View.VISIBLE);
    }
}
