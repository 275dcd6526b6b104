/*
 * A launch screen that first checks for a network connection, then decodes a fixed set of signed
 * tokens into URLs saved in DataStore, then asks a remote configuration host in the background
 * whether this app's package name is listed. If it is listed, a site address from a second remote
 * page goes into the static siteUrl and ResultActivityFullConsultas is started. Otherwise
 * chooseNextScreen reads the "valor" extra to pick a store page or the next activity. For the
 * activity paths, an interstitial ad is loaded first, and the ad listener calls showNextScreen
 * once the ad loads or after repeated load failures.
 */
package com.lanlanor.apps.superrastreio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;
import com.lanlanor.apps.superrastreio.data.DataStore;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SplashActivityFullConsultas extends AppCompatActivity {

    // Inicialização de variáveis
    private DataStore dataStore;
    /**
     * Written by the background task and read by proceedAfterCheck on the main thread; reset to
     * null in each onCreate that passes the connection check, so a value from an earlier launch
     * doesn't carry over.
     */
    public static String siteUrl = null;
    /**
     * Assigned by chooseNextScreen and started later by showNextScreen, so it stays null until
     * chooseNextScreen has run.
     */
    private Intent nextIntent;
    private InterstitialAd interstitialAd;
    /**
     * Counts retries after failed ad loads. Because the listener tests <= 1, there are two
     * retries: failures at 0 and 1 each trigger a reload, and the failure at 2 gives up, so at
     * most three requests are made.
     */
    private int adLoadAttempts;

    // Substitui todas as ocorrências de um padrão (regex) em uma string
    public static String replacePattern(final String content, String find, String replace) {
        // Both find and replace use regex rules, so metacharacters in find and '$' or backslash in
        // replace are special. The markers decodeToken passes are plain letters and digits, so
        // they match literally.
        return content.replaceAll(find, replace);
    }

    // Inicia a aplicação
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2fullconsultas);

        // When offline, onCreate returns before dataStore, the ad and the task are created, so
        // none of the later flow runs. Confirming the dialog closes the activity.
        if (!ConexaoUtils.isConectado(this)) {
            showNoConnectionDialog();
            return;
        }

        // Inicializa o DataStore
        dataStore = new DataStore(SplashActivityFullConsultas.this);
        // Limpa a URL do site
        siteUrl = null;
        // Inicializa o contador de tentativas de carregar o anúncio
        adLoadAttempts = 0;
        // Inicializa o SDK do AdMob
        MobileAds.initialize(this, getString(R.string.admobidfullconsultas));
        // Cria o InterstitialAd
        interstitialAd = new InterstitialAd(this);
        // Seta o id do anúncio
        interstitialAd.setAdUnitId(getString(R.string.intersplashfullconsultas));
        // Runs synchronously on the main thread and needs dataStore, which is assigned above.
        verifyTokens();
        // The task's boolean comes back in onPostExecute on the main thread, and that drives
        // proceedAfterCheck.
        new CheckRemoteConfigTask().execute();
    }

    private void showNoConnectionDialog() {
        new SweetAlertDialog(this)
                .setTitleText("Atenção")
                .setContentText("Verifique sua conexão com a internet e tente novamente.")
                .setConfirmClickListener(sweetAlertDialog -> finish())
                .show();
    }

    /**
     * Any exception inside the lookup becomes false, which sends the app down the normal flow
     * instead of the remote site.
     */
    private class CheckRemoteConfigTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return checkRemoteConfig();
        }

        @Override
        protected void onPostExecute(Boolean packageNameFound) {
            handleResult(packageNameFound);
        }

        private boolean checkRemoteConfig() {
            List<String> packages = new ArrayList<>();
            String packageName = getPackageName();
            boolean packageNameFound = false;

            try {
                // Nothing is sent until execute is called below. Setting ignoreHttpErrors(false)
                // makes a non-success HTTP status throw, which the catch turns into false. The
                // timeout is 7000 ms.
                Connection packagesResponse = Jsoup.connect("https://config-host.example/rastreio/package.html")
                        .ignoreHttpErrors(false)
                        .userAgent("Mozilla")
                        .timeout(7000)
                        .method(Connection.Method.GET);

                // The body bytes are decoded as ISO-8859-15 whatever charset the server declares,
                // and only then parsed as HTML.
                Document packageDoc = Jsoup.parse(new String(packagesResponse.execute().bodyAsBytes(), "ISO-8859-15"));

                // Collects the text of each package element, re-running the selection for the size
                // check and for every index. An empty page gives an empty list, so the result is
                // false.
                for (int i = 0; i < packageDoc.select("package").size(); i++) {
                    packages.add(packageDoc.select("package").get(i).text());
                }

                for (String pkg : packages) {
                    if (packageName.equals(pkg)) {
                        packageNameFound = true;
                        break;
                    }
                }

                if (packageNameFound) {
                    Connection urlsResponse = Jsoup.connect("https://config-host.example/rastreio/site.html")
                            .ignoreHttpErrors(false)
                            .userAgent("Mozilla")
                            .timeout(7000)
                            .method(Connection.Method.GET);

                    Document siteDoc = Jsoup.parse(new String(urlsResponse.execute().bodyAsBytes(), "ISO-8859-15"));
                    // Only the first site element is used. A page without one makes get(0) throw,
                    // and the catch then returns false even though the package matched.
                    siteUrl = siteDoc.select("site").get(0).text();
                }

                return packageNameFound;
            } catch (Exception e) {
                // Ignore error
                return false;
            }
        }

        private void handleResult(boolean packageNameFound) {
            if (packageNameFound) {
                proceedAfterCheck(true);
            } else {
                proceedAfterCheck(false);
            }
        }
    }

    // Método para abrir a página do aplicativo na loja oficial
    public void openOwnStorePage() {
        try {
            // If no installed app handles the market scheme, ActivityNotFoundException sends the
            // user to the web address of the same store page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lanlanor.apps.superrastreio")));
        } catch (android.content.ActivityNotFoundException activityNotFoundException) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanlanor.apps.superrastreio")));
        }
    }

    // Método chamado após a verificação
    public void proceedAfterCheck(boolean shouldOpenWebView) {
        // An empty siteUrl falls back to the normal flow even when the package was listed.
        if (shouldOpenWebView && !"".equals(siteUrl)) {
            // Inicia a ResultActivityFullConsultas
            Intent intent = new Intent(SplashActivityFullConsultas.this, ResultActivityFullConsultas.class);
            startActivity(intent);
        } else {
            // Continua com o fluxo normal da aplicação
            chooseNextScreen();
        }
    }

    // Mostra a próxima tela no fluxo da aplicação
    public void showNextScreen() {
        // The next activity starts before the ad, so the ad appears over it. The ad is shown only
        // if it has loaded and the static isVisible flag on MultiDexApplicationFullConsultas is
        // true.
        startActivity(nextIntent);
        if (interstitialAd.isLoaded() && MultiDexApplicationFullConsultas.isVisible) {
            interstitialAd.show();
        }
    }

    // Escolhe a próxima tela baseado em determinadas condições
    private void chooseNextScreen() {
        nextIntent = new Intent(SplashActivityFullConsultas.this, EntradaActivity.class);
        // The "valor" extra works as follows: "n" goes to EntradaActivity after the ad, and
        // "atualizacaoRastreio" goes to MainActivityFullConsultas with the same extra passed on.
        // "u" opens this app's store page, and any other value is treated as a package id for
        // openPlayStore. Removing the extra first means a later call on the same intent takes the
        // no-extra path. The store branches load no ad and never start nextIntent.
        if (getIntent().hasExtra("valor")) {
            String var = getIntent().getExtras().getString("valor");
            getIntent().removeExtra("valor");
            if (var.equals("n") || var.equals("atualizacaoRastreio")) {
                if (var.equals("atualizacaoRastreio")) {
                    nextIntent = new Intent(SplashActivityFullConsultas.this, MainActivityFullConsultas.class).putExtra("valor", "atualizacaoRastreio");
                }
                loadInterstitialAd();
            } else if (var.equals("u")) {
                openOwnStorePage();
            } else {
                openPlayStore(var);
            }
        } else {
            loadInterstitialAd();
        }
    }

    // Abre a página do aplicativo na loja Play Store
    private void openPlayStore(String appID) {
        try {
            // appID is added to the URL unescaped, and the market scheme falls back to the web
            // store address when no app handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appID)));
        }
    }

    // Carrega o anúncio intersticial
    private void loadInterstitialAd() {
        // The listener is attached before the first request so that this request's outcome is
        // reported to it. Each load failure either retries or moves on, and a successful load
        // moves on at once.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Tenta carregar novamente o anúncio
                if (adLoadAttempts <= 1) {
                    adLoadAttempts++;
                    loadAdRequest();
                } else {
                    // Mostra a próxima tela diretamente
                    showNextScreen();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Mostra a próxima tela e o anúncio
                showNextScreen();
            }
        });
        loadAdRequest();
    }

    // Carrega uma solicitação de anúncio
    private void loadAdRequest() {
        // A new request is built on every attempt, including retries.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // Decodifica os tokens com a chave derivada da assinatura da aplicação e armazena as URLs
    public void verifyTokens() {
        // Inicializa a lista de tokens codificados
        ArrayList<String> encodedTokens = new ArrayList<>();
        // Each token carries marker substrings that decodeToken replaces before the token can be
        // parsed as a signed JWT.
        encodedTokens.add("lDsm3fk5aMcyJhbGciOiJIUzI1NiJ9.lDsm3fk5aMcyJzdWIiOiJodHRwczovL2FwcHNkb2JyYXNpbC5jbHViL2NlcC5waHAifQ.TomSmKUiNj1Wxa-PBp_1p53BzJsTbUf2pD4cqGdKlDsm3fk5aMc8A");
        encodedTokens.add("lDsm3fk5aMcyJhbGciOiJIUzI1NiJ9.lDsm3fk5aMcyJzdWIiOiJodHRwczovL3Jhc3RyZWF1jkDfnGj8nfZW50b2NvcnJlaW9zYnIvdlS3klg8NjdY291jkDfnGj8nfLmJyL3Jhc3RyZWF1jkDfnGj8nfZW50b19mdW5jYW8vcmFzdHJlYW1lbnRvLnBocCJ9.Q2EnXS99wjp1DdCHiiD-dJFN2PvdlS3klg8Njdr4UrBZvllYWhk5-4");
        encodedTokens.add("lDsm3fk5aMcyJhbGciOiJIUzI1NiJ9.lDsm3fk5aMcyJzdWIiOiJodHRwOi8vd3d3LndlYnNyby5jb20vdlS3klg8NjdYnIvY29ycmVpb3MvdlS3klg8NjdcGhwP1BfQ09EX1VOST0ifQ.xSfsD-_9ylDsm3fk5aMcGL1jkDfnGj8nfrvdlS3klg8NjdIZK-V2AfBNHZmJ6wiYPUlDsm3fk5aMcq-Q-73E");
        encodedTokens.add("lDsm3fk5aMcyJhbGciOiJIUzI1NiJ9.lDsm3fk5aMcyJzdWIiOiJodHRwOi8vd3MvdlS3klg8NjdY29ycmVpb3MvdlS3klg8NjdY291jkDfnGj8nfLmJyLyJ9.zCTgVay81I6sfSm1jkDfnGj8nfhPWLVxd13A5LoKHmbBrcGooKgoA");
        encodedTokens.add("lDsm3fk5aMcyJhbGciOiJIUzI1NiJ9.lDsm3fk5aMcyJzdWIiOiJodHRwczovL2FwcHNkb2JyYXNpbC5jbHViL3ByZWNvcHJhlDsm3fk5aMcm8vdlS3klg8NjdcGhwIn0.wRz_CD3lTTqjNGD9jBClDsm3fk5aMcfX4-R5pqpcLvdlS3klg8NjdWmqiUACDiDw");

        // Inicializa o array de resultado
        ArrayList<String> result = new ArrayList<>();
        // result gathers URLs across every signature, and after each signature the whole list so
        // far is saved in DataStore under "var".
        try {
            // Pega as assinaturas da aplicação
            PackageInfo info = getPackageManager().getPackageInfo("com.lanlanor.apps.superrastreio", PackageManager.GET_SIGNATURES);

            // Itera sobre as assinaturas do pacote
            for (Signature signature : info.signatures) {
                // In the standard JCA providers "SHA" means SHA-1, so each certificate gives a
                // 20-byte digest, which becomes the HMAC-SHA256 key.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                byte[] hash = md.digest();

                // The key comes from the signing certificate, so the tokens verify only when the
                // app is signed with the certificate whose hash produced their signatures.
                SecretKeySpec hmacKey = new SecretKeySpec(hash, SignatureAlgorithm.HS256.getJcaName());

                // Restaura os tokens a partir dos tokens codificados
                ArrayList<String> originTokens = new ArrayList<>();
                // Decoding is repeated for each signature. Its output depends on getPackageName,
                // not on the package name hard-coded above.
                originTokens.addAll(decodeToken(encodedTokens));

                // Itera sobre os tokens de origem e adiciona o URL decodificado ao array de resultado
                for (String token : originTokens) {
                    // parseClaimsJws checks the HMAC with hmacKey before returning the claims, and
                    // it throws if the signature doesn't match.
                    Claims claims = Jwts.parser().setSigningKey(hmacKey).parseClaimsJws(token).getBody();
                    String url = claims.getSubject().replace("http://", "https://");
                    result.add(url);
                }

                // Armazena o array de resultado no DataStore
                dataStore.saveList("var", result);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
    }

    // Substitui os marcadores dos tokens por caracteres do nome do pacote
    public ArrayList<String> decodeToken(ArrayList<String> encodedTokens) {
        // Inicializa a lista de tokens decodificados
        ArrayList<String> decodedTokens = new ArrayList<>();
        // Itera sobre os tokens codificados
        for (String encodedToken : encodedTokens) {
            // Substitui os caracteres no token
            String decodedToken = replacePattern(encodedToken, "vdlS3klg8Njd", String.valueOf(getPackageName().charAt(4)));
            // The three markers are replaced in turn by the characters at index 4, 5 and 6 of the
            // package name. charAt throws StringIndexOutOfBoundsException if the name is shorter
            // than seven characters.
            decodedToken = replacePattern(decodedToken, "1jkDfnGj8nf", String.valueOf(getPackageName().charAt(5)));
            decodedToken = replacePattern(decodedToken, "lDsm3fk5aMc", String.valueOf(getPackageName().charAt(6)));
            decodedTokens.add(decodedToken);
        }
        // Returns a new list with one decoded token per input token, in the same order.
        return decodedTokens;
    }
}
