/*
 * Tests the batch screen, where description and code pairs are typed, added to a list and then
 * finalized so each code is queried and stored as a favourite. Every test first stores the
 * configuration list, then builds and sets up a fresh activity. add types one pair and clicks add,
 * and pairs reads the list back as description=code strings. The cases cover the stored fields
 * after finalizing, answers that arrive after the activity is recreated, and the toasts for empty,
 * blank, duplicate and removed entries.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import static com.lanlanor.apps.superrastreio.TestSupport.text;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanlanor.apps.superrastreio.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

import java.util.*;

/** Adding several codes at once (EmLoteFullConsultasActivity). */
public class BatchTest extends Screens {

    /**
     * Kept so the rotation test can recreate the activity; batch is then replaced by the new
     * instance.
     */
    private ActivityController<EmLoteFullConsultasActivity> controller;
    private EmLoteFullConsultasActivity batch;

    @Before
    public void open() {
        TestSupport.storeVar();
        controller = Robolectric.buildActivity(EmLoteFullConsultasActivity.class).setup();
        batch = controller.get();
    }

    private void add(String description, String code) {
        ((TextView) batch.findViewById(R.id.txtdescricao)).setText(description);
        ((TextView) batch.findViewById(R.id.txtcodigo)).setText(code);
        batch.findViewById(R.id.btnadicionar).performClick();
    }

    private List<String> pairs() {
        List<String> shown = new ArrayList<>();
        for (View row : rows(batch.findViewById(R.id.lstlote))) shown.add(text(row, R.id.txtdescricao) + "=" + text(row, R.id.txtcodigo));
        return shown;
    }

    @Test
    public void eachPairIsQueriedAndSavedAsAFavourite() {
        add("Livro", DELIVERED);
        add("Presente", UNKNOWN);
        assertEquals(List.of("Livro=" + DELIVERED, "Presente=" + UNKNOWN), pairs());
        batch.findViewById(R.id.btnfinalizar).performClick();
        assertEquals("Encomendas adicionadas com sucesso", waitAlert("Atenção").getContentText());
        List<String> saved = new ArrayList<>();
        for (var e : saved()) saved.add(String.join("|", e.getCodigo(), e.getDescricao(), e.getStatus(), e.getDatastatus(), e.getData()));
        // The test does not rely on the order saved rows come back in, so they are sorted as
        // strings: the PX code sorts before the XX code.
        saved.sort(null);
        assertEquals(List.of(DELIVERED + "|Livro|Objeto entregue ao destinatário|12/12/2026 10:42|" + today(),
                UNKNOWN + "|Presente|Objeto não encontrado||" + today()), saved);
    }

    @Test
    public void answersReachingAScreenRotatedAwayAreSavedAndLeaveTheNewScreenAlone() {
        PausedExecutorService queries = new PausedExecutorService();
        // Background queries now wait on this executor until the test runs them, so the first
        // screen's query can be held until after the rotation.
        ShadowPausedAsyncTask.overrideExecutor(queries);
        add("Livro", DELIVERED);
        batch.findViewById(R.id.btnfinalizar).performClick();
        // The old activity's query is still pending; its answer must still be saved without
        // touching the recreated screen.
        batch = controller.recreate().get();
        add("Tênis", IN_TRANSIT);
        batch.findViewById(R.id.btnfinalizar).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        queries.runNext();
        idle();
        assertEquals(1, saved().size());
        // After the first answer, the new screen's loading dialog is still up and no other dialog
        // has been opened for it.
        assertTrue(loading.isShowing());
        assertSame(loading, ShadowDialog.getLatestDialog());
        queries.runAll();
        assertEquals("Encomendas adicionadas com sucesso", waitAlert("Atenção").getContentText());
        assertEquals(2, saved().size());
    }

    @Test
    public void refusalsAndRemoval() {
        batch.findViewById(R.id.btnfinalizar).performClick();
        assertEquals("Adicione objetos para finalizar", toast());
        add("", DELIVERED);
        assertEquals("Preencha todos os campos", toast());
        add("Livro", "  ");
        assertEquals("Preencha todos os campos", toast());
        // Lower case is accepted and shown upper-cased, which is why the DELIVERED code added next
        // is refused as a duplicate.
        add("Livro", "px123456789br");
        add("Outro", DELIVERED);
        assertEquals("Código duplicado", toast());
        add("Tênis", IN_TRANSIT);
        assertEquals(List.of("Livro=" + DELIVERED, "Tênis=" + IN_TRANSIT), pairs());
        rows(batch.findViewById(R.id.lstlote)).get(0).findViewById(R.id.btnremover).performClick();
        assertEquals(DELIVERED + " removido", toast());
        assertEquals(List.of("Tênis=" + IN_TRANSIT), pairs());
    }
}
