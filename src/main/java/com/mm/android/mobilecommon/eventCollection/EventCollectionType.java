package com.mm.android.mobilecommon.eventCollection;

/**
 * The kinds of user events the app marks for collection.
 */
public class EventCollectionType {

    public enum EventType {
        dm_home_preview
    }
}
