/*
 * Screen with a toolbar and a JavaScript-enabled web view that loads the address held in
 * SplashActivityFullConsultas.siteUrl.
 */
package com.lanlanor.apps.superrastreio;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ResultActivityFullConsultas extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultfullconsultas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        WebView myWebView = findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // The static siteUrl is read only once, at creation, so a later change does not reload
        // this page.
        myWebView.loadUrl(SplashActivityFullConsultas.siteUrl);

    }
}
