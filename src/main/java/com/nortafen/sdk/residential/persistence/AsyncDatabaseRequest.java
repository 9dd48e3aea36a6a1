package com.nortafen.sdk.residential.persistence;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

/**
 * A class for doing required work to hit the local database.
 */
public class AsyncDatabaseRequest implements LoaderManager.LoaderCallbacks<Cursor> {

//============================================ FIELDS =============================================

    /** Used to identify the Loader */
    private static int loaderId = 5;

    /** Used to process the result of the load */
    private final Processor processor;

    /** Used to actually hit the database */
    private final Loader loader;

    /** Whether the loader has already been initialized with a LoaderManager. */
    private boolean hasRun = false;

//================================================================================================
// Constructor
//================================================================================================

    public AsyncDatabaseRequest(Processor processor, Loader loader) {
        this.processor = processor;
        this.loader = loader;
    }

//================================================================================================
// LoaderManager.LoaderCallbacks<Cursor> Interface Override
//================================================================================================

    @Override public android.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Always hands back the one Loader given at construction, whatever id is asked for.
        return loader != null ? loader : null;
    }

    /**
     * A null cursor is logged and dropped, so the processor is never called with null.
     */
    @Override public void onLoadFinished(android.content.Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null) {
            Unilog.w(UnikeyLogTags.DATA_STATE, "Got a null cursor! Can't process anything with this...");
            return;
        }

        // Process the cursor
        if (processor != null) {
            processor.process(cursor);
        }
    }

    /**
     * Nothing is held from the cursor, so there is nothing to release on reset.
     */
    @Override public void onLoaderReset(android.content.Loader<Cursor> loader) {
    }

//================================================================================================
// Public API
//================================================================================================

    /**
     * Triggers the load on the Loader. The Activity's LoaderManager is only used on the first run.
     */
    public synchronized void execute(Activity context) {
        // The first call with a non-null Activity registers this object with its LoaderManager
        // under a fresh id and marks it run. Later calls, or calls with a null Activity, only
        // force the load again, so results reach onLoadFinished only if registration happened at
        // some point.
        if (context != null && !hasRun) {
            // Use the Activity's LoaderManager to init our loader.
            context.getLoaderManager().initLoader(getLoaderId(), null, this);
            // forceLoad is called right after initLoader so the query starts even when the manager
            // would not start it by itself.
            loader.forceLoad();
            hasRun = true;

        } else {
            // Try it anyway
            loader.forceLoad();
        }
    }

//================================================================================================
// Utility Methods
//================================================================================================

    /**
     * Simple helper that returns the next available Loader Id for us
     */
    private static int getLoaderId() {
        // Ids come from a static counter starting at 5 and growing by one per request, so each
        // request gets its own id in the process. Access is not synchronized across instances.
        return loaderId++;
    }

// Interface

    /**
     * Used to process the cursor from the database
     */
    public interface Processor {
        /**
         * Process the cursor
         * @param cursor Your cursor to process.
         */
        void process(Cursor cursor);
    }

// Abstract Loader

    /**
     * Performs the actual query against the database.
     */
    public static abstract class Loader extends AsyncTaskLoader<Cursor> {

//============================================ FIELDS =============================================

        /**
         * Used to access the Database
         */
        private final Database database;

//================================================================================================
// Constructor
//================================================================================================

        protected Loader(Context context, Database database) {
            super(context);
            this.database = database;
        }

//================================================================================================
// Public API
//================================================================================================

        /**
         * The implementor will perform the actual load against the database.
         * @param database Used to access the database.
         * @return The cursor with the loaded data.
         */
        public abstract Cursor load(Database database);

//================================================================================================
// AsyncTaskLoader Override
//================================================================================================

        @Override public Cursor loadInBackground() {
            // A null context or database makes the load return null, which onLoadFinished then
            // logs and skips.
            if (getContext() == null) {
                Unilog.w(UnikeyLogTags.DATA_FAILURE, "Got a null context: could not load data!");
                return null;
            }
            else if (database == null) {
                Unilog.w(UnikeyLogTags.DATA_FAILURE, "Could not get an instance of the database!");
                return null;
            }

            return load(database);
        }
    }
}
