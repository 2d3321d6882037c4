package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An item of an adventure chapter or region page. The type picks its binder; localUniqueId tells
 * items apart for the whole run of the app, also when two are equal.
 */
public abstract class ChapterContentItemBase {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public Adventure.ItemType type;
    /** Where the item came from, for tracking (e.g. the article it belongs to). */
    public String source;
    /** Whether the item is covered by the premium lock when the chapter is locked. */
    public boolean addLockView;
    public final long localUniqueId = NEXT_ID.getAndIncrement();
}
