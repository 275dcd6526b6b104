/*
 * Checks the generic text page and the rating dialog it shares with other screens. The page shows
 * the "title" extra in its toolbar and the "html" extra in its WebView, and its first back press
 * opens the rating dialog instead of finishing. Declining the dialog is stored through
 * RatingDialogPrefs. After that, back presses on the text page and both result screens finish at
 * once. The main menu offers the dialog on its third start and stops offering it once declined.
 */
package com.lanlanor.apps.superrastreio;

import static com.lanlanor.apps.superrastreio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.codemybrainsout.ratingdialog.R.id;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PrecoCorreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ResultadoPracoPrazoActivityFullConsultas;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.ViewsFullConsultas.ResultadoCEPActivityFullConsultas;
import com.lanlanor.apps.superrastreio.util.RatingDialogPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TextPageAndRatingTest {

    @Test
    public void textPageShowsTitleAndTextAndOffersRatingOnFirstBack() {
        Intent intent = new Intent().putExtra("title", "Termos de uso").putExtra("html", "<p>Olá <b>você</b></p>");
        GenericTextActivityFullConsultas page = Robolectric.buildActivity(GenericTextActivityFullConsultas.class, intent).setup().get();
        assertEquals("Termos de uso", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // Uses contains, not equals, because the page may wrap the html in more markup before
        // loading it with a base URL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<p>Olá <b>você</b></p>"));

        page.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog takes the first back press; only the second one finishes the page.
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void declinedRatingIsNeverOfferedAgain() {
        // Built with no extras at all, the page still shows the dialog on the first back press.
        GenericTextActivityFullConsultas page = Robolectric.buildActivity(GenericTextActivityFullConsultas.class).setup().get();
        page.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // id here is the rating dialog library's R.id, so these are the library's own views filled
        // with the app's Portuguese texts.
        assertEquals("Gostou do App? Gostaria de avaliá-lo com 5 estrelas? Não leva nem 1 minuto.", text(dialog, id.dialog_rating_title));
        assertEquals("Mais tarde", text(dialog, id.dialog_rating_button_positive));
        assertEquals("Não Incomodar", text(dialog, id.dialog_rating_button_negative));

        dialog.findViewById(id.dialog_rating_button_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new RatingDialogPrefs(page).shouldShowRating());
        // Both RatingDialogPrefs classes, the util one and this package's, must report the
        // decline; the second is written in full because its simple name is already taken.
        assertFalse(new com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.prefs.RatingDialogPrefs(page).shouldShowRating());

        // Each screen needs its own extra to open: an empty "lista" for the CEP results, and an
        // empty PrecoCorreioFullConsultas as "resultado".
        Activity[] screens = {
                Robolectric.buildActivity(GenericTextActivityFullConsultas.class).setup().get(),
                Robolectric.buildActivity(ResultadoCEPActivityFullConsultas.class, new Intent().putExtra("lista", new ArrayList<>())).setup().get(),
                Robolectric.buildActivity(ResultadoPracoPrazoActivityFullConsultas.class,
                        new Intent().putExtra("resultado", new PrecoCorreioFullConsultas())).setup().get()};
        for (Activity screen : screens) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
        // assertSame proves that none of the three back presses showed a new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void mainMenuOffersItsDialogOnTheThirdStartUntilDeclined() {
        // The first two starts show nothing; the third is the one that offers the dialog.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(MainActivityFullConsultas.class).setup();
            assertNull(ShadowDialog.getLatestDialog());
        }
        Robolectric.buildActivity(MainActivityFullConsultas.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // On this screen the negative button reads "Não", unlike the text page's "Não Incomodar".
        assertEquals("Não", text(dialog, id.dialog_rating_button_negative));

        dialog.findViewById(id.dialog_rating_button_negative).performClick();
        assertFalse(new RatingDialogPrefs(RuntimeEnvironment.getApplication()).shouldShowRating());
        // Three more starts after the decline show no dialog, since the latest dialog is still the
        // declined one.
        for (int i = 0; i < 3; i++) {
            Robolectric.buildActivity(MainActivityFullConsultas.class).setup();
        }
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
