/*
 * Holds one lock feature as an integer type and an availability flag. It also rebuilds a sorted
 * set of features from LockFeatures rows.
 */
package com.nortafen.sdk.residential.persistence.impl;

import android.database.Cursor;

import com.nortafen.sdk.residential.persistence.LockFeatureInterface;

import java.util.Set;
import java.util.TreeSet;

public class LockFeature implements LockFeatureInterface {
    private boolean mIsAvailable;
    private int mType;

    public LockFeature (int type, boolean isAvailable) {
        mIsAvailable = isAvailable;
        mType = type;
    }

    @Override
    public int getType() { return mType; }

    @Override
    public boolean isAvailable() {
        return mIsAvailable;
    }

    @Override
    public int compareTo(LockFeatureInterface another) {
        // Features are ordered by type alone, so the TreeSet in fromCursor treats two rows with
        // the same type as duplicates and keeps only the first.
        return mType - another.getType();
    }

    public static Set<LockFeatureInterface> fromCursor(Cursor c) {
        Set<LockFeatureInterface> vector = new TreeSet<>();
        // A null cursor yields an empty set.
        if ( c != null ) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                int type = c.getInt( c.getColumnIndex("feature"));
                // A feature counts as available only when the column holds exactly the string
                // "true"; any other text or null gives false.
                boolean available = "true".equals(c.getString(c.getColumnIndex("available")));
                vector.add( new LockFeature( type, available) );
            }
        }
        return vector;
    }
}
