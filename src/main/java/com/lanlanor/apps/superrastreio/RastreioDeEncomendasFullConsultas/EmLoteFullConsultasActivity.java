/*
 * Lets the user build a list of tracking codes with descriptions, then queries each one and saves
 * the first status returned as a favourite record. Entries live in encomendas, the list handed to
 * LoteAdapter, so every add or remove is followed by notifyDataSetChanged. Pressing finalizar
 * checks connectivity, shows a non-cancelable progress dialog and makes one query per entry. The
 * get and getSimpleLote callbacks each build and save a record and increment respostasRecebidas.
 * When that count reaches the list size, the dialog closes and a notice leads back out of the
 * screen.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.ILoteFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.IRetornoRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters.LoteAdapter;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public class EmLoteFullConsultasActivity extends AppCompatActivity implements ILoteFullConsultas, IRetornoRastreioFullConsultas {

    private TextView btnAdicionar;
    private MaterialEditText txtDescricao, txtCodigo;
    private RecyclerView lstLote;
    private LoteAdapter adapter;

    private Button btnFinalizar;
    private RastreioConsulta consultaTask;
    /**
     * Counts the answers for the current batch. It is reset to 0 when a batch starts and compared
     * with encomendas.size() in both answer callbacks.
     */
    private int respostasRecebidas;
    private SweetAlertDialog loadingDialog;

    private AdView bannerAd;


    /**
     * The adapter renders this list, and a RecyclerView only redraws after it is notified, hence
     * notifyDataSetChanged after each add or remove.
     */
    private List<EncomendaFavoritaFullConsultas> encomendas = new ArrayList<>();

    private void iniciarConsultaLote(){
        // An empty list only shows a toast. Otherwise the dialog would open expecting zero
        // answers, no callback would ever arrive to close it, and it cannot be cancelled.
        if (!encomendas.isEmpty()){
            loadingDialog.show();
            // Reset before any query is sent, so answers in this batch are not added to a previous
            // batch's count.
            respostasRecebidas = 0;
            // One RastreioConsulta serves the whole batch, with one consultarRastreio call per
            // entry passing its code and description.
            consultaTask = new RastreioConsulta(this, this);
            for (EncomendaFavoritaFullConsultas encomendaFavorita: encomendas){
                consultaTask.consultarRastreio(encomendaFavorita.getCodigo(),encomendaFavorita.getDescricao());
            }
        }else{
            Toast.makeText(this, "Adicione objetos para finalizar", Toast.LENGTH_LONG).show();
        }
    }

    private void adicionarEncomenda(){
        // Both fields must be non-blank after trimming; the trimmed values are what get stored and
        // compared.
        if (!txtDescricao.getText().toString().trim().isEmpty() && !txtCodigo.getText().toString().trim().isEmpty()){
            EncomendaFavoritaFullConsultas novaEncomenda = new EncomendaFavoritaFullConsultas();
            novaEncomenda.setDescricao(txtDescricao.getText().toString().trim());
            novaEncomenda.setCodigo(txtCodigo.getText().toString().trim());


            // Goes false when any stored code equals the trimmed input exactly. With AB123 already
            // listed, typing "AB123 " is rejected because trimming makes the two equal. Case
            // cannot differ, since the code field forces upper case.
            boolean isDataValida = true;
            for (EncomendaFavoritaFullConsultas objeto : encomendas){
                if (objeto.getCodigo().equals(txtCodigo.getText().toString().trim())){
                    isDataValida = false;
                }
            }

            if (isDataValida){
                encomendas.add(novaEncomenda);
                adapter.notifyDataSetChanged();
            }else{
                Toast.makeText(this,"Código duplicado",Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(this,"Preencha todos os campos",Toast.LENGTH_LONG).show();
        }
    }

    private void criarLoadingDialog(){
        loadingDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Carregando...");
        // Non-cancelable, so it stays up while answers are outstanding. It closes only when the
        // last answer is counted or in onDestroy.
        loadingDialog.setCancelable(false);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_lotefullconsultas);
        Toolbar t = findViewById(R.id.toolbar);
        setSupportActionBar(t);
        t.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bannerAd = findViewById(R.id.banner);


        // Any exception while building or loading the ad request is swallowed, so the rest of
        // onCreate still runs.
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);

        }catch (Exception e){

        }


        txtCodigo = findViewById(R.id.txtcodigo);
        txtCodigo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // setText inside afterTextChanged fires this watcher again. This check ends the
                // loop, because the second pass already sees upper case and skips setText.
                if(!str.equals(str.toUpperCase())) // if string is not already upper case
                {
                    str = str.toUpperCase();
                    txtCodigo.setText(str);
                }
                // setText resets the cursor, so it is moved to the end. This runs on every change,
                // whether or not the text was upper-cased.
                txtCodigo.setSelection(txtCodigo.getText().length());
            }
        });
        txtDescricao = findViewById(R.id.txtdescricao);
        btnAdicionar = findViewById(R.id.btnadicionar);
        btnAdicionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adicionarEncomenda();
            }
        });
        btnFinalizar = findViewById(R.id.btnfinalizar);
        btnFinalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first; with no connection, no dialog is shown and no
                // query is sent.
                if (ConexaoUtils.isConectado(getApplicationContext())){
                    iniciarConsultaLote();
                }else{
                    Toast.makeText(getApplicationContext(),"Por gentileza, verifique sua conexão com a internet",Toast.LENGTH_LONG).show();
                }
            }
        });

        lstLote = findViewById(R.id.lstlote);
        lstLote.setLayoutManager(new LinearLayoutManager(this));
        lstLote.setHasFixedSize(true);
        lstLote.setNestedScrollingEnabled(false);
        adapter = new LoteAdapter(encomendas,this,this);
        lstLote.setAdapter(adapter);

        // The dialog must exist before finalizar can start a batch, because iniciarConsultaLote
        // shows it and the callbacks dismiss it.
        criarLoadingDialog();
    }


    @Override
    public void onDestroy() {
        // Answers still pending reach this instance after it is gone; its dialog closes here.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void remover(EncomendaFavoritaFullConsultas encomendaFavoritaFullConsultas) {
        // Called through ILoteFullConsultas. List.remove drops the first element equal to the
        // given one, then the list is redrawn and the removed code is announced.
        encomendas.remove(encomendaFavoritaFullConsultas);
        adapter.notifyDataSetChanged();
        Toast.makeText(this, encomendaFavoritaFullConsultas.getCodigo() + " removido", Toast.LENGTH_LONG).show();
    }

    /**
     * Confirming the notice both dismisses it and calls onBackPressed, so a finished batch leaves
     * this screen.
     */
    public void mostrarAviso(String texto){
        new SweetAlertDialog(this)
                .setTitleText("Atenção")
                .setContentText(texto)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        onBackPressed();
                    }
                })
                .show();
    }


    @Override
    public void get(List<PacoteFullConsultas> pacotes, String codigo, String descricao, int id) {
        // Each answer creates and saves a fresh record rather than changing the entry in
        // encomendas. Its data field is today's date as dd/MM/yyyy.
        EncomendaFavoritaFullConsultas encomendaFavoritaFullConsultas = new EncomendaFavoritaFullConsultas();
        encomendaFavoritaFullConsultas.setCodigo(codigo);
        encomendaFavoritaFullConsultas.setDescricao(descricao);
        encomendaFavoritaFullConsultas.setData(DateTime.now().toString("dd/MM/yyyy"));
        String data = "";

        // Only the first package supplies status and datastatus. With an empty list, the status
        // becomes "Objeto não encontrado" and datastatus stays an empty string.
        if (!pacotes.isEmpty()){
            PacoteFullConsultas pacote = pacotes.get(0);
            encomendaFavoritaFullConsultas.setStatus(pacote.getStatus());
            data = pacote.getData();
        }else{
            encomendaFavoritaFullConsultas.setStatus("Objeto não encontrado");
        }
        encomendaFavoritaFullConsultas.setDatastatus(data);
        encomendaFavoritaFullConsultas.save();

        // Incremented only after save, so the closing notice appears once the last record has been
        // stored.
        respostasRecebidas++;
        // Compared against the current list size. When the last expected answer arrives, the
        // dialog closes and the success notice appears, unless this screen is already destroyed.
        if (respostasRecebidas == encomendas.size() && !isDestroyed()){
            loadingDialog.dismiss();
            mostrarAviso("Encomendas adicionadas com sucesso");
        }
    }




    @Override
    public void getSimpleLote(List<PacoteFullConsultas> pacotes, String codigo, String descricao, int id) {

        // Follows the same steps as get and shares its counter, so answers through either callback
        // count toward one batch total. For example, with three entries, two answers via get and
        // one here, the third increment reaches 3, equals the list size and closes the dialog.
        EncomendaFavoritaFullConsultas encomendaFavoritaFullConsultas = new EncomendaFavoritaFullConsultas();
        encomendaFavoritaFullConsultas.setCodigo(codigo);
        encomendaFavoritaFullConsultas.setDescricao(descricao);
        encomendaFavoritaFullConsultas.setData(DateTime.now().toString("dd/MM/yyyy"));

        String data = "";
        if (!pacotes.isEmpty()){
            PacoteFullConsultas pacote = pacotes.get(0);
            encomendaFavoritaFullConsultas.setStatus(pacote.getStatus());
            data = pacote.getData();
        }else{
            encomendaFavoritaFullConsultas.setStatus("Objeto não encontrado");
        }
        encomendaFavoritaFullConsultas.setDatastatus(data);
        encomendaFavoritaFullConsultas.save();

        respostasRecebidas++;

        if (respostasRecebidas == encomendas.size() && !isDestroyed()){
            loadingDialog.dismiss();
            mostrarAviso("Encomendas adicionadas com sucesso");
        }
    }
}
