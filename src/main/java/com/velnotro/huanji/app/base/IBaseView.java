package com.velnotro.huanji.app.base;

/**
 * 所有view接口的基类
 */

public interface IBaseView {

}
