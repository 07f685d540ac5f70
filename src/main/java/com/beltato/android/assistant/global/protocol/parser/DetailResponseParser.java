/*
 * Parses a detail response by passing it unchanged to AppListPageParser.parseAppPage, so it
 * returns the same AppListPage type and throws the same exceptions as that parser.
 */
package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.ServerException;

import org.json.JSONException;

/**
 * <b>功能描述 :</b> 详情数据解析, 交由应用列表页解析处理
 */
public final class DetailResponseParser {

	public static final AppListPage parseDetail(String response) throws ServerException, JSONException {
		return AppListPageParser.parseAppPage(response);
	}
}
