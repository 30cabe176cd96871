// Stand-in for the Google Places SDK (not served by any registry; the real fragment opens a
// picker in the device's Play services app). A framework fragment with a search box (id
// R.id.place_autocomplete_search_input of the app) and a clear button: when the user submits what
// they typed, the place is built from that text (Android's Geocoder, else the device's location)
// and handed to the listener.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.GeocodedPlaces;
import com.google.android.gms.location.places.Place;
import com.minobex.twodegrees.R;

public class PlaceAutocompleteFragment extends Fragment {

    /** Status code when no place could be made from the text. */
    private static final int STATUS_PLACE_NOT_FOUND = 9011;

    private EditText searchInput;
    private ImageButton clearButton;
    private CharSequence hint;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        searchInput = new EditText(getActivity());
        searchInput.setId(R.id.place_autocomplete_search_input);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setHint(hint);
        layout.addView(searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        clearButton = new ImageButton(getActivity());
        clearButton.setImageResource(R.drawable.places_ic_clear);
        clearButton.setBackgroundColor(0);
        clearButton.setVisibility(View.GONE);
        layout.addView(clearButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    pick(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        return layout;
    }

    /**
     * Builds the place named by the text and hands it to the listener; an empty text is ignored.
     */
    private void pick(String text) {
        if (TextUtils.isEmpty(text) || listener == null) {
            return;
        }
        Place place = GeocodedPlaces.placeNamed(getActivity(), text);
        if (place == null) {
            listener.onError(new Status(STATUS_PLACE_NOT_FOUND, "no place found for \"" + text + "\"", null));
            return;
        }
        searchInput.setText(place.getName());
        listener.onPlaceSelected(place);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The kind of places to offer; the geocoder used here finds any kind, so nothing is narrowed.
     */
    public void setFilter(AutocompleteFilter filter) {
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (searchInput != null) {
            searchInput.setHint(hint);
        }
    }
}
