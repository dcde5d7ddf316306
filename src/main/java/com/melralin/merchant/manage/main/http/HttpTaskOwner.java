package com.melralin.merchant.manage.main.http;

import cn.finalteam.okhttpfinal.e;

/**
 * http请求归属
 *
 */
public interface HttpTaskOwner extends e{
}
