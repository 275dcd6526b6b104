package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.content.Intent;
import android.os.Bundle;

import com.lanlanor.apps.superrastreio.BaseInterMenuActivity;
import com.lanlanor.apps.superrastreio.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of four tracking screens. Each entry pairs a label with the Intent that opens it, and the
 * list is built in this order before being passed to addItems.
 */
public class MenuRastreioActivity extends BaseInterMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Rastreio de Encomendas");
        List<NotificationItem> lst = new ArrayList<>();
        lst.add(new NotificationItem("Rastrear Encomendas",new Intent(this, MainActivityRastreioFullConsultas.class)));
        lst.add(new NotificationItem("Adicionar Lotes de Objetos",new Intent(this, EmLoteFullConsultasActivity.class)));
        lst.add(new NotificationItem("Calcular Frete",new Intent(this, CalculoPrecoActivityFullConsultas.class)));
        lst.add(new NotificationItem("Entender Siglas de Rastreamento",new Intent(this, SiglasActivityFullConsultas.class)));
        addItems(lst);
    }
}
