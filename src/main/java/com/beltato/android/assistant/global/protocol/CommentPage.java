package com.beltato.android.assistant.global.protocol;

import java.util.List;

/**
 * Filled by CommentPageParser; after a successful parse, comments is a list of CommentItem objects
 * and is never null.
 */
public final class CommentPage {
    public int total;

    public int pageIndex;

    public int pageSize;

    public List comments;
}
