package com.elvator.common;

/**
 * Base of the data rows whose subclasses give their own item, description and spoken text.
 */
public abstract class AbstractListItem extends ListItem {
}
