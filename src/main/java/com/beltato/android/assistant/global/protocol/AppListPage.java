/*
 * One page of an app listing: paging counts plus the AppInfo list from AppListPageParser.
 */
package com.beltato.android.assistant.global.protocol;

import java.util.List;

public final class AppListPage {

    public int pageIndex;

    public int pageSize;

    public int total;

    public List apps;
}
