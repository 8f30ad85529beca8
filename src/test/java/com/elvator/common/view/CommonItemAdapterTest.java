/*
 * Builds five list items that differ only in description, icon and second description, and checks
 * that the adapter gives each a different view type and binds each row into the layout of its
 * type. item subclasses CommonListItem anonymously, overriding the icon and second-description
 * getters so that each combination can be made from plain values.
 */
package com.elvator.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row types from the description, the icon and the second description, and the row bound to the
 * layout of its type.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonItemAdapterTest {

    /**
     * In these items -1 as the icon means no icon, and null as either description means no
     * description.
     */
    private static ListItem item(final String desc, final int icon, final String desc2) {
        return new CommonListItem(1, "标题", desc) {
            @Override
            public int getCommonIconId() {
                return icon;
            }

            @Override
            public CharSequence getCommonDescription2() {
                return desc2;
            }
        };
    }

    @Test
    public void rowTypesAndBinding() {
        Context context = RuntimeEnvironment.getApplication();
        List<ListItem> items = new ArrayList<ListItem>(Arrays.asList(
                item(null, -1, null), item(null, R.drawable.wish, null), item("说明", -1, ""),
                item("说明", R.drawable.wish, null), item("说明", -1, "第二")));
        CommonItemAdapter adapter = new CommonItemAdapter(context, items);
        // Types are expected to equal positions: title only 0, with icon 1, with description 2,
        // description and icon 3, both descriptions 4. Item 2 has the empty string as its second
        // description and still gets type 2, so an empty second description counts as none.
        for (int i = 0; i < 5; i++) {
            assertEquals(i, adapter.getItemViewType(i));
        }

        FrameLayout parent = new FrameLayout(context);
        // The title-only row is checked to have no item_desc view, which is why passing it as the
        // recycled view for row 2 tests that a row of another type is not reused.
        View title = adapter.getView(0, null, parent);
        assertNull(title.findViewById(R.id.item_desc));
        View two = adapter.getView(4, null, parent);
        assertEquals("第二", ((TextView) two.findViewById(R.id.item_desc2)).getText().toString());
        assertEquals("说明", ((TextView) two.findViewById(R.id.item_desc)).getText().toString());
        // A recycled row of another type is not reused.
        View desc = adapter.getView(2, title, parent);
        assertEquals("说明", ((TextView) desc.findViewById(R.id.item_desc)).getText().toString());
        // Position 9 is past the end of the five items, and the id expected there is -1.
        assertEquals(-1L, adapter.getItemId(9));
    }
}
