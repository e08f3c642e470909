package com.jalvatro.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.PhaseType;

/**
 * A host app's part: it creates the manager, shows the banner in its own layout, asks for the
 * start ad, and asks for the exit ad on back.
 */
public class ExampleHostActivity extends Activity {
    private JalvatroBaseManager jalvatro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);

        jalvatro = new JalvatroBaseManager(this);
        layout.addView(jalvatro.getBannerView());
        jalvatro.showBaseAd(PhaseType.APP_PHASE_START);
    }

    @Override
    public void onBackPressed() {
        jalvatro.showBaseAd(PhaseType.APP_PHASE_EXIT);
    }
}
