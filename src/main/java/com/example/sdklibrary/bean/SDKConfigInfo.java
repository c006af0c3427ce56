/*
 * Holds a configuration response: a success flag, a code, a message, and a DataBean whose
 * CaptchaBean carries two text values, reg and sms. Each level is a plain mutable holder with a
 * getter and setter per field. Each level also overrides toString, so the whole tree prints as one
 * nested line.
 */
package com.example.sdklibrary.bean;

public class SDKConfigInfo {

    /**
     * Starts false and changes only through setSuccess. Nothing here derives it from code.
     */
    private boolean isSuccess=false;
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        // Concatenation calls data's toString, which calls captcha's. A full instance prints as
        // SDKConfigInfo{isSuccess=true, code=0, message='ok',
        // data=DataBean{captcha=CaptchaBean{reg='a', sms='b'}}}. A null data or captcha prints as
        // null and throws no exception.
        return "SDKConfigInfo{" +
                "isSuccess=" + isSuccess +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private CaptchaBean captcha;

        public CaptchaBean getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaBean captcha) {
            this.captcha = captcha;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "captcha=" + captcha +
                    '}';
        }

        public static class CaptchaBean {

            private String reg;
            private String sms;

            public String getReg() {
                return reg;
            }

            public String getSms() {
                return sms;
            }

            public void setReg(String reg) {
                this.reg = reg;
            }

            public void setSms(String sms) {
                this.sms = sms;
            }

            @Override
            public String toString() {
                return "CaptchaBean{" +
                        "reg='" + reg + '\'' +
                        ", sms='" + sms + '\'' +
                        '}';
            }
        }
    }
}
