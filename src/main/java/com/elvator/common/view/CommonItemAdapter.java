package com.elvator.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.common.ResDrawableIds;
import com.elvator.common.ResIds;

import java.util.List;

/**
 * Binds ListItemData to one of five row layouts, picked by the view type from getItemViewType.
 */
public final class CommonItemAdapter extends ListAdapterBase
{
  protected List<? extends ListItemData> items = null;
  protected LayoutInflater inflater = null;
  private Context context = null;
  /**
   * The order must match view types 0 to 4, and getViewTypeCount must stay equal to this array's
   * length.
   */
  protected static final int[] LAYOUT_IDS = { ResIds.listItemTitle, ResIds.listItemTitleIcon, ResIds.listItemTitleDesc, ResIds.listItemTitleDescIcon, ResIds.listItemTwoDesc };

  /**
   * Applies size (in pixels, unit 0) and color, and returns the view's previous style. Returns
   * null and changes nothing when either argument is null.
   */
  private static TextStyle applyFont(TextView paramTextView, TextStyle paramTextStyle)
  {
    TextStyle localTextStyle = null;
    if ((paramTextView != null) && (paramTextStyle != null))
    {
      float f = paramTextView.getTextSize();
      int i = paramTextView.getTextColors().getDefaultColor();
      localTextStyle = new TextStyle(f, i);
      paramTextView.setTextSize(0, paramTextStyle.size);
      paramTextView.setTextColor(paramTextStyle.color);
    }
    return localTextStyle;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A position at or past the count returns the recycled view unchanged, which may be null.
    if (getCount() > paramInt)
    {
      ViewHolder localViewHolder1 = null;
      ListItemData localListItemData = this.items.get(paramInt);
      int i = getItemViewType(paramInt);
      boolean bool = true;
      if (paramView != null)
      {
        // Every row view carries a ViewHolder tag. A recycled view is reused only when its type
        // matches; otherwise a new row is inflated.
        localViewHolder1 = (ViewHolder)paramView.getTag();
        if (localViewHolder1.getViewType() == i)
        bool = false;
      }

      if (bool)
      {
        paramView = this.inflater.inflate(LAYOUT_IDS[i], paramViewGroup, false);
        localViewHolder1 = new ViewHolder(paramView);
        localViewHolder1.setViewType(i);
        paramView.setTag(localViewHolder1);
      }
      Drawable localDrawable1 = localListItemData.getBackground(this.context);
      if (localDrawable1 == null)
        localDrawable1 = ListItemData.getDefBackground(this.context);
      paramView.setBackgroundDrawable(localDrawable1);
      Object str1 = localListItemData.getTransFormedCommonTitle();
      localViewHolder1.getTitleView().setText(str1.toString());
      TextStyle localTextStyle1 = localListItemData.getTitleFont(this.context);
      if (localTextStyle1 == null){
        localTextStyle1 = ListItemData.getDefTitleFont(this.context);
      }
      applyFont(localViewHolder1.getTitleView(), localTextStyle1);
      // type 4 shows the second description and is then handled like type 3
      if (i == 4)
      {
        // Only type 4 rows take their height from getItemHeight2.
        paramView.getLayoutParams().height = localListItemData.getItemHeight2(this.context);
        localViewHolder1.getDesc2View().setText(localListItemData.getCommonDescription2().toString());
        TextStyle localTextStyle3 = localListItemData.getDesFont(this.context);
        if (localTextStyle3 == null)
          localTextStyle3 = ListItemData.getDefDesFont(this.context);
        applyFont(localViewHolder1.getDesc2View(), localTextStyle3);
        i = 3;
      }
      // After the type 4 step, i is 0 to 3. Taking 2 away leaves 1 when an icon is also needed;
      // for example, type 3 becomes 1.
      if (i - 2 >= 0)
      {
        i -= 2;
        localViewHolder1.getDescView().setText(localListItemData.getCommonDescription().toString());
        TextStyle localTextStyle2 = localListItemData.getDesFont(this.context);
        if (localTextStyle2 == null)
          localTextStyle2 = ListItemData.getDefDesFont(this.context);
        applyFont(localViewHolder1.getDescView(), localTextStyle2);
      }
      // The decrement leaves i at 0 or more only for types 1 and 3, and so for type 4. Type 2
      // becomes 0 and then -1, so it shows no icon.
      if (--i >= 0)
      {
        ImageView localImageView = localViewHolder1.getIconView();
        Drawable localDrawable2;
        // The multi-select mark replaces the item's own icon.
        if (localListItemData.isMultiSelected())
          localDrawable2 = this.context.getResources().getDrawable(ResDrawableIds.multiSelected);
        else
          localDrawable2 = localListItemData.getCommonIcon(this.context);
        // The fallback is the icon resource id. If it is not found, the image view keeps whatever
        // drawable it already had.
        if (localDrawable2 == null)
        {
          try
          {
            localDrawable2 = this.context.getResources().getDrawable(localListItemData.getCommonIconId());
          }
          catch (Resources.NotFoundException localNotFoundException)
          {
            localDrawable2 = null;
          }
        }
        if (localDrawable2 != null)
          localImageView.setImageDrawable(localDrawable2);
        // Both the item's size and the default size are applied as the icon's layout width and
        // height.
        Rect localRect = localListItemData.getIconSize(this.context);
        if (localRect == null)
          localRect = ListItemData.getDefIconSize(this.context);
        ViewGroup.LayoutParams localLayoutParams = localImageView.getLayoutParams();
        localLayoutParams.width = localRect.width();
        localLayoutParams.height = localRect.height();
      }
    }
    return paramView;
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
    // Returns -1 for an out-of-range position or a null entry.
    if ((getCount() > position) && (this.items.get(position) != null))
    return this.items.get(position).itemId;
    return -1L;
  }

  // 0: title, 1: icon, 2: description, 3: description and icon, 4: second description
  @Override
  public final int getItemViewType(int position)
  {
    ListItemData localListItemData = this.items.get(position);
    int i = 0;
    // A non-empty second description makes the row type 4, whatever its icon.
    if ((localListItemData.getCommonDescription2() != null) &&
      (localListItemData.getCommonDescription2().toString().length() != 0))
    i = 4;
    else
    {
    // An icon counts when it has a drawable or its id is not -1. A description adds 2, so icon
    // plus description gives 3.
    if ((localListItemData.getCommonIcon(this.context) != null) || (localListItemData.getCommonIconId() != -1))
      i = 1;
    if ((localListItemData.getCommonDescription() != null) &&
      (localListItemData.getCommonDescription().toString().length() != 0))
    i += 2;
    }
    return i;
  }

  public CommonItemAdapter(Context paramContext, List<? extends ListItemData> paramList)
  {
    this.context = paramContext;
    // The list is kept as given, not copied; changes to it appear after notifyDataSetChanged.
    this.items = paramList;
    this.inflater = LayoutInflater.from(paramContext);
  }
}
