/*
 * Checks the tracking submenu. Once laid out, its list must hold exactly four titled rows in the
 * given order, and clicking each row's button must start the matching screen.
 */
package com.lanlanor.apps.superrastreio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.CalculoPrecoActivityFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EmLoteFullConsultasActivity;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.MainActivityRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.MenuRastreioActivity;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.SiglasActivityFullConsultas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuRastreioTest {

    @Test
    public void eachOfTheFourEntriesOpensItsScreen() {
        MenuRastreioActivity menu = Robolectric.buildActivity(MenuRastreioActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.menuList);
        list.measure(0, 0);
        // Laying out 5000 pixels tall makes every row a child view, so getChildCount counts all
        // entries.
        list.layout(0, 0, 1080, 5000);
        Object[][] entries = {{"Rastrear Encomendas", MainActivityRastreioFullConsultas.class}, {"Adicionar Lotes de Objetos", EmLoteFullConsultasActivity.class},
                {"Calcular Frete", CalculoPrecoActivityFullConsultas.class}, {"Entender Siglas de Rastreamento", SiglasActivityFullConsultas.class}};
        // Comparing the counts fails the test if a row is added or removed without updating the
        // table above.
        assertEquals(entries.length, list.getChildCount());
        for (int i = 0; i < entries.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(entries[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            row.findViewById(R.id.button).performClick();
            // Each click's started intent is consumed here, so the next pass checks only its own
            // row's screen.
            assertEquals(((Class<?>) entries[i][1]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
