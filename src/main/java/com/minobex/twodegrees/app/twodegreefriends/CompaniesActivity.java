/*
 * Shows a list of companies fetched from the server for a path passed in the launching intent.
 * onCreate sets the header from the "title" extra, makes the back image finish the screen, and
 * calls getCompanies. getCompanies either reports that there is no network or subscribes to
 * TwoDegreeService.getCompanies. The subscriber stops the progress indicator and passes any
 * non-null result to setCompaniesData, which sets up the RecyclerView. The live subscription is
 * kept in a field that the subscriber callbacks and onDestroy both use, so a request still running
 * when the screen closes is cancelled.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.CompaniesAdapter;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.databinding.ActivityCompaniesListBinding;
import com.minobex.twodegrees.model.CompaniesList;
import com.minobex.twodegrees.model.Company;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class CompaniesActivity extends BaseActivity {

    private ActivityCompaniesListBinding listBinding;
    /**
     * Null when no request is running: it stays null when offline, and is cleared again when the
     * stream completes or fails, or in onDestroy.
     */
    private Subscription getCompaniesSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listBinding = DataBindingUtil.setContentView(this, R.layout.activity_companies_list);

        // The shared header has a login title view, which is hidden here so that headerTitle can
        // show the "title" extra instead.
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerTitle)).setText(getIntent().getStringExtra("title"));

        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getCompanies();

    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the subscriber from touching this activity's views after it is
        // destroyed; the null check covers the offline case and requests that have already ended.
        if (getCompaniesSubscription != null && !getCompaniesSubscription.isUnsubscribed()) {
            getCompaniesSubscription.unsubscribe();
        }
        getCompaniesSubscription = null;
        super.onDestroy();
    }

    private void getCompanies() {

        if (NetworkUtil.isNetworkAvailable()) {
            loadFriendsProgress();
            // The "Companies_path" extra, supplied by the launching screen, selects what the
            // service fetches.
            getCompaniesSubscription = TwoDegreeService.getService(this).getCompanies(getIntent().getStringExtra("Companies_path"))
                    .subscribe(new Subscriber<CompaniesList>() {
                        @Override
                        public void onCompleted() {
                            getCompaniesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getCompaniesSubscription = null;
                            // A failed request only stops the progress indicator, so the list
                            // stays empty.
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onNext(CompaniesList companiesList) {
                            cancelFriendsProgress();
                            if (companiesList != null && companiesList.getCompaniesList() != null) {
                                // The list is cast to ArrayList, so the model must return an
                                // ArrayList at runtime or the cast throws ClassCastException.
                                setCompaniesData((ArrayList)companiesList.getCompaniesList());
                            }
                        }
                    });
        } else {
            // Without a network no request is made and the progress indicator is never started;
            // the alert's callback takes no action for either button.
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositive) {

                }
            }, getString(R.string.connection_error));
        }
    }

    private void setCompaniesData(ArrayList<Company> companyArrayList) {
        listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(CompaniesActivity.this));
        // 1 = vertical list orientation
        listBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        CompaniesAdapter companiesAdapter = new CompaniesAdapter(companyArrayList);
        listBinding.recyclerView.setAdapter(companiesAdapter);
    }
}
