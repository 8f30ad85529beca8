/*
 * Defines a fixed catalogue of extra news sources. Each constant carries three values set at
 * construction: a category id shared by every source in the same group, a display name, and an
 * interface number. The category id takes only the values 1, 3, 4, 10 and 15. The interface number
 * runs from 27 to 256 with no gaps or repeats, so it is the one value that singles out a constant
 * among the 230 declared. Callers read these values only through the three getters, and no shown
 * code changes them after the constructor runs.
 */
package com.elvator.news.entity;

/**
 * 说明：更多新闻来源枚举类，包含分类 id、名称和接口编号
 */
public enum NewsMoreTypeEnum {
	/**
	 * Category 1 holds six sources, numbered 27 to 32. Interface numbers rise by one with each
	 * constant in declaration order, so ordinal() plus 27 equals getInterfaceId() throughout. For
	 * example, NEWS_MH_XLW has ordinal 0 and number 27, and the last constant has ordinal 229 and
	 * number 256.
	 */
	NEWS_MH_XLW(1, "新浪网", 27), NEWS_MH_WYW(1, "网易网", 28), NEWS_MH_TX(1, "腾讯", 29), NEWS_MH_SH(1, "搜狐", 30),
	NEWS_MH_GMW(1, "光明网", 31), NEWS_MH_RMW(1, "人民网", 32),

	/**
	 * Category 3 is the largest group, numbered 33 to 217. Inserting a constant in the middle of
	 * the list shifts every later ordinal but no interface number, because those numbers are
	 * literals; the ordinal-plus-27 relation would then no longer hold.
	 */
	NEWS_BK_ZGJW(3, "中国军网", 33), NEWS_BK_ZGQNW(3, "中国青年网", 34), NEWS_BK_ZGFN(3, "中国妇女", 35),
	NEWS_BK_ZGJSW(3, "中国江苏网", 36), NEWS_BK_JDZX(3, "胶东在线", 37), NEWS_BK_CXW(3, "财新网", 38),
	NEWS_BK_HLJXWW(3, "黑龙江新闻网", 39), NEWS_BK_JRZG(3, "今日中国", 40), NEWS_BK_ZGRBW(3, "中国日报网", 41),
	NEWS_BK_ZGXZW(3, "中国西藏网", 42), NEWS_BK_BJZB(3, "北京周报", 43), NEWS_BK_WSBWZ(3, "卫生部网站", 44),
	NEWS_BK_ZGLDBZXWW(3, "中国劳动保障新闻网", 45), NEWS_BK_ZGSJB(3, "中国审计报", 46),
	NEWS_BK_ZGHJB(3, "中国环境报", 47), NEWS_BK_ZGZFW(3, "中国政府网", 48), NEWS_BK_NJDST(3, "南京电视台", 49),
	NEWS_BK_GDDST(3, "广东电视台", 50), NEWS_BK_HFRMGBDT(3, "合肥人民广播电台", 51),
	NEWS_BK_HBRMGBDT_1(3, "河北人民广播电台", 52), NEWS_BK_SXRB(3, "山西日报", 53), NEWS_BK_NJRB(3, "南京日报", 54),
	NEWS_BK_JXDST(3, "江西电视台", 55), NEWS_BK_ZGWXW(3, "中国网信网", 56), NEWS_BK_ZHGSSB(3, "中华工商时报", 57),
	NEWS_BK_XHS(3, "新华社", 58), NEWS_BK_QHRB(3, "青海日报", 59), NEWS_BK_ZGWMW(3, "中国文明网", 60),
	NEWS_BK_NCWB(3, "南昌晚报", 61), NEWS_BK_QLW(3, "齐鲁网", 62), NEWS_BK_XFRBW(3, "消费日报网", 63),
	/**
	 * An _1 suffix keeps identifiers distinct where the short forms collide. For example,
	 * NEWS_BK_FZRB_1 (福州日报, 64) and NEWS_BK_FZRB (法制日报, 151) share the base FZRB but are different
	 * sources with different numbers.
	 */
	NEWS_BK_FZRB_1(3, "福州日报", 64), NEWS_BK_SJZRB(3, "石家庄日报", 65), NEWS_BK_SJWHLWKPPD(3, "视界网（华龙网-宽频频道）", 66),
	NEWS_BK_ZGSDW(3, "中国山东网", 67), NEWS_BK_ZGFNB(3, "中国妇女报", 68), NEWS_BK_ZGJJJCB(3, "中国纪检监察报", 69),
	NEWS_BK_GJZX(3, "国际在线", 70), NEWS_BK_ZGW_1(3, "中国网", 71), NEWS_BK_YGW(3, "央广网", 72),
	NEWS_BK_ZQZX(3, "中青在线", 73), NEWS_BK_JJCKB(3, "经济参考报", 74), NEWS_BK_ZGJCW(3, "中国警察网", 75),
	NEWS_BK_ZGSS(3, "中国搜索", 76), NEWS_BK_JJRB(3, "经济日报", 77), NEWS_BK_QS(3, "求是", 78),
	NEWS_BK_BYT(3, "半月谈", 79), NEWS_BK_FZW(3, "法制网", 80), NEWS_BK_XHMRDX(3, "新华每日电讯", 81),
	NEWS_BK_ZGJYB(3, "中国教育报", 82), NEWS_BK_ZGZLB(3, "中国质量报", 83), NEWS_BK_JKB(3, "健康报", 84),
	NEWS_BK_ZGCJB(3, "中国财经报", 85), NEWS_BK_ZHEN(3, "中华儿女", 86), NEWS_BK_ZGMHW(3, "中国民航网", 87),
	NEWS_BK_ZGSW(3, "中国税网", 88), NEWS_BK_ZGWHW(3, "中国文化网", 89), NEWS_BK_ZGJTW(3, "中国交通网", 90),
	NEWS_BK_ZGSCJGB(3, "中国市场监管报", 91), NEWS_BK_CKXXW(3, "参考消息网", 92), NEWS_BK_ZGSWXWW(3, "中国商务新闻网", 93),
	NEWS_BK_ZJW(3, "长江网", 94), NEWS_BK_DHW(3, "大河网", 95), NEWS_BK_NBDST(3, "宁波电视台", 96),
	NEWS_BK_JSSGBDT(3, "江苏省广播电台", 97), NEWS_BK_FZDST(3, "福州电视台", 98), NEWS_BK_ZCRB(3, "长春日报", 99),
	NEWS_BK_HNRMGBDT_1(3, "河南人民广播电台", 100), NEWS_BK_JNDST(3, "济南电视台", 101), NEWS_BK_NCXWW(3, "南昌新闻网", 102),
	NEWS_BK_NJRMGBDT(3, "南京人民广播电台", 103), NEWS_BK_QDDST(3, "青岛电视台", 104), NEWS_BK_XHBYW(3, "新华报业网", 105),
	NEWS_BK_BBWZX(3, "北部湾在线", 106), NEWS_BK_ZSDST(3, "长沙电视台", 107), NEWS_BK_SYDST(3, "沈阳电视台", 108),
	NEWS_BK_DYW(3, "大洋网", 109), NEWS_BK_NHWHNXWW(3, "南海网（海南新闻网）", 110),
	NEWS_BK_HLJDST(3, "黑龙江电视台", 111), NEWS_BK_HEBDST(3, "哈尔滨电视台", 112), NEWS_BK_ZSWB(3, "长沙晚报", 113),
	NEWS_BK_HEBXWW(3, "哈尔滨新闻网", 114), NEWS_BK_NFKJB(3, "南方科技报", 115), NEWS_BK_HW(3, "红网", 116),
	NEWS_BK_TYWB(3, "太原晚报", 117), NEWS_BK_XMW(3, "新民网", 118), NEWS_BK_BJDST(3, "北京电视台", 119),
	NEWS_BK_HBXWW(3, "河北新闻网", 120), NEWS_BK_BGW(3, "北国网", 121), NEWS_BK_LNRMGBDT(3, "辽宁人民广播电台", 122),
	NEWS_BK_QDRMGBDT(3, "青岛人民广播电台", 123), NEWS_BK_SZXWW(3, "深圳新闻网", 124), NEWS_BK_HSZX(3, "华声在线", 125),
	NEWS_BK_JCW(3, "荆楚网", 126), NEWS_BK_QBW(3, "青报网", 127), NEWS_BK_SG(3, "上观", 128),
	NEWS_BK_NCDST(3, "南昌电视台", 129), NEWS_BK_ZGRMGHGGJFZHGGWYH(3, "中国人民共和国国家发展和改革委员会", 130),
	NEWS_BK_NMGDST(3, "内蒙古电视台", 131), NEWS_BK_QLWB(3, "齐鲁晚报", 132), NEWS_BK_WHRMGBDT(3, "武汉人民广播电台", 133),
	NEWS_BK_WHDST(3, "武汉电视台", 134), NEWS_BK_ZCW(3, "长城网", 135), NEWS_BK_HNRB_1(3, "河南日报", 136),
	NEWS_BK_ZGJXW(3, "中国江西网", 137), NEWS_BK_SWBWZ(3, "商务部网站", 138), NEWS_BK_LW(3, "鲁网", 139),
	NEWS_BK_DLXWW(3, "大连新闻网", 140), NEWS_BK_DNW(3, "东南网", 141), NEWS_BK_NMGXWW(3, "内蒙古新闻网", 142),
	NEWS_BK_FJRMGBDT(3, "福建人民广播电台", 143), NEWS_BK_HFZX(3, "合肥在线", 144),
	NEWS_BK_JNRMGBDT(3, "济南人民广播电台", 145), NEWS_BK_ZJZX(3, "浙江在线", 146), NEWS_BK_TJDST(3, "天津电视台", 147),
	NEWS_BK_NNDST(3, "南宁电视台", 148), NEWS_BK_ZJDST(3, "浙江电视台", 149), NEWS_BK_DNXWW(3, "东南新闻网", 150),
	NEWS_BK_FZRB(3, "法制日报", 151), NEWS_BK_ZGQW(3, "中国侨网", 152), NEWS_BK_YZWB(3, "扬子晚报", 153),
	NEWS_BK_TSW(3, "天山网", 154), NEWS_BK_ZQRB(3, "重庆日报", 155), NEWS_BK_XNDST(3, "西宁电视台", 156),
	NEWS_BK_CDSB(3, "成都商报", 157), NEWS_BK_GZDST(3, "贵州电视台", 158), NEWS_BK_QHDST(3, "青海电视台", 159),
	NEWS_BK_XBW(3, "西部网", 160), NEWS_BK_HLW(3, "华龙网", 161), NEWS_BK_JLDST(3, "吉林电视台", 162),
	NEWS_BK_DBXWW(3, "东北新闻网", 163), NEWS_BK_NXXWW(3, "宁夏新闻网", 164), NEWS_BK_SJZRMGBDT(3, "石家庄人民广播电台", 165),
	NEWS_BK_GSGBDYDSZT(3, "甘肃广播电影电视总台", 166), NEWS_BK_NXGBDSZT(3, "宁夏广播电视总台", 167),
	NEWS_BK_XJRB(3, "新疆日报", 168), NEWS_BK_YNRMGBDT(3, "云南人民广播电台", 169), NEWS_BK_ZGJLW(3, "中国吉林网", 170),
	NEWS_BK_GYDST(3, "贵阳电视台", 171), NEWS_BK_QLXWW(3, "千龙新闻网", 172), NEWS_BK_HKW(3, "海口网", 173),
	NEWS_BK_XJDST(3, "新疆电视台", 174), NEWS_BK_YCDST(3, "银川电视台", 175), NEWS_BK_YCXWW(3, "银川新闻网", 176),
	NEWS_BK_YW(3, "椰网", 177), NEWS_BK_ZGXZXWW(3, "中国西藏新闻网", 178), NEWS_BK_GSRB(3, "甘肃日报", 179),
	NEWS_BK_SJZDST(3, "石家庄电视台", 180), NEWS_BK_HNRB(3, "海南日报", 181), NEWS_BK_HHXWW(3, "黄河新闻网", 182),
	NEWS_BK_DJW_1(3, "党建网", 183), NEWS_BK_HHHTSDST(3, "呼和浩特市电视台", 184), NEWS_BK_SMRB(3, "厦门日报", 185),
	NEWS_BK_WLMQDST(3, "乌鲁木齐电视台", 186), NEWS_BK_JLRMGBDT(3, "吉林人民广播电台", 187),
	NEWS_BK_DLDST(3, "大连电视台", 188), NEWS_BK_ZGJJZK(3, "中国经济周刊", 189), NEWS_BK_ZGGSW(3, "中国甘肃网", 190),
	NEWS_BK_SCZX(3, "四川在线", 191), NEWS_BK_ZGSB(3, "中国商报", 192), NEWS_BK_XZDST(3, "西藏电视台", 193),
	NEWS_BK_ZGJJW(3, "中国经济网", 194), NEWS_BK_WLW(3, "未来网", 195), NEWS_BK_ZGTWW(3, "中国台湾网", 196),
	NEWS_BK_ZGXWZK(3, "中国新闻周刊", 197), NEWS_BK_ZGDLB(3, "中国电力报", 198), NEWS_BK_ZGW(3, "中工网", 199),
	NEWS_BK_ZGSLB(3, "中国水利报", 200), NEWS_BK_DBW(3, "东北网", 201), NEWS_BK_DJW(3, "大江网", 202),
	NEWS_BK_AHDST(3, "安徽电视台", 203), NEWS_BK_DZW(3, "大众网", 204), NEWS_BK_ZGNBW(3, "中国宁波网", 205),
	NEWS_BK_HNRMGBDT(3, "湖南人民广播电台", 206), NEWS_BK_JNRB(3, "济南日报", 207), NEWS_BK_ZGAHZX(3, "中国安徽在线", 208),
	NEWS_BK_BFW(3, "北方网", 209), NEWS_BK_HKGBDST(3, "海口广播电视台", 210), NEWS_BK_ZCRMGBDT(3, "长春人民广播电台", 211),
	NEWS_BK_QHXWW(3, "青海新闻网", 212), NEWS_BK_SDSB(3, "山东商报", 213), NEWS_BK_LZXWW(3, "兰州新闻网", 214),
	NEWS_BK_GRRB(3, "工人日报", 215), NEWS_BK_BJCB(3, "北京晨报", 216), NEWS_BK_HBRMGBDT(3, "湖北人民广播电台", 217),

	/**
	 * Category 4 holds thirteen sources, numbered 218 to 230.
	 */
	NEWS_ZL_KCH(4, "快传号", 218), NEWS_ZL_TTKB(4, "天天快报", 219), NEWS_ZL_YZH(4, "云掌号", 220),
	NEWS_ZL_DYH(4, "大鱼号", 221), NEWS_ZL_XCH(4, "携程号", 222), NEWS_ZL_DFH_1(4, "东方号", 223),
	NEWS_ZL_THSH(4, "同花顺号", 224), NEWS_ZL_SHH(4, "搜狐号", 225), NEWS_ZL_DFH(4, "大风号", 226),
	NEWS_ZL_WYH(4, "网易号", 227), NEWS_ZL_QEH(4, "企鹅号", 228), NEWS_ZL_BJH(4, "百家号", 229),
	NEWS_ZL_RMH(4, "人民号", 230),

	/**
	 * Category 10 holds twenty-five sources, numbered 231 to 255.
	 */
	NEWS_GJJG_ZGRMGHGGJFZHGGWYH(10, "中国人民共和国国家发展和改革委员会", 231),
	NEWS_GJJG_WJW(10, "卫健委", 232),
	NEWS_GJJG_GJMW(10, "国家民委", 233),
	NEWS_GJJG_GZW(10, "国资委", 234),
	NEWS_GJJG_WSBWZ(10, "卫生部网站", 235),
	NEWS_GJJG_YJGLB(10, "应急管理部", 236),
	NEWS_GJJG_TYJRSWB(10, "退役军人事务部", 237),
	NEWS_GJJG_GFB(10, "国防部", 238),
	NEWS_GJJG_STHJB(10, "生态环境部", 239),
	NEWS_GJJG_ZRZYB(10, "自然资源部", 240),
	NEWS_GJJG_WHHLYB(10, "文化和旅游部", 241),
	NEWS_GJJG_NYNCB(10, "农业农村部", 242),
	NEWS_GJJG_SLB(10, "水利部", 243),
	NEWS_GJJG_JTB(10, "交通部", 244),
	NEWS_GJJG_ZJB(10, "住建部", 245),
	NEWS_GJJG_RSB(10, "人社部", 246),
	NEWS_GJJG_SFB(10, "司法部", 247),
	NEWS_GJJG_MZB(10, "民政部", 248),
	NEWS_GJJG_GAB(10, "公安部", 249),
	NEWS_GJJG_KJB(10, "科技部", 250),
	NEWS_GJJG_JYB(10, "教育部", 251),
	NEWS_GJJG_WJB(10, "外交部", 252),
	NEWS_GJJG_SWB(10, "商务部", 253),
	NEWS_GJJG_CZB(10, "财政部", 254),
	NEWS_GJJG_YX(10, "央行", 255),

	/**
	 * Category 15 has a single source, number 256. The semicolon that follows closes the constant
	 * list and must stay before the fields and constructor.
	 */
	NEWS_XXQG_XXQG(15, "学习强国", 256)
	;

	/**
	 * Category id; many constants share it, so it cannot identify a source by itself.
	 */
	private int id;
	/**
	 * Display name of the source; it is not unique across categories.
	 */
	private String name;
	/**
	 * Interface number, unique to each constant and consecutive from 27 through 256.
	 */
	private int interfaceId;

	/**
	 * Runs once per constant when the enum class initialises, and only copies its three arguments
	 * into the fields.
	 */
	NewsMoreTypeEnum(int id, String name, int interfaceId) {
		this.id = id;
		this.name = name;
		this.interfaceId = interfaceId;
	}

	/**
	 * Returns the category id, which is always 1, 3, 4, 10 or 15 for the declared constants.
	 */
	public final int getId() {
		return id;
	}

	/**
	 * Returns the interface number, the only value here that differs for every constant.
	 */
	public final int getInterfaceId() {
		return interfaceId;
	}

	/**
	 * Returns the display name, which two constants may share.
	 */
	public final String getName() {
		return name;
	}

}
