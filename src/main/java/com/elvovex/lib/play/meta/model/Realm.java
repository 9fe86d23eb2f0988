package com.elvovex.lib.play.meta.model;

/**
 * A realm of a universe, as held by its RealmList.
 */
public class Realm {
}
