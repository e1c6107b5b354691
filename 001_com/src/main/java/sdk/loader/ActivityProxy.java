/*
 * Lets a host AppCompatActivity run a screen implemented elsewhere. The constructor reads the
 * launch intent's extras and applies a style named by the "TB" extra. It then loads the class
 * named by "TA" through the plugin class loader, or this class's own loader when there is none,
 * and attaches a new instance as the delegate. The host forwards its lifecycle, key, menu and
 * result callbacks through the dispatch methods.
 */
package sdk.loader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.garlaren.ipdsdk.annotation.IPDMethod;
import com.garlaren.ipdsdk.api.IActivityLifeCycle;

public class ActivityProxy {

    // 委托
    public final IActivityLifeCycle delegate;

    public final AppCompatActivity activity;
    /**
     * Null when the intent or its extras are absent; passed to the delegate's onCreate.
     */
    public Bundle extras;

    public ActivityProxy(AppCompatActivity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        //解析参数
        if (intent != null) {
            extras = intent.getExtras();
        }
        //设置主题
        try {
            if (extras != null) {
                String extra = extras.getString("TB", null);
                if (!TextUtils.isEmpty(extra)) {
                    // The extra is a style resource name looked up in the app package. A missing
                    // name gives 0 and the theme is left as is, and any error here is only
                    // printed.
                    int resId = activity.getResources().getIdentifier(extra, "style", activity.getPackageName());
                    if (resId > 0) {
                        activity.setTheme(resId);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        //尝试初始化实现类
        String errorMessage = "newInstance error";
        try {
            assert intent != null;
            String targetName = intent.getStringExtra("TA");
            // A null loader is what PluginLoader returns when the implementation loaded from the
            // host's own loader, so Class.forName is used then, without initializing the class.
            ClassLoader pluginClassLoader = PluginLoader.getInstance().createPluginClassLoader(activity);
            Class<?> clazz = pluginClassLoader != null ? pluginClassLoader.loadClass(targetName) : Class.forName(targetName, false, ActivityProxy.class.getClassLoader());
            if (IActivityLifeCycle.class.isAssignableFrom(clazz)) {
                Object instance = clazz.newInstance();
                delegate = (IActivityLifeCycle) instance;
                // The delegate receives this proxy before the constructor returns, and this is the
                // only exit that does not throw.
                delegate.attach(this);
                return;
            } else {
                errorMessage = "instanceof not matched";
            }
        } catch (ClassNotFoundException class_not_found) {
            errorMessage = "class not found";
        } catch (IllegalAccessException | InstantiationException ignored) {
        } catch (Throwable wild) {
            errorMessage = wild.getClass().getSimpleName();
        }
        //实例化失败时抛出异常
        throw new RuntimeException("start activity error :" + errorMessage);
    }

    public ClassLoader getClassLoader() {
        // Makes the same choice as the constructor: the plugin loader if one was built, otherwise
        // the activity's own loader.
        ClassLoader loader = PluginLoader.getInstance().createPluginClassLoader(activity);
        return loader != null ? loader : activity.getClassLoader();
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean dispatchKeyDown(int keyCode) {
        // Without a delegate the key is reported as not handled.
        if (delegate != null) {
           return delegate.onKeyDown(keyCode);
        }
        return false;
    }

    public boolean dispatchMenuItemSelected(MenuItem item) {
        if (delegate != null) {
            return delegate.onOptionsItemSelected(item);
        }
        return false;
    }

    public void dispatchCreate() {
        delegate.onCreate(extras);
    }

    public void dispatchResume() {
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public void dispatchPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @IPDMethod
    public Activity getActivity() {
        return activity;
    }

    public void dispatchStop() {
        if (delegate != null) {
            delegate.onStop();
        }
    }

    public void dispatchDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    public void dispatchStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    public void dispatchRestart() {
        if (delegate != null) {
            delegate.onRestart();
        }
    }

    @IPDMethod
    public void showActionBar() {
        // Enables the up arrow when a support action bar exists; errors are swallowed.
        try {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Throwable ignore) {
        }
    }
}
