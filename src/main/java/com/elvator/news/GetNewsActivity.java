/*
 * Opens a category screen for the news source named by the intent's newsType extra, using
 * NewsEnum.NEWSTENCENT when the extra is empty.
 */
package com.elvator.news;

import android.os.Bundle;

import com.elvator.news.entity.NewsEnum;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;

public class GetNewsActivity extends CommonListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String newsType=getIntent().getStringExtra("newsType");
        NewsEnum currNewsEnum;
        if(Fusion.isEmpty(newsType)){
            currNewsEnum=NewsEnum.NEWSTENCENT;
        }else{
            // valueOf throws IllegalArgumentException when the name matches no NewsEnum constant.
            currNewsEnum=NewsEnum.valueOf(newsType);
        }
        enter(new NewsCategoryFragment(this, this,currNewsEnum));
    }
}
