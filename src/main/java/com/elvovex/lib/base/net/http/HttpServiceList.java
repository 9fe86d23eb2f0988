package com.elvovex.lib.base.net.http;

import java.util.ArrayList;

/**
 * HTTP service list object.
 */
public class HttpServiceList extends ArrayList<HttpService> {
}
