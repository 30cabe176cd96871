/*
 * Binds companies into a RecyclerView. Each row shows the company name, then either email and
 * phone or a subtitle. The list passed to the constructor is used as it is for getItemCount and
 * onBindViewHolder, so later changes to that list need an adapter notify to appear. ViewHolder
 * finds the three text views once per created view so that binding only sets text and visibility.
 */
package com.minobex.twodegrees.adapters;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.model.Company;

import java.util.ArrayList;

public class CompaniesAdapter extends RecyclerView.Adapter<CompaniesAdapter.ViewHolder> {
    private ArrayList<Company> companies = new ArrayList<>();

    public CompaniesAdapter(ArrayList<Company> companies) {
        this.companies = companies;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.companies_adapter_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Company company = companies.get(position);
        holder.companyName.setText(company.getName());

        // Whether there is an email decides the layout. With no email, the phone view is hidden
        // and the email view shows the subtitle; with an email, both contact lines show.
        // Visibility is set in both branches because recycled holders keep their last state.
        if(TextUtils.isEmpty(company.getEmail())) {
            holder.companyPhone.setVisibility(View.GONE);
            holder.companyEmail.setText(company.getSubTitle());
        } else {
            holder.companyPhone.setVisibility(View.VISIBLE);
            holder.companyEmail.setText(company.getEmail());
            // The overload of formatNumber that takes a country code exists from API 21, so older
            // releases use the single-argument form, which formats by the device locale. With US
            // formatting, 4155550123 becomes "(415) 555-0123".
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                holder.companyPhone.setText(PhoneNumberUtils.formatNumber(String.valueOf(company.getPhone()), "US"));
            } else {
                holder.companyPhone.setText(PhoneNumberUtils.formatNumber(String.valueOf(company.getPhone())));
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return companies.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView companyName, companyEmail, companyPhone;

        ViewHolder(View v) {
            super(v);
            companyName = v.findViewById(R.id.company_name);
            companyEmail = v.findViewById(R.id.company_email);
            companyPhone = v.findViewById(R.id.company_number);
        }
    }
}
