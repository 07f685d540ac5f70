// Stand-in for the outside feedback SDK's developer reply (com.umeng.fb.model.DevReply); the stand-in
// conversation never receives one.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {
    DevReply(String content, Date datetime) {
        super(content, datetime);
    }
}
