/*
 * Adapter for a filterable list of contacts. Each row shows the contact's name, an image loaded
 * with Picasso and a sync status label, and a tap on that label is passed to an optional callback
 * with the row position. Rows reuse their inflated child views through a holder kept in the view's
 * tag. The filter matches names without regard to case against a snapshot taken the first time it
 * runs. It then swaps the filtered list in as the displayed list and refreshes the view.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.net.Uri;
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
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.ManageContactsActivity;
import com.minobex.twodegrees.model.Contact;

import java.util.ArrayList;

public class ManageContactsAdapter extends BaseAdapter implements Filterable {

    /**
     * The list being displayed. getCount, getItem and getView all read it, and publishResults
     * replaces it with each filtered result.
     */
    private ArrayList<Contact> contactArrayList;

    /**
     * Swaps the displayed list and redraws at once. The filter snapshot in orig is not touched, so
     * filtering still searches whatever list was captured the first time it ran.
     */
    public void setContactArrayList(ArrayList<Contact> contactArrayList) {
        this.contactArrayList = contactArrayList;
        this.notifyDataSetChanged();
    }

    private final Context context;
    /**
     * Stays null until setCallback is called; taps on the sync label do nothing while it is null.
     */
    private ManageContactsActivity.ManageContactsCallback callback;

    public ManageContactsAdapter(Context context, ArrayList<Contact> arrayList) {
        this.context = context;
        contactArrayList = arrayList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Contact contact = getItem(position);
        final ContactHolder contactHolder;
        // On first use of a row view, inflate it and store its child views in a holder set as the
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            contactHolder = new ContactHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_manage_contacts, parent, false);
            contactHolder.contactName = convertView.findViewById(R.id.nameTextView);
            contactHolder.contactImage = convertView.findViewById(R.id.contact_imageView);
            contactHolder.syncStatus = convertView.findViewById(R.id.sync_textView);
            contactHolder.mutualFriends = convertView.findViewById(R.id.mutual_friendsTextView);
            contactHolder.progressBar = convertView.findViewById(R.id.progressBar);
            convertView.setTag(contactHolder);

        } else {
            contactHolder = (ContactHolder) convertView.getTag();
        }

        contactHolder.contactName.setText(contact.getContactName());
        String imageUri = contactArrayList.get(position).getContactImageUri();
        // With no image URI the spinner is hidden and the image view shows the default icon. Otherwise
        // the spinner stays until Picasso reports success.
        if (TextUtils.isEmpty(contact.getContactImageUri())) {
            // The image view may belong to a recycled row, so any pending Picasso load is
            // cancelled first; otherwise a late result for an earlier contact could replace the
            // default icon.
            Picasso.with(context).cancelRequest(contactHolder.contactImage);
            contactHolder.contactImage.setImageResource(R.drawable.dp_icon);
            contactHolder.progressBar.setVisibility(View.GONE);
        } else {
            Picasso.with(context).load(Uri.parse(imageUri)).into(contactHolder.contactImage,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            contactHolder.contactImage.setVisibility(View.VISIBLE);
                            contactHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        // The listener is rebound on every bind so the position it reports is the row's current
        // position, not the one it was inflated for.
        contactHolder.syncStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onClickContact(position);
            }
        });

        // Deleted contacts show the re-sync text with no icon; every other contact shows empty
        // text with a cross icon drawn at the end.
        if (contact.isDeleted()) {
            contactHolder.syncStatus.setText(R.string.re_sync_manage_contacts);
            contactHolder.syncStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            contactHolder.syncStatus.setText("");
            contactHolder.syncStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross_icon, 0);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Under the Android Filter contract, performFiltering runs
        // on a worker thread and publishResults runs on the UI thread.
        return new Filter() {
            String searchString;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                searchString = constraint.toString();
                FilterResults oReturn = new FilterResults();
                final ArrayList<Contact> results = new ArrayList<>();
                // orig is captured only once. Later queries search this snapshot rather than the
                // list already narrowed. Example: with "Anna" and "Ben", the query "an" shows
                // [Anna]; the query "" then searches orig and shows both again.
                if (orig == null)
                    orig = contactArrayList;
                if (orig != null && orig.size() > 0) {
                    for (final Contact contact : orig) {
                        // A case-insensitive substring match, so an empty constraint keeps every
                        // contact.
                        if (contact.getContactName().toLowerCase().contains(constraint.toString().toLowerCase()))
                            results.add(contact);
                    }
                }
                oReturn.values = results;
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                contactArrayList = (ArrayList<Contact>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Snapshot searched by the filter; it stays null until the first filtering run.
     */
    private ArrayList<Contact> orig;

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the displayed list changes.
        return position;
    }

    public void setCallback(ManageContactsActivity.ManageContactsCallback callback) {
        this.callback = callback;
    }

    private class ContactHolder {
        ProgressBar progressBar;
        TextView contactName, syncStatus, mutualFriends;
        ImageView contactImage;
    }
}
