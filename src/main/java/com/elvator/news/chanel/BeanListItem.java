package com.elvator.news.chanel;

import com.elvator.common.ListItem;

/**
 * A data row: the shown text, an optional description and the object it stands for (a url, a
 * PartItem, a BaseItem or a NewsMoreTypeEnum, cast back by whoever handles the click).
 */
public class BeanListItem extends ListItem {
	private String item;
	private String description;
	private Object entity;

	public BeanListItem(String item, Object entity) {
		this(item, null, entity);
	}

	public BeanListItem(String item, String description, Object entity) {
		this.item = item;
		this.description = description;
		this.entity = entity;
	}

	public Object getEntity() {
		return entity;
	}

	@Override
	public String getItem() {
		return item;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
