package com.pelnelix.ventures.tools.encrypt;

import java.util.Collections;
import java.util.Map;

/**
 * Headers every request to the news server carries: that its bodies go out encrypted
 * (EncryptInterceptor) and which client sends them.
 */
public class TMEncryptBean {
    public Map<String, String> getEncryptHeader() {
        return Collections.singletonMap("encrypt", "1");
    }

    public Map<String, String> getEncryptHeaderNew() {
        return Collections.singletonMap("from", "android");
    }
}
