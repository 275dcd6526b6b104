/*
 * Tests the abbreviation list screen and the code-reading helpers of RastreioServices. shown lays
 * the list out tall enough to bind every row and returns each row's abbreviation in order. search
 * types into the toolbar's search view and reads the list again. The expected full list comes from
 * RastreioServices.getSiglas, so the screen must show that table in the same order.
 */
package com.lanlanor.apps.superrastreio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.SiglaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas.RastreioServices;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.SiglasActivityFullConsultas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SiglasTest {

    private SiglasActivityFullConsultas screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(SiglasActivityFullConsultas.class).setup().get();
        // Runs what was posted while the screen was set up, so the list is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shown() {
        RecyclerView list = screen.findViewById(R.id.lstsiglas);
        list.measure(0, 0);
        // Laid out 20000 pixels tall so every row of the table is bound.
        list.layout(0, 0, 1080, 20000);
        List<String> siglas = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            siglas.add(((TextView) list.getChildAt(i).findViewById(R.id.txtsigla)).getText().toString());
        }
        return siglas;
    }

    private List<String> search(String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search_view).getActionView()).setQuery(query, false);
        return shown();
    }

    @Test
    public void listsTheTableAndSearchFiltersIt() {
        List<String> table = new ArrayList<>();
        for (SiglaFullConsultas sigla : RastreioServices.getSiglas()) table.add(sigla.getSigla());
        assertEquals(table, shown());
        assertEquals(Collections.singletonList("SX"), search("SX"));
    }

    @Test
    public void searchIgnoresCaseAndAccentsAndEmptyRestoresAll() {
        // sá finds SA, so accents and case are folded; QQ finds nothing, and an empty query brings
        // back the full table.
        assertEquals(Collections.singletonList("SA"), search("sá"));
        assertEquals(Collections.emptyList(), search("QQ"));
        assertEquals(RastreioServices.getSiglas().size(), search("").size());
    }

    @Test
    public void tipoAndOrigemReadTheCodeWithFallbacks() {
        // A BR suffix gives Nacional, an unknown suffix gives Internacional, an unknown prefix
        // gives Não identificado, and a one-letter code identifies neither. Lower case is read
        // too.
        String[][] cases = {{"SX123456785BR", "SEDEX 10", "Nacional"}, {"lx123456785cn", "Objeto internacional Packet Standard", "China"},
                {"ZZ123456785QQ", "Não identificado", "Internacional"}, {"B", "Não identificado", "Não identificado"}};
        for (String[] c : cases) {
            assertEquals(c[0], Arrays.asList(c[1], c[2]), Arrays.asList(RastreioServices.getTipo(c[0]), RastreioServices.getOrigem(c[0])));
        }
        // A null code gives the fallback type instead of an error.
        assertEquals("Não identificado", RastreioServices.getTipo(null));
    }
}
