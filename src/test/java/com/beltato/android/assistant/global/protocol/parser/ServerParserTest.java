package com.beltato.android.assistant.global.protocol.parser;

import static org.junit.Assert.assertEquals;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.appcenter.bean.AppPageGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

import server.AppStoreServer;

/** The home page's recommended list, fetched from the stand-in server and read by the app's own parser. */
public class ServerParserTest {

    @Test
    public void indexListParsesIntoApps() throws Exception {
        AppStoreServer server = AppStoreServer.start(0);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/MoblieApiV2/GetIndexList").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write("PageIndex=0&PageSize=30&Enc_String=0".getBytes("UTF-8"));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) body.write(b);

            AppPageGroup page = MainPageParser.parseMainPage(body.toString("UTF-8"));

            assertEquals(30, page.getItems().size());
            assertEquals("Dragon Realm Online", ((AppInfo) page.getItems().get(0)).getAppName());
            assertEquals("Comic Corner", ((AppInfo) page.getItems().get(29)).getAppName());
            assertEquals(3, page.getHeaders().size());
        } finally {
            server.stop();
        }
    }
}
