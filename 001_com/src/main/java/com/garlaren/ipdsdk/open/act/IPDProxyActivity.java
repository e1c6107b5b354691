/*
 * Hosts a screen on behalf of an ActivityProxy: onCreate builds the proxy around this activity,
 * then each lifecycle, key, menu and activity-result callback is forwarded to it, mostly before
 * the matching superclass call.
 */
package com.garlaren.ipdsdk.open.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garlaren.ipdsdk.annotation.IPDClass;

import sdk.loader.ActivityProxy;

@IPDClass
public class IPDProxyActivity extends AppCompatActivity {
    /**
     * Set only in onCreate, and stays null if the ActivityProxy constructor throws.
     */
    public ActivityProxy delegate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        this.delegate.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            this.delegate = new ActivityProxy(this);
            this.delegate.dispatchCreate();
        } catch (Throwable e) {
            // On failure the message is logged under the "IPDSDK" tag and the activity is
            // finished, while super.onCreate below still runs.
            Log.e("IPDSDK", String.valueOf(e.getMessage()));
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The null check covers a failed onCreate that never assigned the delegate.
        if (delegate != null) {
            delegate.dispatchDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate's answer is returned directly and super.onKeyDown is not called, so the
        // superclass's default key handling is skipped here.
        return this.delegate.dispatchKeyDown(keyCode);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return this.delegate.dispatchMenuItemSelected(item);
    }

    @Override
    public void onPause() {
        this.delegate.dispatchPause();
        super.onPause();
    }

    @Override
    public void onRestart() {
        this.delegate.dispatchRestart();
        super.onRestart();
    }

    @Override
    public void onResume() {
        this.delegate.dispatchResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        this.delegate.dispatchStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        this.delegate.dispatchStop();
        super.onStop();
    }
}
