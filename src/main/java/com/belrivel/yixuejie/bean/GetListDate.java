package com.belrivel.yixuejie.bean;

/**
 * Today's gift income: the same shape as SellListDate, one row per gift.
 */
public class GetListDate extends SellListDate {
}
