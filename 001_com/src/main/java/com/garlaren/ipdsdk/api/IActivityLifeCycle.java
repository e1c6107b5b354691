/*
 * Lets page logic run inside a proxy Activity without being one. The host comes in through attach
 * as a plain Object, so the page keeps it for later calls. Each later method has the name and
 * parameters of the Activity callback it stands for. The two boolean methods let the page claim a
 * key press or a menu item, leaving the host's default handling when they return false.
 */
package com.garlaren.ipdsdk.api;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

/**
 * Page logic that IPDProxyActivity hosts: the proxy attaches itself, then forwards its lifecycle,
 * results, key presses and menu clicks here.
 */
@IPDClass
public interface IActivityLifeCycle {

    /**
     * @param host 宿主代理（sdk.loader.ActivityProxy）
     */
    @IPDMethod
    void attach(Object host);

    /**
     * Lifecycle callbacks named like those of Activity; the host calls each at the matching moment
     * of its own lifecycle.
     */
    @IPDMethod
    void onCreate(Bundle savedInstanceState);

    @IPDMethod
    void onStart();

    @IPDMethod
    void onRestart();

    @IPDMethod
    void onResume();

    @IPDMethod
    void onPause();

    @IPDMethod
    void onStop();

    @IPDMethod
    void onDestroy();

    /**
     * Passes the host's activity result through with its request code, result code and Intent,
     * which Android may give as null.
     */
    @IPDMethod
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * @return 是否已处理该按键
     */
    @IPDMethod
    boolean onKeyDown(int keyCode);

    /**
     * @return 是否已处理该菜单项
     */
    @IPDMethod
    boolean onOptionsItemSelected(MenuItem item);
}
