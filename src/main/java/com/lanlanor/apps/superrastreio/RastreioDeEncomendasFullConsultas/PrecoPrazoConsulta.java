/*
 * Requests a shipping price and delivery-time quote. It POSTs the fields of a
 * CalcPrecoPrazoFullConsultas to the address at index 4 of the DataStore list stored under "var",
 * then maps the XML reply into a PrecoCorreioFullConsultas. executar stores the request object in
 * calcPrecoPrazo and starts PrecoPrazoTask. That task's background step calls consultarPreco, and
 * its UI-thread step hands the result, which can be null, to the listener's PrecoPrazo method.
 * parseXml turns the reply body into a DOM Document that consultarPreco walks by tag name.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.CalcPrecoPrazoFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PrecoCorreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.ICalcPrecoPrazoFullConsultas;
import com.lanlanor.apps.superrastreio.data.DataStore;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class PrecoPrazoConsulta {

    /**
     * Read by consultarPreco on the worker thread when the task runs, so it must already hold the
     * request by then; executar assigns it right before starting the task.
     */
    public CalcPrecoPrazoFullConsultas calcPrecoPrazo;
    private ICalcPrecoPrazoFullConsultas listener;
    /**
     * Built from the constructor's Context; consultarPreco reads the endpoint address from it on
     * every call rather than caching it.
     */
    DataStore dataStore;

    public PrecoPrazoConsulta(ICalcPrecoPrazoFullConsultas listener, Context context) {
        this.listener = listener;
        dataStore = new DataStore(context);
    }

    /**
     * Static and independent of any instance state. A malformed or empty body makes parse throw,
     * and the exception goes to the caller; in consultarPreco that ends in a null result.
     */
    public static Document parseXml(String xml) throws Exception {
        DocumentBuilderFactory doctBuild = DocumentBuilderFactory.newInstance();
        DocumentBuilder build = doctBuild.newDocumentBuilder();
        // entidades externas do XML recebido nao sao resolvidas
        build.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // Every external entity or DTD reference is answered with empty input, so the
                // parser reads nothing beyond the reply string itself.
                return new InputSource(new StringReader(""));
            }
        });
        Document document = build.parse(new InputSource(new StringReader(xml))); //pass String but in Inputsource

        return document;
    }

    /**
     * Blocking network call, invoked from PrecoPrazoTask.doInBackground off the UI thread. It
     * returns the first cServico element node mapped field by field. It returns null when the
     * reply has no cServico, or when the request, the XML parse or any tag lookup fails.
     */
    public PrecoCorreioFullConsultas consultarPreco(){
        try {

            // With ignoreHttpErrors(false), Jsoup throws on a non-2xx status, so an HTTP error
            // lands in the catch below and yields null. All request fields travel as form
            // parameters of a single POST.
            Connection.Response response =
                    Jsoup.connect(dataStore.obter("var").get(4)).ignoreHttpErrors(false).userAgent("Mozilla")
                            .data("nCdEmpresa", calcPrecoPrazo.getCdEmpresa())
                            .data("sDsSenha", calcPrecoPrazo.getSenha())
                            .data("sCepOrigem", calcPrecoPrazo.getCepOrigem())
                            .data("sCepDestino", calcPrecoPrazo.getCepDestino())
                            .data("nVlPeso", calcPrecoPrazo.getPeso())
                            .data("nCdFormato", calcPrecoPrazo.getFormato())
                            .data("nVlComprimento", calcPrecoPrazo.getComprimento())
                            .data("nVlAltura", calcPrecoPrazo.getAltura())
                            .data("nVlLargura", calcPrecoPrazo.getLargura())
                            .data("sCdMaoPropria", calcPrecoPrazo.getMaoPropria())
                            .data("nVlValorDeclarado", calcPrecoPrazo.getValorDeclarado())
                            .data("sCdAvisoRecebimento", calcPrecoPrazo.getCdAvisoRecebimento())
                            .data("nCdServico", calcPrecoPrazo.getCdServico())
                            .data("nVlDiametro", calcPrecoPrazo.getDiametro())
                            .data("StrRetorno", "xml")
                            .data("nIndicaCalculo", "3")
                            .method(Connection.Method.POST).execute();


            Log.d("LOG - HTML Post code - ", String.valueOf(response.statusCode()));

            String xml = response.body();

            Document document = parseXml(xml); //Pass xml return from source its will return Document object

            //Now using that document object get item and get content using node
            document.getDocumentElement().normalize();
            Element root = document.getDocumentElement();
            System.out.println(root.getNodeName());

            // getElementsByTagName searches the whole tree, not only the root's children, so
            // cServico elements at any depth are found, in document order.
            NodeList nList = document.getElementsByTagName("cServico");

            System.out.println("============================");

            Node node;
            Element element;
            // The return inside the body ends the loop at the first element node, so any later
            // cServico entries are not read. Reaching the line after the loop means no element
            // matched.
            for (int temp = 0; temp < nList.getLength(); temp++) {

                node = nList.item(temp);

                System.out.println("");    //Just a separator
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    element = (Element) node;
                    // item(0) is null when a tag is absent from this cServico, and calling
                    // getTextContent on it throws a NullPointerException. That exception is caught
                    // below, so one missing tag turns the whole quote into null.
                    System.out.println("Codigo : " + element.getElementsByTagName("Codigo").item(0).getTextContent());
                    System.out.println("Valor : " + element.getElementsByTagName("Valor").item(0).getTextContent());
                    System.out.println("PrazoEntrega : " + element.getElementsByTagName("PrazoEntrega").item(0).getTextContent());
                    System.out.println("ValorMaoPropria : " + element.getElementsByTagName("ValorMaoPropria").item(0).getTextContent());
                    System.out.println("ValorAvisoRecebimento : " + element.getElementsByTagName("ValorAvisoRecebimento").item(0).getTextContent());
                    System.out.println("ValorValorDeclarado : " + element.getElementsByTagName("ValorValorDeclarado").item(0).getTextContent());
                    System.out.println("EntregaDomiciliar : " + element.getElementsByTagName("EntregaDomiciliar").item(0).getTextContent());
                    System.out.println("EntregaSabado : " + element.getElementsByTagName("EntregaSabado").item(0).getTextContent());
                    System.out.println("Erro : " + element.getElementsByTagName("Erro").item(0).getTextContent());
                    System.out.println("MsgErro : " + element.getElementsByTagName("MsgErro").item(0).getTextContent());
                    System.out.println("ValorSemAdicionais : " + element.getElementsByTagName("ValorSemAdicionais").item(0).getTextContent());
                    System.out.println("obsFim : " + element.getElementsByTagName("obsFim").item(0).getTextContent());

                    // Values are stored as the raw text of each XML element; nothing is parsed as
                    // a number here, so whatever number format the reply uses passes through
                    // unchanged.
                    PrecoCorreioFullConsultas precoCorreio = new PrecoCorreioFullConsultas();
                    precoCorreio.setCodigo(element.getElementsByTagName("Codigo").item(0).getTextContent());
                    precoCorreio.setValor(element.getElementsByTagName("Valor").item(0).getTextContent());
                    precoCorreio.setPrazoEntrega(element.getElementsByTagName("PrazoEntrega").item(0).getTextContent());
                    precoCorreio.setValorMaoPropria(element.getElementsByTagName("ValorMaoPropria").item(0).getTextContent());
                    precoCorreio.setValorAvisoRecebimento(element.getElementsByTagName("ValorAvisoRecebimento").item(0).getTextContent());
                    precoCorreio.setValorValorDeclarado(element.getElementsByTagName("ValorValorDeclarado").item(0).getTextContent());
                    precoCorreio.setEntregaDomiciliar(element.getElementsByTagName("EntregaDomiciliar").item(0).getTextContent());
                    precoCorreio.setEntregaSabado(element.getElementsByTagName("EntregaSabado").item(0).getTextContent());
                    precoCorreio.setErro(element.getElementsByTagName("Erro").item(0).getTextContent());
                    precoCorreio.setValorSemAdicionais(element.getElementsByTagName("ValorSemAdicionais").item(0).getTextContent());

                    return precoCorreio;
                }
            }
            System.out.println("xml retorno prazo " + xml);


        }
        catch (Exception e) {
            // Every failure ends here: network, HTTP status, XML syntax or a missing tag. Control
            // then falls through to return null, which is exactly what the listener receives.
            System.out.println("fail post prazo " + e.getMessage());
        }

        return null;
    }

    /**
     * doInBackground runs consultarPreco on a worker thread, and onPostExecute delivers its result
     * on the UI thread, so the listener may touch views. A new instance is needed for each run
     * because an AsyncTask executes only once.
     */
    private class PrecoPrazoTask extends AsyncTask<Void,Void,PrecoCorreioFullConsultas> {

        @Override
        protected void onPreExecute() {
        }

        protected PrecoCorreioFullConsultas executarConsulta(Void... params) {
            return consultarPreco();
        }

        protected void publicarResultado(PrecoCorreioFullConsultas precoCorreio) {
            // precoCorreio is null on any failure, so PrecoPrazo implementations have to handle
            // null.
            listener.PrecoPrazo(precoCorreio);
        }

        @Override
        protected PrecoCorreioFullConsultas doInBackground(Void... params) {
            return executarConsulta(params);
        }

        @Override
        protected void onPostExecute(PrecoCorreioFullConsultas precoCorreio) {
            publicarResultado(precoCorreio);
        }
    }

    /**
     * The field is set before execute() because the task reads calcPrecoPrazo only when its
     * background step starts. Each run therefore uses whatever object the field holds at that
     * moment.
     */
    public void executar(CalcPrecoPrazoFullConsultas calcPrecoPrazo) {
        this.calcPrecoPrazo = calcPrecoPrazo;
        new PrecoPrazoTask().execute();
    }

}
