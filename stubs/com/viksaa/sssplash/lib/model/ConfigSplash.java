/*
 * Stand-in for the splash library's ConfigSplash (com.viksaa.sssplash, which no registry serves):
 * what AwesomeSplash shows and plays, filled by the activity's initSplash.
 */
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {
    /**
     * Every field starts at zero or null here, except the empty title, while the library's
     * ConfigSplash gives defaults. An unset duration plays in no time, and an unset colour stays
     * resource id 0, which getColor cannot find.
     */
    private int backgroundColor;
    private int animCircularRevealDuration;
    private int revealFlagX;
    private int revealFlagY;
    private int logoSplash;
    private int animLogoSplashDuration;
    private Techniques animLogoSplashTechnique;
    private String titleSplash = "";
    private int titleTextColor;
    private float titleTextSize;
    private int animTitleDuration;
    private Techniques animTitleTechnique;
    private String titleFont;

    /** A colour resource id. */
    public void setBackgroundColor(int colorRes) {
        backgroundColor = colorRes;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setAnimCircularRevealDuration(int ms) {
        animCircularRevealDuration = ms;
    }

    public int getAnimCircularRevealDuration() {
        return animCircularRevealDuration;
    }

    /** 4 starts the reveal at the right edge; any other value at the centre. */
    public void setRevealFlagX(int flag) {
        revealFlagX = flag;
    }

    public int getRevealFlagX() {
        return revealFlagX;
    }

    /** 2 starts the reveal at the bottom edge; any other value at the centre. */
    public void setRevealFlagY(int flag) {
        revealFlagY = flag;
    }

    public int getRevealFlagY() {
        return revealFlagY;
    }

    /** A drawable or mipmap resource id. */
    public void setLogoSplash(int drawableRes) {
        logoSplash = drawableRes;
    }

    public int getLogoSplash() {
        return logoSplash;
    }

    public void setAnimLogoSplashDuration(int ms) {
        animLogoSplashDuration = ms;
    }

    public int getAnimLogoSplashDuration() {
        return animLogoSplashDuration;
    }

    public void setAnimLogoSplashTechnique(Techniques technique) {
        animLogoSplashTechnique = technique;
    }

    public Techniques getAnimLogoSplashTechnique() {
        return animLogoSplashTechnique;
    }

    public void setTitleSplash(String title) {
        titleSplash = title;
    }

    public String getTitleSplash() {
        return titleSplash;
    }

    /** A colour resource id. */
    public void setTitleTextColor(int colorRes) {
        titleTextColor = colorRes;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    /** In sp. */
    public void setTitleTextSize(float size) {
        titleTextSize = size;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public void setAnimTitleDuration(int ms) {
        animTitleDuration = ms;
    }

    public int getAnimTitleDuration() {
        return animTitleDuration;
    }

    public void setAnimTitleTechnique(Techniques technique) {
        animTitleTechnique = technique;
    }

    public Techniques getAnimTitleTechnique() {
        return animTitleTechnique;
    }

    /** A font file's path inside the app's assets. */
    public void setTitleFont(String assetPath) {
        titleFont = assetPath;
    }

    public String getTitleFont() {
        return titleFont;
    }
}
