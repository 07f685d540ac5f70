package com.beltato.android.assistant.content.main.menu;

public enum MenuType {
    //登陆
    LOGIN,
    //首页
    MAIN_UI,
    //下载管理
    DOWNLOAD_MANAGE,
    //应用更新
    APP_UPDATE,
    //应用管理
    APP_MANAGE,
    //软件包管理
    PKG_MANAGE,
    //设置
    SETTINGS,
    //无
    NONE
}
