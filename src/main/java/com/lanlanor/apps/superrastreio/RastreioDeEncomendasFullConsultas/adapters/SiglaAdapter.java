/*
 * Lists abbreviation entries, each row showing a description beside its abbreviation in one shared
 * layout. The constructor keeps the given list, and a null list yields zero rows.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.SiglaFullConsultas;

import java.util.ArrayList;
import java.util.List;

public class SiglaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SiglaFullConsultas> items = new ArrayList<>();

    public SiglaAdapter(List<SiglaFullConsultas> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a null entry and 1 otherwise, but onCreateViewHolder ignores the type and
        // inflates the same layout for both.
        return (items.get(position) == null ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The view type is not read here, so every row gets a SiglaViewHolder.
        View v1 = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.lst_siglasfullconsultas, viewGroup, false);
        return new SiglaViewHolder(v1);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SiglaFullConsultas objectClass = items.get(i);

        // onCreateViewHolder only creates SiglaViewHolder, so this check always passes.
        if (viewHolder instanceof SiglaViewHolder) {
            SiglaViewHolder v = (SiglaViewHolder) viewHolder;
            v.description.setText(objectClass.getDescricao());
            v.sigla.setText(objectClass.getSigla());
        }
    }


    static class SiglaViewHolder extends RecyclerView.ViewHolder {

        public TextView description, sigla;

        public SiglaViewHolder(@NonNull View itemView) {
            super(itemView);

            description = itemView.findViewById(R.id.txtdescricao);
            sigla = itemView.findViewById(R.id.txtsigla);

        }
    }


}
