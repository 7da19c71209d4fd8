/*
 * Binds a list of country maps to picker rows. Each row shows a flag bitmap read from assets and
 * the country name in the supplied typeface, and a tap calls CountryActivity.intentReturnWithData
 * with iso, nicename and phonecode.
 */
package com.evrorio.station.adapter;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.activities.CountryActivity;
import com.evrorio.station.databinding.CountryItemBinding;
import com.evrorio.station.utils.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Rows of the country picker (maps with keys iso, nicename, phonecode); a tap returns the country to the caller.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.MyViewHolder> {
    private final CountryActivity activity;
    private final List<Map<String, String>> countries;
    private final AssetManager assets;
    private final Typeface typeface;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final CountryItemBinding binding;

        MyViewHolder(CountryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public CountryAdapter(CountryActivity activity, List<Map<String, String>> countries, AssetManager assets, Typeface typeface) {
        this.activity = activity;
        this.countries = countries;
        this.assets = assets;
        this.typeface = typeface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(CountryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Map<String, String> country = countries.get(position);
        // Every map must have an "iso" value, otherwise toLowerCase throws. Example: iso "DE"
        // loads flags/de.imageset/de.png.
        String iso = country.get("iso").toLowerCase();
        try {
            holder.binding.countryFlag.setImageBitmap(AppUtils.getBitmapFromAssets(assets, "flags/" + iso + ".imageset/" + iso + ".png"));
        } catch (IOException e) {
            // A missing flag clears the image, so a recycled row does not keep the previous
            // country's flag.
            holder.binding.countryFlag.setImageBitmap(null);
        }
        holder.binding.countryName.setTypeface(typeface);
        holder.binding.countryName.setText(country.get("nicename"));
        // The listener is set again on every bind, so a recycled view returns the country bound to
        // it now, with iso in its original case.
        holder.itemView.setOnClickListener(v ->
                activity.intentReturnWithData(country.get("iso"), country.get("nicename"), country.get("phonecode")));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }
}
