/*
 * A plain data holder whose fields are package-private and are filled one by one by the classes
 * that build it. Nothing here checks them or requires them to be set.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import android.graphics.drawable.Drawable;

/**
 * One app as the home pages, the drawer and the dock show it. packageName holds ActivityInfo's
 * String.
 */
public class AppDetail {

    CharSequence appName;

    CharSequence packageName;

    Drawable icon;

    boolean isSystemPackage;

    String bGColor;
}
