/*
 * Tests the favourites tab of the tracking screen, using favourites written straight to the store
 * through the shared favourite helper. rows finds the favourites fragment among the activity's
 * fragments and lays out its list. shown turns each row into its description, or into the
 * placeholder text when the list is empty. The tests cover newest-first order, the search box,
 * tapping a row, and deleting with confirmation.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import static com.lanlanor.apps.superrastreio.TestSupport.text;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanlanor.apps.superrastreio.R;

import org.junit.Test;

import java.util.*;

/** The favourites tab (tab 1 of the tracking screen). */
public class FavoritesTest extends Screens {

    private MainActivityRastreioFullConsultas tabs;

    private List<View> rows() {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // The activity may hold several fragments, so the favourites one is picked by its
            // type.
            if (f instanceof FavoritosFragmentFullConsultas) return rows(f.getView().findViewById(R.id.lstfavoritos));
        }
        throw new AssertionError("no favourites tab");
    }

    /** Each row's description, or the empty row's text. */
    private String shown() {
        List<String> texts = new ArrayList<>();
        for (View row : rows()) {
            // A row without a description view is the empty-list placeholder, whose first child
            // carries its text.
            View description = row.findViewById(R.id.txtdescricao), empty = ((ViewGroup) row).getChildAt(0);
            texts.add(((TextView) (description != null ? description : empty)).getText().toString());
        }
        return String.join(",", texts);
    }

    @Test
    public void emptyRowWhenNoneThenNewestFirst() {
        tabs = openTabs();
        assertEquals("Nenhum favorito adicionado", shown());
        favourite("Livro", POSTED, "Objeto postado", "");
        favourite("Tênis", IN_TRANSIT, "Objeto encaminhado", "");
        FavoritosFragmentFullConsultas.reloadFavorites(); // as on coming back to the screen
        // Tênis, saved second, comes first, so the list is ordered newest first.
        assertEquals("Tênis,Livro", shown());
        assertEquals("Objeto encaminhado", text(rows().get(0), R.id.txtstatus));
    }

    @Test
    public void searchMatchesEachFieldIgnoringAccentsAndCase() {
        favourite("Câmera", IN_TRANSIT, "Objeto postado", "");
        favourite("Livro", POSTED, "Objeto entregue ao destinatário", "");
        var watch = favourite("Relógio", DETAILS_ONLY, "Objeto postado", "");
        watch.setData("02/12/2026");
        watch.save();
        var bike = favourite("Bicicleta", UNKNOWN, "Objeto não encontrado", "");
        bike.setTipo(null); // as the batch saves it
        bike.setOrigem(null);
        bike.save();
        tabs = openTabs();
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        MenuItem item = ((Toolbar) tabs.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_view);
        // Each pair is a query and the descriptions it should leave. ss98765 matches Câmera's
        // code, 02/12 matches Relógio's date and logistica its type, and ENTRÉGUE matches Livro's
        // status with the accent ignored. nacional finds Livro and Câmera but not Bicicleta, whose
        // origem was cleared.
        String[][] cases = {{"CAMERA", "Câmera"}, {"ss98765", "Câmera"}, {"02/12", "Relógio"}, {"logistica", "Relógio"},
                {"ENTRÉGUE", "Livro"}, {"nacional", "Livro,Câmera"}, {"bici", "Bicicleta"}, {"nada disso", ""},
                {"", "Bicicleta,Relógio,Livro,Câmera"}};
        for (String[] c : cases) {
            ((SearchView) item.getActionView()).setQuery(c[0], false);
            // The query is used as the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], shown());
        }
    }

    @Test
    public void tappingOpensTheResultOrAnError() {
        favourite("Desconhecido", UNKNOWN, "Objeto não encontrado", "");
        favourite("Tênis", IN_TRANSIT, "Objeto postado", "");
        tabs = openTabs();
        // Row 0 is Tênis, the newer favourite; its code is known, so the loading dialog shows and
        // the result screen opens.
        rows().get(0).performClick();
        assertTrue(loading());
        Intent result = nextStarted(RastreioFullConsultasActivity.class);
        assertEquals(IN_TRANSIT, result.getStringExtra("codigo"));
        assertEquals(2, ((List<?>) result.getSerializableExtra("rastreio")).size());
        // Row 1 is the unknown code: an alert comes instead of a result, and the loading dialog is
        // closed.
        rows().get(1).performClick();
        assertEquals("Objeto não encontrado, por favor tente novamente mais tarde.", waitAlert("Ops!").getContentText());
        assertFalse(loading());
    }

    @Test
    public void deletingAsksThenRemovesDownToTheEmptyRow() {
        favourite("Livro", POSTED, "Objeto postado", "");
        favourite("Tênis", IN_TRANSIT, "Objeto postado", "");
        tabs = openTabs();
        // Each pass deletes the top row: first Tênis, leaving Livro, then Livro, leaving the
        // placeholder.
        for (String left : new String[]{"Livro", "Nenhum favorito adicionado"}) {
            int before = saved().size();
            rows().get(0).findViewById(R.id.btnapagar).performClick();
            var ask = waitAlert("Confirmação");
            // Nothing is deleted while the confirmation is only showing.
            assertEquals(before, saved().size());
            confirm(ask);
            assertEquals("Objeto apagado com sucesso!", toast());
            assertEquals(left, shown());
        }
        assertTrue(saved().isEmpty());
    }
}
