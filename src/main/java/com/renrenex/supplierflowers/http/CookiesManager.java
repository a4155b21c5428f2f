package com.renrenex.supplierflowers.http;

import okhttp3.CookieJar;

/**
 * The cookie jar of Http's clients; each client says where it keeps received cookies and which it
 * sends (saveFromResponse, loadForRequest).
 */
public abstract class CookiesManager implements CookieJar {
}
