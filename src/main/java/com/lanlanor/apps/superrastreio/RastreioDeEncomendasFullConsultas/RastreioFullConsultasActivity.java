/*
 * Shows the tracking history of one package received through the intent extras "rastreio" and
 * "codigo", sets a colored progress bar from the first event in that list, and lets the user save
 * or remove the code as a favorite. onCreate builds the list, then atualizarStatus and
 * atualizarFavorito read pacotes.get(0), so the list in the extras must not be empty. The refresh
 * menu item shows the loading dialog and asks RastreioConsulta for a new query. Results come back
 * through get or getSimpleLote, which refill the shared pacotes list in place so the adapter built
 * over it shows the change. Favorite state is read from the button text: "Favoritar" means not
 * saved.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanlanor.apps.superrastreio.MainActivityFullConsultas;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.IRetornoRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas.RastreioServices;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters.PacoteAdapter;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public class RastreioFullConsultasActivity extends AppCompatActivity implements IRetornoRastreioFullConsultas {

    /**
     * Built by createProgressDialog at the end of onCreate, shown by the refresh menu item and
     * dismissed by the result callbacks.
     */
    public SweetAlertDialog loadingDialog;
    TextView status;
    TextView origem;
    TextView tipo;
    private RastreioConsulta rastreioConsulta;
    AdView banner;
    /**
     * The same list object is handed to PacoteAdapter, so callbacks clear and refill it rather
     * than assign a new list.
     */
    List<PacoteFullConsultas> pacotes;
    /**
     * Date of the first event, set by atualizarStatus and stored with a new favorite.
     */
    String dataStatus;
    PacoteAdapter adapter;
    Button btnFavoritar;
    private RoundCornerProgressBar progress;
    private boolean ratingShown = false;
    private com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.prefs.RatingDialogPrefs ratingPrefs;
    private NestedScrollView nested;
    /**
     * Tracking code from the extras; key used to find, update and delete favorites.
     */
    String codigo;

    @Override
    public void onBackPressed() {

        // The first back press shows the rating dialog instead of leaving, if the rating prefs and isEnabled
        // allow it. ratingShown makes the next press close the screen.
        if(ratingPrefs.shouldShowRating() && !ratingShown && MainActivityFullConsultas.isEnabled()){
            MainActivityFullConsultas.showRatingDialog(this);
            ratingShown = true;
        }else{
            super.onBackPressed();
        }

    }

    /**
     * Builds a dialog with no title and a transparent window background. Saving needs a
     * description that is not blank after trimming. The other fields are copied from what the
     * screen shows at the moment of the click.
     */
    private void showFavoritarDialog(){
        final android.app.Dialog modalFavoritar = new android.app.Dialog(this);
        modalFavoritar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modalFavoritar.setContentView(R.layout.modal_favoritarfullconsultas);
        modalFavoritar.setCancelable(true);
        modalFavoritar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn = modalFavoritar.findViewById(R.id.btnfavoritar);
        final MaterialEditText descricao = modalFavoritar.findViewById(R.id.edtdescricao);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!descricao.getText().toString().trim().isEmpty()) {


                    EncomendaFavoritaFullConsultas e = new EncomendaFavoritaFullConsultas();
                    e.setCodigo(codigo);
                    // The stored date is today, formatted as dd/MM/yyyy.
                    e.setData(DateTime.now().toString("dd/MM/yyyy"));
                    e.setStatus(status.getText().toString());
                    e.setDatastatus(dataStatus);
                    e.setDescricao(descricao.getText().toString().trim());
                    e.setOrigem(origem.getText().toString());
                    e.setTipo(tipo.getText().toString());
                    e.save();

                    // Changing the text is what makes the next button click open the unfavorite
                    // dialog instead of this one.
                    btnFavoritar.setText("Desmarcar Favorito");
                    Toast.makeText(getApplicationContext(),"Favoritado com sucesso! Você será notificado em qualquer alteração de status",Toast.LENGTH_LONG).show();
                    modalFavoritar.cancel();
            }else{
                Toast.makeText(getApplicationContext(),"Insira uma descrição válida",Toast.LENGTH_LONG).show();
            }}
        });
        modalFavoritar.show();
    }

    /**
     * Asks before deleting. The dialog cannot be cancelled by back or outside touch, and only the
     * SIM button calls desfavoritar.
     */
    private void showDesfavoritarDialog(){
        SweetAlertDialog alertDialog;
        alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitleText("Confirmação");
        alertDialog.setContentText("Tem certeza que deseja desmarcar como favorito esse objeto?");
        alertDialog.setConfirmText("SIM");
        alertDialog.setCancelText("NÃO");
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
               sDialog.dismissWithAnimation();

            }
        });
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                desfavoritar();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Reads the first event of pacotes, so it throws if the list is empty. The checks run in order
     * and stop at the first match: "Objeto entregue ao destinatário" gives 100 and dark green, any
     * text matching none of them gives 50 and blue.
     */
    private void atualizarStatus() {
        origem.setText(RastreioServices.getOrigem(codigo));
        tipo.setText(RastreioServices.getTipo(codigo));
        dataStatus = pacotes.get(0).getData();
        String statusRastreioTxt = pacotes.get(0).getStatus().trim();

        status.setText(statusRastreioTxt);

        if (statusRastreioTxt.contains("Objeto postado")) {
            progress.setProgress(15);
            progress.setProgressColor(Color.parseColor("#90caf9"));
        } else if ((statusRastreioTxt.contains("Objeto saiu para entrega ao destinatário")) || (statusRastreioTxt.equals("A entrega não pode ser efetuada - Carteiro não atendido"))) {
            progress.setProgress(75);
            progress.setProgressColor(Color.parseColor("#69f0ae"));
        } else if (statusRastreioTxt.contains("Objeto entregue ao destinatário")) {
            progress.setProgress(100);
            progress.setProgressColor(Color.parseColor("#00c853"));
        } else {
            progress.setProgress(50);
            progress.setProgressColor(Color.parseColor("#2196f3"));
        }

    }

    /**
     * Not cancelable, so once shown only the result callbacks can close it.
     */
    private void createProgressDialog() {
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Carregando...");
        loadingDialog.setCancelable(false);
    }

    public void showError(String message) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this);
        pDialog.setTitleText("Ops!");
        pDialog.setContentText(message);
        pDialog.show();

    }


    /**
     * Full-query callback. The loading dialog is dismissed only when the list is non-empty. On an
     * empty result this method does not dismiss it and passes the code to consultarDetalhes.
     */
    @Override
    public void get(List<PacoteFullConsultas> rastreio, String codigoRastreio, String complemento, int identificador) {
        if (!rastreio.isEmpty()) {
            loadingDialog.dismiss();
            pacotes.clear();
            pacotes.addAll(rastreio);
            adapter.notifyDataSetChanged();
            atualizarStatus();
            atualizarFavorito();
        } else {
            // On an empty result a second query is started through consultarDetalhes, and the
            // loading dialog stays shown while it runs.
            rastreioConsulta.consultarDetalhes(codigoRastreio);
        }
    }

    @Override
    public void getSimpleLote(List<PacoteFullConsultas> rastreio, String codigoRastreio, String complemento, int identificador) {
        // Unlike get, this callback dismisses the dialog before looking at the result. An empty
        // list shows an error and leaves the earlier history on screen.
        loadingDialog.dismiss();
        if (!rastreio.isEmpty()) {
            pacotes.clear();
            pacotes.addAll(rastreio);
            adapter.notifyDataSetChanged();
            atualizarStatus();
            atualizarFavorito();
        } else {
            showError("Ocorreu um erro, por favor tente novamente mais tarde.");
        }

    }

    /**
     * Views must be found before atualizarStatus and atualizarFavorito run, since both write to
     * them. ratingPrefs is created here because onBackPressed reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rastreiofullconsultas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        banner = findViewById(R.id.banner);
        // Any exception from building or loading the ad is swallowed so the screen still opens.
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            banner.loadAd(adRequest);
        } catch (Exception e) {

        }
        btnFavoritar = findViewById(R.id.btnfavoritar);
        btnFavoritar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The comparison ignores case, and any other text, such as "Desmarcar Favorito",
                // opens the unfavorite dialog.
                if (btnFavoritar.getText().toString().equalsIgnoreCase("Favoritar")) {
                    showFavoritarDialog();
                } else {
                    showDesfavoritarDialog();
                }
            }
        });

        status = findViewById(R.id.txtstatus);
        tipo = findViewById(R.id.txttipo);
        origem = findViewById(R.id.txtorigem);

        // getExtras() returning null would throw here; the list is cast without a check.
        pacotes = (ArrayList) getIntent().getExtras().get("rastreio");
        codigo= (String) getIntent().getExtras().get("codigo");

        rastreioConsulta = new RastreioConsulta(this, this);
        RecyclerView lista = findViewById(R.id.rastreiolst);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        lista.setLayoutManager(llm);
        lista.setHasFixedSize(true);
        // The list does not scroll by itself; it scrolls with the enclosing NestedScrollView.
        lista.setNestedScrollingEnabled(false);

        adapter = new PacoteAdapter(pacotes);
        ScaleInAnimationAdapter adapterAnim = new ScaleInAnimationAdapter(adapter);
        lista.setAdapter(adapterAnim);
        progress = findViewById(R.id.progress);

        progress.setProgressBackgroundColor(Color.parseColor("#808080"));

        // With a maximum of 100, the values set in atualizarStatus read as percentages.
        progress.setMax(100);

        atualizarStatus();

        atualizarFavorito();

        createProgressDialog();
        ratingPrefs = new com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.prefs.RatingDialogPrefs(this);
        nested= findViewById(R.id.nested);
        // Asks the parent to give focus to the scroll view itself as the screen opens.
        nested.getParent().requestChildFocus(nested, nested);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.rastreio_menu, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

         // Only the atualizar item starts work, but every item returns true.
         if(item.getItemId()==R.id.atualizar){
             // When offline, only a toast is shown and the loading dialog is not opened.
             if (ConexaoUtils.isConectado(this)) {
                 loadingDialog.show();
                 rastreioConsulta.consultarRastreio(codigo);
             }else{
                 Toast.makeText(this,"Por favor, verifique sua conexão com a internet",Toast.LENGTH_LONG).show();
             }
         }
            return true;
    }

    /**
     * Loads every saved favorite and scans for this code. If several match, the last one's id is
     * kept. When found, the stored status, type and origin are overwritten with the screen's text
     * and the title becomes the saved description. If none match, the button text is left as it
     * is.
     */
    public void atualizarFavorito() {
        List<EncomendaFavoritaFullConsultas> encomendas = EncomendaFavoritaFullConsultas.listAll(EncomendaFavoritaFullConsultas.class);
        boolean notFav = true;
        // Used only when a match was found, so the initial 0 is never looked up.
        long idFav = 0;
        for (EncomendaFavoritaFullConsultas e : encomendas) {
            if (e.getCodigo().equals(codigo)) {
                notFav = false;
                idFav = e.getId();
            }
        }
        if (!notFav) {
            btnFavoritar.setText("Desmarcar Favorito");

            EncomendaFavoritaFullConsultas efav = EncomendaFavoritaFullConsultas.findById(EncomendaFavoritaFullConsultas.class, idFav);

            efav.setStatus(status.getText().toString());
            efav.setTipo(tipo.getText().toString());
            efav.setOrigem(origem.getText().toString());
            efav.save();
            setTitle(efav.getDescricao());
        }


    }

    public void desfavoritar() {
        // Deletes every row with this code, so duplicate favorites of the same code are all
        // removed.
        EncomendaFavoritaFullConsultas.deleteAll(EncomendaFavoritaFullConsultas.class,"codigo = ?",String.valueOf(codigo));
        btnFavoritar.setText("Favoritar");
    }
}
