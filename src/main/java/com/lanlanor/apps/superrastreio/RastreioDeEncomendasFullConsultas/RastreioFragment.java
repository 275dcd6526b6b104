/*
 * Drives the tracking search screen. The user types a code, can pick from previously stored codes,
 * and presses the button to start a RastreioConsulta lookup while a loading dialog is shown.
 * Results come back through get and getSimpleLote. These either open RastreioFullConsultasActivity
 * with the events and call MainActivityRastreioFullConsultas.voltarPrincipal, or chain further
 * lookups. The consultaIniciada flag makes the chain try each kind of lookup twice before showing
 * a not-found dialog, from which the code can be saved as a favorite with a description.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.CodigoFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.IRetornoRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RastreioFragment extends Fragment implements IRetornoRastreioFullConsultas {

    //Determina se a consulta já foi iniciada uma vez
    private boolean consultaIniciada;

    //Componentes do layout
    private AutoCompleteTextView edtCodigo;

    //Autocomplete
    private List<String> codigos = new ArrayList<>();
    /**
     * Built over the codigos list in onCreateView, so it starts with the codes loaded by
     * carregarCodigos.
     */
    private ArrayAdapter<String> adapter;

    //Consulta de rastreio
    private RastreioConsulta rastreioConsulta;

    /**
     * Called only from getSimpleLote, after both rounds of lookups came back empty. Confirming
     * dismisses this dialog before opening the favorite form.
     */
    private void mostrarNaoEncontrado() {
        new SweetAlertDialog(getContext())
                .setTitleText("Atenção")
                .setContentText("Objeto não encontrado. Verifique o código de rastreio e caso esteja correto, clique em FAVORITAR para adiciona-lo como favorito. Com isso você receberá todas as novas atualizações de status")
                .setConfirmText("Favoritar")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                        abrirDialogFavoritar();
                    }
                })
                .setCancelText("Cancelar")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Saving requires a non-blank description and a code that is not already stored as a favorite.
     * Otherwise the dialog stays open and a toast explains why.
     */
    private void abrirDialogFavoritar() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.modal_favoritarfullconsultas);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button btnFavoritar = dialog.findViewById(R.id.btnfavoritar);

        final MaterialEditText edtDescricaoAbrirModal = dialog.findViewById(R.id.edtdescricao);
        btnFavoritar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean adicionar = true;
                // Loads every stored favorite and compares each code exactly against the trimmed
                // field text; any match blocks the save.
                List<EncomendaFavoritaFullConsultas> favoritas = EncomendaFavoritaFullConsultas.listAll(EncomendaFavoritaFullConsultas.class);
                for (EncomendaFavoritaFullConsultas encomenda :
                        favoritas) {
                    if (encomenda.getCodigo().equals(edtCodigo.getText().toString().trim())) {
                        adicionar = false;
                    }
                }
                if (!edtDescricaoAbrirModal.getText().toString().trim().isEmpty() && adicionar) {
                    EncomendaFavoritaFullConsultas encomendaFavorita = new EncomendaFavoritaFullConsultas();
                    encomendaFavorita.setCodigo(edtCodigo.getText().toString().trim());
                    // No tracking data exists on this path, so status, type and origin get fixed
                    // placeholder text and datastatus stays empty. The date is today's, formatted
                    // dd/MM/yyyy.
                    encomendaFavorita.setData(DateTime.now().toString("dd/MM/yyyy"));
                    encomendaFavorita.setStatus("Objeto não encontrado");
                    encomendaFavorita.setDatastatus("");
                    encomendaFavorita.setDescricao(edtDescricaoAbrirModal.getText().toString().trim());
                    encomendaFavorita.setTipo("N/A");
                    encomendaFavorita.setOrigem("N/A");

                    encomendaFavorita.save();
                    // Called after save() so the favorites list reloads with the new entry
                    // included.
                    FavoritosFragmentFullConsultas.reloadFavorites();
                    Toast.makeText(getContext(), "Favoritado com sucesso! Você será notificado em qualquer alteração de status", Toast.LENGTH_LONG).show();
                    dialog.cancel();
                } else {
                    Toast.makeText(getContext(), "Descrição inválida ou código de rastreio já adicionado", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();


    }

    /**
     * Refills the list with every stored code, so a second call (a recreated view) adds none
     * twice.
     */
    public void carregarCodigos(){
        List<CodigoFullConsultas> listCodigo = CodigoFullConsultas.listAll(CodigoFullConsultas.class);

        codigos.clear();
        for (CodigoFullConsultas e :
                listCodigo) {
            codigos.add(e.getCodigo());
        }
        // Reversed once at the end: stored A, B, C end up as C, B, A, newest first.
        Collections.reverse(codigos);
    }



    //Metodo Herdado
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Adicionando o layout
        View view = inflater.inflate(R.layout.fragment_consultar_rastreiofullconsultas, container, false);

        setHasOptionsMenu(true);

        // Loaded before the adapter is built, so the adapter starts with the stored codes.
        carregarCodigos();

        adapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item, codigos);

        edtCodigo = view.findViewById(R.id.edtcodigo);
        edtCodigo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText on a value that is not upper case fires this callback again. On that
                // second pass the text is already upper case, so setText is skipped and the
                // recursion ends. Example: "ab" is replaced with "AB", and the next call leaves it
                // as is.
                String in = s.toString();
                if (!in.equals(in.toUpperCase())){
                    String allCaps = in.toUpperCase();
                    edtCodigo.setText(allCaps);
                }
                // Moves the cursor to the end after every change, including the setText rewrite
                // above, so typing continues at the end of the text.
                edtCodigo.setSelection(edtCodigo.getText().length());
            }
        });
        edtCodigo.setAdapter(adapter);
        // Suggestions appear from the first typed character.
        edtCodigo.setThreshold(1);
        edtCodigo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field opens the suggestion list even before typing. Returning false
                // leaves the touch to the field's own handling, so focus and cursor placement
                // still work.
                edtCodigo.showDropDown();
                return false;
            }
        });
        // The fragment itself receives the lookup results, through get and getSimpleLote.
        rastreioConsulta = new RastreioConsulta(this,getContext());

        Button btnConsultar = view.findViewById(R.id.btnconsultar);
        btnConsultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set on every press, even when offline or when the field is empty. It arms the
                // single retry in getSimpleLote.
                consultaIniciada = true;
                if (ConexaoUtils.isConectado(getContext())) {
                    if (!edtCodigo.getText().toString().trim().isEmpty()) {
                        String codigo = edtCodigo.getText().toString().trim();


                        // The scan runs over a copy, cds. A code already in codigos is not saved
                        // again, while an empty list always leads to a save.
                        if(!codigos.isEmpty()){
                            boolean salvar = true;
                            List<String> cds = new ArrayList<String>();
                            cds.addAll(codigos);

                            for (String e : cds){
                                if(codigo.equals(e)){
                                    salvar=false;
                                }
                            }

                            if(salvar==true){
                                salvarCodigo(codigo);
                            }

                        }else{

                            salvarCodigo(codigo);

                        }


                        // The lookup starts after the save, so the code is stored even when no
                        // tracking data is found. The loading dialog stays up until one of the
                        // callbacks dismisses it.
                        rastreioConsulta.consultarRastreio(codigo);
                        MainActivityRastreioFullConsultas.loadingDialog.show();
                    } else {
                        Toast.makeText(getContext(), "Insira um código válido", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Por favor, verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
                }
            }
        });


        return view;
    }

    /**
     * Persists the code as a CodigoFullConsultas record, so carregarCodigos offers it on later
     * views, and adds it to the live suggestion data for the current view.
     */
    public void salvarCodigo(String codigo){
        // salva o código na base de dados para auto completar
        CodigoFullConsultas c = new CodigoFullConsultas();
        c.setCodigo(codigo);
        c.save();
        adapter.add(codigo);
        codigos.add(codigo);
    }

    //Metodo Herdado
    @Override
    public void get(List<PacoteFullConsultas> pacotes, String codigo, String complemento, int identificador) {

        // An empty list, or a first entry whose date was never set, counts as no result. In that
        // case the detail lookup runs for the current field text, and the loading dialog stays
        // shown.
        if(!pacotes.isEmpty() && pacotes.get(0).getData() != null) {
            MainActivityRastreioFullConsultas.loadingDialog.dismiss();
            // The cast to ArrayList makes the list travel as a Serializable extra. The code extra
            // is read from the field's current text.
            startActivity(new Intent(getContext(), RastreioFullConsultasActivity.class).putExtra("rastreio", (ArrayList) pacotes)
                    .putExtra("codigo", edtCodigo.getText().toString().trim()));
            MainActivityRastreioFullConsultas.voltarPrincipal();
        } else {
            rastreioConsulta.consultarDetalhes(edtCodigo.getText().toString().trim());
        }

    }

    //Metodo Herdado
    @Override
    public void getSimpleLote(List<PacoteFullConsultas> pacotes, String codigo, String complemento, int identificador) {
        if(!pacotes.isEmpty()) {
            MainActivityRastreioFullConsultas.loadingDialog.dismiss();
            startActivity(new Intent(getContext(), RastreioFullConsultasActivity.class).putExtra("rastreio", (ArrayList) pacotes)
                    .putExtra("codigo", edtCodigo.getText().toString().trim()));
            MainActivityRastreioFullConsultas.voltarPrincipal();
        } else {
            // The flag is cleared before the retry, so the second empty detail result reaches the
            // else branch. Trace: button press, POST empty, details empty with flag true, POST
            // again, details empty with flag false, not-found dialog.
            if(consultaIniciada) {
                consultaIniciada = false;
                rastreioConsulta.consultarRastreio(codigo);
            } else {
                MainActivityRastreioFullConsultas.loadingDialog.dismiss();
                mostrarNaoEncontrado();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
