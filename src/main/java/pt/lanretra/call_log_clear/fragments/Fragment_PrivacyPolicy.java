/*
 * Shows the privacy policy bundled in the app's assets in a WebView. Whether it opens at first
 * launch or from the menu is fixed when the fragment is created, and that choice decides whether a
 * back arrow is shown.
 */
package pt.lanretra.call_log_clear.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.fragments.core.BaseFragment;

public class Fragment_PrivacyPolicy extends BaseFragment {


    /**
     * Set only by newInstance. The no-argument newInstance sets it to true, which hides the back
     * arrow.
     */
    public boolean primeiraVez;
    View view;
    WebView webView;

    public Fragment_PrivacyPolicy() {
    }

    public static Fragment_PrivacyPolicy newInstance() {
        return newInstance(true);
    }

    public static Fragment_PrivacyPolicy newInstance(boolean primeiraVez) {
        Fragment_PrivacyPolicy fragment = new Fragment_PrivacyPolicy();
        fragment.primeiraVez = primeiraVez;
        return fragment;
    }


    @Override
    public boolean showBackArrow() {
        return !primeiraVez;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

        webView = view.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/privacy_policy.html");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Object getTitle() {
        // A fixed English string here, while other screens return a string resource id.
        return "Privacy Policy";
    }

}
