/*
 * Shows a full-screen, untitled screen with one centred white line of text. It waits the number of
 * milliseconds passed in the extra "infospace", then returns RESULT_OK with an empty "result"
 * extra and closes. The timer started in onCreate is cancelled in onDestroy, so a screen that
 * closes early never sets RESULT_OK.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class bungalow extends Activity {

    Bundle extras;
    long duration;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // Without extras the wait is 0 ms, so the timer finishes right away and the screen closes
        // almost at once.
        if (extras == null) {
            duration = 0;
        } else {
            duration = extras.getLong("infospace");
        }
//take all the data from the passed intent
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, so the title bar is removed here
        // and the layout is set only afterwards.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView textView = new TextView(this);

        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        textView.setText("Please wait, ad is loading...");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textView, params);
        setContentView(layout);

        // Interval and total are both duration, so no tick does any work and onFinish does
        // everything; with "infospace" 3000 the screen closes after about three seconds.
        timer = new CountDownTimer(duration, duration) {
            public void onTick(long millisUntilFinished) {
                // not in use
            }

            public void onFinish() {
                Intent intent = new Intent();
                intent.putExtra("result", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // A screen that is left or rotated away no longer finishes later.
        timer.cancel();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }
}
