/*
 * Binds the top screen, whose RelativeLayout root holds a pull-to-refresh layout, a nested scroll
 * view, two LinearLayouts and six included areas that each get their own nested binding. inflate
 * builds the layout and passes its root to bind. bind performs ten lookups in a fixed order, wraps
 * each included area in its nested binding right after the area is found, and passes everything to
 * the private constructor only once all ten exist. A missing child stops the run and throws an
 * exception naming that child's ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Top画面のViewBinding用クラス.
 */
public final class TopBinding implements ViewBinding {
    /**
     * The root as passed to bind; callers reach it through getRoot.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final SwipeRefreshLayout pullToRefreshLayout;
    /**
     * This and the other Binding-typed fields are nested bindings, each built by bind from the
     * root view of an included layout.
     */
    @NonNull public final TopRecommendBinding recommendArea;
    @NonNull public final TopReservationAreaBinding reservationArea;
    @NonNull public final TopUserDetailsBinding memberArea;
    @NonNull public final LinearLayout topLayout;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final TopInformationDomesticGaldeVanBinding informationArea;
    @NonNull public final LinearLayout topBackground;
    @NonNull public final ForYouAreaBinding forYouArea;
    @NonNull public final TopToolbarAreaBinding toolbarArea;

    /**
     * Only bind calls this, and it guarantees every argument is non-null. The parameter order
     * follows the lookup order in bind rather than the field declarations.
     */
    private TopBinding(@NonNull RelativeLayout rootView,
                       @NonNull LinearLayout topBackground,
                       @NonNull ForYouAreaBinding forYouArea,
                       @NonNull TopUserDetailsBinding memberArea,
                       @NonNull NestedScrollView scrollView,
                       @NonNull SwipeRefreshLayout pullToRefreshLayout,
                       @NonNull TopRecommendBinding recommendArea,
                       @NonNull TopReservationAreaBinding reservationArea,
                       @NonNull TopToolbarAreaBinding toolbarArea,
                       @NonNull TopInformationDomesticGaldeVanBinding informationArea,
                       @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.topBackground = topBackground;
        this.forYouArea = forYouArea;
        this.memberArea = memberArea;
        this.scrollView = scrollView;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.recommendArea = recommendArea;
        this.reservationArea = reservationArea;
        this.toolbarArea = toolbarArea;
        this.informationArea = informationArea;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The only way to inflate this class. The layout is inflated detached and then added with
     * addView when attachToParent is true, so that case needs a non-null parent; bind runs on the
     * new root either way.
     */
    @NonNull
    public static TopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order written, so the first absent child in that order is the one
     * reported. For example, if both the scroll view and the toolbar area are absent, the scroll
     * view is named and the later lookups never run.
     */
    @NonNull
    public static TopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.top_fragment_background;
            LinearLayout topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }

            id = R.id.top_fragment_for_you_area;
            // Included areas are found as plain View and wrapped only after the null check below,
            // so the nested bind never sees null.
            View _forYouArea = ViewBindings.findChildViewById(rootView, id);
            if (_forYouArea == null) {
                break missingId;
            }
            ForYouAreaBinding forYouArea = ForYouAreaBinding.bind(_forYouArea);

            id = R.id.top_fragment_member_area;
            View _memberArea = ViewBindings.findChildViewById(rootView, id);
            if (_memberArea == null) {
                break missingId;
            }
            TopUserDetailsBinding memberArea = TopUserDetailsBinding.bind(_memberArea);

            id = R.id.top_fragment_nested_scroll_view;
            // findChildViewById matches descendants at any depth below the root, so this view does
            // not have to be a direct child.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.top_fragment_pull_to_refresh_layout;
            SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefreshLayout == null) {
                break missingId;
            }

            id = R.id.top_fragment_recommend_area;
            View _recommendArea = ViewBindings.findChildViewById(rootView, id);
            if (_recommendArea == null) {
                break missingId;
            }
            TopRecommendBinding recommendArea = TopRecommendBinding.bind(_recommendArea);

            id = R.id.top_fragment_reservation_area;
            View _reservationArea = ViewBindings.findChildViewById(rootView, id);
            if (_reservationArea == null) {
                break missingId;
            }
            TopReservationAreaBinding reservationArea = TopReservationAreaBinding.bind(_reservationArea);

            id = R.id.top_fragment_toolbar_area;
            View _toolbarArea = ViewBindings.findChildViewById(rootView, id);
            if (_toolbarArea == null) {
                break missingId;
            }
            TopToolbarAreaBinding toolbarArea = TopToolbarAreaBinding.bind(_toolbarArea);

            id = R.id.top_information_area;
            View _informationArea = ViewBindings.findChildViewById(rootView, id);
            if (_informationArea == null) {
                break missingId;
            }
            TopInformationDomesticGaldeVanBinding informationArea = TopInformationDomesticGaldeVanBinding.bind(_informationArea);

            // This lookup runs last, so it is reported only if all nine earlier children were
            // found.
            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException, not the missing-view exception, if the root is
            // not a RelativeLayout.
            return new TopBinding((RelativeLayout) rootView, topBackground, forYouArea, memberArea,
                    scrollView, pullToRefreshLayout, recommendArea, reservationArea, toolbarArea, informationArea, topLayout);
        }
        // id still holds the ID of the lookup that failed, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
