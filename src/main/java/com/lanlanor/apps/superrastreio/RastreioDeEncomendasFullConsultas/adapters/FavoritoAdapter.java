/*
 * Renders the saved favorites. Each row shows code, description, date, status, type and origin,
 * plus a progress bar derived from the status text. A single null entry stands for the empty state
 * and uses its own layout. Tapping a row passes its tracking code to the IFavoritoFullConsultas
 * listener. The delete icon opens a confirmation dialog whose confirm button removes the item from
 * the list and from storage, then puts back a null placeholder if the list is left empty.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.IFavoritoFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas.RastreioServices;

import java.util.ArrayList;
import java.util.List;

public class FavoritoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set on every bind, including placeholders and rows bound while scrolling, so it holds the
     * most recently bound position, not the last item.
     */
    public int lastPosition;
    /**
     * Held by reference, so removeItem changes the caller's list as well.
     */
    private List<EncomendaFavoritaFullConsultas> items = new ArrayList<>();
    private IFavoritoFullConsultas listener;
    private Context context;

    public FavoritoAdapter(List<EncomendaFavoritaFullConsultas> items, Context context, IFavoritoFullConsultas l) {
        this.listener = l;
        this.items = items;
        this.context = context;
    }

    /**
     * Deletion happens only through the confirm button; cancel just closes the dialog.
     */
    private void confirmDelete(final EncomendaFavoritaFullConsultas item) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Confirmação");
        pDialog.setContentText("Tem certeza que deseja excluir esse item?");
        pDialog.setConfirmText("SIM");
        pDialog.setCancelText("NÃO");
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                removeItem(item);
            }
        })
                .setCancelable(false);
        pDialog.show();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the empty-list placeholder and gets type 0.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the empty-state layout, held by an EmptyViewHolder that binds nothing.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lstemptyfullconsultas, parent, false);
            return new EmptyViewHolder(view);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favoritofullconsultas, parent, false);
        return new FavoritoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        lastPosition = position;
        final EncomendaFavoritaFullConsultas item = items.get(position);

        // Placeholder holders skip all binding, so a null item is never dereferenced.
        if (holder instanceof FavoritoViewHolder) {
            // Type and origin each take the stored value first, then "N/A" when the status is
            // "Objeto não encontrado", and otherwise a value derived from the code by
            // RastreioServices; getStatus must be non-null once a stored value is missing.
            FavoritoViewHolder mHolder = (FavoritoViewHolder) holder;

            //metodo para definir o tipo de objeto e suas origens com base no codigo
            if (item.getTipo() != null) mHolder.typeText.setText(item.getTipo());
            else if (item.getStatus().equals("Objeto não encontrado")) mHolder.typeText.setText("N/A");
            else mHolder.typeText.setText(RastreioServices.getTipo(item.getCodigo()));

            if (item.getOrigem() != null) mHolder.originText.setText(item.getOrigem());
            else if (item.getStatus().equals("Objeto não encontrado")) mHolder.originText.setText("N/A");
            else mHolder.originText.setText(RastreioServices.getOrigem(item.getCodigo()));

            mHolder.statusText.setText(item.getStatus());
            mHolder.descriptionText.setText(item.getDescricao());
            mHolder.dateText.setText(item.getData());
            // The code is shown upper-cased whatever case it was stored in.
            mHolder.codeText.setText(item.getCodigo().toUpperCase());

            mHolder.progressBar.setProgressBackgroundColor(Color.parseColor("#808080"));
            mHolder.progressBar.setMax(100f);

            // Trimmed so that surrounding spaces do not break the equals check for the
            // undelivered-carrier status.
            String status = item.getStatus().trim();

            // The first matching branch wins: "Objeto postado" gives 15, out for delivery or the
            // carrier-not-received message gives 75, delivered gives 100, not found gives 0, and
            // anything else gives 50.
            if (status.contains("Objeto postado")) {
                mHolder.progressBar.setProgress(15f);
                mHolder.progressBar.setProgressColor(Color.parseColor("#90caf9"));
            } else if (status.contains("Objeto saiu para entrega ao destinatário") || status.equals("A entrega não pode ser efetuada - Carteiro não atendido")) {
                mHolder.progressBar.setProgress(75f);
                mHolder.progressBar.setProgressColor(Color.parseColor("#69f0ae"));
            } else if (status.contains("Objeto entregue ao destinatário")) {
                mHolder.progressBar.setProgress(100f);
                mHolder.progressBar.setProgressColor(Color.parseColor("#00c853"));
            } else if (status.contains("Objeto não encontrado")) {
                // No colour is set here because nothing of the bar is filled at 0.
                mHolder.progressBar.setProgress(0f);
            } else {
                mHolder.progressBar.setProgress(50f);
                mHolder.progressBar.setProgressColor(Color.parseColor("#2196f3"));
            }

            // Listeners are set again on every bind, so a recycled holder always refers to its
            // current item; listener must be non-null.
            mHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.click(item.getCodigo());
                }
            });

            mHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(item);
                }
            });


        }
    }

    /**
     * Removes the item from the list by equals, deletes the stored record with the same id, adds a
     * null placeholder if nothing remains, and redraws every row.
     */
    public void removeItem(EncomendaFavoritaFullConsultas item) {
        items.remove(item);
        // The stored record is deleted by id, whether or not the in-memory remove found an equal
        // object.
        EncomendaFavoritaFullConsultas.deleteAll(EncomendaFavoritaFullConsultas.class, "id = ?", String.valueOf(item.getId()));
        // Without this null the list would be empty and the empty-state layout would never show.
        if (items.isEmpty()) items.add(null);
        notifyDataSetChanged();
        android.widget.Toast.makeText(context, "Objeto apagado com sucesso!", android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Holder for the null placeholder row; it has no views to bind.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View v) {super(v);}

    }

    /**
     * Looks up the row's views once per holder so binding doesn't search the layout again.
     */
    static class FavoritoViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionText, statusText, codeText, dateText, originText, typeText;
        public LinearLayout layout;
        public RoundCornerProgressBar progressBar;
        public ImageView deleteButton;

        public FavoritoViewHolder(View v) {
            super(v);
            descriptionText = v.findViewById(R.id.txtdescricao);
            statusText = v.findViewById(R.id.txtstatus);
            codeText = v.findViewById(R.id.txtcodigo);
            dateText = v.findViewById(R.id.txtdata);
            originText = v.findViewById(R.id.txtorigem);
            typeText = v.findViewById(R.id.txttipo);
            layout = v.findViewById(R.id.layout);
            progressBar = v.findViewById(R.id.progress);
            deleteButton = v.findViewById(R.id.btnapagar);

        }
    }
}
