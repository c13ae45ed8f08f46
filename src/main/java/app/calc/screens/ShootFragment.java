package app.calc.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.billing.ui.InteractionFragment;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

/**
 * <p>
 * Use this fragment for displaying the local index page in a web view
 */
public class ShootFragment extends InteractionFragment {

    /**
     * Inflates the layout and loads the index page into the web view.
     * @return View the inflated layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View createdView = inflater.inflate(R.layout.fragment_shoot, container, false);
        // This screen loads the local page without a custom WebViewClient, unlike the home screen.
        setHasOptionsMenu(false);
        WebView webView = createdView.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/www/index.html");
        return createdView;
    }

}
