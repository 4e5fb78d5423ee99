/*
 * Adds nothing to BaseResult, so only the base response part is kept.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

public class DeleteGoods extends BaseResult {

}
