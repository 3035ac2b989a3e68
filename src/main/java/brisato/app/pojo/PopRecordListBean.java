/*
 * Gson maps the data array onto Data rows of strings read through getters. isShowBottom is the
 * only field with a setter, so it is the one value changed after parsing.
 */
package brisato.app.pojo;

import java.util.List;

/**
 * Gson reply of WITHDRAW_RECORDS: withdrawal rows.
 */
public class PopRecordListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String bank;
        private String created;
        /**
         * amountcny and money are kept as separate strings, and no conversion between them happens
         * here.
         */
        private String amountcny;
        private String money;
        private String status;
        private String fee;
        private String id;
        private String acnumber;
        // 行是否展开（本地状态，服务器不发送）
        private boolean isShowBottom;

        /**
         * This is false for every parsed row that has no such key, since a boolean field starts as
         * false.
         */
        public boolean getIsShowBottom() {
            return isShowBottom;
        }

        public void setIsShowBottom(boolean isShowBottom) {
            this.isShowBottom = isShowBottom;
        }

        public String getBank() {
            return bank;
        }

        public String getCreated() {
            return created;
        }

        public String getAmountcny() {
            return amountcny;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getFee() {
            return fee;
        }

        public String getId() {
            return id;
        }

        public String getAcnumber() {
            return acnumber;
        }
    }
}
