/*
 * Lists organisations in a list view, one row per item, each showing a type label and the
 * organisation result. getView reuses rows by keeping a ViewHolder in each row's tag, and the
 * holder fills the row from the item at that position.
 */
package com.minobex.twodegrees.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.AddOrEditOrganizationActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.model.Organisation;

import java.util.ArrayList;

public class OrganisationBaseAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private ArrayList<Organisation> listOfOrgs;


    public OrganisationBaseAdapter(AddOrEditOrganizationActivity addOrEditActivity, ArrayList<Organisation> listOforgs) {
        layoutInflater = LayoutInflater.from(addOrEditActivity);
        this.listOfOrgs = listOforgs;
    }

    @Override
    public int getCount() {
        return listOfOrgs.size();
    }

    @Override
    public Organisation getItem(int position) {
        return listOfOrgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so ids don't tell items apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to recycle, and a recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_item_organisation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.updateObject(getItem(position), parent.getContext());
        return convertView;
    }

    private class ViewHolder {

        final private CustomTextView oType;
        final private CustomTextView oName;

        private ViewHolder(View view) {
            oType = view.findViewById(R.id.organisationType);
            oName = view.findViewById(R.id.organisationResult);
        }

        void updateObject(Organisation organisation, Context context) {
            // Only the exact value "SORORITY" gives the sorority label; any other type, null
            // included, shows fraternity.
            oType.setText(TextUtils.equals(organisation.getOrganisationType(), "SORORITY")
                    ? context.getString(R.string.type_sorority) : context.getString(R.string.type_fraternity));
            oName.setText(organisation.getOrganisationResult());
        }
    }

    /**
     * Swaps the list that getCount and getItem read from.
     */
    public void setUpdatedList(ArrayList<Organisation> listOfOrgs) {
        this.listOfOrgs = listOfOrgs;
    }
}
