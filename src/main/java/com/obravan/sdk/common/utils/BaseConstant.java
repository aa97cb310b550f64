/*
 * Holds the string constants shared across the SDK: short keys, channel prefixes, channel
 * identifiers and two final keys. As interface fields they are implicitly public, static and
 * final, and classes reach them as BaseConstant.NAME or unqualified by implementing the interface.
 * Each is a compile-time constant, so its value is copied into every class that uses it, and
 * changing a value means recompiling those classes as well as this one.
 */
package com.obravan.sdk.common.utils;

public interface BaseConstant {
	
	/**
	 * These five keys share the "t_" start, which keeps them apart from the unprefixed keys that
	 * follow, such as "uid" for UID.
	 */
	String THIRD_UID = "t_uid";
    String THIRD_UNAME = "t_uname";
    String THIRD_UNICK = "t_unick";
    String THIRD_UAVATAR = "t_uavatar";
    String THIRD_USEX = "t_usex";
    
	/**
	 * Several keys are only one or two characters, such as "u" and "rc". A new key with the same
	 * text as an existing one could not be told apart from it when both are used as map keys.
	 */
	String IS_REG = "isreg";
	String USERNAME = "u";
	String UID = "uid";
	String RESULT_CODE = "rc";
	String DATA = "data";
	String ACCESSTOKEN = "access_token";
	String REFRESHTOKEN = "refresh_token";
	String ORDERNO = "oid";
	String ALIPAY_PARAM = "ap";
	
	/**
	 * Like every field here, it needs no modifiers to be a public static constant.
	 */
	String GAME_CONFIG = "config";
	
	/**
	 * The explicit final is redundant on interface fields, so these behave exactly like the keys
	 * above. The prefixes are kept as strings, so they are matched as text, for example with
	 * startsWith, never as numbers.
	 */
	final String BASE_CHANNEL_PREFIX = "18";
	final String WO_CHANNEL_PREFIX = "12";
	final String EGAME_CHANNEL_PREFIX = "13";
	/**
	 * These two prefixes have no "_a" ending, unlike the full identifiers below.
	 */
	final String TIANYI_CPS_CHANNEL_ID_PREFIX = "tyc";
	final String TIANYI_KX_CPS_CHANNEL_ID_PREFIX = "tkxc";
	/**
	 * From here to the last two keys, every value ends in "_a", which sets full channel
	 * identifiers apart from the shorter prefixes.
	 */
	final String QH360_CHANNEL_ID = "360_a";
	final String MMY_CHANNEL_ID = "mmy_a";
	final String PYW_CHANNEL_ID = "pyw_a";
	final String SOHU_CHANNEL_ID = "sohu_a";
	final String TKX_HUAWEI_CHANNEL_ID = "tkxhw_a";
	final String TKX_VIVO_CHANNEL_ID = "tkxv_a";
	final String TIANYI_KX_XLJ_CHANNEL_ID_PREFIX = "tkxxlj_a";
	final String TKX_PYW_CHANNEL_ID = "tkxpyw_a";
	final String TIANYI_MEIZU_CHANNEL_ID = "tymz_a";
	final String TIANYI_WDJ_CHANNEL_ID = "tywdj_a";
	final String TIANYI_UC_CHANNEL_ID = "tyuc_a";
	
	/**
	 * Every value in this block starts with "bw", so a text test on that start matches all of
	 * them.
	 */
	final String BW_XSR_OPPO_CHANNEL_ID = "bwxsro_a";
	final String BW_MI_CHANNEL_ID = "bwmi_a";
	final String BW_QQ_YYB_CHANNEL_ID = "bwxsrq1_a";
	final String BW_QQ_GJ_CHANNEL_ID = "bwxsrq2_a";
	final String BW_QQ_BROWSER_CHANNEL_ID = "bwxsrq3_a";
	final String BW_QQ_APPMARKET_CHANNEL_ID = "bwxsrq4_a";
	final String BW_QQ_GAMECENTER_CHANNEL_ID = "bwxsrq5_a";
	final String BW_BAIDU_DK_CHANNEL_ID = "bwxsrb1_a";
	final String BW_BAIDU_91_CHANNEL_ID = "bwxsrb3_a";
	final String BW_BAIDU_BY_CHANNEL_ID = "bwxsrb2_a";
	final String BW_BAIDU_TB_CHANNEL_ID = "bwxsrb4_a";
	final String BW_HUAWEI_CHANNEL_ID = "bwhw_a";
	final String BW_COOLPAD_CHANNEL_ID = "bwkp_a";
	final String BW_NUBIA_CHANNEL_ID = "bwnba_a";
	final String BW_VIVO_CHANNEL_ID = "bwvivo_a";
	
	final String RYQPS_CHANNEL_ID = "ryqps_a";
	final String BW_SDB_360_CHANNEL_ID = "bwsdb360_a";

	final String HDQ_VIVO_CHANNEL_ID = "hdqv_a";
	final String HDQ_MI_CHANNEL_ID = "hdqmi_a";
	final String HDQ_BAIDU_1_CHANNEL_ID = "hdqb1_a";
	final String HDQ_BAIDU_2_CHANNEL_ID = "hdqb2_a";
	final String HDQ_OPPO_CHANNEL_ID = "hdqo_a";

	final String CLZR_OPPO_CHANNEL_ID = "clzro_a";
	final String CLZR_MI_CHANNEL_ID = "clzrmi_a";
    /**
     * The value starts with "clzr" like the two entries above it, not with the letters of its own
     * name, so grouping by value differs from grouping by name.
     */
    final String ZRDJ_VIVO_CHANNEL_ID = "clzrv2_a";

    final String HDQ_HUAWEI_CHANNEL_ID = "hdqhw_a";
	final String HDQ_FYDW_HUAWEI_CHANNEL_ID = "hdqfyhw_a";

	final String CL_UC_CHANNEL_ID = "clhluc_a";
	
	/**
	 * These values share the "og" start with the blocks that follow, and those blocks also use
	 * "ogdj", "ogxhl" and "oglz" starts.
	 */
	final String OG_QN_CHANNEL_ID = "ogttqn_a";
	final String OG_DJ_VIVO_CHANNEL_ID = "ogdjv_a";
	final String OG_DJ_VIVO_YOUHUA_CHANNEL_ID = "ogdjvy_a";

	final String OG_SOHU_CHANNEL_ID = "ogttsh_a";
	final String OG_UNICOM_CHANNEL_ID = "ogttunicom_a";
	final String OG_QQ_YYB_CHANNEL_ID = "ogttq1_a";
	final String OG_ALIYUN_CHANNEL_ID = "ogttalos_a";
	final String OG_360_CLASSIC_CHANNEL_ID = "ogdj360c_a";
	final String OG_QQ_GJ_CHANNEL_ID = "ogttq2_a";
	final String OG_SUOLAN_CHANNEL_ID = "ogttsl_a";
	final String OG_COOLPAD_CHANNEL_ID = "ogttkp_a";
	final String OG_FOX_CHANNEL_ID = "ogttfox_a";
	final String OG_QQ_LLQ_CHANNEL_ID = "ogttq3_a";
	
	final String OG_VIVO_CHANNEL_ID = "ogxhlv_a";
	final String OG_OPPO_CHANNEL_ID = "ogdjo_a";
	final String OG_OPPO_YOUHUA_CHANNEL_ID = "ogdjoy_a";
	final String OG_CGB_CHANNEL_ID = "ogdj360g_a";
	final String OG_KK_CHANNEL_ID = "ogdjkk_a";
	final String OG_MI_CHANNEL_ID = "ogdjbmi_a";
	final String OG_ANZHI_CHANNEL_ID = "ogdjaz_a";
	final String OG_HUAWEI_CHANNEL_ID = "ogdjhw_a";
	final String OG_WDJ_CHANNEL_ID = "ogdjwdj_a";
	final String OG_SOUGOU_CHANNEL_ID = "ogdjsg_a";
	final String OG_YOUKU_CHANNEL_ID = "ogdjyk_a";
	final String OG_KD_CHANNEL_ID = "ogxhlkd_a";
	final String OGDJ_UC_CHANNEL_ID = "ogdjuc_a";

	final String OURGAME_BAIDU_DK_CHANNEL_ID = "ogdjb1_a";
	final String OURGAME_BAIDU_BY_CHANNEL_ID = "ogdjb2_a";
	final String OURGAME_BAIDU_91_CHANNEL_ID = "ogdjb3_a";
	final String OURGAME_BAIDU_TB_CHANNEL_ID = "ogdjb4_a";
	/**
	 * This holds the same "ogdjhw_a" as OG_HUAWEI_CHANNEL_ID, so an equality test on the value
	 * matches both names. A string switch cannot list both constants as separate cases, since
	 * duplicate case labels do not compile.
	 */
	final String OURGAME_HUAWEI_CHANNEL_ID = "ogdjhw_a";
	final String OURGAME_MEIZU_CHANNEL_ID = "ogdjmz_a";

	final String PDJ_AYX_CHANNEL_ID = "pdjayx_a";
	final String LS_CHANNEL_ID = "ls_a";
	final String LSDDZ_CHANNEL_ID = "lsddz_a";
	final String OG_LZDDZ_BBG_CHANNEL_ID = "oglzbbg_a";
	final String OG_LZDDZ_DANGLE_CHANNEL_ID = "oglzdl_a";
	final String OG_LZDDZ_SUOLAN_CHANNEL_ID = "oglzsl_a";
    final String OGLZ_UC_CHANNEL_ID = "oglzuc_a";

    final String HY_VIVO_CHANNEL_ID = "hyjjv_a";
	final String HY_MI_CHANNEL_ID = "hyjjmi_a";
	final String HY_HUAWEI_CHANNEL_ID = "hyjjhw_a";
	final String HY_OPPO_CHANNEL_ID = "hyjjo_a";
	final String HY_NOKIA_CHANNEL_ID = "hyjjnokia_a";

	/**
	 * A lone entry; its value follows the shared "_a" ending like the rest.
	 */
	final String NGH_KUAIYA_CHANNEL_ID = "nghky_a";

	/**
	 * Most values in this block start with "pld", but OPPO_PLD_KL_CHANNEL_ID holds "pklo_a", so a
	 * test on that start leaves it out.
	 */
	final String PLD_DT_CHANNEL_ID = "plddt_a";
	final String PLD_BAIDU_DK_CHANNEL_ID = "pldb3_a";
	final String PLD_BAIDU_91_CHANNEL_ID = "pldb1_a";
	final String PLD_BAIDU_BY_CHANNEL_ID = "pldb2_a";
	final String PLD_BAIDU_TB_CHANNEL_ID = "pldb4_a";
	final String PLD_360_CHANNEL_ID = "pld360_a";
	final String PLD_LENOVO_CHANNEL_ID = "pldlx_a";
    final String PLD_TTVOICE_CHANNEL_ID = "pldttv_a";
    final String PLD_WDJ_CHANNEL_ID = "pldw_a";
    final String PLD_HTC_CHANNEL_ID = "pldhtc_a";
    final String PLD_PYW_CHANNEL_ID = "pldpyw_a";
    final String PLD_VIVO_CHANNEL_ID = "pldv_a";
    final String PLD_NUBIA_CHANNEL_ID = "pldnba_a";
    final String PLD_TCL_CHANNEL_ID = "pldtcl_a";
    final String PLD_MI_CHANNEL_ID = "pldmi_a";
    final String PLD_HUAWEI_CHANNEL_ID = "pldhw_a";
    final String PLD_BSJ_CHANNEL_ID = "pldbsj_a";
    final String OPPO_PLD_HL_CHANNEL_ID = "pldo_a";
    final String OPPO_PLD_KL_CHANNEL_ID = "pklo_a";
	final String OG_YOUYI1_CHANNEL_ID = "oglzyy1_a";
	final String OG_YOUYI2_CHANNEL_ID = "oglzyy2_a";

	/**
	 * The "ty" start of these values is also the start of the "tyc" prefix and of other
	 * identifiers above, so a test on "ty" alone matches more than this block.
	 */
	final String TY_QN_CHANNEL_ID = "tyqn_a";
	final String TY_KUYU_CHANNEL_ID = "tyky_a";
	final String TY_KUGOU_CHANNEL_ID = "tykg_a";
	final String TY_HUAWEI_CHANNEL_ID = "tyhw_a";
	final String TY_JS_CHANNEL_ID = "tyjs_a";
	final String TY_2345_CHANNEL_ID = "ty2345_a";

	final String TKX_2345_CHANNEL_ID = "tkx2345_a";
    final String CLLW_OPPO_CHANNEL_ID = "cllwo_a";
    final String CLLW_MI_CHANNEL_ID = "cllwmi_a";
    final String CLLW_VIVO_CHANNEL_ID = "cllwv_a";
    final String CLLW_HISENSE_CHANNEL_ID = "cllwhx_a";
    final String CLLW_COOLPAD_CHANNEL_ID = "cllwkp_a";

    final String HM_QUICK_CHANNEL_ID = "hmq_a";

	/**
	 * Most values in this block start with "lxxsr"; the last two use "lxlb" and "lxpptv", and
	 * LENOVO_CHANNEL_ID further down holds "lx_a".
	 */
	final String LX_QQ_YYB_CHANNEL_ID = "lxxsrq1_a";
	final String LX_QQ_GJ_CHANNEL_ID = "lxxsrq2_a";
	final String LX_QQ_LLQ_CHANNEL_ID = "lxxsrq3_a";
	final String LX_HUAWEI_CHANNEL_ID = "lxxsrhw_a";
	final String LX_VIVO_CHANNEL_ID = "lxxsrv_a";
	final String LX_LIAOBEI_CHANNEL_ID = "lxlb_a";
	final String LX_PPTV_CHANNEL_ID = "lxpptv_a";

	final String YC_QH360_CHANNEL_ID = "ycxsr360_a";

	/**
	 * The shortest identifiers in the file, such as "b1_a" and "hw_a", are kept distinct from the
	 * longer prefixed ones by their exact text.
	 */
	final String HUAWEI_CHANNEL_ID = "hw_a";
	final String MI_CHANNEL_ID = "miol_a";
	final String LENOVO_CHANNEL_ID = "lx_a";
	final String OPPO_CHANNEL_ID = "oppo_a";
	final String BAIDUONLINE_CHANNEL_ID = "bdo_a";
	final String BAIDU_DK_CHANNEL_ID = "b3_a";
	final String BAIDU_TB_CHANNEL_ID = "b4_a";
	final String BAIDU_91_CHANNEL_ID = "b1_a";
	final String BAIDU_BY_CHANNEL_ID = "b2_a";
	final String TENCENT_CHANNEL_ID = "tx_a";
	final String KUWO_CHANNEL_ID = "kuwo_a";	// 酷我
	final String TUYOO_CHANNEL_ID = "tuyoo_a";	// Tuyoo
	final String JINLI_CHANNEL_ID = "jinli_a";
	final String LX_VANPLAY_CHANNEL_ID = "lxvp_a";
	/**
	 * A Java name cannot begin with a digit, so the name starts with a letter while its value
	 * begins with the digits.
	 */
	final String M4399_CHANNEL_ID = "4399_a";

	/**
	 * Unlike the identifiers above, these two keys do not end in "_a", and "token" is an ordinary
	 * word key.
	 */
	final String QQ_MIDAS_URL_PARAM = "url_params";
	final String QQ_MIDAS_TOKEN = "token";

}
