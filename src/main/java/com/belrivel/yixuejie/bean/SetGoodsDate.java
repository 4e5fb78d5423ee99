/*
 * Response with no fields beyond those of BaseResult.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

public class SetGoodsDate extends BaseResult {

}
