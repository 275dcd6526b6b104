/*
 * Builds a shipping price-and-delivery-time form for a parcel, checks it, turns it into a request
 * object and shows the reply. onCreate binds the views and fills the spinners, and the format
 * spinner's listener runs adjustLayouts to show the size fields and weight range that fit the
 * chosen format. A tap on the calculate button checks connectivity, runs validar, shows the
 * progress dialog and hands getCalcPrecoPrazo's object to the presenter. The reply comes back
 * through PrecoPrazo, which dismisses that same dialog. It then opens the result screen on
 * success, or shows an alert or toast otherwise. Format, service and weight choices are matched as
 * literal label strings across several methods, so a label must be changed everywhere at once.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanlanor.apps.superrastreio.MainActivityFullConsultas;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.CalcPrecoPrazoFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PrecoCorreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.ICalcPrecoPrazoFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to the presenter as the ICalcPrecoPrazoFullConsultas listener, so replies to a
 * calculation come back through PrecoPrazo on this activity.
 */
public class CalculoPrecoActivityFullConsultas extends AppCompatActivity implements ICalcPrecoPrazoFullConsultas {

    private ScrollView scrollView;
    /**
     * Built in onCreate with this activity as both context and listener, and used only by the
     * calculate button's click handler.
     */
    private PrecoPrazoConsulta presenter;

    private MaskedEditText cepOrigemField;
    private MaskedEditText cepDestinoField;
    private MaterialEditText edtAltura;
    private MaterialEditText edtLargura;
    private MaterialEditText edtComprimento;
    private MaterialEditText edtValorObjeto;
    private MaterialEditText edtDiametro;
    private Spinner spnServicos;
    private Spinner spnEmbalagens;
    private Spinner spnPeso;
    private Spinner spnFormatos;
    private CheckBox chkMaoPropria;
    private CheckBox chkAr;
    private CheckBox chkDeclaracaoValor;

    private LinearLayout layoutDiametro;
    private LinearLayout layoutAltura;
    private LinearLayout layoutLargura;
    private LinearLayout layoutComprimento;
    private LinearLayout layoutServico;
    private LinearLayout layoutMore;
    private LinearLayout layoutInformeValor;
    private LinearLayout layoutCheckValor;
    private LinearLayout layoutEmbalagem;

    private Button btnCalcular;
    private ArrayAdapter<String> adapterServicos;
    private ArrayAdapter<String> adapterEmbalagens;
    private ArrayAdapter<String> adapterFormatos;
    private ArrayAdapter<String> adapterPesos;

    /**
     * Only listaPesos is kept as a live adapter list; services, packagings and formats are handed
     * to their adapters straight from the get methods, so these three lists stay empty.
     */
    private List<String> listaServicos = new ArrayList<>();
    private List<String> listaEmbalagens = new ArrayList<>();
    private List<String> listaFormatos = new ArrayList<>();
    /**
     * Filled in place by adjustLayouts. adapterPesos wraps this same list object, so it must be
     * cleared and refilled, never reassigned.
     */
    private List<String> listaPesos = new ArrayList<>();

    /**
     * Shared by the calculate button, which shows it, and PrecoPrazo, which dismisses it. It is
     * created at the end of onCreate, so it exists before any click can arrive.
     */
    SweetAlertDialog pdialog;
    AdView mAdView;

    /**
     * Turns a checkbox state into the one-letter flag the request carries: true gives "S",
     * anything else gives "N".
     */
    private String simOuNao(boolean valor) {
        if (valor == true) return "S";
        else return ("N");
    }

    /**
     * Always starts with the "--" placeholder, then 0.1 to 0.9 and 1, which makes 11 entries. With
     * soMenos1 false it adds the integers 2 to 30, giving 40 entries. validar rejects "--", so the
     * placeholder forces an explicit choice.
     */
    private List<String> getPesos(boolean soMenos1){

        List<String> meu = new ArrayList<>();
        meu.add("--");
        meu.add("0.1");
        meu.add("0.2");
        meu.add("0.3");
        meu.add("0.4");
        meu.add("0.5");
        meu.add("0.6");
        meu.add("0.7");
        meu.add("0.8");
        meu.add("0.9");
        meu.add("1");
        // True is the envelope case, which caps the choices at 1.
        if(soMenos1 == false) {
            for (int i = 2; i <= 30; i++) {
                meu.add(String.valueOf(i));
            }
        }

        return meu;
    }

    /**
     * Uses the long duration because the messages here are the only feedback for a failed
     * connection check or a null reply.
     */
    private void mostrarToast(String text){
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows one dismiss-only dialog; validar passes all its collected messages at once, and
     * PrecoPrazo passes the text mapped from an error code.
     */
    private void mostrarAlerta(String str){
        new SweetAlertDialog(this)
                .setTitleText("Atenção")
                .setContentText(str)
                .setConfirmText("Entendi")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reads the format from spnFormatos itself rather than from its argument, then resizes the
     * four dimension rows and reloads the weight list for that format.
     */
    private void adjustLayouts(String str){
        // Resets to the full 40-entry weight list first; the envelope branch below then replaces
        // it with the 11-entry list. Clearing and refilling keeps the list object that
        // adapterPesos holds.
        listaPesos.clear();
        listaPesos.addAll(getPesos(false));
        adapterPesos.notifyDataSetChanged();

        // The shown format list has no "--" entry, so in practice this branch is reached only if
        // such a label is added to getFormatos.
        if(spnFormatos.getSelectedItem().equals("--")) {
            // Rows are hidden by giving them zero-size LayoutParams instead of changing
            // visibility. Each call replaces the row's LayoutParams as a whole, so any margins or
            // weights set for the row in XML are dropped.
            layoutComprimento.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            layoutDiametro.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            layoutLargura.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            layoutAltura.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
        else if(spnFormatos.getSelectedItem().equals("Envelope")) {
            // Envelope shows length and width only, which matches validar requiring width and
            // getCalcPrecoPrazo sending height and diameter as "0".
            layoutComprimento.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            layoutDiametro.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            layoutLargura.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            layoutAltura.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

            // Second reload for envelopes: the weight choices end at 1.
            listaPesos.clear();
            listaPesos.addAll(getPesos(true));
            adapterPesos.notifyDataSetChanged();
        }else if(spnFormatos.getSelectedItem().equals("Rolo / prisma")) {
            layoutComprimento.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            layoutDiametro.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            layoutLargura.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            layoutAltura.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }else {
            // Any other label, which for the shown list means "Caixa / pacote", shows length,
            // width and height.
            layoutComprimento.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            layoutDiametro.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            layoutLargura.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            layoutAltura.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }
    }

    /**
     * Maps a service label from getServicos to the code placed in the request. Any label without a
     * key, including "--", gives null, which is why validar rejects "--" before this runs. A new
     * entry in getServicos needs a matching key here.
     */
    private String getCodigoServico(String srv){
        Map<String, String> mapa = new HashMap<>();
        mapa.put("SEDEX", "04014");
        mapa.put("SEDEX à Cobrar", "04065");
        mapa.put("PAC", "04510");
        mapa.put("PAC à Cobrar", "04707");
        mapa.put("SEDEX 12", "40169");
        mapa.put("SEDEX 10", "40215");
        mapa.put("SEDEX Hoje", "40290");
        return mapa.get(srv);
    }


    /**
     * Builds the progress dialog once per activity, non-cancelable so the user cannot dismiss it
     * while a calculation is running. PrecoPrazo is the place that closes it.
     */
    private void criarDialogCarregando(){
        pdialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pdialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pdialog.setTitleText("Aguarde...");
        pdialog.setCancelable(false);
    }

    /**
     * Runs every check rather than stopping at the first failure, so one alert lists each problem
     * on its own line. Example: an empty origin postal code with no weight chosen yields two
     * lines.
     */
    private boolean validar(){
        boolean valido = true;
        String erros = "";

        if(cepOrigemField.getText().toString().isEmpty()){
            valido = false;
            erros = erros  + "CEP Origem vazio \n";
        }
        if(cepDestinoField.getText().toString().isEmpty()){
            valido = false;
            erros = erros  + "CEP Destino vazio \n";
        }
        if(spnServicos.getSelectedItem().equals("--")){
            valido = false;
            erros = erros  + "Serviço não selecionado \n";
        }
        // Length is required for every format, since each format shows the length row.
        if(edtComprimento.getText().toString().isEmpty()){
            valido = false;
            erros = erros  + "Comprimento vazio \n";
        }
        // Envelope requires width but not height, because its height row is hidden.
        if(spnFormatos.getSelectedItem().equals("Envelope") && edtLargura.getText().toString().isEmpty()){
            valido = false;
            erros = erros  + "Largura vazio \n";
        }
        if(spnFormatos.getSelectedItem().equals("Rolo / prisma") && edtDiametro.getText().toString().isEmpty()){
            valido = false;
            erros = erros  + "Diâmetro vazio \n";
        }
        // Box/package needs both height and width; a single message covers either one missing.
        if(spnFormatos.getSelectedItem().equals("Caixa / pacote") && (edtAltura.getText().toString().isEmpty()||edtLargura.getText().toString().isEmpty())){
            valido = false;
            erros = erros  + "Altura ou largura vazios \n";
        }
        if(spnPeso.getSelectedItem().equals("--")){
            valido = false;
            erros = erros  + "Peso não selecionado \n";
        }
        // Declared value is checked only while its checkbox is ticked; otherwise the field is
        // hidden and ignored.
        if(chkDeclaracaoValor.isChecked()){
            if(edtValorObjeto.getText().toString().isEmpty()){
                valido = false;
                erros = erros  + "Valor declarado vazio \n";
            }
        }

        // The alert appears only when at least one message was appended; a form that passes
        // returns true with no dialog.
        if(erros != ""){
            mostrarAlerta(erros);
        }

        return valido;
    }

    /**
     * Copies the checked form into a new request object. Call it only after validar has passed,
     * since the service code and weight come straight from the spinners.
     */
    private CalcPrecoPrazoFullConsultas getCalcPrecoPrazo(){
        CalcPrecoPrazoFullConsultas calcPrecoPrazo = new CalcPrecoPrazoFullConsultas();
        calcPrecoPrazo.setCdEmpresa("");
        calcPrecoPrazo.setSenha("");
        // Strips the mask's hyphen, so "12345-678" is sent as "12345678".
        calcPrecoPrazo.setCepOrigem(cepOrigemField.getText().toString().replace("-", ""));
        calcPrecoPrazo.setCepDestino(cepDestinoField.getText().toString().replace("-", ""));
        // The cast relies on the spinner adapters holding String items.
        calcPrecoPrazo.setCdServico(getCodigoServico((String) spnServicos.getSelectedItem()));
        calcPrecoPrazo.setPeso((String) spnPeso.getSelectedItem());
        // The format code comes from the list position, not the label: "Caixa / pacote" gives "1",
        // "Rolo / prisma" gives "2", "Envelope" gives "3". Reordering getFormatos changes what is
        // sent.
        calcPrecoPrazo.setFormato(String.valueOf(spnFormatos.getSelectedItemPosition() + 1));
        calcPrecoPrazo.setComprimento(edtComprimento.getText().toString());

        // Fields that belong to hidden rows are sent as "0" rather than whatever text is left in
        // them, so stale input from an earlier format never reaches the request.
        if(spnFormatos.getSelectedItem().equals("Envelope")) {
            calcPrecoPrazo.setLargura(edtLargura.getText().toString());
            calcPrecoPrazo.setAltura("0");
            calcPrecoPrazo.setDiametro("0");
        }else if (spnFormatos.getSelectedItem().equals("Rolo / prisma")){
            calcPrecoPrazo.setAltura("0");
            calcPrecoPrazo.setLargura("0");
            calcPrecoPrazo.setDiametro(edtDiametro.getText().toString());
        }else{
            calcPrecoPrazo.setAltura(edtAltura.getText().toString());
            calcPrecoPrazo.setLargura(edtLargura.getText().toString());
            calcPrecoPrazo.setDiametro("0");
        }

        calcPrecoPrazo.setMaoPropria(simOuNao(chkMaoPropria.isChecked()));
        // An unticked declaration sends "0", even if the hidden value field still holds text.
        if(chkDeclaracaoValor.isChecked()) {
            calcPrecoPrazo.setValorDeclarado(edtValorObjeto.getText().toString());
        }else
        {
            calcPrecoPrazo.setValorDeclarado("0");
        }
        calcPrecoPrazo.setCdAvisoRecebimento(simOuNao(chkAr.isChecked()));

        return calcPrecoPrazo;
    }

    /**
     * The order here sets the format code in getCalcPrecoPrazo, and the labels must stay identical
     * to the literals compared in adjustLayouts, validar and getCalcPrecoPrazo.
     */
    private List<String> getFormatos(){

        List<String> meu = new ArrayList<>();
        meu.add("Caixa / pacote");
        meu.add("Rolo / prisma");
        meu.add("Envelope");
        return meu;
    }

    /**
     * Its spinner sits in layoutEmbalagem, which onCreate collapses, and its selection is not read
     * when the request is built.
     */
    private List<String> getEmbalagens(){

        List<String> embalagens = new ArrayList<>();
        embalagens.add("--");
        embalagens.add("Embalagem dos Correios");
        embalagens.add("Outra Embalagem");

        return embalagens;
    }

    /**
     * Labels after "--" must equal the keys in getCodigoServico, or the request gets a null
     * service code.
     */
    private List<String> getServicos(){

        List<String> servicos = new ArrayList<>();
        servicos.add("--");
        servicos.add("SEDEX");
        servicos.add("SEDEX à Cobrar");
        servicos.add("PAC");
        servicos.add("PAC à Cobrar");
        servicos.add("SEDEX 12");
        servicos.add("SEDEX 10");
        servicos.add("SEDEX Hoje");

        return servicos;
    }

    /**
     * Reply callback for a calculation started by the calculate button. A null reply shows a
     * generic toast. An error code other than "0" shows its mapped message. Only "0" opens the
     * result screen.
     */
    @Override
    public void PrecoPrazo(PrecoCorreioFullConsultas results){

        // Dismissed before any branch, so the blocking dialog closes on success, error and null
        // alike.
        pdialog.dismiss();

        if(results != null){
            // Codes missing from getErrorMessage's table make it return null, so the alert then
            // has no message text.
            if(!results.getErro().equals("0")){
                mostrarAlerta(getErrorMessage(results.getErro()));
            }else {
                // putExtra resolves to its Serializable or Parcelable overload here, so the result
                // class must keep implementing one of those for this to compile.
                Intent intent = new Intent(this, ResultadoPracoPrazoActivityFullConsultas.class)
                        .putExtra("resultado", results);
                startActivity(intent);
                // Advanced only after a successful calculation, not on errors or failed replies.
                MainActivityFullConsultas.advanceInterstitialCounter();
            }
        }else{
            // A null reply gets a toast rather than the alert dialog used for error codes.
            mostrarToast("Ocorreu um erro, verifique as informações e por favor tente novamente.");
        }
    }


    /**
     * Rebuilds the code-to-message table on each call and looks up the exact string. "006" and "6"
     * are different keys, so a reply must carry the zero padding used here. A code that is not
     * listed returns null.
     */
    public String getErrorMessage(String codigo)
    {
        Map<String, String> sresults = new HashMap<>();
        sresults.put("0","Processamento com sucesso");
        sresults.put("-1","Código de serviço inválido");
        sresults.put("-2","CEP de origem inválido");
        sresults.put("-3","CEP de destino inválido");
        sresults.put("-4","Peso excedido");
        sresults.put("-5","O Valor Declarado não deve exceder R$ 10.000,00");
        sresults.put("-6","Serviço indisponível para o trecho informado");
        sresults.put("-7","O Valor Declarado é obrigatório para este serviço");
        sresults.put("-8","Este serviço não aceita Mão Própria");
        sresults.put("-9","Este serviço não aceita Aviso de Recebimento");
        sresults.put("-10","Precificação indisponível para o trecho informado");
        sresults.put("-11","Para definição do preço deverão ser informados, também, o comprimento, a largura e altura do objeto em centímetros (cm).");
        sresults.put("-12","Comprimento inválido");
        sresults.put("-13","Largura inválida.");
        sresults.put("-14","Altura inválida.");
        sresults.put("-15","O comprimento não pode ser maior que 105 cm.");
        sresults.put("-16","A largura não pode ser maior que 105 cm");
        sresults.put("-17","A altura não pode ser maior que 105 cm.");
        sresults.put("-18","A altura não pode ser inferior a 2 cm.");
        sresults.put("-20","A largura não pode ser inferior a 11 cm.");
        sresults.put("-22","O comprimento não pode ser inferior a 16 cm");
        sresults.put("-23","A soma resultante do comprimento + largura + altura não deve superar a 200 cm.");
        sresults.put("-24","Comprimento inválido.");
        sresults.put("-25","Diâmetro inválido");
        sresults.put("-26","Informe o comprimento.");
        sresults.put("-27","Informe o diâmetro.");
        sresults.put("-28","O comprimento não pode ser maior que 105 cm.");
        sresults.put("-29","O diâmetro não pode ser maior que 91 cm");
        sresults.put("-30","O comprimento não pode ser inferior a 18 cm");
        sresults.put("-31","O diâmetro não pode ser inferior a 5 cm.");
        sresults.put("-32","A soma resultante do comprimento + o dobro do diâmetro não deve superar a 200 cm");
        sresults.put("-33","Sistema temporariamente fora do ar. Favor tentar mais tarde.");
        sresults.put("-34","Código Administrativo ou Senha inválidos.");
        sresults.put("-35","Senha incorreta");
        sresults.put("-36","Cliente não possui contrato vigente com os Correios.");
        sresults.put("-37","Cliente não possui serviço ativo em seu contrato.");
        sresults.put("-38","Serviço indisponível para este código administrativo.");
        sresults.put("-39","Peso excedido para o formato envelope");
        sresults.put("-40","Para definicao do preco deverao ser informados, tambem, o comprimento e a largura e altura do objeto em centimetros (cm).");
        sresults.put("-41","O comprimento nao pode ser maior que 60 cm.");
        sresults.put("-42","O comprimento nao pode ser inferior a 16 cm.");
        sresults.put("-43","A soma resultante do comprimento + largura nao deve superar a 120 cm.");
        sresults.put("-44","O comprimento nao pode ser maior que 60 cm.A largura nao pode ser inferior a 11 cm.");
        sresults.put("-45","A largura nao pode ser maior que 60 cm.");
        sresults.put("-888","Erro ao calcular a tarifa");
        // The zero-padded codes sit alongside the negative codes and are looked up the same way,
        // as plain string keys.
        sresults.put("006","Localidade de origem não abrange o serviço informado");
        sresults.put("007","Localidade de destino não abrange o serviço informado");
        sresults.put("008","Serviço indisponível para o trecho informado");
        sresults.put("009","CEP inicial pertencente a Área de Risco. ");
        sresults.put("010","CEP de destino está temporariamente sem entrega domiciliar. A entrega será efetuada na agência indicada no Aviso de Chegada que será entregue no endereço do destinatário");
        sresults.put("011","CEP de destino está sujeito a condições especiais de entrega pela ECT e será realizada com o acréscimo de até 7 (sete) dias úteis ao prazo regular.");
        sresults.put("7","Serviço indisponível, tente mais tarde");
        sresults.put("99","Outros erros diversos do .Net");

        return(sresults.get(codigo));
    }

    /**
     * Order matters here: the views are bound before the listeners that use them, the adapters are
     * attached before the format listener can run adjustLayouts, and the progress dialog is built
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculo_precofullconsultas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Ad loading sits in a try with an empty catch, so any exception while building or sending
        // the request is dropped and the form still comes up.
        mAdView = findViewById(R.id.banner);
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch (Exception erro) {}

        // The presenter is given this activity twice: once as the context and once as the callback
        // target.
        presenter = new PrecoPrazoConsulta(this, this);
        scrollView = findViewById(R.id.scrollview);
        // Letting the scroll view take focus before its children, together with the touch listener
        // below, means a tap on empty space moves focus off the text fields.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        //scrollview touch  listener to request focus
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Asks for focus on every touch on the scroll view itself.
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the event unconsumed, so normal scrolling still gets the
                // touch.
                return false;
            }
        });
        layoutDiametro = findViewById(R.id.layoutdiametro);
        layoutAltura = findViewById(R.id.layoutaltura);
        layoutLargura = findViewById(R.id.layoutlargura);
        layoutComprimento = findViewById(R.id.layoutcomprimento);
        layoutServico = findViewById(R.id.layoutservico);
        layoutMore = findViewById(R.id.layoutmore);
        layoutInformeValor = findViewById(R.id.layoutinformeovalor);
        layoutCheckValor = findViewById(R.id.layoutcheckvalor);
        layoutEmbalagem = findViewById(R.id.layoutembalagem);

        // The packaging row stays collapsed for the activity's life, since no shown code resizes
        // it again.
        layoutEmbalagem.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        edtDiametro = findViewById(R.id.edtdiametro);
        edtValorObjeto = findViewById(R.id.edtvalorobjeto);
        cepOrigemField = findViewById(R.id.edtceporigem);
        cepDestinoField = findViewById(R.id.edtcepdestino);
        edtAltura = findViewById(R.id.edtaltura);
        edtLargura = findViewById(R.id.edtlargura);
        edtComprimento = findViewById(R.id.edtcomprimento);
        spnServicos = findViewById(R.id.spnservico);
        spnEmbalagens = findViewById(R.id.spnembalagem);
        spnPeso = findViewById(R.id.spnpeso);
        spnFormatos = findViewById(R.id.spnformato);
        chkMaoPropria = findViewById(R.id.checkboxmaopropria);
        chkAr = findViewById(R.id.checkboxar);
        chkDeclaracaoValor = findViewById(R.id.checkboxdeclaracaovalor);

        // Shows the declared-value row only while the box is ticked. validar and getCalcPrecoPrazo
        // read the checkbox, not the row, to decide whether the value counts.
        chkDeclaracaoValor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chkDeclaracaoValor.isChecked()) {
                    layoutInformeValor.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                }else{
                    layoutInformeValor.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }
            }
        });

        btnCalcular = findViewById(R.id.btncalcular);
        btnCalcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before validation, so an offline user sees only the
                // connection toast and no form errors.
                if(ConexaoUtils.isConectado(getApplicationContext())){
                    if(validar()) {
                        // The dialog is shown before the request goes out, so PrecoPrazo always
                        // has an open dialog to dismiss.
                        pdialog.show();
                        presenter.executar(getCalcPrecoPrazo());
                    }
                }else
                {
                    mostrarToast("Por favor, verifique sua conexão com a internet.");
                }
            }
        });

        adapterServicos = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getServicos());
        adapterServicos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        adapterEmbalagens = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getEmbalagens());
        adapterEmbalagens.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Bound to listaPesos itself, which is still empty at this point. Weights appear only once
        // adjustLayouts fills the list from the format listener.
        adapterPesos = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listaPesos);
        adapterPesos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        adapterFormatos = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getFormatos());
        adapterFormatos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnServicos.setAdapter(adapterServicos);
        spnEmbalagens.setAdapter(adapterEmbalagens);
        spnFormatos.setAdapter(adapterFormatos);
        // The weight spinner is attached last of the four adapters; its contents depend on the
        // format selection handled below.
        spnPeso.setAdapter(adapterPesos);

        spnServicos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The only spinner listener with a body. A new format selection resets the dimension rows
        // and the weight range through adjustLayouts.
        spnFormatos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = (String) adapterView.getSelectedItem();
                // The argument is passed along, but adjustLayouts re-reads the selection from
                // spnFormatos.
                adjustLayouts(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Collapsed at start to match the declaration checkbox being unticked; the checkbox's
        // click listener reopens it.
        layoutInformeValor.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        // Created last, so pdialog is ready before any button click can call show on it.
        criarDialogCarregando();
    }

    /**
     * Releases the banner before the activity is torn down by super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before super.onPause, mirroring onResume, which resumes it after
     * super.onResume.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner after the activity itself has resumed; the null check covers a banner
     * that was never found.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Resume ads.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

}
