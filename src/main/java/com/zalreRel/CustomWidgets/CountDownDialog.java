/*
 * AlertDialog that removes itself after a countdown shown in large bold white digits on a black
 * bar. Every constructor calls setupUI, which builds the layout and starts a four-second
 * CountDownTimer. The count therefore runs from construction, whether or not the dialog has been
 * shown yet. The dialog dismisses itself when the shown count reaches zero or when the timer
 * finishes.
 */
package com.zalreRel.CustomWidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CountDownDialog extends AlertDialog {
    Context mCtx;
    public CountDownDialog(Context context) {
        super(context);
        setupUI(context);
    }

    public CountDownDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mCtx = context;
        setupUI(context);
    }

    public CountDownDialog(Context context, int theme) {
        super(context, theme);
        setupUI(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupUI(Context context) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView CountDownMessage = new TextView(context);
        CountDownMessage.setLayoutParams(lp);
        CountDownMessage.setId(1);

        LinearLayout primary = new LinearLayout(context);
        primary.setOrientation(LinearLayout.HORIZONTAL);
        primary.setLayoutParams(params);
        primary.setBaselineAligned(true);
        primary.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        primary.addView(CountDownMessage);
        this.setView(primary);

        CountDownMessage.setTextSize(50);
        CountDownMessage.setTypeface(null, Typeface.BOLD);
        CountDownMessage.setTextColor(Color.WHITE);
        primary.setBackgroundColor(Color.BLACK);

        // Ticks every 100 ms, so the label is refreshed about ten times a second while the shown
        // value changes once per second.
        new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division and truncates, so 3950 ms shows 3 and
                // anything below 1000 ms shows 0, which dismisses the dialog while the text is
                // still set.
                String count = Integer.toString((int) millisUntilFinished/1000);
                if(count.equals("0")){
                    CountDownDialog.this.dismiss();
                }
                CountDownMessage.setText(count);
            }

            @Override
            public void onFinish() {
                // Also dismisses when no tick lands below 1000 ms before the timer ends.
                CountDownDialog.this.dismiss();
            }
        }.start();
    }
}
