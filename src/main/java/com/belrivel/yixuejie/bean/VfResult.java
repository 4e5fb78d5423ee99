/*
 * Response model whose data object carries one integer code.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;
import com.google.gson.annotations.SerializedName;

public class VfResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Gson reads the JSON key code into this field. The Java name is codeX, so callers use
         * getCodeX while the payload says code.
         */
        @SerializedName("code")
        private int codeX;

        public int getCodeX() {
            return codeX;
        }

        public void setCodeX(int codeX) {
            this.codeX = codeX;
        }
    }
}
