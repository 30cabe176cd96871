/*
 * Searchable list of countries that returns the picked country to its caller. The list comes from
 * UserServices and is shown through CountriesAdapter. Each keystroke in the search view runs the
 * adapter's Filter on the lowercased text. A tap sends back the country's name, calling code and
 * alpha code with result code 2, then finishes; page analytics open in onResume and close in
 * onPause.
 */
package com.minobex.twodegrees.app.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.CountriesAdapter;
import com.minobex.twodegrees.databinding.ActivityCountryCodesBinding;
import com.minobex.twodegrees.model.Country;
import com.minobex.twodegrees.networkservices.UserServices;

public class CountryPickerActivity extends BaseActivity implements SearchView.OnQueryTextListener,AdapterView.OnItemClickListener{
    /**
     * Taken once from the adapter in onCreate; onQueryTextChange depends on it being set.
     */
    Filter filter;
    private ActivityCountryCodesBinding countryCodeBinding;
    private CountriesAdapter countriesAdapter;
    private String eventId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryCodeBinding = DataBindingUtil.setContentView(this, R.layout.activity_country_codes);

        findViewById(R.id.login_header_back_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);

        //Removing the line(underline) for search view
        int searchPlateId = countryCodeBinding.searchView1.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        // The plate view is found by its framework resource name, so this line relies on the
        // platform SearchView containing a view with that id.
        countryCodeBinding.searchView1.findViewById(searchPlateId).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_gray_search_view));

        ListView listView = findViewById(R.id.listView1);
        countriesAdapter = new CountriesAdapter(CountryPickerActivity.this, UserServices.getInstance(getApplicationContext()).getListOfCountries());
        listView.setAdapter(countriesAdapter);
        filter = countriesAdapter.getFilter();
        // Filtering is driven only by the search view, not by the list's own type-to-filter.
        listView.setTextFilterEnabled(false);
        listView.setOnItemClickListener(this);
        setupSearchView();
        findViewById(R.id.login_header_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("CountryCodeListView");
        FlurryEvents.createFlurryPageEvent("CountryCodeListView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("CountryCodeListView");
    }

    private void setupSearchView() {

        // Not iconified, so the search field is expanded and ready for input when the screen
        // opens.
        countryCodeBinding.searchView1.setIconifiedByDefault(false);
        countryCodeBinding.searchView1.setOnQueryTextListener(this);
        countryCodeBinding.searchView1.setSubmitButtonEnabled(false);
        countryCodeBinding.searchView1.setQueryHint(getString(R.string.search_here));

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query is lowercased before filtering, so the adapter's matching receives "IND" as
        // "ind". Results are applied through the Filter, not returned here.
        filter.filter(newText.toLowerCase());
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to the SearchView's default handling; the list already
        // follows each keystroke.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent mIntent = new Intent();
        // The position is checked against the adapter's current count. When it is out of range the
        // caller still gets result code 2, but with an Intent carrying no extras.
        if (countriesAdapter.getCount() > position) {
            Country country = ((Country) countriesAdapter.getItem(position));
            mIntent.putExtra("countryName", country.getCountryName());
            mIntent.putExtra("countryCallingCode", country.getCallingCode());
            mIntent.putExtra("countryCode", country.getAlphaCode());
        }
        setResult(2, mIntent);
        finish();
    }
}
