/*
 * Builds one news menu screen whose contents depend on the menu id it was created with. One menu
 * id lists command rows for the news sources, and each of these opens its own activity when
 * clicked. Any other id lists the NewsMoreTypeEnum entries of one type group as data rows, each of
 * which opens a NewsMoreTypeFragment.
 */
package com.elvator.news;

import android.content.Intent;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.entity.NewsEnum;
import com.elvator.news.entity.NewsMoreTypeEnum;
import com.elvator.news.xmly.XmlyNewsActivity;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;
import com.stat.agent.StatAgent;

import java.util.List;

public final class NewsMainMenuFragment extends CommonListFragment
{
  private int menuId;
  /**
   * These command string ids are shown in this order on the source menu; each id is both the row's
   * command and its label resource.
   */
  private int[] sourceCmdIds = { 2131296501, 2131296506, 2131296503, 2131296508 };

  public NewsMainMenuFragment(CommonListActivity activity, int menuId)
  {
    super(activity);
    this.menuId = menuId;
  }

  @Override
  public final void fillListView(List<ListItem> list)
  {
    // Stays 1 when the menu id matches none of the cases below.
    int typeId = 1;
    switch (this.menuId)
    {
    case 2131296651:
      for (int cmdId : this.sourceCmdIds)
      {
        list.add(new CommonListItem(cmdId, this.mActivity.getString(cmdId)));
      }
      break;
    default:
      // map the menu entry to the id of its news type group
      switch (this.menuId)
      {
      case 2131296653:
        typeId = 3;
        break;
      case 2131296654:
        typeId = 4;
        break;
      case 2131296655:
        typeId = 10;
        break;
      case 2131296656:
        typeId = 15;
        break;
      default:
        break;
      }
      // Every enum constant whose id equals typeId becomes a row carrying that constant. For
      // example, a menu id mapped to 4 lists every constant whose getId() is 4, and a group with
      // no match leaves the list empty.
      for (NewsMoreTypeEnum type : NewsMoreTypeEnum.values())
      {
        if (type.getId() == typeId)
          list.add(new BeanListItem(type.getName(), null, type));
      }
      break;
    }
  }

  @Override
  public final String getPromptText()
  {
    return this.mActivity.getString(this.menuId) + "主界面";
  }

  @Override
  public final void onCmdItemClicked(CommonListItem item)
  {
    switch (item.cmdStrId)
    {
    // Ids with no case return without any action; although default is written first, the switch
    // still jumps to the matching case.
    default:
      return;
    case 2131296506:
      StatAgent.onEvent(this.mActivity, "tencent");
      this.mActivity.startActivity(new Intent(this.mActivity, GetNewsActivity.class).putExtra("newsType", NewsEnum.NEWSTENCENT.name()));
      return;
    case 2131296501:
      StatAgent.onEvent(this.mActivity, "sina");
      this.mActivity.startActivity(new Intent(this.mActivity, SinaNewsActivity.class));
      return;
    case 2131296507:
      this.mActivity.startActivity(new Intent(this.mActivity, GetNewsActivity.class).putExtra("newsType", NewsEnum.NEWSHUANQIU.name()));
      return;
    case 2131296503:
      this.mActivity.startActivity(new Intent(this.mActivity, GetNewsActivity.class).putExtra("newsType", NewsEnum.NEWSIFENG.name()));
      return;
    case 2131296508:
      StatAgent.onEvent(this.mActivity, "xinwen_1");
      this.mActivity.startActivity(new Intent(this.mActivity, XmlyNewsActivity.class));
      return;
    // This case has no body, so it falls out of the switch to the code below. No other case
    // reaches that code, because every other case returns.
    case 2131296518:
    }
    StatAgent.onEvent(this.mActivity, "dongfang");
    this.mActivity.startActivity(new Intent(this.mActivity, EastdayNewsActivity.class));
  }

  @Override
  public final void onDataItemClicked(ListItem item)
  {
    // Relies on data rows being the BeanListItem rows built in fillListView, whose entity is a
    // NewsMoreTypeEnum.
    this.mActivity.enter(new NewsMoreTypeFragment(this.mActivity, (NewsMoreTypeEnum)((BeanListItem)item).getEntity()));
  }
}
