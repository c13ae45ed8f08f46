package app.calc.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.billing.ui.InteractionFragment;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

/**
 * <p>
 * Use this fragment for displaying main web view
 */
public class HomeFragment extends InteractionFragment {

    /**
     * Inflates the layout and loads the home page into the web view.
     * @return View the inflated layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View createdView = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(false);
        WebView webView = createdView.findViewById(R.id.webView2);
        // Returning false keeps every link inside this WebView instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }
        });
        // The page is bundled in the APK assets, so it loads without network access.
        webView.loadUrl("file:///android_asset/www/home.html");
        return createdView;
    }

    /**
     * Passes the web view to the listener once the view has been created
     */
    @Override
    public void onViewCreated(View createdView, Bundle savedInstanceState) {
        // The listener receives the same WebView that onCreateView loaded, and only once the view
        // hierarchy exists.
        super.onViewCreated(createdView, savedInstanceState);
        listener.onWebViewCreated(createdView.findViewById(R.id.webView2) );
    }


}
