/*
 * Shows a picker of countries fetched through GetCountriesPresenter. Each country is turned into a
 * map with "iso", "nicename" and "phonecode" keys in the shared static Defaultss._countries list,
 * which CountryAdapter renders in a vertical RecyclerView. A pick goes through
 * intentReturnWithData, which returns iso, country name and dialing code with RESULT_FIRST_USER.
 * The close button returns RESULT_CANCELED. Both results reuse one static Intent, so extras put
 * there by an earlier pick stay in it.
 */
package com.evrorio.station.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.adapter.CountryAdapter;
import com.evrorio.station.network.model.register.countries.ResponseGetCountry;
import com.evrorio.station.network.presenter.register.GetCountriesPresenter;
import com.evrorio.station.network.view.register.GetCountriesMvpView;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.Defaultss;
import com.evrorio.station.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryActivity extends AppCompatActivity implements GetCountriesMvpView {
    private final String TAG = "CountryActivity";
    RecyclerView countryRecycleView;
    GetCountriesPresenter mGetCountriesPresenter;
    RelativeLayout relayout;
    /**
     * Static, so it outlives each activity instance. putExtra overwrites only the same three keys.
     */
    public static Intent returnIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        // Clears the shared static list before fetching. Without this, reopening the screen would
        // append a second copy of every country.
        Defaultss._countries.clear();
        initView();
    }

    private void initView() {
        mGetCountriesPresenter = new GetCountriesPresenter(this);
        countryRecycleView = findViewById(R.id.countryRecycleView);
        TextView titleTextView = findViewById(R.id.countryTitle);
        ImageButton closeButton = findViewById(R.id.countryCloseButton);
        titleTextView.setTypeface(Defaultss.typeface);
        closeButton.setOnClickListener(view -> {
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        });
        getCountries();
    }

    private void getCountries() {
        mGetCountriesPresenter.getCountriesAPI();
    }

    @Override
    public void onGetCountriesFailure(String error) {
        // A failed fetch is only logged. The list stays empty and the user can still close the
        // screen.
        ARNLog.e(TAG, " get country failure : " + error);
    }

    @Override
    public void onGetCountriesSuccess(List<ResponseGetCountry> responseGetCountries) {
        ARNLog.e(TAG, " get country success : " + JsonUtil.toJson(responseGetCountries));
        // Each entry has its own try block, so an exception on one country is printed and that
        // entry is skipped while the rest are still added. showCountries runs once, after the
        // whole loop.
        for (int i = 0; i < responseGetCountries.size(); i++) {
            try {
                ResponseGetCountry responseGetCountry = responseGetCountries.get(i);
                ARNLog.e(TAG, responseGetCountry.toString());
                String iso = responseGetCountry.getIso();
                String niceName = responseGetCountry.getNicename();
                String phoneCode = responseGetCountry.getPhonecode();
                Map<String, String> countries = new HashMap<>();
                countries.put("iso", iso);
                countries.put("nicename", niceName);
                countries.put("phonecode", phoneCode);
                Defaultss._countries.add(countries);
                ARNLog.e(TAG, Defaultss._countries.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showCountries();
    }

    private void showCountries() {
        ARNLog.e(TAG, "showCountries");
        // Loads the font from assets on every call and passes it to the adapter along with the
        // shared country list.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/GE-Flow-Regular.otf");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        CountryAdapter countryAdapter = new CountryAdapter(this, Defaultss._countries, getAssets(), typeFace);
        countryRecycleView.setLayoutManager(layoutManager);
        countryRecycleView.setAdapter(countryAdapter);
    }

    /**
     * Puts the chosen country's iso code, name and phone code under "iso", "country" and "code".
     * It then finishes with RESULT_FIRST_USER, which is the code a caller checks for a real pick
     * rather than RESULT_CANCELED.
     */
    public void intentReturnWithData(String iso2, String countryName, String phoneCode) {
        ARNLog.e(TAG, "intentReturnWithData + CLICK COUNTRY ITEM");
        returnIntent.putExtra("iso", iso2);
        returnIntent.putExtra("country", countryName);
        returnIntent.putExtra("code", phoneCode);
        setResult(RESULT_FIRST_USER, returnIntent);
        finish();
    }

    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }
}
