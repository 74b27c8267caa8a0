/*
 * A stateless relay that passes every broadcast it receives, with the receiver's context, to a
 * static method, so the call needs no HomeActivity instance.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands Android's package-added and package-removed broadcasts, declared in the manifest, to
 * HomeActivity.receiveBroadCast.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HomeActivity.receiveBroadCast(context, intent);
    }
}
