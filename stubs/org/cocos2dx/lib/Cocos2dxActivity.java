/*
 * Stand-in for the Cocos2d-x engine's activity. The engine and its renderer are not rebuilt:
 * this is a plain Activity, so the game's own activity can run on a host without them.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
