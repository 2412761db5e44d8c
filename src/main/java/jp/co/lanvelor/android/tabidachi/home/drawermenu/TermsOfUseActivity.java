/*
 * Shows the terms of use in a WebView under a toolbar whose up button closes the screen. The page
 * is a Japanese or English HTML file bundled in the app's assets, chosen by LocaleUtil.
 */
package jp.co.lanvelor.android.tabidachi.home.drawermenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.binding.TermsOfUseBinding;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil;

public class TermsOfUseActivity extends AppCompatActivity {

    public WebView webView;

    public Toolbar toolbar;

    private TermsOfUseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TermsOfUseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before the toolbar and WebView are used below, since it fills those fields from
        // the inflated binding.
        bind();

        toolbar.setNavigationIcon(2131231039);
        setSupportActionBar(toolbar);
        setTitle(R.string.terms_of_use);

        // Any locale other than Japanese gets the English page.
        if (LocaleUtil.isJapaneseLocale()) {
            webView.loadUrl("file:///android_asset/terms_use_japanese.html");
        } else {
            webView.loadUrl("file:///android_asset/terms_use_english.html");
        }
    }

    private void bind() {
        webView = binding.termsOfUseWebview;
        toolbar = binding.toolbar.toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up item is handled here; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
