/*
 * Keeps the release cache mode but fixes the host and ignores the huanji.host property.
 */
package com.velnotro.huanji.http.yuming;

/**
 *    desc   : 测试域名配置
 */
public class TestServer extends ReleaseServer {

    @Override
    public String getHost() {
        return "http://api.example/resource-api/api/";  //可以配置test服务器地址
    }
}
