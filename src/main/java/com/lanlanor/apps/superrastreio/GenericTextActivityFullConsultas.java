/*
 * Shows a title and an HTML body, both taken from the intent extras "title" and "html", in a
 * transparent web view under a banner ad. The back button and the toolbar navigation icon both go
 * through onBackPressed. That method may show the shared rating dialog once before it lets the
 * screen close. The banner is paused, resumed and destroyed along with the activity.
 */
package com.lanlanor.apps.superrastreio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanlanor.apps.superrastreio.util.RatingDialogPrefs;

public class GenericTextActivityFullConsultas extends AppCompatActivity{

    private RatingDialogPrefs ratingPrefs;
    private AdView adView;

    /**
     * Limits the rating prompt to one per instance of this screen. Without it, every back press
     * would show the dialog again and the screen could never be left.
     */
    private boolean ratingShown = false;

    @Override
    public void onBackPressed() {
        // The first back press, when the prefs allow a rating, shows the dialog and does not close
        // the screen. The next press finds ratingShown true and finishes the activity normally.
        if (ratingPrefs.shouldShowRating() && !ratingShown) {
                MainActivityFullConsultas.showRatingDialog(this);
                ratingShown = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generict_textfullconsultas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ratingPrefs = new RatingDialogPrefs(this);

        adView = findViewById(R.id.banner);
        // Any failure to load the banner is swallowed so the text still displays.
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }catch (Exception e){}

        WebView textView = findViewById(R.id.webview);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("html");

        setTitle(title);
        textView.setBackgroundColor(Color.TRANSPARENT);
        // Wraps the body so images scale down to the view width and the text is grey. Because of
        // string concatenation, a missing "html" extra renders the literal text "null".
        textView.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style> <font size=3 align=\"justify\" color=\"#636363\">" + text + "</font>", "text/html", "UTF-8", null);

        // Routing the navigation icon through onBackPressed makes it follow the same rating check
        // as the hardware back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // Pauses the banner while the screen is hidden. onResume restarts it after
            // super.onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
