/*
 * Looks up tracking events for a code through two HTML endpoints whose addresses come from the
 * DataStore list under "var". consultarRastreio starts RastreioPostTask, which POSTs the code to
 * the index 1 address and answers through get. consultarDetalhes starts DetalhesTask, which GETs
 * the index 2 address with "correios.php" swapped for "detalhes.php" and the code appended, and
 * answers through getSimpleLote. Each task takes the code plus an optional complement as varargs,
 * fetches and parses with Jsoup off the UI thread, and passes the code, the complement and its
 * copy of identificador back unchanged. On any exception both tasks deliver an empty list.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.IRetornoRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.parser.PacoteParser;
import com.lanlanor.apps.superrastreio.data.DataStore;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RastreioConsulta {

    // instances objects
    private Context context;
    /**
     * Built from the constructor's Context; each task reads the endpoint list from it when its
     * background step runs.
     */
    DataStore dataStore;

    // Async identificador
    int identificador;

    //Listener callback
    private IRetornoRastreioFullConsultas retorno;


    public RastreioConsulta(IRetornoRastreioFullConsultas retorno, Context context) {
        this.context = context;
        this.retorno = retorno;
        dataStore = new DataStore(context);

    }

    /**
     * Creates a new task per call, since an AsyncTask runs only once. Tasks started with execute()
     * are queued on AsyncTask's default executor.
     */
    public void consultarRastreio(String codigo) {
        new RastreioPostTask().execute(codigo);
    }

    /**
     * comp is not sent to the server; it only travels through the task and comes back as the
     * complemento argument of get.
     */
    public void consultarRastreio(String codigo, String comp) {
        new RastreioPostTask().execute(codigo, comp);
    }

    /**
     * Same pairing as consultarRastreio with two arguments, but here comp is echoed back through
     * getSimpleLote.
     */
    public void consultarDetalhes(String rastreio, String comp) {
        new DetalhesTask().execute(rastreio, comp);
    }

    public void consultarDetalhes(String rastreio) {
        new DetalhesTask().execute(rastreio);
    }

    private class DetalhesTask extends AsyncTask<String, Void, List<PacoteFullConsultas>> {

        String codigo;
        String complemento;
        int identificador;

        /**
         * Never returns null. A failure, or a doc.html() string without "Localidade", gives an empty
         * list, which callers treat as not found.
         */
        private List<PacoteFullConsultas> buscarDetalhes(String codigo) {
            List<PacoteFullConsultas> pacotes = null;

            try {

                // The index 2 address has "correios.php" replaced by "detalhes.php", and the code
                // is then appended directly. If that text is absent, replace leaves the address
                // unchanged and the code is still appended to it.
                Connection.Response response = Jsoup.connect(dataStore.obter("var").get(2).replace("correios.php", "detalhes.php") + codigo).ignoreHttpErrors(false).userAgent("Mozilla").method(Connection.Method.GET).execute();


                Log.d("LOG", "<----- GET SIMPLE----> aquiiiiiii");

                Document doc = response.parse();
                String loc = doc.html();
                Log.d("LOG - HTML GET SIMPLE", loc);

                // The check runs on the whole serialized page, so the word appearing anywhere in
                // it is enough to hand the document to PacoteParser.
                if (loc.contains("Localidade")) {
                    pacotes = new PacoteParser().parse(doc);
                } else {
                    pacotes = new ArrayList<>();
                }
            } catch (Exception e) {
                Log.d("log ", "fail no domparse " + e.getMessage());
                pacotes = new ArrayList<>();
            }

            return pacotes;
        }


        /**
         * params[0] must be present. A one-element call throws ArrayIndexOutOfBoundsException on
         * params[1], which is swallowed here, so complemento stays null.
         */
        protected List<PacoteFullConsultas> executarTarefa(String... codigo) {
            this.codigo = codigo[0];
            try {
                this.complemento = codigo[1];
            } catch (Exception e) {

            }
            return buscarDetalhes(this.codigo);

        }

        protected void publicarResultado(List<PacoteFullConsultas> pacotes) {
            retorno.getSimpleLote(pacotes, codigo, complemento, identificador);
        }

        @Override
        protected List<PacoteFullConsultas> doInBackground(String... params) {
            return executarTarefa(params);
        }

        @Override
        protected void onPostExecute(List<PacoteFullConsultas> pacotes) {
            publicarResultado(pacotes);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the thread that called execute, so the outer identificador is
            // copied at start time; a later change to it does not alter what this task reports.
            this.identificador = RastreioConsulta.this.identificador;
        }
    }

    private class RastreioPostTask extends AsyncTask<String, Void, List<PacoteFullConsultas>> {

        String codigo;
        String complemento;
        int identificador;

        /**
         * Returns one PacoteFullConsultas per table on the page, in page order. A page without any
         * table gives an empty list.
         */
        private List<PacoteFullConsultas> buscarRastreio(String codigo) {

            List<PacoteFullConsultas> outData = null;

            try {

                Connection.Response response = Jsoup.connect(dataStore.obter("var").get(1)).ignoreHttpErrors(false).userAgent("Mozilla")
                        .data("tracking_field", codigo)
                        .method(Connection.Method.POST).execute();

                Log.d("LOG", "<----- GET----> task new");

                Document doc = response.parse();
                String loc = doc.html();
                Log.d("LOG - HTML GET", loc);
                // select searches all descendants, so nested tables are included, and their rows
                // also appear in the enclosing table's tr list.
                Elements elements = doc.select("table");
                // making an array list to save the table data
                outData = new ArrayList<>();

                // iterating elements / tables
                for (Element element : elements) {

                    // take list of tr
                    Elements e_list = element.select("tr");
                    // making a text/data rows, on the fly

                    PacoteFullConsultas hrData = new PacoteFullConsultas();
                    // iteration over tr's in the tables
                    for (int _i = 0; _i < e_list.size(); _i++) {

                        // taking child data, resource: td
                        Elements qelements = e_list.get(_i).select("td");
                        // A row with fewer than two td cells, for example one made only of th,
                        // makes get throw. The catch then replaces everything gathered so far with
                        // an empty list.
                        String data = qelements.get(0).text();
                        String descricao = qelements.get(1).text();
                        System.out.println("data:" + data);
                        System.out.println("descricao: " + descricao);

                        // The first two space-separated tokens of the first cell form the date,
                        // and the remaining tokens, each prefixed with a space, form localAtual.
                        // Example: "A B C D" gives data "A B" and localAtual " C D". A cell with
                        // fewer than two tokens throws and empties the result.
                        hrData.setData(data.split(" ")[0] + " " + data.split(" ")[1]);
                        hrData.setLocalAtual("");
                        for (int h = 2; h < data.split(" ").length; h++) {
                            hrData.setLocalAtual(hrData.getLocalAtual() + " " + data.split(" ")[h]);
                        }
                        // Only descriptions containing "Objeto encaminhado" are split: status is
                        // the text before the first " de ", and local keeps the full description.
                        // Example: "X de Y" gives status "X" and local "X de Y". Any other
                        // description becomes the status, with an empty local.
                        if (!descricao.contains("Objeto encaminhado")) {
                            hrData.setStatus(descricao);
                            hrData.setLocal("");
                        } else {
                            hrData.setStatus(descricao.split(" de ")[0]);
                            hrData.setLocal(descricao);

                            System.out.println("info status: " + hrData.getStatus());
                            System.out.println("info local: " + hrData.getLocal());
                            System.out.println("info local atual: " + hrData.getLocalAtual());
                        }


                    }

                    // Each tr above overwrote the fields of the same hrData, so this entry carries
                    // its table's last row. A table with no tr adds an entry on which no setter
                    // was called.
                    outData.add(hrData);
                }


            } catch (Exception e) {
                Log.d("log ", "fail no domparse: " + e.getMessage());
                outData = new ArrayList<>();
            }

            return outData;
        }


        /**
         * Same argument handling as DetalhesTask.executarTarefa: params[0] is the code, and a
         * missing params[1] leaves complemento null.
         */
        protected List<PacoteFullConsultas> executarTarefa(String... codigo) {
            this.codigo = codigo[0];
            try {
                this.complemento = codigo[1];
            } catch (Exception e) {

            }
            return buscarRastreio(this.codigo);

        }

        protected void publicarResultado(List<PacoteFullConsultas> pacotes) {
            Log.d("LOG - thread encerrada ", String.valueOf(identificador));
            // Runs on the UI thread through onPostExecute. pacotes is never null here, but it may
            // be empty or start with an entry whose date was never set, which RastreioFragment.get
            // checks for.
            retorno.get(pacotes, codigo, complemento, identificador);
        }

        @Override
        protected List<PacoteFullConsultas> doInBackground(String... params) {
            return executarTarefa(params);
        }

        @Override
        protected void onPostExecute(List<PacoteFullConsultas> pacotes) {
            publicarResultado(pacotes);
        }

        @Override
        protected void onPreExecute() {
            this.identificador = RastreioConsulta.this.identificador;
            Log.d("LOG - thread criada", String.valueOf(identificador));
        }
    }


}
