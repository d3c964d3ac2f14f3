/*
 * Turns on JavaScript and a transparent background for the WebView with id browser, after
 * HybridUI's onCreate has set up the screen it is found in.
 */
package common.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import cn.velmeria.pengpeng.R;

@Deprecated
public class AlphaHybridUI extends HybridUI {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView browser = findViewById(R.id.browser);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setBackgroundColor(Color.TRANSPARENT);
    }

}
