/*
 * Lists cities, either from the UserServices cache or, when the cache is empty, by loading them
 * from the server behind a progress loader. Typing in the SearchView filters the list through the
 * adapter's Filter, and tapping a city returns its name, id, state and country with RESULT_OK. The
 * citiesLoaded flag blocks the back key until a load attempt has finished, and filter stays null
 * until an adapter exists.
 */
package com.minobex.twodegrees.app.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.SearchView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.CitiesAdapter;
import com.minobex.twodegrees.databinding.ActivityCityPickerBinding;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.ArrayList;

public class CitiesPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    private ActivityCityPickerBinding cityPickerBinding;
    private ArrayList<City> citiesArrayList;
    private CitiesAdapter citiesAdapter;
    private Filter filter;
    /**
     * Set once the cached list is used or the load callback has run, whatever its status;
     * onBackPressed ignores the back key until then.
     */
    private boolean citiesLoaded;

    protected void initViews() {
        //To set the background color of the search plate
        int searchPlateId = cityPickerBinding.searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        cityPickerBinding.searchView.findViewById(searchPlateId).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_gray_search_view));
        citiesArrayList = UserServices.getInstance(getApplicationContext()).getCitiesArrayList();
        // An empty or missing cache starts a network load; in its callback, post runs the adapter
        // creation on the UI thread.
        if (citiesArrayList == null || citiesArrayList.size() == 0) {
            String title = getString(R.string.loading_cities);
            friendsTextLoaders = new String[]{title};
            loadFriendsProgress();
            UserServices.getInstance(getApplicationContext()).getCities(new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int status, String error, boolean isMoreAvailable, String errorData) {
                    cancelFriendsProgress();
                    citiesLoaded = true;
                    // Status 4 reads the now-filled cache. Status 3 while offline shows an alert
                    // whose OK closes the picker, and other statuses leave the list without an
                    // adapter.
                    if (status == 4) {
                        citiesArrayList = UserServices.getInstance(getApplicationContext()).getCitiesArrayList();
                        cityPickerBinding.citiesListView.post(new Runnable() {
                            @Override
                            public void run() {
                                citiesAdapter = new CitiesAdapter(CitiesPickerActivity.this, citiesArrayList);
                                cityPickerBinding.citiesListView.setAdapter(citiesAdapter);
                                filter = citiesAdapter.getFilter();
                                citiesAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (status == 3) {
                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isOkAction) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                        }
                    }
                }
            });
        } else {
            citiesLoaded = true;
            citiesAdapter = new CitiesAdapter(this, citiesArrayList);
            cityPickerBinding.citiesListView.setAdapter(citiesAdapter);
            filter = citiesAdapter.getFilter();
        }

        // Filtering runs through the adapter's Filter from onQueryTextChange, not through the
        // ListView's own text filter.
        cityPickerBinding.citiesListView.setTextFilterEnabled(false);
        cityPickerBinding.citiesListView.setOnItemClickListener(this);
        setupSearchView();
    }

    public void onClickCityPickerBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityPickerBinding = DataBindingUtil.setContentView(this, R.layout.activity_city_picker);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped city is read from the adapter at the clicked position, and its four fields go
        // back as extras.
        Intent intent = new Intent();
        City city = citiesAdapter.getItem(i);
        intent.putExtra("name", city.getCityName());
        intent.putExtra("id", city.getCityId());
        intent.putExtra("state", city.getState());
        intent.putExtra("country", city.getCountry());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupSearchView() {
        cityPickerBinding.searchView.setIconifiedByDefault(false);
        cityPickerBinding.searchView.setOnQueryTextListener(this);
        cityPickerBinding.searchView.setSubmitButtonEnabled(false);
        cityPickerBinding.searchView.setQueryHint(getString(R.string.search_here));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; the list is already
        // filtered as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // No filter exists until the cities have been loaded
        if (filter != null) {
            filter.filter(newText);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the first load is pending, the back key is ignored; the header back button still
        // calls finish.
        if (citiesLoaded)
            super.onBackPressed();
    }
}
