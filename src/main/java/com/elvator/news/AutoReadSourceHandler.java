/*
 * Takes the news source picked on the source screen, saves it as the auto-read source, rebuilds
 * the settings list and moves focus back to the row the user last clicked.
 */
package com.elvator.news;

import com.elvator.news.service.ReadSettings;
import com.elvator.support.ui.CommonListFragment;

final class AutoReadSourceHandler implements  CommonListFragment.RefreshRequestHandler{
    final NewsSettingsFragment settingsFragment;

    AutoReadSourceHandler(NewsSettingsFragment fragment) {
        settingsFragment = fragment;
    }

    public void onRefreshRequest(Object source) {
        ReadSettings.getInstance().setAutoReadSource((String) source);
        settingsFragment.refreshListView();
        settingsFragment.mActivity.getListView().focusItem(settingsFragment.selectedPosition);
    }
}
