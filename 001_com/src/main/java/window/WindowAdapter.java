/*
 * Activity subclass whose getWindow returns the window given at construction instead of its own;
 * nothing else is overridden here.
 */
package window;

import android.app.Activity;
import android.view.Window;

/**
 * 把视图实际所在的 Window 当作 Activity 交给曝光策略（Activity 由调用方给出时可能不是视图所在的那个）
 */
public class WindowAdapter extends Activity {

    private final Window window;

    public WindowAdapter(Activity origin, Window window) {
        this.window = window;
    }

    @Override
    public Window getWindow() {
        return window;
    }
}
