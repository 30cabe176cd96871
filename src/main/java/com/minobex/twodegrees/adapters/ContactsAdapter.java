/*
 * Backs a contact list whose rows show a name, a photo and an invite button, and lets the invite
 * screen narrow the rows by name. getView binds each row through a cached ContactHolder and loads
 * the photo with Picasso. It attaches the invite handler once per inflated row. A click checks the
 * network, sends the contact's data through UserServices and, on status 4, flags that contact as
 * invited before every row is rebound. The filter replaces contactArrayList with a matching
 * subset, while orig keeps the first list it saw, so each search runs against the full set. The
 * no-network branch casts the context to InviteContactsActivity.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.twodegreefriends.InviteContactsActivity;
import com.minobex.twodegrees.model.Contact;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * Rows currently shown; each filter result replaces it, and getCount, getItem and getView all
     * read from it.
     */
    private ArrayList<Contact> contactArrayList;
    private Resources resources;
    /**
     * Set to the full list on the first filter run and not reassigned after that, so clearing the
     * search brings back every contact.
     */
    private ArrayList<Contact> orig;
    /**
     * Only when true does getFilter return a filter.
     */
    private final boolean inviteContactsScreen;

    public ContactsAdapter(Context context, ArrayList<Contact> contactArrayList, boolean inviteContactsScreen) {
        this.context = context;
        this.contactArrayList = contactArrayList;
        this.inviteContactsScreen = inviteContactsScreen;
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return contactArrayList.size();
    }

    @Override
    public Contact getItem(int position) {
        return contactArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when filtering drops rows.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ContactHolder holder;

        Contact contact = getItem(position);

        // A new row gets its holder and click listener here; a recycled row reuses both through
        // its tag, so the listener is attached once per inflated view.
        if (view == null) {
            holder = new ContactHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.view_contact_row, parent, false);

            holder.contactName = view.findViewById(R.id.contact_tile);
            holder.contactImage = view.findViewById(R.id.contact_thumbnail);
            holder.inviteContact = view.findViewById(R.id.invite_tv);
            holder.invitationSent = view.findViewById(R.id.invitation_sent_tv);
            holder.contactImageEmpty = view.findViewById(R.id.contact_thumbnail_dummy);
            holder.progressBar = view.findViewById(R.id.progressBar1);
            view.setTag(holder);
            // The listener outlives any one bind, so it must not capture position or contact; it
            // reads the holder's views and the button tag instead.
            holder.inviteContact.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    // Without a network an alert is shown and nothing is sent; the alert callback
                    // ignores which button was pressed.
                    if (!AppUtils.getInstance().isNetworkAvailable(context)) {
                        ((InviteContactsActivity) context).setAlertDialog(resources.getString(R.string.no_network_message), resources.getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositiveAction) {
                            }
                        }, resources.getString(R.string.connection_error));
                        return;
                    }

                    // Temporary label; the notifyDataSetChanged in the callback rebinds the row,
                    // which sets the invite or resend text again from the contact's flag.
                    holder.inviteContact.setText(R.string.contacts_inviting);
                    final UserServices userServices = UserServices.getInstance(context);
                    // The row may have been recycled, so the clicked position comes from the tag
                    final Contact clickedContact = getItem((Integer) v.getTag());
                    // The contact's data object is sent in its string form.
                    userServices.sendInviteContactsString(clickedContact.getContactObj().toString(), new BaseService.DataUpdateCallback() {

                        @Override
                        public void dataLoaded(int statusCode, String response, boolean error, String errMessage) {


                            // Only status 4 flags the contact; any other status, errors included,
                            // just rebinds the rows, which resets the button label.
                            if (statusCode == 4) {
                                UpshotEvents.inviteThroughHashMap("App");

                                // The flag is stored on the item, so the next bind of this contact
                                // keeps the resend state after the row is recycled. The item is the
                                // service's own contact object, shown again when a search is cleared.
                                clickedContact.setIsInvitationSent(true);
                            }

                            notifyDataSetChanged();
                        }
                    });

                }
            });

        } else {
            holder = (ContactHolder) view.getTag();
        }

        holder.contactName.setText(contact.getContactName());

        // Same item as contact, read again by position.
        String imagePath = contactArrayList.get(position).getContactImageUri();


        // With no image URI the placeholder is shown and the spinner hidden; otherwise the real
        // image view is shown and Picasso fills it.
        if (TextUtils.isEmpty(contact.getContactImageUri())) {
            holder.contactImage.setVisibility(View.GONE);
            holder.contactImageEmpty.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

        } else {
            holder.contactImage.setVisibility(View.VISIBLE);
            holder.contactImageEmpty.setVisibility(View.GONE);
            Picasso.with(context).
                    load(Uri.parse(imagePath)).
                    into(holder.contactImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.contactImage.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                        }
                    });

        }

        // The label is rendered from HTML markup held in the string resource.
        holder.invitationSent.setText(Html.fromHtml(context.getResources().getString(R.string.invitation_sent)));

        if (contact.isInvitationSent()) {
            holder.inviteContact.setText(R.string.invite_resend);
            holder.invitationSent.setVisibility(View.VISIBLE);
        } else {
            holder.inviteContact.setText(R.string.contacts_invite);
            holder.invitationSent.setVisibility(View.INVISIBLE);
        }
        // Refreshed on every bind so the click handler finds the current position, e.g. a row
        // reused from position 2 for position 9 now reports 9.
        holder.inviteContact.setTag(position);
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private static class ContactHolder {
        TextView contactName;
        TextView inviteContact;
        TextView invitationSent;
        ImageView contactImage;
        ImageView contactImageEmpty;
        ProgressBar progressBar;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Filter getFilter() {
        // Stays null outside the invite screen, so callers there get no filter.
        Filter filter = null;
        if (inviteContactsScreen) {
            filter = new Filter() {

                String searchString;

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    searchString = constraint.toString();

                    final FilterResults results = new FilterResults();
                    final ArrayList<Contact> filteredArrayNames = new ArrayList<>();
                    // The first run stores the unfiltered list; later runs reuse it even though
                    // contactArrayList by then holds a subset.
                    if (orig == null)
                        orig = contactArrayList;

                    if (orig != null) {
                        if (orig.size() > 0) {
                            for (Contact contact : orig) {
                                // Both sides are lowercased, so "Ann" and "ann" match "Anna".
                                // An empty constraint matches every name. The constraint must not
                                // be null.
                                if (contact.getContactName().toLowerCase().contains(constraint.toString().toLowerCase()))

                                    filteredArrayNames.add(contact);
                            }
                        }
                    }
                    // An empty list comes back when orig is empty or nothing matches, so the view
                    // then shows no rows rather than the full list.
                    results.values = filteredArrayNames;

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    // Runs after performFiltering; only the shown list is replaced, orig is left
                    // as it was.
                    contactArrayList = (ArrayList<com.minobex.twodegrees.model.Contact>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

}
