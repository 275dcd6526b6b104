/*
 * Tests the freight price form: it is filled through its fields and spinners and calculated, and
 * the outcome is read from the started result screen, an alert or a toast. Before each test the
 * configuration list is stored and a copy kept in var, so a test can change an entry and save it
 * back. Validation is checked right after a main-looper idle, while answers that depend on the
 * background query are polled with waitUntil. The format spinner decides which size fields show
 * and which weights can be picked.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import static com.lanlanor.apps.superrastreio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.TestSupport;
import com.lanlanor.apps.superrastreio.data.DataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreightTest {

    /**
     * A copy of the stored configuration list; noAnswerGivesToast edits entry 4 and saves the list
     * again before each click.
     */
    private List<String> var;
    private CalculoPrecoActivityFullConsultas form;

    @Before
    public void openForm() {
        var = new ArrayList<>(TestSupport.storeVar().varList());
        form = Robolectric.buildActivity(CalculoPrecoActivityFullConsultas.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormShowsTotalDeadlineAndChosenExtras() {
        fill("01001000");
        // Ticks the three extras whose charges appear as separate rows in the result; the
        // declared-value one also needs the object value set below.
        for (int box : new int[]{R.id.checkboxmaopropria, R.id.checkboxar, R.id.checkboxdeclaracaovalor}) form.findViewById(box).performClick();
        ((EditText) form.findViewById(R.id.edtvalorobjeto)).setText("100");
        form.findViewById(R.id.btncalcular).performClick();
        // The calculation finishes in the background, so the test polls until the result screen's
        // intent is queued.
        TestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        // The started intent is fed to a new result activity, as the system would do on launch.
        RecyclerView list = Robolectric.buildActivity(ResultadoPracoPrazoActivityFullConsultas.class, next).setup().get().findViewById(R.id.lst);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txtdescricao)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.txtvalor)).getText());
        }
        // 3 kg, but the 60x40x30 box weighs 12 kg cubic: 21,50 + 12 x 6,00 = 93,50, plus 7,50 + 6,20 + 1 % of 100
        assertEquals(Arrays.asList("Valor total: R$ 108,20", "Prazo de entrega: Postagem + 2 dias úteis", "Valor sem adicionais: R$ 93,50",
                "Valor mão própria: R$ 7,50", "Valor aviso de recebimento: R$ 6,20", "Valor declarado: R$ 1,00",
                "Entrega domiciliar: SIM", "Entrega sábado: SIM"), rows);
    }

    @Test
    public void formatShowsItsSizeFieldsAndEnvelopeCutsWeights() {
        // Envelope shows length and width only and offers 11 weights, the last being 1; roll and
        // box both offer 40 weights up to 30.
        assertEquals("comprimento largura, 11 weights up to 1", formatView("Envelope"));
        assertEquals("comprimento diametro, 40 weights up to 30", formatView("Rolo / prisma"));
        assertEquals("comprimento largura altura, 40 weights up to 30", formatView("Caixa / pacote"));
    }

    @Test
    public void emptyFormListsEveryMissingFieldOfItsFormat() {
        form.findViewById(R.id.checkboxdeclaracaovalor).performClick();
        // Each message ends in a space and a newline; only the size line in the middle changes
        // with the format.
        String start = "CEP Origem vazio \nCEP Destino vazio \nServiço não selecionado \nComprimento vazio \n";
        String end = "Peso não selecionado \nValor declarado vazio \n";
        // Box is the format on opening, hence its height-or-width message.
        assertEquals(start + "Altura ou largura vazios \n" + end, alertAfterCalcular());
        select(R.id.spnformato, "Rolo / prisma");
        assertEquals(start + "Diâmetro vazio \n" + end, alertAfterCalcular());
        select(R.id.spnformato, "Envelope");
        assertEquals(start + "Largura vazio \n" + end, alertAfterCalcular());
    }

    @Test
    public void serviceErrorShowsItsMessageFromTheTable() {
        // With a five-digit origin CEP the service answers with an error, whose text the form
        // looks up in its table.
        fill("12345");
        form.findViewById(R.id.btncalcular).performClick();
        // Polls until a dialog other than the form's progress dialog is the latest one shown.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != form.pdialog);
        assertEquals("CEP de origem inválido", text(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.content_text));
    }

    @Test
    public void noAnswerGivesToast() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port; closing it at once leaves a port where nothing
        // listens.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        fill("01001000");
        // a page that parses but holds no cServico, then nothing listening at all
        for (String url : Arrays.asList(var.get(1), "http://127.0.0.1:" + closedPort + "/")) {
            var.set(4, url);
            new DataStore(form).saveList("var", var);
            // Cleared so the wait below only sees the toast from this click.
            ShadowToast.reset();
            form.findViewById(R.id.btncalcular).performClick();
            TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Ocorreu um erro, verifique as informações e por favor tente novamente.", ShadowToast.getTextOfLatestToast());
        }
    }

    private void fill(String cepOrigem) {
        ((EditText) form.findViewById(R.id.edtceporigem)).setText(cepOrigem);
        ((EditText) form.findViewById(R.id.edtcepdestino)).setText("01310100");
        select(R.id.spnservico, "SEDEX");
        select(R.id.spnpeso, "3");
        ((EditText) form.findViewById(R.id.edtcomprimento)).setText("60");
        ((EditText) form.findViewById(R.id.edtlargura)).setText("40");
        ((EditText) form.findViewById(R.id.edtaltura)).setText("30");
    }

    private void select(int spinnerId, String item) {
        Spinner spinner = form.findViewById(spinnerId);
        // Picks the item by its text; if no item matches, the selection stays as it was. Passing
        // false skips the animation.
        for (int i = 0; i < spinner.getCount(); i++) if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i, false);
        // Lets the selection listener run so dependent views and spinners update first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String formatView(String format) {
        select(R.id.spnformato, format);
        StringBuilder shown = new StringBuilder();
        int[] ids = {R.id.layoutcomprimento, R.id.layoutdiametro, R.id.layoutlargura, R.id.layoutaltura};
        String[] names = {"comprimento", "diametro", "largura", "altura"};
        // A size field counts as shown when its layout width is not zero, the way the form hides
        // the others.
        for (int i = 0; i < ids.length; i++) if (form.findViewById(ids[i]).getLayoutParams().width != 0) shown.append(names[i]).append(' ');
        Spinner weights = form.findViewById(R.id.spnpeso);
        return shown.toString().trim() + ", " + weights.getCount() + " weights up to " + weights.getItemAtPosition(weights.getCount() - 1);
    }

    private String alertAfterCalcular() {
        form.findViewById(R.id.btncalcular).performClick();
        // Validation alerts need only the main looper, not the background polling used elsewhere.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Atenção", text(alert, cn.pedant.SweetAlert.R.id.title_text));
        return text(alert, cn.pedant.SweetAlert.R.id.content_text);
    }
}
