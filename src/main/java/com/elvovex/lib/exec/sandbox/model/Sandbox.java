package com.elvovex.lib.exec.sandbox.model;

/**
 * A sandbox that scripts run in.
 */
public class Sandbox {

}
