/*
 * Picks the first screen at start-up from the saved login state, then closes itself so that Back
 * from that screen does not return here.
 */
package com.renrenex.supplierflowers.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.supplier.activity.SupplierMainActivity;
import com.renrenex.supplierflowers.tools.SharedPrefHelper;

/**
 * The app's start: opens the home of the account saved at the last login, or the login screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login screen is the default. It stays when no login is saved, or when the saved user
        // type is neither farmer nor supplier, such as imperfect.
        Class<?> next = LoginPasswordActivity.class;
        if (SharedPrefHelper.getInstance().getLoginSuccess()) {
            String userType = SharedPrefHelper.getInstance().getLoginUserType();
            // Putting the constant first means a null user type does not throw, and null falls
            // through to the login screen.
            if ("farmer".equals(userType)) {
                next = MainActivity.class;
            } else if ("supplier".equals(userType)) {
                next = SupplierMainActivity.class;
            }
        }
        startActivity(new Intent(this, next));
        // Calling finish after startActivity takes this screen off the back stack.
        finish();
    }
}
