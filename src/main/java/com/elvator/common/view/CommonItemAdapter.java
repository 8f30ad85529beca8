/*
 * Binds a list of ListItemData to rows of five layouts. getItemViewType picks the layout for each
 * position from whether the item has a second description, an icon or a description. getView
 * reuses a recycled row only when its ViewHolder carries the same type, and otherwise inflates the
 * layout for that type. It then fills the background, title, descriptions and icon, using the
 * ListItemData defaults whenever the item returns null. The type number is stepped down as parts
 * are filled, so each type reaches only the steps its layout needs.
 */
package com.elvator.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.common.ResDrawableIds;
import com.elvator.common.ResIds;

import java.util.List;

public final class CommonItemAdapter extends ListAdapterBase
{
  /**
   * May be null, in which case getCount reports 0 and getView returns convertView untouched.
   */
  protected List<? extends ListItemData> items = null;
  protected LayoutInflater inflater = null;
  private Context context = null;
  /**
   * Indexed by the view type 0 to 4 from getItemViewType, so this order must follow that numbering
   * and the count of 5 in getViewTypeCount.
   */
  protected static final int[] LAYOUT_IDS = { ResIds.listItemTitle, ResIds.listItemTitleIcon, ResIds.listItemTitleDesc, ResIds.listItemTitleDescIcon, ResIds.listItemTwoDesc };

  /**
   * Sets the size in pixels and the colour, and returns the style the view had before, read from
   * getTextSize in pixels and the default text colour. If either argument is null, nothing changes
   * and null is returned.
   */
  private static TextStyle applyFont(TextView view, TextStyle style)
  {
    TextStyle previous = null;
    if ((view != null) && (style != null))
    {
      float size = view.getTextSize();
      int color = view.getTextColors().getDefaultColor();
      previous = new TextStyle(size, color);
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.size);
      view.setTextColor(style.color);
    }
    return previous;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A position at or past the count returns convertView as passed, which may be null.
    if (getCount() > position)
    {
      ViewHolder holder = null;
      ListItemData item = this.items.get(position);
      int i = getItemViewType(position);
      boolean inflate = true;
      if (convertView != null)
      {
        holder = (ViewHolder)convertView.getTag();
        // A recycled row built for another type lacks the views this type needs, so it is inflated
        // again.
        if (holder.getViewType() == i)
        inflate = false;
      }

      if (inflate)
      {
        // Passing parent without attaching gives the row layout params, which the type 4 branch
        // below changes.
        convertView = this.inflater.inflate(LAYOUT_IDS[i], parent, false);
        holder = new ViewHolder(convertView);
        holder.setViewType(i);
        convertView.setTag(holder);
      }
      Drawable background = item.getBackground(this.context);
      if (background == null)
        background = ListItemData.getDefBackground(this.context);
      convertView.setBackgroundDrawable(background);
      Object title = item.getTransFormedCommonTitle();
      holder.getTitleView().setText(title.toString());
      TextStyle titleStyle = item.getTitleFont(this.context);
      if (titleStyle == null){
        titleStyle = ListItemData.getDefTitleFont(this.context);
      }
      applyFont(holder.getTitleView(), titleStyle);
      // type 4 shows the second description and is then handled like type 3
      if (i == 4)
      {
        convertView.getLayoutParams().height = item.getItemHeight2(this.context);
        holder.getDesc2View().setText(item.getCommonDescription2().toString());
        TextStyle desc2Style = item.getDesFont(this.context);
        if (desc2Style == null)
          desc2Style = ListItemData.getDefDesFont(this.context);
        applyFont(holder.getDesc2View(), desc2Style);
        // Setting i to 3 makes the next two steps fill the description and then the icon, as for a
        // type 3 row.
        i = 3;
      }
      // Types 2 and 3 carry a description, and subtracting 2 leaves 0 or 1; for example type 3
      // becomes 1.
      if (i - 2 >= 0)
      {
        i -= 2;
        holder.getDescView().setText(item.getCommonDescription().toString());
        TextStyle descStyle = item.getDesFont(this.context);
        if (descStyle == null)
          descStyle = ListItemData.getDefDesFont(this.context);
        applyFont(holder.getDescView(), descStyle);
      }
      // Type 1 gives 0 here and type 3, already reduced to 1, also gives 0, so both show an icon;
      // types 0 and 2 fall below 0.
      if (--i >= 0)
      {
        ImageView iconView = holder.getIconView();
        Drawable icon;
        // A multi-selected item shows a fixed marker drawable instead of its own icon.
        if (item.isMultiSelected())
          icon = this.context.getResources().getDrawable(ResDrawableIds.multiSelected);
        else
          icon = item.getCommonIcon(this.context);
        // Falls back to the item's resource id; a NotFoundException leaves icon null, and the
        // image view then keeps the drawable it already had.
        if (icon == null)
        {
          try
          {
            icon = this.context.getResources().getDrawable(item.getCommonIconId());
          }
          catch (Resources.NotFoundException e)
          {
            icon = null;
          }
        }
        if (icon != null)
          iconView.setImageDrawable(icon);
        Rect iconSize = item.getIconSize(this.context);
        if (iconSize == null)
          iconSize = ListItemData.getDefIconSize(this.context);
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = iconSize.width();
        params.height = iconSize.height();
      }
    }
    return convertView;
  }

  @Override
  public final int getViewTypeCount()
  {
    return 5;
  }

  @Override
  public final ListItemBase getItemAt(int index)
  {
    return this.items.get(index);
  }

  @Override
  public final int getCount()
  {
    if (this.items != null) return this.items.size();
    return 0;
  }

  @Override
  public final Object getItem(int position)
  {
    return getItemAt(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Returns -1 for a position past the count or a null entry.
    if ((getCount() > position) && (this.items.get(position) != null))
    return this.items.get(position).itemId;
    return -1L;
  }

  // 0: title, 1: icon, 2: description, 3: description and icon, 4: second description
  @Override
  public final int getItemViewType(int position)
  {
    // A non-empty second description always gives type 4; otherwise an icon adds 1 and a
    // description adds 2, so an item with both gives 3.
    ListItemData item = this.items.get(position);
    int type = 0;
    if ((item.getCommonDescription2() != null) &&
      (item.getCommonDescription2().toString().length() != 0))
    type = 4;
    else
    {
    // Either an icon drawable or an icon id other than -1 counts as having an icon.
    if ((item.getCommonIcon(this.context) != null) || (item.getCommonIconId() != -1))
      type = 1;
    if ((item.getCommonDescription() != null) &&
      (item.getCommonDescription().toString().length() != 0))
    type += 2;
    }
    return type;
  }

  public CommonItemAdapter(Context context, List<? extends ListItemData> items)
  {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }
}
