/*
 * Stand-in for the outside cross-promotion library's screen, which can't be had here: a plain,
 * empty Activity so that the More apps tile has something to open.
 */
package com.jzz.the.it.solution.market.library.activity;

import android.app.Activity;

public class PromotionalApps extends Activity {
}
