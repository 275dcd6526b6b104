package com.lanlanor.apps.superrastreio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void mainMenuShowsElevenEntriesInOrder() {
        MainActivityFullConsultas activity = Robolectric.buildActivity(MainActivityFullConsultas.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.menuList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        assertEquals(Arrays.asList("RASTREIO DE ENCOMENDAS", "ADICIONAR VÁRIOS OBJETOS", "CÁLCULO FRETE", "CONSULTA CEP OU ENDEREÇO",
                "ENTENDER SIGLAS DE RASTREAMENTO", "MAIS APPS ÚTEIS", "ATUALIZAR APP", "AVALIAR APP", "COMPARTILHAR APP",
                "POLÍTICA DE PRIVACIDADE", "SAIR"), titles);
    }
}
