/*
 * Tests the tracking tab of the main screen and the result screen it opens. type fills the code
 * field and presses the query button, opening the tab on first use. track then waits for the
 * result screen and checks the upper-cased code it received. Result screens can also be built
 * directly from made-up events, and shown reduces one to its status, type, origin and progress for
 * comparison.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import static com.lanlanor.apps.superrastreio.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.lanlanor.apps.superrastreio.*;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

/** The tracking tab, and the result screen it opens. */
public class TrackingTest extends Screens {

    private MainActivityRastreioFullConsultas tabs;

    private void type(String code) {
        // Opened lazily so a test can reuse one screen across several queries.
        if (tabs == null) tabs = openTabs();
        ((TextView) tabs.findViewById(R.id.edtcodigo)).setText(code);
        tabs.findViewById(R.id.btnconsultar).performClick();
    }

    /** Tracks the code, checks that the result screen opens and gives its intent. */
    private Intent track(String code) {
        type(code);
        Intent result = nextStarted(RastreioFullConsultasActivity.class);
        assertEquals(code.toUpperCase(), result.getStringExtra("codigo"));
        // The loading dialog must be closed by the time the result screen starts.
        assertFalse(loading());
        return result;
    }

    @Test
    public void aKnownCodeOpensTheResultScreenWithItsEvents() {
        // The events travel as a serializable list extra; the cast is unchecked.
        List<PacoteFullConsultas> events = (List<PacoteFullConsultas>) track(DELIVERED).getSerializableExtra("rastreio");
        assertEquals(4, events.size());
        // Index 0 is the newest event, the delivery.
        assertEquals("12/12/2026 10:42 Objeto entregue ao destinatário", events.get(0).getData() + " " + events.get(0).getStatus());
    }

    @Test
    public void codeMustNotBeEmptyIsUpperCasedAndKeptOnce() {
        type(" ");
        assertEquals("Insira um código válido", toast());
        assertFalse(loading());
        track("ss987654321br");
        // The lower-case code typed above is shown back upper-cased in the field.
        assertEquals(IN_TRANSIT, text(tabs.getWindow().getDecorView(), R.id.edtcodigo));
        track(IN_TRANSIT);
        // Querying the same code twice keeps only one stored code.
        assertEquals(1, CodigoFullConsultas.count(CodigoFullConsultas.class));
        // A new tracking screen loads the stored codes as suggestions for the code field.
        ListAdapter suggestions = ((AutoCompleteTextView) openTabs().findViewById(R.id.edtcodigo)).getAdapter();
        assertEquals(List.of(1, IN_TRANSIT), List.of(suggestions.getCount(), suggestions.getItem(0)));
    }

    /** An unknown code: after the retries, the not-found alert; its "Favoritar" opens the favourite dialog. */
    private Dialog notFoundThenFavourite() {
        type(UNKNOWN);
        cn.pedant.SweetAlert.SweetAlertDialog alert = waitAlert("Atenção");
        assertFalse(loading());
        assertEquals("Favoritar", alert.getConfirmText());
        // Confirming the not-found alert's Favoritar button opens the favourite dialog, which is
        // then the latest dialog.
        confirm(alert);
        return ShadowDialog.getLatestDialog();
    }

    private static void favourite(Dialog dialog, String description) {
        ((TextView) dialog.findViewById(R.id.edtdescricao)).setText(description);
        dialog.findViewById(R.id.btnfavoritar).performClick();
    }

    @Test
    public void anUnknownCodeEndsInTheNotFoundAlertAndFavouriteDialog() {
        Dialog dialog = notFoundThenFavourite();
        favourite(dialog, "  ");
        // A blank description is refused and the dialog stays open.
        assertEquals("Descrição inválida ou código de rastreio já adicionado", toast());
        assertTrue(dialog.isShowing());
        favourite(dialog, " Presente ");
        assertFalse(dialog.isShowing());
        var e = saved().get(0);
        // The padded description is stored trimmed, with the not-found status and today's date.
        assertEquals(List.of(UNKNOWN, "Presente", "Objeto não encontrado", today()), List.of(e.getCodigo(), e.getDescricao(), e.getStatus(), e.getData()));

        dialog = notFoundThenFavourite();
        // The same code is refused the second time because it is already a favourite, and nothing
        // is added.
        favourite(dialog, "Outro");
        assertEquals("Descrição inválida ou código de rastreio já adicionado", toast());
        assertTrue(dialog.isShowing());
        assertEquals(1, saved().size());
    }

    /** The result screen, opened with this intent or else with made-up events. */
    private static RastreioFullConsultasActivity result(Intent intent, String... statuses) {
        TestSupport.storeVar();
        ArrayList<PacoteFullConsultas> events = new ArrayList<>();
        for (String status : statuses) {
            PacoteFullConsultas p = new PacoteFullConsultas();
            p.setStatus(status);
            // Dates count down from 09/12, so the first status given is the newest; for example,
            // two statuses get 09/12 and 08/12.
            p.setData("0" + (9 - events.size()) + "/12/2026 10:00");
            events.add(p);
        }
        // Without an intent, the made-up events are sent under the in-transit code.
        if (intent == null) intent = new Intent().putExtra("rastreio", events).putExtra("codigo", IN_TRANSIT);
        return Robolectric.buildActivity(RastreioFullConsultasActivity.class, intent).setup().get();
    }

    private static String shown(RastreioFullConsultasActivity screen) {
        View v = screen.getWindow().getDecorView();
        return text(v, R.id.txtstatus) + "|" + text(v, R.id.txttipo) + "|" + text(v, R.id.txtorigem) + "|"
                + ((RoundCornerProgressBar) v.findViewById(R.id.progress)).getProgress();
    }

    @Test
    public void aDetailsOnlyCodeOpensTheResultShowingNewestStatusTypeOriginProgress() {
        // Progress follows the newest status: posted gives 15, received or forwarded 50, out for
        // delivery 75 and delivered 100.
        assertEquals("Objeto recebido pelos Correios do Brasil|e-SEDEX com logística reversa|Hong Kong|50.0", shown(result(track(DETAILS_ONLY))));
        assertEquals("Objeto postado|SEDEX físico|Nacional|15.0", shown(result(null, "Objeto postado")));
        // The first status passed is the newest, so it alone sets the progress.
        assertTrue(shown(result(null, "Objeto saiu para entrega ao destinatário", "Objeto postado")).endsWith("|75.0"));
        assertTrue(shown(result(null, "Objeto entregue ao destinatário", "Objeto postado")).endsWith("|100.0"));
    }

    @Test
    public void resultFavouritesTheShownLabelsAndUnfavourites() {
        RastreioFullConsultasActivity screen = result(null, "Objeto postado");
        Button button = screen.findViewById(R.id.btnfavoritar);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        favourite(dialog, " Tênis ");
        assertFalse(dialog.isShowing());
        var e = saved().get(0);
        // The favourite stores the type and origin labels the screen shows.
        assertEquals(List.of(IN_TRANSIT, "Tênis", "Objeto postado", "SEDEX físico", "Nacional"),
                List.of(e.getCodigo(), e.getDescricao(), e.getStatus(), e.getTipo(), e.getOrigem()));
        // After favouriting, the same button unfavourites once the user confirms.
        assertEquals("Desmarcar Favorito", button.getText().toString());
        button.performClick();
        confirm(waitAlert("Confirmação"));
        assertTrue(saved().isEmpty());
        assertEquals("Favoritar", button.getText().toString());
    }

    @Test
    public void resultRefreshRequeriesAndRefreshesTheList() {
        RastreioFullConsultasActivity screen = result(null, "Objeto postado");
        // True when the activity handled the refresh item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.atualizar));
        assertTrue(screen.loadingDialog.isShowing());
        // The refresh runs in the background; the screen's own loading dialog closes when it is
        // done.
        TestSupport.waitUntil(() -> !screen.loadingDialog.isShowing());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rastreiolst)).getAdapter().getItemCount());
        // The refreshed list holds two events, the newest being forwarded, so progress is 50.
        assertEquals("Objeto encaminhado|SEDEX físico|Nacional|50.0", shown(screen));
    }
}
