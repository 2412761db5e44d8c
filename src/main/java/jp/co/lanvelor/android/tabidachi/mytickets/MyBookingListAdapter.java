/*
 * Backs a RecyclerView list of reservation segments read from the shared
 * SortedReservationSegmentTreeSet singleton. Each position is given a domestic or international
 * card type, based on whether the segment's parent reservation is domestic. Binding builds a fresh
 * view model through ReservationSegmentViewModelFactory and hands the holder the update-button
 * listener together with the parent reservation. Card taps are forwarded to the fragment with the
 * holder's current adapter position.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationDetails;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

public class MyBookingListAdapter extends RecyclerView.Adapter {

    /**
     * Shared singleton that every count and item lookup reads. The adapter keeps no copy of its
     * own, so a change to the set changes what each position refers to.
     */
    public SortedReservationSegmentTreeSet sortedReservationSegmentTreeSet;
    public OnButtonClickListener onUpdateButtonClickListener;

    /**
     * Distinct codes that getItemViewType returns and onCreateViewHolder switches on; the two must
     * stay in step.
     */
    public static final int DOMESTIC_VIEW_TYPE = 1;
    public static final int INTERNATIONAL_VIEW_TYPE = 2;

    private LayoutInflater layoutInflater;
    private final MyBookingFragment fragment;
    private final Activity activity;
    private TimeSource timeSource;

    public MyBookingListAdapter(MyBookingFragment fragment, TimeSource timeSource, OnButtonClickListener listener) {
        this.fragment = fragment;
        this.timeSource = timeSource;
        this.onUpdateButtonClickListener = listener;
        // The activity is read once here and reused for inflation and for every holder. The
        // adapter must therefore be built while the fragment is attached, because
        // Fragment.getActivity() returns null otherwise.
        this.activity = fragment.getActivity();

        sortedReservationSegmentTreeSet = SortedReservationSegmentTreeSet.getInstance();
        layoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Indexes the set's list view by adapter position. Position must lie in 0..getItemCount()-1,
     * and the cast assumes every element is a ReservationSegment.
     */
    public ReservationSegment getItem(final int position) {
        return (ReservationSegment) sortedReservationSegmentTreeSet.getList().get(position);
    }

    @Override
    public int getItemCount() {
        return sortedReservationSegmentTreeSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        ReservationSegment reservationSegment = getItem(position);
        // Only the parent reservation decides the type, so every segment of one reservation gets
        // the same card layout.
        if (reservationSegment.parentReservation.isDomestic()) {
            return DOMESTIC_VIEW_TYPE;
        } else {
            return INTERNATIONAL_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type other than the two constants. getItemViewType never produces
        // one, so the default branch is not reached.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case DOMESTIC_VIEW_TYPE:
                final View domesticView = layoutInflater.inflate(R.layout.my_domestic_segment, parent, false);
                final DomesticSegmentViewHolder domesticViewHolder = new DomesticSegmentViewHolder(domesticView, activity);
                domesticView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition() is read at tap time rather than captured at bind
                        // time. This keeps the index current after items move, but it can be
                        // RecyclerView.NO_POSITION while a layout is pending.
                        fragment.onClickDomesticCard(domesticViewHolder.getAdapterPosition());
                    }
                });
                holder = domesticViewHolder;
                break;
            case INTERNATIONAL_VIEW_TYPE:
                final View internationalView = layoutInflater.inflate(R.layout.my_international_segment, parent, false);
                final InternationalSegmentViewHolder internationalViewHolder = new InternationalSegmentViewHolder(internationalView, activity);
                internationalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onClickInternationalCard(internationalViewHolder.getAdapterPosition());
                    }
                });
                holder = internationalViewHolder;
                break;
            default:
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReservationSegment segment = getItem(position);
        // Built per bind, so the time-format pattern is re-read from resources every time a row is
        // shown.
        ReservationSegmentViewModelFactory factory = new ReservationSegmentViewModelFactory(activity, timeSource);

        if (holder instanceof DomesticSegmentViewHolder) {
            DomesticSegmentViewHolder domesticSegmentViewHolder = (DomesticSegmentViewHolder) holder;
            // Recycled holders may previously have shown another segment, so the listener and
            // reservation are re-attached on every bind.
            domesticSegmentViewHolder.setOnButtonClickListener(this.onUpdateButtonClickListener, segment.parentReservation);
            // Requires the parent reservation's details to be present, because .get() is called on
            // them directly; the international path below does not use them.
            domesticSegmentViewHolder.display(factory.getDomesticViewModel(segment.parentReservation.maybeDetails().get(), segment));
        } else if (holder instanceof InternationalSegmentViewHolder) {
            InternationalSegmentViewHolder internationalSegmentViewHolder = (InternationalSegmentViewHolder) holder;
            internationalSegmentViewHolder.setOnButtonClickListener(this.onUpdateButtonClickListener, segment.parentReservation);
            internationalSegmentViewHolder.display(factory.getInternationalViewModel(segment));
        }
    }
}
