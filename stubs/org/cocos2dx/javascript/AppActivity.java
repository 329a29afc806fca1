// Stand-in for the game's launcher activity (the game's own class).
package org.cocos2dx.javascript;

public class AppActivity extends org.cocos2dx.lib.GameActivity {
}
