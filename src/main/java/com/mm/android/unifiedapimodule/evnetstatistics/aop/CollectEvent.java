package com.mm.android.unifiedapimodule.evnetstatistics.aop;

import com.mm.android.mobilecommon.eventCollection.EventCollectionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose call is a user event of the given type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CollectEvent {
    EventCollectionType.EventType type();
}
