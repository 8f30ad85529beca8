/*
 * Builds the news settings list and handles its rows: the category and voice menu, the auto-read
 * switch, the timed news switch, the broadcast time and the auto-read source. Settings live in the
 * ReadSettings singleton; each change is written there first, and the list is then rebuilt from
 * it. The timed broadcast relies on a separate clock app's alarm service, reached by explicit
 * service intents, and the switch flips only when that call succeeds. The time row opens a
 * two-value selector whose answer returns through onActivityResult with request code 1.
 */
package com.elvator.news;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.news.service.ReadSettings;
import com.elvator.news.settings.AutoPlayResourceFragment;
import com.elvator.news.settings.TtsUtils;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class NewsSettingsFragment extends CommonListFragment
{
	/**
	 * Position of the last clicked row, set in onItemClick; it is used to move focus back after a
	 * rebuild, both here and in AutoReadSourceHandler.
	 */
	int selectedPosition;

	public NewsSettingsFragment(CommonListActivity activity)
	{
		super(activity);
	}

	/**
	 * Each row uses its label's string id as its command id, which onCmdItemClicked switches on;
	 * the switch rows show the current state as 开启 or 关闭.
	 */
	public final void fillListView(List<ListItem> list)
	{
		String s_title = mActivity.getString(R.string.news_category_setting);
		list.add(new CommonListItem(R.string.news_category_setting, s_title));

		String s_auto_read = mActivity.getString(R.string.auto_read_switch);
		String s_auto_read_state = ReadSettings.getInstance().isAutoReadOpen() ? "开启" : "关闭";
		list.add(new AutoReadSwitchItem(this, s_auto_read, s_auto_read_state));

		String s_clock_read = mActivity.getString(R.string.clock_realtime_news);
		String s_clock_read_state = ReadSettings.getInstance().isClockTimeReadOpen() ? "开启" : "关闭";
		list.add(new ClockSwitchItem(this, s_clock_read, s_clock_read_state));

		String s_countdown_time = mActivity.getString(R.string.countdown_time);
		// The time is stored as "hour-minute" without zero padding, so "7-5" shows as 每天7点5分; the
		// stored value must contain a dash, or array[1] throws.
		String[] array = ReadSettings.getInstance().getClockTimeReadTime().split("-");
		String s_time = "每天" + array[0] + "点" + array[1] + "分";
		list.add(new CommonListItem(R.string.countdown_time, s_countdown_time, s_time));

		String voice_source = mActivity.getString(R.string.news_source);
		String autoReadSource = ReadSettings.getInstance().getAutoReadSource();
		list.add(new CommonListItem(R.string.news_source, voice_source, autoReadSource));
	}	

	@Override
	public final String getPromptText()
	{
		return "新闻设置界面";
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 1 is the one used to open the time selector, and -1 is Activity.RESULT_OK;
		// any other result is ignored.
		if(requestCode == 1 && resultCode == -1)
		{
			// A missing extra defaults to -1, which leads to the spoken error instead of a saved
			// time.
			int hour = data.getIntExtra("SelectResult1", -1);
			int minute = data.getIntExtra("SelectResult2", -1);
			if (hour != -1 && minute != -1)
			{
				// Hour 8 and minute 5 are stored as "8-5", the format that fillListView and the
				// clock switch split on the dash.
				ReadSettings.getInstance().setClockTimeReadTime(hour + "-" + minute);
				refreshListView();
				mActivity.getListView().focusItem(selectedPosition);
				// The alarm is re-sent with the new time only while the timed broadcast is on;
				// otherwise the time is just saved for the next switch-on.
				if(ReadSettings.getInstance().isClockTimeReadOpen())
				{
					setAlarm(hour, minute);
				}
			}
			else
			{
				SpeechManager.getInstance().speak("定时时间设置错误！");
			}
		}
	}

	@Override
	public final void onCmdItemClicked(CommonListItem commonListItem)
	{
		switch (commonListItem.cmdStrId)
		{
			case R.string.news_category_setting:
				mActivity.enter(new NewsVoiceMenuFragment(this, mActivity));
				break;

			case R.string.auto_read_switch:
				// The state is read before it is flipped, so isOpen being true means the feature
				// is now off and the row reads 已关闭.
				boolean isOpen = ReadSettings.getInstance().isAutoReadOpen();
				ReadSettings.getInstance().setAutoReadOpen(!isOpen);
	
				commonListItem.cmdDes = isOpen ? "已关闭" : "已开启";
				SpeechManager.getInstance().speak(commonListItem.cmdDes);
				refreshModel();
				break;

			case R.string.clock_realtime_news:
				boolean isClockOpen = ReadSettings.getInstance().isClockTimeReadOpen();
				// Switching on schedules the alarm for the stored time, and switching off cancels
				// it; the setting and the row text change only if that service call returned true,
				// so a missing or old clock app leaves the switch as it was.
				boolean result = true;
                
				if(isClockOpen == false)
				{
					String[] array = ReadSettings.getInstance().getClockTimeReadTime().split("-");
					int hour = Integer.parseInt(array[0]);
					int minute = Integer.parseInt(array[1]);
					result = setAlarm(hour, minute);
				}
				else
				{
					result = cancelAlarm();
				}
				if(result)
				{
					ReadSettings.getInstance().setClockTimeReadOpen(!isClockOpen);
					commonListItem.cmdDes = isClockOpen ? "关闭" : "开启";
					SpeechManager.getInstance().speak(isClockOpen ? "已关闭" : "已开启");
					refreshModel();
				}
				break;

			case R.string.countdown_time:
				// The current hour and minute preset the selector, which allows hours 0 to 23 and
				// minutes 0 to 59.
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				Date date = calendar.getTime();

				Intent intent = new Intent(mActivity, SelectorWidget.class);
				intent.putExtra("Selectors", 2);
				intent.putExtra("StartValue1", 0);
				intent.putExtra("EndValue1", 23);
				intent.putExtra("CurrentValue1", date.getHours());
				intent.putExtra("CounterPrompt1", "请设置定时播报小时时间，当前小时时间为");
				intent.putExtra("PromptSuffix1", "点");
				intent.putExtra("StartValue2", 0);
				intent.putExtra("EndValue2", 59);
				intent.putExtra("CurrentValue2", date.getMinutes());
				intent.putExtra("CounterPrompt2", "请设置定时播报分钟时间，当前分钟时间为");
				intent.putExtra("PromptSuffix2", "分");
				// Request code 1 links the reply to onActivityResult, which reads SelectResult1 as
				// the hour and SelectResult2 as the minute.
				mActivity.startActivityForResult(intent, 1);
				break;
			case R.string.news_source:
				// AutoReadSourceHandler writes the picked source back and refreshes this fragment.
				mActivity.enter(new AutoPlayResourceFragment(mActivity,new AutoReadSourceHandler(this)));
			default:
				break;
		}
	}

	// Needs the clock app at version 3039 or later
	private boolean setAlarm(int hours, int minutes)
	{
		// Sends the clock app's alarm service a set-alarm action that carries the hours and
		// minutes. It returns false after a spoken prompt when the clock app's version code is
		// below 3039 or when starting the service throws, so the caller leaves the switch
		// unchanged.
		boolean result = false;
		int version = TtsUtils.getVersionCode("com.elvator.clock");
		if(version ==0 || version < 3039)
		{
			SpeechManager.getInstance().speak("您尚未安装最新版晓光时钟, 请从晓光市场上免费下载安装");
			return false;
		}
		else
		{
			try
			{
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.elvator.clock", "com.elvator.clock.AlarmService"));
				intent.setAction("com.elvator.news.setclock");
				intent.putExtra("hours", hours);
				intent.putExtra("minutes", minutes);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startService(intent);
				result = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				SpeechManager.getInstance().speak("您尚未安装最新版晓光时钟, 请从晓光市场上免费下载安装");
			}
		}
		return result;
	}

	/**
	 * Makes the same version check, with the same prompt, as setAlarm, but sends the cancel action
	 * with no extras; it returns true only when starting the service did not throw.
	 */
	private boolean cancelAlarm()
	{
		boolean result = false;
		int version = TtsUtils.getVersionCode("com.elvator.clock");
		if(version == 0 || version < 3039)
		{
			SpeechManager.getInstance().speak("您尚未安装最新版晓光时钟, 请从晓光市场上免费下载安装");
			return false;
		}
		else
		{
			try
			{
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.elvator.clock", "com.elvator.clock.AlarmService"));
				intent.setAction("com.elvator.news.cancleclock");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startService(intent);
				result = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				SpeechManager.getInstance().speak("您尚未安装最新版晓光时钟, 请从晓光市场上免费下载安装");
			}
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		// Remembered so that later list rebuilds can focus this row again.
		selectedPosition = position;
	}
}
