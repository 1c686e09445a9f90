package com.mivorio.dev623844.app718100;

import android.content.ContentProvider;

/**
 * Abstract ContentProvider base that keeps one Boolean per calling thread, named inTransaction.
 */
public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
