package com.elvator.news.a;

import com.elvator.news.entity.BaseItem;
import com.elvator.news.entity.Pagination;

import java.util.List;

/**
 * Both arguments are null on failure, so check items before use.
 */
public interface ArticleCallback {
	/**
	 * 当文章被加载
	 * 
	 * @param items
	 *            文章数据列表
	 * @param pagination
	 *            分页信息
	 */
	void onArticlesLoaded(List<BaseItem> items, Pagination pagination);
}
