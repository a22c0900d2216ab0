package com.quarerel.wxautojiaren;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.quarerel.wxautojiaren.api.NetServer;
import com.quarerel.wxautojiaren.util.MyUtil;

/**
 * Base of every screen: holds the server client and the version and toast helpers they share.
 */
public class BaseActivity extends AppCompatActivity {

    protected NetServer api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = NetServer.newInstance();
    }

    /**
     * Requests still running when the screen closes are cancelled, so no answer reaches it.
     */
    @Override
    protected void onDestroy() {
        api.cancelAll();
        super.onDestroy();
    }

    public int getVersionCode() {
        return MyUtil.getVersionCode(this);
    }

    /**
     * "" when the package cannot be read.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void showMessages(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
