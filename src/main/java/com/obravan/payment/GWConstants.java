package com.obravan.payment;

/**
 * The type Gw constants.
 */
public class GWConstants {
    /**
     * The Mobilemm gw.
     */
// mobilemm pay gateway
    public final static int GW_YDMM = 1;
    /**
     * The Gw wo.
     */
    public final static int GW_WO = 2;
    /**
     * The Gw egame.
     */
    public final static int GW_EGAME = 3;
    /**
     * The Gw ourgame.
     */
    public final static int GW_OURGAME = 4;
    /**
     * The Gw tuyoo.
     */
    public final static int GW_TUYOO = 5;
    /**
     * Sky gateway
     */
    public final static int GW_SKY = 6;
    /**
     * Ourgame sms gw.
     */
    public final static int GW_OURGAME_SMS = 7;
    /**
     * Mobilemm base gw.
     */
    public final static int GW_YDBASE = 8;
    /**
     * The Gw alipay.
     */
    public final static int GW_ALIPAY = 9;
    /**
     * The Gw umpay.
     */
    public final static int GW_UMPAY = 11;
    /**
     * The Gw jihui.
     */
// gateway ids
    public final static int GW_JIHUI = 12;
    /**
     * The Gw uepay.
     */
    public final static int GW_UEPAY = 13;
    /**
     * The Gw jinli.
     */
    public final static int GW_JINLI = 31;
    /**
     * The Gw mi.
     */
    public final static int GW_MI = 32;
    /**
     * The Gw huawei.
     */
    public final static int GW_HUAWEI = 33;
    /**
     * The Gw baidu.
     */
    public final static int GW_BAIDU = 35;
    /**
     * The Gw qh 360.
     */
    public final static int GW_QH360 = 36;
    /**
     * The Gw oppo.
     */
    public final static int GW_OPPO = 37;
    /**
     * The Gw lenovo.
     */
    public final static int GW_LENOVO = 38;
    /**
     * The Gw ipay.
     */
    public final static int GW_IPAY = 39;
    /**
     * The Gw weixin.
     */
    public final static int GW_WEIXIN = 21;
    /**
     * The Gw aliwexin.
     */
    public final static int GW_ALIWEXIN = 22;
    /**
     * The Gw swift.
     */
    public final static int GW_SWIFT = 23;

    /**
     * The Gw 4399.
     */
    public final static int GW_4399 = 51;
    /**
     * The Gw tianyi.
     */
    public final static int GW_TIANYI = 52;
    /**
     * The Gw coolpad.
     */
    public final static int GW_COOLPAD = 53;
    /**
     * The Gw lenovo pay.
     */
    public final static int GW_LENOVO_PAY = 55;
    /**
     * The Gw oppo single.
     */
    public final static int GW_OPPO_SINGLE = 56;
    /**
     * The Gw zhuoyi.
     */
    public final static int GW_ZHUOYI = 57;
    /**
     * The Gw wandoujia.
     */
    public final static int GW_WANDOUJIA = 58;
    /**
     * The Gw meizu.
     */
    public final static int GW_MEIZU = 59;
    /**
     * The Gw uc.
     */
    public final static int GW_UC = 60;
    /**
     * The Gw vivo.
     */
    public final static int GW_VIVO = 61;
    /**
     * The Gw yyh.
     */
    public final static int GW_YYH = 62;
    /**
     * The Gw leshi.
     */
    public final static int GW_LESHI = 63;
    /**
     * The Gw ucsingle.
     */
    public final static int GW_UCSINGLE = 64;
    /**
     * The Gw dangle.
     */
    public final static int GW_DANGLE = 65;
    /**
     * The Gw meizu offline.
     */
    public final static int GW_MEIZU_OFFLINE = 66;
    /**
     * The Gw youku offline.
     */
    public final static int GW_YOUKU_OFFLINE = 67;
    /**
     * The Gw pyw.
     */
    public final static int GW_PYW = 68;
    /**
     * The Gw zwmobi.
     */
    public final static int GW_ZWMOBI = 69;
    /**
     * The Gw jimmey.
     */
    public final static int GW_JIMMEY = 70;

    /**
     * The Gw benshouji.
     */
    public final static int GW_BENSHOUJI = 71;
    /**
     * The Gw litian.
     */
    public final static int GW_LITIAN = 72;
    /**
     * The Gw datu.
     */
    public final static int GW_DATU = 73;
    /**
     * The Gw nubia.
     */
    public final static int GW_NUBIA = 74;
    /**
     * The Gw qq.
     */
    public final static int GW_QQ = 75;
    /**
     * The Gw kuaiya.
     */
    public final static int GW_KUAIYA = 76;
    /**
     * The Gw quick.
     */
    public final static int GW_QUICK = 77;

    /**
     * The Gw samsung.
     */
    public final static int GW_SAMSUNG = 78;

    /**
     * The Gw papa.
     */
    public final static int GW_PAPA = 79;
    /**
     * The Gw ipaynow.
     */
    public final static int GW_IPAYNOW = 80;
    /**
     * The Gw wifikey.
     */
    public final static int GW_WIFIKEY = 81;

    /**
     * The Gw oacggame.
     */
    public final static int GW_OACGGAME = 82;
    /**
     * The Gw mopotepay.
     */
    public final static int GW_MOPOTEPAY = 83;
    /**
     * The Gw htc.
     */
    public final static int GW_HTC = 84;
    /**
     * The Gw dreampay.
     */
    public final static int GW_DREAMPAY = 85;
    /**
     * The Gw dnpay.
     */
    public final static int GW_DNPAY = 86;
    /**
     * The Gw ayx.
     */
    public final static int GW_AYX = 87;
    /**
     * The Gw tcl.
     */
    public final static int GW_TCL = 88;
    /**
     * The Gw mt.
     */
    public final static int GW_MT = 89;
    /**
     * The Gw wy.
     */
    public final static int GW_WY = 90;
    /**
     * The Gw leplay.
     */
    public final static int GW_LEPLAY = 91;
    /**
     * The Gw oro.
     */
    public final static int GW_ORO = 92;
    /**
     * The Gw ourgame v2.
     */
    public final static int GW_OURGAME_V2 = 93;
    /**
     * The Gw iappay.
     */
    public final static int GW_IAPPAY = 94;
    /**
     * The Gw vivo online.
     */
    public final static int GW_VIVO_ONLINE = 95;
    /**
     * The Gw anzhi.
     */
    public final static int GW_ANZHI = 96;
    /**
     * The Gw hisense.
     */
    public final static int GW_HISENSE = 97;
    /**
     * The Gw ourgame migu.
     */
    public final static int GW_OURGAME_MIGU = 98;
    /**
     * The Gw youyi.
     */
    public final static int GW_YOUYI = 99;
    /**
     * The Gw pptv.
     */
    public final static int GW_PPTV = 100;
    /**
     * The Gw ttvoice.
     */
    public final static int GW_TTVOICE = 101;
    /**
     * The Gw vanplay.
     */
    public final static int GW_VANPLAY = 102;
    /**
     * The Gw pld.
     */
    public final static int GW_PLD = 103;
    /**
     * The Gw sogou.
     */
    public final static int GW_SOUGOU = 104;

    /**
     * The Success.
     */
    public final static int SUCCESS = 1;

    /**
     * The Cancel.
     */
    public final static int CANCEL = 2;

    /**
     * The Fail.
     */
    public final static int FAIL = 3;

    /**
     * The Session expired.
     */
    public final static int SESSION_EXPIRED = 4;

    /**
     * The Processing.
     */
    public final static int PROCESSING = 5;

    /**
     * The Unknown.
     */
    public final static int UNKNOWN = -3;
}
