/*
 * Tap counter screen: each tap on the first button advances a picture through five frames, and the
 * fifth tap shows a random encouraging message and starts a timed celebration animation. The
 * second button resets the picture, clears the message and stops any running animation. The tap
 * count i, the animation step t and the current timer are shared between the click handlers and
 * the timer task. A banner ad and a clickable link are set up once in onCreate.
 */
package com.jalratia.happy_counter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    private TextView textView1;
    private TextView textView3;
    private TextView textView4;

    /**
     * Number of taps since the last reset; values 0 to 4 pick the next frame.
     */
    public int i = 0;
    /**
     * Animation step, advanced by MyTimerTask and zeroed by reset_count or when the animation
     * ends.
     */
    public int t = 0;
    /**
     * Pool of messages that fin draws one from at random.
     */
    String[] msg = {"その思いを胸にきざもう！","あなたはとっても素敵！","日々前進しているね！","あなたに奇跡が起こる！","自分は自分の道を行こう！","疲れたら休む！","歩けばどこかにたどりつく"};

    private MyTimerTask timerTask = null;
    private Timer timer = null;
    /**
     * Created with the activity on the main thread, so runnables posted to it can safely update
     * views.
     */
    private Handler handler = new Handler();

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        textView1 = (TextView)findViewById(R.id.textView);
        textView3 = (TextView)findViewById(R.id.textView3);
        textView4 = (TextView)findViewById(R.id.textView4);
        textView4.setLinksClickable(true);

        String s = "<a href=\"https://lessons.example\">サンプル教室→</a>";
        textView4.setText(Html.fromHtml(s));
        // Without a movement method the link text is shown but taps on it do nothing.
        textView4.setMovementMethod(LinkMovementMethod.getInstance());

        ImageButton imageButton = (ImageButton)findViewById(R.id.imageButton);
        ImageButton imageButton2 = (ImageButton)findViewById(R.id.imageButton2);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count_up();
            }
        });

        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset_count();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running animation so its task no longer posts updates after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void count_up() {
        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        // Taps 1 to 5 (i = 0 to 4) show c1 to c5 in turn, and the fifth also calls fin; from the
        // sixth tap on nothing changes until reset.
        if (i < 5) {

            if (i == 0) {
                imageView.setImageResource(R.drawable.c1);
            }
            if (i == 1) {
                imageView.setImageResource(R.drawable.c2);
            }
            if (i == 2) {
                imageView.setImageResource(R.drawable.c3);
            }
            if (i == 3) {
                imageView.setImageResource(R.drawable.c4);
            }
            if (i == 4) {
                imageView.setImageResource(R.drawable.c5);
                fin();
            }

        }
        // Incremented even past 5, which keeps the guard above false.
        i++;
    }

    public void reset_count() {
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.c0);
        textView3.setText("");
        i = 0;
        t = 0;
        // Cancelling here keeps a running animation from overwriting the reset image.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void fin() {
        Random rnd = new Random();
        int n = rnd.nextInt(msg.length);
        textView3.setText(msg[n]);

        // Cancels an earlier animation first so two tasks never advance t at once.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();

        this.timerTask = new MyTimerTask();

        // First tick after 600 ms, then one every 400 ms.
        this.timer.schedule(timerTask, 600, 400);

    }


    // Cycles through the celebration frames, then stops on the final image
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            // TimerTask runs on the timer's background thread, so the view change is handed to the
            // main thread.
            handler.post( new Runnable() {
                public void run() {
                    ImageView imageView = (ImageView) findViewById(R.id.imageView);
                    // t modulo 5 cycles five frames: t = 0 shows c5_2, t = 4 shows c5_1, t = 5
                    // returns to c5_2.
                    if (t % 5 == 0){
                        imageView.setImageResource(R.drawable.c5_2);
                    }
                    if (t % 5 == 1){
                        imageView.setImageResource(R.drawable.c5_3);
                    }
                    if (t % 5 == 2){
                        imageView.setImageResource(R.drawable.c5_4);
                    }
                    if (t % 5 == 3){
                        imageView.setImageResource(R.drawable.c5_5);
                    }
                    if (t % 5 == 4){
                        imageView.setImageResource(R.drawable.c5_1);
                    }

                    t++;
                    // The 31st tick makes t 31, so the animation ends about 600 + 30 × 400 = 12600
                    // ms after fin, resting on c5.
                    if(t > 30){
                        timer.cancel();
                        t = 0;
                        imageView.setImageResource(R.drawable.c5);

                    }

                    }
                });
        }
    }


}
