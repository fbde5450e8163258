/*
 * Every method has an empty body, so calls to init, pay or login return without any effect.
 */
package com.beltavan.rxgl;

import android.app.Activity;

public class Hoolai_SDK {
    public static void init(Activity context) {
    }

    public void pay(String itemname, Integer amount, String backinfo) {
    }

    public static void login() {
    }
}
