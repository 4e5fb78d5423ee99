/*
 * Empty BaseResult subclass, the payload of success callbacks that need no data.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

public class NullResult extends BaseResult {

}
