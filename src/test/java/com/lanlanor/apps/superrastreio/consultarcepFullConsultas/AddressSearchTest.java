/*
 * Checks the address search screen end to end against the server set up by TestSupport.storeVar.
 * The type helper puts text into the field and presses the search button. The search helper then
 * waits until a result screen is requested and builds ResultadoCEPActivityFullConsultas from that
 * intent. Tests read the rows of the ceplst list and whether the txtmsg notice shows, and check
 * the toasts for a blank field or no match.
 */
package com.lanlanor.apps.superrastreio.consultarcepFullConsultas;

import static com.lanlanor.apps.superrastreio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.TestSupport;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.ViewsFullConsultas.ConsultaCEPActivityFullConsultas;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.ViewsFullConsultas.ResultadoCEPActivityFullConsultas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    /**
     * Opened fresh before each test; the result intent appears in its queue of started activities.
     */
    private ConsultaCEPActivityFullConsultas screen;

    @Before
    public void openScreen() {
        TestSupport.storeVar();
        screen = Robolectric.buildActivity(ConsultaCEPActivityFullConsultas.class).setup().get();
    }

    @Test
    public void cepFindsItsAddress() {
        ResultadoCEPActivityFullConsultas result = search("01001000");
        RecyclerView list = result.findViewById(R.id.ceplst);
        // The RecyclerView has no rows as children until it is measured and laid out; 1080 by 5000
        // leaves room for the row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // One child means the CEP matched one address.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Praça da Sé | Sé | São Paulo/SP | 01001000", text(row, R.id.txtnome) + " | " + text(row, R.id.txtbairro) + " | "
                + text(row, R.id.txtlocalidade) + " | " + text(row, R.id.txtcep));
        // The notice stays hidden when there is only one result.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.txtmsg).getVisibility());
    }

    @Test
    public void noticeLineOnlyWhenFiftyOrMoreAreFound() {
        ResultadoCEPActivityFullConsultas street = search("Avenida Sete de Setembro");
        // Reading the item count from the adapter needs no layout.
        assertEquals(5, ((RecyclerView) street.findViewById(R.id.ceplst)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, street.findViewById(R.id.txtmsg).getVisibility());
        // 55 in the data: the second page of 50 must be fetched too
        ResultadoCEPActivityFullConsultas city = search("Curitiba");
        assertEquals(55, ((RecyclerView) city.findViewById(R.id.ceplst)).getAdapter().getItemCount());
        // 55 is at least fifty, so the notice shows.
        assertEquals(View.VISIBLE, city.findViewById(R.id.txtmsg).getVisibility());
    }

    @Test
    public void blankFieldAndNothingFoundGiveToasts() {
        // A field of only spaces counts as blank: the toast comes at once and no dialog is opened.
        type("   ");
        assertEquals("Campo em branco", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // This query reaches the server, so its toast comes only after the background search and
        // has to be waited for.
        type("Rua Inexistente");
        TestSupport.waitUntil(() -> "Nenhum resultado encontrado, tente novamente".equals(ShadowToast.getTextOfLatestToast()));
        // A query with no match starts no result screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.edtcep)).setText(text);
        screen.findViewById(R.id.btnconsultarcep).performClick();
    }

    private ResultadoCEPActivityFullConsultas search(String text) {
        type(text);
        // peek leaves the intent in the queue, so the getNextStartedActivity call below still
        // finds it.
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ResultadoCEPActivityFullConsultas.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }
}
