/*
 * Holder that AppCenterParser fills with three untyped lists plus the page index and total from
 * the response.
 */
package com.beltato.android.assistant.global.protocol.parser;

import java.util.List;

public class AppCenterPage
{
    public List rankList; // 排行榜
    public List recommendList; // 编辑推荐
    public List appTypeList; // 应用种类
    
    public int pageIndex;
    public int total;
}
