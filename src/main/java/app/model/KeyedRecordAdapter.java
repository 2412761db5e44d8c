/*
 * Adds to the base record adapter a fixed key, set once at construction.
 */
package app.model;

import app.adapter.BaseRecordAdapter;

public abstract class KeyedRecordAdapter<K, T> extends BaseRecordAdapter<T> {

    final K key;

    protected KeyedRecordAdapter(K key) {
        this.key = key;
    }

}
