/*
 * Finds every address matching a query by posting paged form requests to a remote endpoint and
 * parsing each JSON reply into Address objects. search stores the query in a field and starts a
 * background task. That task runs fetchAll off the main thread, which reads the field on each
 * request. It then passes the list to the callback on the main thread. The callback receives all
 * pages gathered, or null when nothing was gathered.
 */
package com.lanlanor.apps.superrastreio.consultarcepFullConsultas.lookup;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.callback.ResultCallback;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.model.Address;
import com.lanlanor.apps.superrastreio.data.DataStore;

public class CepSearcher {

    private ResultCallback callback;
    /**
     * Query text sent with each request; search sets it just before the task starts.
     */
    private String cep;

    DataStore dataStore;

    public CepSearcher(ResultCallback callback, Context context) {
        this.callback = callback;
        dataStore = new DataStore(context);
    }

    /**
     * Requests pages of 50 until a reply has an empty or unparsable data array, collecting every
     * entry in page order. With no addresses at all, ResultList.get(0) below throws, and the outer
     * catch then returns null. A failed first request also gives null.
     */
    public List<Address> fetchAll() {
        //create consult here
        List<Address> ResultList = new ArrayList<>();
        try {

            boolean enter = true;

            // Window bounds sent as inicio and final. After each request both move up by 50, so
            // the second request carries 51 and 100.
            int start = 1;
            int finish = 50;

            // fetch pages of 50 results until the service returns no more data
            while (enter){

                // ignoreHttpErrors(false) makes execute throw on an error status, which jumps to
                // the outer catch. ignoreContentType(true) lets a JSON body through.
                Connection.Response response = Jsoup.connect("https://buscacepinter.correios.com.br/app/endereco/carrega-cep-endereco.php").ignoreHttpErrors(false).userAgent("Mozilla")
                        .data("relaxation", cep)
                        .data("pagina", "/app/endereco/index.php")
                        .data("cepaux", "")
                        .data("mensagem_alerta", "")
                        .data("endereco",cep)
                        .data("tipoCEP", "ALL")

                        .data("inicio", String.valueOf(start))
                        .data("final", String.valueOf(finish))
                        .method(Connection.Method.POST).ignoreContentType(true).execute();

                // get the content
                Log.d("LOG - HTML Post code - ", "debug procurar cep: " + String.valueOf(response.statusCode()));
                String body = response.body();
                System.out.println("debug resultado consulta cep: " + body);

                start = start + 50;
                finish = finish + 50;

                try {
                    JSONObject object = new JSONObject(body);

                    // getJSONArray throws when the key is missing or is not an array. The inner
                    // catch turns that into the end of paging while keeping the earlier pages.
                    JSONArray resultArray = object.getJSONArray("dados");

                    // An empty page is the stop signal; the for loop below then adds nothing.
                    if (resultArray == null || resultArray.length() == 0) {
                        enter = false;
                    }

                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject address = resultArray.getJSONObject(i);

                        Address consult = new Address();
                        consult.setStreet(address.getString("logradouroDNEC"));
                        consult.setNeighborhood(address.getString("bairro"));

                        // City and state are joined with a slash, so localidade A and uf B give
                        // "A/B".
                        consult.setCityState(address.getString("localidade") + "/" + address.getString("uf"));
                        consult.setCep(address.getString("cep"));
                        ResultList.add(consult);
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON, or an entry missing one of the five keys,
                    // ends paging. Entries already added from that page stay in the list.
                    enter = false;
                }
            }

            System.out.println("debug check cep: " + ResultList.get(0).getCep());
            System.out.println("debug check cep: " + ResultList.get(ResultList.size() - 1).getCep());
            System.out.println("size " + String.valueOf(ResultList.size()));

            return ResultList;
        } catch (Exception e) {
            System.out.println("fail post");
            // A request failing after earlier pages keeps the addresses gathered so far.
            return ResultList.isEmpty() ? null : ResultList;
        }
    }

    /**
     * AsyncTask.execute must be called on the main thread. The result arrives later through the
     * callback, not as a return value.
     */
    public void search(String cep) {
        this.cep = cep;

        SearchTask task = new SearchTask();
        task.execute();
    }

    /**
     * doInBackground runs fetchAll on a worker thread, and onPostExecute passes the result,
     * possibly null, to the callback on the main thread.
     */
    private class SearchTask extends AsyncTask<Void, Void, List<Address>> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<Address> doInBackground(Void... params) {
            return loadAddresses(params);
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            notifyResults(addresses);
        }

        protected List<Address> loadAddresses(Void... params) {
            return fetchAll();
        }

        protected void notifyResults(List<Address> addresses) {
            callback.onResults(addresses);
        }
    }

}
