/*
 * Feeds a country picker list that shows each country's name and calling code and can be narrowed
 * by name. getView binds rows through a cached CountryHolder. The filter keeps the first list it
 * sees in orig, and each search replaces countryArrayList with the matches, which getCount,
 * getItem and getView then read.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.model.Country;

import java.util.ArrayList;

public class CountriesAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * Current rows; replaced by each filter result.
     */
    private ArrayList<Country> countryArrayList;
    /**
     * Set to the full list on the first filter run and kept, so every search starts from all
     * countries.
     */
    private ArrayList<Country> orig;

    public CountriesAdapter(Context context, ArrayList<Country> countryArrayList) {
        this.context = context;
        this.countryArrayList = countryArrayList;
    }

    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final FilterResults results = new FilterResults();
                final ArrayList<Country> filteredArrayNames = new ArrayList<>();

                if (orig == null)
                    orig = countryArrayList;

                // A null constraint leaves results.values unset.
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (Country c : orig) {
                            // Only the country name is lowercased and the constraint is compared
                            // as it arrives, so the constraint ind matches India.
                            if (c.getCountryName().toLowerCase().contains(constraint.toString()))
                                filteredArrayNames.add(c);
                        }
                    }
                    results.values = filteredArrayNames;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                countryArrayList = (ArrayList<Country>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countryArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the current, possibly filtered, list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.country_code_picker_row, parent, false);
            holder = new CountryHolder();
            holder.countryName = convertView.findViewById(R.id.country_name);
            holder.countryCode = convertView.findViewById(R.id.country_code);
            convertView.setTag(holder);
        } else {
            holder = (CountryHolder) convertView.getTag();
        }

        holder.countryName.setText(countryArrayList.get(position).getCountryName());
        // The calling code gets a plus sign, e.g. 44 shows as +44.
        holder.countryCode.setText(String.format("+%s", countryArrayList.get(position).getCallingCode()));

        return convertView;
    }

    private class CountryHolder {
        TextView countryName;
        TextView countryCode;
    }
}
