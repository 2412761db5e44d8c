/*
 * Keeps tickets in a TreeSet ordered by MobileTicketViewModel.compareTo, where tickets that
 * compare equal collapse to one, and copies them out in ascending order as an indexable list.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.list;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel;

public class SortedMobileTicketTreeSet extends TreeSet<MobileTicketViewModel> implements Comparator<MobileTicketViewModel> {

    @Override
    public int compare(MobileTicketViewModel lhs, MobileTicketViewModel rhs) {
        return lhs.compareTo(rhs);
    }

    public List<MobileTicketViewModel> getList() {
        return new ArrayList<>(this);
    }
}
