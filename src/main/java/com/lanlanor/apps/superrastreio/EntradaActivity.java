/*
 * Fullscreen entry page that loads a fixed remote page into a JavaScript-enabled web view. Tapping
 * the button opens the main menu and passes along the "Tipo" extra this screen was started with.
 */
package com.lanlanor.apps.superrastreio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class EntradaActivity extends AppCompatActivity {

    private WebView webView;

    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrada);

        // Sets fullscreen mode on the window after the layout is inflated, which hides the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("https://portal.example/rastreio/menuapps.html");

        textView = findViewById(R.id.btnentrar);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the incoming "Tipo" extra straight through. If the extra is absent,
                // getStringExtra returns null and the menu receives a null "Tipo".
                startActivity(new Intent(EntradaActivity.this, MainActivityFullConsultas.class).putExtra("Tipo",getIntent().getStringExtra("Tipo")));
            }
        });




    }

}
