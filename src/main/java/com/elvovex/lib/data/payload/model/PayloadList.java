package com.elvovex.lib.data.payload.model;

import java.util.ArrayList;

/**
 * A list of payloads.
 */
public class PayloadList extends ArrayList<Payload> {
}
