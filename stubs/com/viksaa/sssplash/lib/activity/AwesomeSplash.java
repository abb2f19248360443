/*
 * Stand-in for the splash library's AwesomeSplash (com.viksaa.sssplash, which no registry
 * serves): a small working replacement. onCreate asks initSplash for a ConfigSplash, then reveals
 * the background colour in a circle from the configured corner, plays the logo's technique and then
 * the title's, each for its configured duration through the androidanimations library, and calls
 * animationsFinished when the title's animation ends.
 */
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public abstract class AwesomeSplash extends AppCompatActivity {
    private ConfigSplash config;
    private RevealView background;
    private ImageView logo;
    private TextView title;

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new ConfigSplash();
        initSplash(config);

        FrameLayout root = new FrameLayout(this);
        background = new RevealView(this, getResources().getColor(config.getBackgroundColor()));
        root.addView(background, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        logo = new ImageView(this);
        logo.setImageResource(config.getLogoSplash());
        logo.setVisibility(View.INVISIBLE);
        column.addView(logo);
        title = new TextView(this);
        title.setText(config.getTitleSplash());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());
        title.setTextColor(getResources().getColor(config.getTitleTextColor()));
        if (config.getTitleFont() != null) {
            title.setTypeface(Typeface.createFromAsset(getAssets(), config.getTitleFont()));
        }
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.INVISIBLE);
        column.addView(title, new LinearLayout.LayoutParams(-1, -2));
        root.addView(column, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);

        // The reveal needs the measured size, so it starts once the views are laid out.
        background.post(new Runnable() {
            @Override
            public void run() {
                startReveal();
            }
        });
    }

    private void startReveal() {
        int w = background.getWidth(), h = background.getHeight();
        // Only the right and bottom flags move the reveal's centre here, and every other flag,
        // left and top among them, starts the reveal at the centre.
        background.cx = config.getRevealFlagX() == 4 ? w : w / 2;
        background.cy = config.getRevealFlagY() == 2 ? h : h / 2;
        float cover = (float) Math.hypot(Math.max(background.cx, w - background.cx),
                Math.max(background.cy, h - background.cy));
        ValueAnimator reveal = ValueAnimator.ofFloat(0, cover);
        reveal.setDuration(config.getAnimCircularRevealDuration());
        reveal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                background.radius = (Float) animation.getAnimatedValue();
                background.invalidate();
            }
        });
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playLogo();
            }
        });
        reveal.start();
    }

    private void playLogo() {
        play(logo, config.getAnimLogoSplashTechnique(), config.getAnimLogoSplashDuration(), new Runnable() {
            @Override
            public void run() {
                play(title, config.getAnimTitleTechnique(), config.getAnimTitleDuration(), new Runnable() {
                    @Override
                    public void run() {
                        animationsFinished();
                    }
                });
            }
        });
    }

    /** Shows the view and plays the technique on it, then runs next. */
    private static void play(View view, Techniques technique, int duration, final Runnable next) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(technique).duration(duration).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                next.run();
            }
        }).playOn(view);
    }

    /** The background colour, drawn as a circle that grows from (cx, cy). */
    private static class RevealView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cx, cy, radius;

        RevealView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
