package app.adapter;

/** Base of the adapters over records of type T (KeyedRecordAdapter adds a fixed key). */
public abstract class BaseRecordAdapter<T> {
}
