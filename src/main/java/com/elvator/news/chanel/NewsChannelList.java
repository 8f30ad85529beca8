/*
 * Builds a fixed, ordered catalogue of news columns when the class is first used, and exposes it
 * as one shared list. Entries are added in category groups, so columns of the same category sit
 * next to each other, and the list order is the order in which they are added. Each entry is a
 * NewsChannel whose URL template has one page placeholder. Readers take the column name and
 * category from each entry and the URL once a page number is chosen.
 */
package com.elvator.news.chanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目列表
 */
public final class NewsChannelList {

	/**
	 * The list is public, static and mutable, so every caller shares this one instance and any
	 * change made through it is seen everywhere. It is filled only by the static block below,
	 * which the JVM runs once before the class is first used.
	 */
	public static List<NewsChannel> channels = new ArrayList<>();

	static {

		// The constructor's arguments are category, then display name, then URL, while the fields
		// are assigned in a different order. The page query value is the literal %s, which the
		// caller must replace with a page number. %2C is a percent-encoded comma, so level=1%2C2
		// decodes to the list 1,2.
		channels.add(new NewsChannel("新闻中心", "国内",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=56261&col=56261&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("新闻中心", "国际",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=56262&col=56262&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("新闻中心", "社会",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=56264&col=56264&level=1%2C2&show_num=30&page=%s&act=more"));
		// This column uses a different path from its neighbours, and its level value is empty,
		// while the other news-centre entries send 1%2C2.
		channels.add(new NewsChannel("新闻中心", "评论",
				"https://interface.sina.cn/wap_api/col_data.d.html?col=56266&level=&show_num=30&page=%s&act=more"));

		// Entertainment columns use the same path and query layout as the news centre, with level
		// 1,2. Only the showcid and col values differ between them.
		channels.add(new NewsChannel("娱乐", "明星",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=34978&col=34978&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("娱乐", "电影",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=34979&col=34979&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("娱乐", "电视",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=34977&col=34977&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("娱乐", "综艺",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=171393&col=171393&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("娱乐", "音乐",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=34984&col=34984&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("娱乐", "红人",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=185782&col=185782&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("娱乐", "韩娱",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=35018&col=35018&level=1%2C2&show_num=30&page=%s&act=more"));

		// Finance columns send an empty level. Several of them send more than one col value, for
		// example 港股, whose col decodes to four comma-separated values while showcid stays a
		// single value.
		channels.add(new NewsChannel("财经", "股票",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=76524&col=76524&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("财经", "美股",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=76556&col=76556&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("财经", "港股",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=76526&col=76550%2C76552%2C76999%2C76528&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("财经", "基金",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=76568&col=76568&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("财经", "期货",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=76576&col=76578%2C76598%2C90638%2C76599%2C76587%2C76592%2C76594%2C76596&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("财经", "黄金",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=76613&col=76617%2C76626%2C90641%2C76616&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("财经", "外汇",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=76601&col=76601&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("财经", "银行",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=76653&col=76655%2C76656%2C77040%2C77041%2C77042%2C76657%2C76658&level=&show_num=30&page=%s&act=more"));

		// Sports columns send level=1%2C2%2C3, which decodes to 1,2,3. The exception is 综合, which
		// sends only 1,2. 中超 and NBA also join several col values.
		channels.add(new NewsChannel("体育", "NBA",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=74401&col=72340%2C185955%2C205144&level=1%2C2%2C3&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("体育", "英超",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=72264&col=72264&level=1%2C2%2C3&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("体育", "综合",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=69557&col=69557%2C193394%2C193393%2C193392%2C185957&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("体育", "中超",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=72134&col=57300%2C72134%2C200434%2C192611%2C185953&level=1%2C2%2C3&show_num=30&page=%s&act=more"));
		// Here, as in other entries, showcid and col carry different values. Entries do not
		// require the two to match.
		channels.add(new NewsChannel("体育", "CBA",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=72350&col=72641&level=1%2C2%2C3&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("体育", "西甲",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=72310&col=72310&level=1%2C2%2C3&show_num=30&page=%s&act=more"));

		// Military columns follow the standard path with level 1,2, except for the last entry in
		// this group.
		channels.add(new NewsChannel("军事", "中国",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=56268&col=56268&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("军事", "深度",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=65898&col=65898&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("军事", "军史",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=65899&col=65899&level=1%2C2&show_num=30&page=%s&act=more"));
		// This entry uses a different path and places its query keys in a different order. Its
		// show_num is 10, not the 30 that every other entry sends. Its page placeholder is the
		// last query value rather than being followed by act=more.
		channels.add(new NewsChannel("军事", "军迷圈",
				"https://interface.sina.cn/ent/feed.d.json?ch=jmqmil&col=jmqmil&act=more&show_num=10&page=%s"));

		// Technology columns use level 1,2. 创事纪 is the one entry in this group that sends an empty
		// level.
		channels.add(new NewsChannel("科技", "电信",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=38707&col=38707&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("科技", "互联网",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=38712&col=38713&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("科技", "创业",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=104957&col=101658&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("科技", "手机",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=56518&col=38731&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("科技", "苹果汇",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=38724&col=38724&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("科技", "数码",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=38741&col=38741&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("科技", "探索",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=38718&col=38718&level=1%2C2&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("科技", "创事纪",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=206650&col=206650&level=&show_num=30&page=%s&act=more"));

		// The 女性 category contains only this one column.
		channels.add(new NewsChannel("女性", "情感",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=12635&col=12658&level=1%2C2%2C3&show_num=30&page=%s&act=more"));

		// Fashion columns send level 1,2,3. 时装 joins two col values.
		channels.add(new NewsChannel("时尚", "时装",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=322&col=344%2C193215&level=1%2C2%2C3&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("时尚", "美容",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=321&col=327&level=1%2C2%2C3&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("时尚", "尚品",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=319&col=337&level=1%2C2%2C3&show_num=30&page=%s&act=more"));

		// Education columns all send an empty level. The first two entries have identical URLs, so
		// they return the same feed under different names.
		channels.add(new NewsChannel("教育", "中小学",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=78164&col=78176&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("教育", "高考",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=78164&col=78176&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("教育", "考研",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=78165&col=78184&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("教育", "商学院",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=78168&col=80526&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("教育", "外语",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=78167&col=78189&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("教育", "留学",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=78172&col=78202&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("教育", "国际学校",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=78171&col=78197&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("教育", "公务员",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=78166&col=97167&level=&show_num=30&page=%s&act=more"));

		// Each blog column joins its own col value with a second value, for example 95749 with
		// 226947.
		channels.add(new NewsChannel("博客", "名博",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=95749&col=95749%2C226947&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("博客", "两性",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=97225&col=97225%2C226943&level=&show_num=30&page=%s&act=more"));
		channels.add(new NewsChannel("博客", "八卦",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=97230&col=97230%2C226942&level=&show_num=30&page=%s&act=more"));

		// This is the final entry, so it sits last in the list and is the only column in the 星座
		// category.
		channels.add(new NewsChannel("星座", "命理",
				"https://interface.sina.cn/wap_api/layout_col.d.json?showcid=91153&col=91153&level=1%2C2%2C3&show_num=30&page=%s&act=more"));

	}
}
