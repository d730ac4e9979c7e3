// Stand-in for xUtils 2's HttpHandler: the handle of a started request. The app only keeps it,
// so it offers nothing.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
