package com.renrenex.supplierflowers.farmer.Bean.mime;

import com.renrenex.supplierflowers.farmer.Bean.base.InfoBaseBean;

/**
 * 找回密码的返回结果: only code and msg
 */
public class FixPassBean extends InfoBaseBean {
}
