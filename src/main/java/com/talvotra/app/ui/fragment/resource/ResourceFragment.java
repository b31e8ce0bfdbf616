/*
 * Shows a WebView that loads the app website link from string resources, with JavaScript turned
 * on, in the layout passed to the Fragment constructor.
 */
package com.talvotra.app.ui.fragment.resource;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.talvotra.app.R;

public class ResourceFragment extends Fragment {
    public ResourceFragment() {
        super(R.layout.fragment_resource);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain this id, or findViewById returns null and the settings call
        // below throws.
        WebView webView = view.findViewById(R.id.frm_resource_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.link_app_website));
    }
}
