/*
 * Supplies city rows, the name plus "state, country", to a list or dropdown, and narrows them with
 * a case-insensitive name filter. The first filter pass copies the full list reference into orig,
 * and every later query searches that copy, so deleting characters from the query brings rows
 * back. ViewHolder finds the two text views once per inflated row and fills them in updateObject,
 * which getView calls for every bind.
 */
package com.minobex.twodegrees.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.model.City;

import java.util.ArrayList;

public class CitiesAdapter extends BaseAdapter implements Filterable {
    private final LayoutInflater layoutInflater;
    /**
     * The list shown now. It starts as the constructor's list and is replaced by each filter
     * result.
     */
    private ArrayList<City> cities;
    private ArrayList<City> orig;

    public CitiesAdapter(Context context, ArrayList<City> cities) {
        layoutInflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View convertView = view;
        ViewHolder vh;
        if (convertView == null) {
            // Inflated without a parent, which is why the lint warning is suppressed. The root's
            // layout params therefore come from the list, not from the layout file.
            convertView = layoutInflater.inflate(R.layout.simple_list_item, null, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.updateObject(cities.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final ArrayList<City> results = new ArrayList<>();
                if (orig == null)
                    orig = cities;
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final City g : orig) {
                            // Case-insensitive substring test on the city name. For example, "san"
                            // matches both "San Diego" and "Pleasanton".
                            if (g.getCityName().toLowerCase()
                                    .contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    filterResults.values = results;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // performFiltering runs off the UI thread, so the shown list is swapped only here
                // before the redraw.
                cities = (ArrayList<City>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private class ViewHolder {
        final CustomTextView cityName;
        final CustomTextView stateAndCountry;

        public ViewHolder(View convertView) {
            cityName = convertView.findViewById(R.id.dropdownItem);
            stateAndCountry = convertView.findViewById(R.id.stateandcountrytext);
        }

        void updateObject(City city) {
            cityName.setText(city.getCityName());
            // For example, state "CA" and country "USA" show as "CA, USA".
            stateAndCountry.setText(city.getState() + ", " + city.getCountry());
        }
    }
}
