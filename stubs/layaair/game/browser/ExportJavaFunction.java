package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the game engine's bridge to the script (the engine is not rebuilt here): it logs
 * the method and the message it would hand to the script.
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", method + " " + value);
    }
}
