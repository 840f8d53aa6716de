/*
 * Shows a countdown as days, hours, minutes and seconds, redrawing the text once a second from an
 * Android CountDownTimer. setCDownDuration replaces any running timer and starts a new one. Each
 * tick formats the remaining time, then enlarges and colors the numbers. When the timer ends, the
 * finish callback writes a zero text and notifies the registered listener. The color and listener
 * fields are read at tick and finish time, so setting them after the timer starts still takes
 * effect.
 */
package com.wd.box.nishang.ui.countdown.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wd.box.nishang.R;

import app.lib.common.shared.util.SizeUtils;

public class CountDownTextView extends AppCompatTextView {
    /**
     * Holds the running timer so a later setCDownDuration or onFinish can cancel it; it is null
     * until the first setCDownDuration call.
     */
    public CountDownTimer timer;
    /*
     * 倒计时总时间到了以后的监听
     * */
    public OnCountDownFinishListener finishListener;
    /**
     * Color for the number parts of the text. It is read from resources when the view is built and
     * read again on every tick.
     */
    public int textColor = getResources().getColor(R.color.colorAccent);

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Static accessors for the view's fields.
    public static OnCountDownFinishListener finishListenerOf(CountDownTextView view) {
        return view.finishListener;
    }

    public static CountDownTimer timerOf(CountDownTextView view) {
        return view.timer;
    }

    public static int textColorOf(CountDownTextView view) {
        return view.textColor;
    }

    /**
     * time is the total length in milliseconds; the tick interval is fixed at one second.
     */
    public void setCDownDuration(long time) {
        // Cancel first so that two timers never write to this view at the same time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {

                // Example: 90,061,000 ms gives day 1, hour 25 % 24 = 1, min 1501 % 60 = 1 and
                // second 90061 % 60 = 1, shown as 1天01时01分01秒.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished / (60 * 60 * 1000) % 24);
                long min = ((millisUntilFinished / (60 * 1000)) % 60);
                long second = ((millisUntilFinished / 1000) % 60);
                String timeStr = String.format("%d天%02d时%02d分%02d秒", day, hour, min, second);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(timeStr);
                ForegroundColorSpan span;
                span = new ForegroundColorSpan(textColor);
                // Each number run sits between unit characters found with indexOf, so the spans
                // cover only the digits and the unit characters keep the view's default size and
                // color.
                builder.setSpan(span, 0, timeStr.indexOf("天"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dpToPx(20f)), 0, timeStr.indexOf("天"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = new ForegroundColorSpan(textColor);
                builder.setSpan(span, timeStr.indexOf("天") + 1, timeStr.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dpToPx(20f)), timeStr.indexOf("天") + 1, timeStr.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = new ForegroundColorSpan(textColor);
                builder.setSpan(span, timeStr.indexOf("时") + 1, timeStr.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dpToPx(20f)), timeStr.indexOf("时") + 1, timeStr.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = new ForegroundColorSpan(textColor);
                builder.setSpan(span, timeStr.indexOf("分") + 1, timeStr.indexOf("秒"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dpToPx(20f)), timeStr.indexOf("分") + 1, timeStr.indexOf("秒"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(builder);
            }

            public void onFinish() {
                setText("0天0小时0分0秒");
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                // Cancels the finished timer; the field still refers to it afterwards.
                if (timer != null) timer.cancel();
            }
        }.start();
    }

    /**
     * Affects only text drawn by later ticks; the text already shown keeps its spans.
     */
    public void setCDownTextColor(int textColor) {
        this.textColor = textColor;
    }


    public void setCountDownFinishListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
