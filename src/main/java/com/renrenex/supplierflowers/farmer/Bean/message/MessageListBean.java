/*
 * Declares an empty public class with no fields or methods.
 */
package com.renrenex.supplierflowers.farmer.Bean.message;

public class MessageListBean {
}
