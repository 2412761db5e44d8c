package jp.co.lanvelor.android.tabidachi.mobileticket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * A sorted set of the MobileTicketViewModels, sorted according to their compareTo method
 */
public class SortedMobileTicketTreeSet extends TreeSet<MobileTicketViewModel> implements Comparator<MobileTicketViewModel> {
    /**
     * Delegates to the element's own compareTo, so this comparator orders tickets the same way the
     * set does.
     */
    @Override
    public int compare(MobileTicketViewModel left, MobileTicketViewModel right) {
        return left.compareTo(right);
    }

    /**
     * Returns a new list in the set's sorted order; changing the list never changes the set.
     */
    public List<MobileTicketViewModel> getList() {
        return new ArrayList<>(this);
    }
}
