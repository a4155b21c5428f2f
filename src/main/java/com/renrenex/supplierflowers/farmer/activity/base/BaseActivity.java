package com.renrenex.supplierflowers.farmer.activity.base;

import com.renrenex.supplierflowers.base.BaseFragmentActivity;

/**
 * The farmer and supplier screens' base: the same screen base as BaseFragmentActivity (a
 * FragmentActivity that closes on the exit_app broadcast, with gson, mLoadingDialog and
 * decimalFormats ready after onCreate), under the name these screens import.
 */
public class BaseActivity extends BaseFragmentActivity {
}
