/*
 * Displays a remote document inside a WebView by loading it through a hosted document viewer, and
 * hides the progress bar once the page has finished loading.
 */
package com.ixdelio.esensesfas.layout;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.R;

public class PdfViewrActivity extends AppCompatActivity {

    WebView webview;
    ProgressBar progressbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        webview=(WebView)findViewById(R.id.webview);
        progressbar=(ProgressBar) findViewById(R.id.progressbar);
        webview.getSettings().setJavaScriptEnabled(true);
        String filename=getIntent().getStringExtra("Filename");
        webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(filename));
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {

                progressbar.setVisibility(View.GONE);
            }
        });
    }
}
