/*
 * Displays a list of Address records in a RecyclerView, one row per entry, showing street,
 * neighborhood, city/state and cep in four text views. The list passed to the constructor is
 * stored as the adapter's list, and getItemCount, getItemViewType and onBindViewHolder all index
 * into it. Each row's holder looks up its text views once, when the row is created.
 */
package com.lanlanor.apps.superrastreio.consultarcepFullConsultas.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.model.Address;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Address> addresses = new ArrayList<>();

    public ResultAdapter(List<Address> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built with a null search result.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null entries get type 1 and null entries get type 2. onCreateViewHolder inflates the
        // same row layout for both, so the type only separates the recycling pools.
        if (addresses.get(position) != null) {
            return 1;
        }
        return 2;
    }

    @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cep_itemfullconsultas, parent, false);
                return new ResultViewHolder(v1);
            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cep_itemfullconsultas, parent, false);
                return new ResultViewHolder(v2);
        }
        // Reached only for a type other than 1 or 2, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Address address = addresses.get(position);
        // Every holder made above is a ResultViewHolder, so this check passes. The four setText
        // calls write the address fields straight into the row.
        if (holder instanceof ResultViewHolder) {

            ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
            resultViewHolder.nameText.setText(address.getStreet());
            resultViewHolder.neighborhoodText.setText(address.getNeighborhood());
            resultViewHolder.localityText.setText(address.getCityState());
            resultViewHolder.cepText.setText(address.getCep());

        }
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView neighborhoodText;
        public TextView localityText;
        public TextView cepText;

        /**
         * Looks up the four text views once per inflated row, so binding does not repeat
         * findViewById.
         */
        public ResultViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.txtnome);
            neighborhoodText = v.findViewById(R.id.txtbairro);
            localityText = v.findViewById(R.id.txtlocalidade);
            cepText = v.findViewById(R.id.txtcep);

        }
    }
}
