/*
 * Feeds a drawer ListView from an AbstractDrawerMenuDelegate, which picks the list for the current
 * login state and supplies the count, row types and titles. getView chooses one of three row
 * layouts by the delegate's type. It reuses a recycled view only when the view's tag holds the
 * matching holder and inflates a new one otherwise. The login row switches its buttons from the
 * Session, and the mobile ticket row shows the count held by the registration manager.
 */
package jp.co.lanvelor.android.tabidachi.drawermenu;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.mobileticket.MobileTicketRegistrationManager;
import jp.co.lanvelor.android.tabidachi.session.Session;

public class DrawerListAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private final Session session;
    private final AbstractDrawerMenuDelegate drawerMenuDelegate;
    private final MobileTicketRegistrationManager mobileTicketRegistrationManager;

    /**
     * These are the type codes returned by AbstractDrawerMenuDelegate.getItemType and switched on
     * in getView.
     */
    static final int VIEW_TYPE_LOGIN_BUTTON = 1;
    static final int VIEW_TYPE_OTHER = 2;
    static final int VIEW_TYPE_MOBILE_TICKET = 3;

    public DrawerListAdapter(Activity activity,
                             Session session,
                             AbstractDrawerMenuDelegate drawerMenuDelegate) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.session = session;
        this.drawerMenuDelegate = drawerMenuDelegate;
        mobileTicketRegistrationManager = ANAApplication.getServiceLocator(activity).getMobileTicketRegistrationManager();
    }

    @Override
    public int getCount() {
        return drawerMenuDelegate.size();
    }

    /**
     * Rows carry no item object; callers identify a row by its position, which getItemId also
     * returns.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return drawerMenuDelegate.getItemType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any unknown type falls through to the plain row.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_MOBILE_TICKET:
                return getMobileTicketView(convertView, parent);
            case VIEW_TYPE_LOGIN_BUTTON:
                return getLoginView(convertView, parent);
            case VIEW_TYPE_OTHER:
            default:
                return getOtherView(position, convertView, parent);
        }
    }

    @NonNull private View getLoginView(View convertView, ViewGroup parent) {
        // A new view is inflated when there is no recycled view or its tag belongs to another row
        // type. Listeners are attached only on inflation, so a reused view keeps its listeners.
        if (convertView == null
                || convertView.getTag() instanceof OtherViewHolder
                || convertView.getTag() instanceof MobileTicketViewHolder) {
            convertView = layoutInflater.inflate(R.layout.login_drawer_item, parent, false);
            LoginViewHolder viewHolder = new LoginViewHolder(convertView);
            // Both buttons share one listener. The delegate clicks the last item and treats a
            // LoginActivity item as logout when logged in, so the session state decides what the
            // click means.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerMenuDelegate.didClickLoginButton();
                }
            };
            viewHolder.loginButton.setOnClickListener(onClickListener);
            viewHolder.logoutButton.setOnClickListener(onClickListener);

            convertView.setTag(viewHolder);
        }

        LoginViewHolder viewHolder = (LoginViewHolder) convertView.getTag();
        // Visibility is set on every bind because a reused view may still show the other button.
        if (session.isLoggedIn()) {
            viewHolder.loginButton.setVisibility(View.GONE);
            viewHolder.logoutButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.loginButton.setVisibility(View.VISIBLE);
            viewHolder.logoutButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    @NonNull private View getMobileTicketView(View convertView, ViewGroup parent) {

        if (convertView == null || convertView.getTag() instanceof LoginViewHolder
                || convertView.getTag() instanceof OtherViewHolder) {
            convertView = layoutInflater.inflate(R.layout.mobile_ticket_drawer_item, parent, false);
            MobileTicketViewHolder viewHolder = new MobileTicketViewHolder(convertView);

            convertView.setTag(viewHolder);
        }

        MobileTicketViewHolder viewHolder = (MobileTicketViewHolder) convertView.getTag();
        // The count is read fresh on each bind, and zero hides the badge. For example, 3 tickets
        // show "3" and none shows no badge.
        int mobileTicketCount = mobileTicketRegistrationManager.getMobileTickets().size();
        if (mobileTicketCount > 0) {
            viewHolder.mobileTicketsCountTextView.setVisibility(View.VISIBLE);
            viewHolder.mobileTicketsCountTextView.setText(String.valueOf(mobileTicketCount));
        } else {
            viewHolder.mobileTicketsCountTextView.setVisibility(View.GONE);
        }
        // Always show separator for mobile ticket
        viewHolder.separator.setVisibility(View.VISIBLE);

        return convertView;
    }

    @NonNull private View getOtherView(int position, View convertView, ViewGroup parent) {
        if (convertView == null
                || convertView.getTag() instanceof LoginViewHolder
                || convertView.getTag() instanceof MobileTicketViewHolder) {
            convertView = layoutInflater.inflate(R.layout.other_drawer_item, parent, false);
            OtherViewHolder viewHolder = new OtherViewHolder(convertView);

            convertView.setTag(viewHolder);
        }

        OtherViewHolder viewHolder = (OtherViewHolder) convertView.getTag();
        // The separator is hidden first so that a recycled row that showed one does not keep it
        // when this position has none.
        viewHolder.separator.setVisibility(View.GONE);
        viewHolder.textView.setText(drawerMenuDelegate.getTitle(position));

        if (drawerMenuDelegate.shouldDisplaySeparator(position)) {
            viewHolder.separator.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class LoginViewHolder {
        @BindView(R.id.login_button) Button loginButton;
        @BindView(R.id.logout_button) Button logoutButton;

        LoginViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class OtherViewHolder {
        @BindView(R.id.drawer_item_text_view) TextView textView;
        @BindView(R.id.drawer_item_separator) TextView separator;

        OtherViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class MobileTicketViewHolder {
        @BindView(R.id.drawer_item_text_view) TextView textView;
        @BindView(R.id.drawer_item_separator) TextView separator;
        @BindView(R.id.mobile_ticket_list_count) TextView mobileTicketsCountTextView;

        MobileTicketViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
