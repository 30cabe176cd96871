/*
 * Shows an event screen whose texts and images come from a JSON document stored in preferences
 * under "events". initViews parses it with Gson into dynamicMenuEvent and fills the views from its
 * items by fixed position. The public listener fields reach the layout through setClickHandler.
 * The PDF and companies listeners use the same parsed items to start WebViewActivity or
 * CompaniesActivity, and do nothing while dynamicMenuEvent is null.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.databinding.ActivityDynamicEventBinding;
import com.minobex.twodegrees.model.DynamicMenuEvent;
import com.minobex.twodegrees.model.DynamicMenuItem;
import com.minobex.twodegrees.utils.AppPreferences;

public class DynamicEventActivity extends BaseActivity {

    private ActivityDynamicEventBinding eventBinding;
    /**
     * Stays null when no events JSON is stored, and the views then keep their layout defaults.
     */
    private DynamicMenuEvent dynamicMenuEvent;

    public View.OnClickListener onCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public View.OnClickListener onUpshotEventClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the UpshotActivities screen for a fixed key; unlike the PDF and companies
            // listeners, this does not depend on the parsed event.
            UpshotActivities.showActivity(DynamicEventActivity.this, "IPADGIVEAWAY");
        }
    };

    public View.OnClickListener onOpenPDFClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dynamicMenuEvent == null) return;
            Intent intent = new Intent(DynamicEventActivity.this, WebViewActivity.class);
            // Item 4 supplies both the URL and the title for the web view, the same title shown on
            // openPdfButton.
            intent.putExtra("url_type", "map");
            intent.putExtra("URL", ((DynamicMenuItem) dynamicMenuEvent.getItems().get(4)).getUrl());
            intent.putExtra("title", ((DynamicMenuItem) dynamicMenuEvent.getItems().get(4)).getTitle());
            startActivity(intent);
        }
    };
    public View.OnClickListener onCompaniesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dynamicMenuEvent == null) return;
           Intent intent=new Intent(DynamicEventActivity.this,CompaniesActivity.class);
            // Item 5 gives the path that CompaniesActivity sends to the service and the header
            // title it shows; that title is also the text of the noThanks button.
            intent.putExtra("Companies_path", ((DynamicMenuItem) dynamicMenuEvent.getItems().get(5)).getUrl());
            intent.putExtra("title", ((DynamicMenuItem) dynamicMenuEvent.getItems().get(5)).getTitle());
            startActivity(intent);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBinding = DataBindingUtil.setContentView(this, R.layout.activity_dynamic_event);
        // Binding the activity as click handler lets the layout reach the public listener fields
        // above.
        eventBinding.setClickHandler(this);
        initViews();
    }

    private void initViews() {
        String eventsJson = AppPreferences.getInstance(this).getPreference("events", "");
        if (!TextUtils.isEmpty(eventsJson)) {
            // Items are read by fixed index from 0 to 5, so the stored event needs at least six
            // items, each a DynamicMenuItem. Items 0 and 2 supply image URLs that Picasso loads,
            // and items 1, 3, 4 and 5 supply titles.
            dynamicMenuEvent = new Gson().fromJson(eventsJson, DynamicMenuEvent.class);
            eventBinding.dynamicEventTitleText.setText(dynamicMenuEvent.getTitle());
            Picasso.with(this).load(((DynamicMenuItem) dynamicMenuEvent.getItems().get(0)).getUrl()).into(eventBinding.logoImageView);
            eventBinding.menuDynamicEvent.setText(((DynamicMenuItem) dynamicMenuEvent.getItems().get(1)).getTitle());
            eventBinding.upshotEventButton.setText(((DynamicMenuItem) dynamicMenuEvent.getItems().get(3)).getTitle());
            eventBinding.openPdfButton.setText(((DynamicMenuItem) dynamicMenuEvent.getItems().get(4)).getTitle());
            eventBinding.noThanks.setText(((DynamicMenuItem) dynamicMenuEvent.getItems().get(5)).getTitle());
            Picasso.with(this).load(((DynamicMenuItem) dynamicMenuEvent.getItems().get(2)).getUrl()).into(eventBinding.eventImageView);
        }

    }
}
