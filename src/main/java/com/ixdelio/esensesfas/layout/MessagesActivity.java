/*
 * Fetches the user's messages from the server as HTML and shows them in a WebView. onCreate posts
 * the request code and user name, and the success callback renders whatever string comes back.
 */
package com.ixdelio.esensesfas.layout;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.request.AsyncUrlRequest;
import com.ixdelio.esensesfas.request.AsyncUrlRequestListener;

import java.util.HashMap;

public class MessagesActivity extends DrawerActivity implements AsyncUrlRequestListener<String> {
    private final String tag = "MessagesActivity";
    private WebView webView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        header.setVisibility(View.VISIBLE, View.VISIBLE);
        header.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "Messages");

        webView = findViewById(R.id.webView);
        HashMap<String, Object> formData = new HashMap<String, Object>();
        formData.put("req", ConstantCode.REQ_UPDATE_MSG_ID);
        formData.put("un", ConstantCode.userName);

        AsyncUrlRequest objAsyncUrlRequest = new AsyncUrlRequest(this, this,
                ConstantCode.REQ_UPDATE_MSG_URL, formData, 2, true);
        objAsyncUrlRequest.execute(ConstantCode.domainUrl + ConstantCode.REQ_UPDATE_MSG_URL);
    }

    @Override
    public void onTaskComplete(int id, String response, String urlString) {
        // SUCCESS CALLBACK
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled first, so scripts in the message HTML run. The reply is loaded as
        // UTF-8 HTML with empty base and history URLs, whatever the callback id is.
        webView.loadDataWithBaseURL("", response, "text/html", "utf-8", "");
    }
}
