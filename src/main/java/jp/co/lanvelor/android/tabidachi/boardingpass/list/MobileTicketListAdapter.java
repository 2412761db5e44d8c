/*
 * Backs the ticket ListView with a sorted set of view models and binds each row through a
 * MobileTicketListItemViewHolder kept in the row view's tag. Rows are served in the set's
 * ascending order. Each row also checks the row before it to decide whether it starts the run of
 * past flights.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.binding.MobileTicketListItemBinding;

import java.util.List;

import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel;

public class MobileTicketListAdapter extends BaseAdapter {
    public SortedMobileTicketTreeSet sortedMobileTicketTreeSet = new SortedMobileTicketTreeSet();
    MobileTicketListItemBinding binding;
    private final LayoutInflater layoutInflater;

    public MobileTicketListAdapter(final Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void addMobileTickets(List<MobileTicketViewModel> mobileTickets) {
        // A ticket that compares equal to one already in the set is not added, so duplicates drop
        // out of the list.
        this.sortedMobileTicketTreeSet.addAll(mobileTickets);
    }

    @Override
    public int getCount() {
        return sortedMobileTicketTreeSet.size();
    }

    @Override
    public Object getItem(int idx) {
        // Each call copies the whole set into a new list to index it, so a lookup takes time
        // linear in the number of tickets.
        return sortedMobileTicketTreeSet.getList().get(idx);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row stores its holder as a tag, and recycled rows reuse that holder, which
        // overwrites the row's content for the new ticket.
        if (convertView == null) {
            binding = MobileTicketListItemBinding.inflate(layoutInflater);
            convertView = binding.getRoot();
            convertView.setTag(new MobileTicketListItemViewHolder(binding));
        }

        final MobileTicketListItemViewHolder holder = (MobileTicketListItemViewHolder) convertView.getTag();

        boolean isFirstPastFlight = false;
        final MobileTicketViewModel mobileTicket = (MobileTicketViewModel) getItem(position);

        // 過去のフライトの先頭にのみ「過去のフライト」ラベルを表示する
        if (position == 0) {
            isFirstPastFlight = mobileTicket.isPastFlightFlag;
        } else {
            MobileTicketViewModel prevMobileTicket = (MobileTicketViewModel) getItem(position - 1);
            isFirstPastFlight = mobileTicket.isPastFlightFlag && !prevMobileTicket.isPastFlightFlag;
        }

        holder.displays(mobileTicket, isFirstPastFlight);

        return convertView;
    }

}
