/*
 * Shows a shipping price and delivery time result, received as the extra "resultado", as a list of
 * label and value rows. montarItens always adds the total and the delivery time, adds each
 * optional charge only when it holds a real amount, and turns S/N flags into text. The banner ad
 * is paused, resumed and destroyed with the activity.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanlanor.apps.superrastreio.MainActivityFullConsultas;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.ItemCalcValorPrazoFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PrecoCorreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters.CalcPrazoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResultadoPracoPrazoActivityFullConsultas extends AppCompatActivity {
    /**
     * Result read from the extras in onCreate; montarItens needs it set first.
     */
    PrecoCorreioFullConsultas preco;
    RecyclerView lista;
    CalcPrazoAdapter adapter;
    AdView banner;
    private com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.prefs.RatingDialogPrefs ratingPrefs;
    private boolean ratingShown = false;

    /**
     * A value counts as absent when it is null, empty or "0,00". "Valor sem adicionais" is also
     * hidden when it equals the total: with total "25,50" and that value "25,50" no row is added,
     * while "20,00" gives the row "R$ 20,00". Amounts are compared as strings, not as numbers.
     */
    private List<ItemCalcValorPrazoFullConsultas> montarItens(){
        List<ItemCalcValorPrazoFullConsultas> itens = new ArrayList<>();
        itens.add(new ItemCalcValorPrazoFullConsultas("Valor total","R$ "+preco.getValor()));
        itens.add(new ItemCalcValorPrazoFullConsultas("Prazo de entrega","Postagem + "+preco.getPrazoEntrega()+" dias úteis"));

        if(!(preco.getValorSemAdicionais()==null || preco.getValorSemAdicionais().equals("0,00") || preco.getValorSemAdicionais().equals("") || preco.getValorSemAdicionais().equals(preco.getValor())))
        itens.add(new ItemCalcValorPrazoFullConsultas("Valor sem adicionais","R$ "+preco.getValorSemAdicionais()));

        if(!(preco.getValorMaoPropria()==null || preco.getValorMaoPropria().equals("0,00") || preco.getValorMaoPropria().equals("")))
        itens.add(new ItemCalcValorPrazoFullConsultas("Valor mão própria","R$ "+preco.getValorMaoPropria()));

        if(!(preco.getValorAvisoRecebimento()==null || preco.getValorAvisoRecebimento().equals("0,00") || preco.getValorAvisoRecebimento().equals("")))
        itens.add(new ItemCalcValorPrazoFullConsultas("Valor aviso de recebimento","R$ "+preco.getValorAvisoRecebimento()));

        if(!(preco.getValorValorDeclarado()==null || preco.getValorValorDeclarado().equals("0,00") || preco.getValorValorDeclarado().equals("")))
        itens.add(new ItemCalcValorPrazoFullConsultas("Valor declarado","R$ "+preco.getValorValorDeclarado()));

        // "S" becomes "SIM", "N" becomes the pickup notice, and any other non-empty value is shown
        // as received.
        if(!(preco.getEntregaDomiciliar()==null || preco.getEntregaDomiciliar().equals("")))
        {
            String resultado = preco.getEntregaDomiciliar();
            if(preco.getEntregaDomiciliar().equals("S"))
                resultado = "SIM";
            if(preco.getEntregaDomiciliar().equals("N"))
                resultado = "A entrega será realizada na unidade dos Correios habilitada mais próxima do endereço do destinatário.";
        itens.add(new ItemCalcValorPrazoFullConsultas("Entrega domiciliar",resultado));
        }
        // Same mapping as home delivery, except "N" becomes "NÃO".
        if(!(preco.getEntregaSabado()==null || preco.getEntregaSabado().equals("")))
        {
            String resultado = preco.getEntregaSabado();
            if(preco.getEntregaSabado().equals("S"))
                resultado = "SIM";
            if(preco.getEntregaSabado().equals("N"))
                resultado = "NÃO";
            itens.add(new ItemCalcValorPrazoFullConsultas("Entrega sábado",resultado));
        }

        return itens;

    }

    @Override
    public void onBackPressed() {
        // Same rule as the tracking screen: the first back press may show the rating dialog, and the second
        // one leaves.
        if(ratingPrefs.shouldShowRating() && !ratingShown && MainActivityFullConsultas.isEnabled()){
            MainActivityFullConsultas.showRatingDialog(this);
            ratingShown = true;
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_praco_prazofullconsultas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Created before anything can reach onBackPressed, which reads it.
        ratingPrefs = new com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.prefs.RatingDialogPrefs(this);

        banner = findViewById(R.id.banner);
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            banner.loadAd(adRequest);
        } catch (Exception e) {

        }

        // getExtras() returning null would throw; the cast is not checked.
        preco = (PrecoCorreioFullConsultas) getIntent().getExtras().get("resultado");
        lista  = findViewById(R.id.lst);

        LinearLayoutManager llr = new LinearLayoutManager(this);
        lista.setLayoutManager(llr);

        // montarItens runs once here, so the rows show the result as it was when the screen
        // opened.
        adapter = new CalcPrazoAdapter(montarItens());
        lista.setAdapter(adapter);

        final NestedScrollView nested = findViewById(R.id.nested);
        nested.getParent().requestChildFocus(nested, nested);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy(), and the null check covers a layout
        // without it.
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (banner != null) {
            banner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.resume();
        }

    }
}
